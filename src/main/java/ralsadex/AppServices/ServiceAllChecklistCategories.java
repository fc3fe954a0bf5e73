/*
 * Fetches all audit checklist categories by POST with user_id and admin_id, as FetchService sends
 * them. Unless the server answers "failure", it swaps the local table's contents for the parsed
 * list.
 */
package ralsadex.AppServices;

import ralsadex.bean.CheckListCategoryBean;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.parsers.Parser;

import java.util.ArrayList;

import org.json.JSONObject;

// Start-up sync: replaces the stored audit checklist categories with the server's categories.
public class ServiceAllChecklistCategories extends FetchService {

    /**
     * Holds the last parsed list; only parseAndStore writes it.
     */
    public ArrayList<CheckListCategoryBean> resultsCheckListCategory = new ArrayList<CheckListCategoryBean>();

    @Override
    protected String endpoint() {
        return "GetAllCheckListCategory.php";
    }

    @Override
    protected void parseAndStore(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            // A reply that is not JSON, or has no "response" key, throws into the empty catch and
            // leaves the stored categories untouched.
            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                resultsCheckListCategory = p.parseCheckListCategory(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceAllChecklistCategories.this);
                // Deleted before saving, so on success the table holds only this reply's
                // categories, and an empty list clears it.
                dbHelperAdapter.deleteCheckListCategoryList();
                for (int i = 0; i < resultsCheckListCategory.size(); i++) {
                    dbHelperAdapter.saveCheckListCategory(resultsCheckListCategory.get(i));
                }
            }
        } catch (Exception e) {
        }
    }
}
