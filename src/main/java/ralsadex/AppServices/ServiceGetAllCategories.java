/*
 * Fetches the admin's client categories with a GET. Unless the server answers "failure", it
 * replaces the local client category table with the parsed id, name and admin id of each category.
 */
package ralsadex.AppServices;

import com.android.volley.Request;

import ralsadex.bean.Category;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.parsers.Parser;

import java.util.ArrayList;

import org.json.JSONObject;

// Start-up sync: replaces the stored client categories with the admin's categories on the server.
public class ServiceGetAllCategories extends FetchService {

    public ArrayList<Category> resultsCategory = new ArrayList<Category>();

    /**
     * GET instead of FetchService's POST. Volley sends getParams as a body only for POST and PUT,
     * so the admin id must travel in the URL.
     */
    @Override
    protected int method() {
        return Request.Method.GET;
    }

    @Override
    protected String endpoint() {
        return "GetAllCategory.php?admin_id=" + adminId;
    }

    @Override
    protected void parseAndStore(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                resultsCategory = p.parseCategory(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceGetAllCategories.this);
                // Cleared before the loop, so a reply with no categories empties the table.
                dbHelperAdapter.deleteClientCategory();
                for (int i = 0; i < resultsCategory.size(); i++) {
                    Category category = resultsCategory.get(i);
                    // Only these three fields are kept for each category.
                    dbHelperAdapter.saveClientCategory(category.getCategory_id(), category.getCompany_category_name(), category.getAdmin_id());
                }
            }
        } catch (Exception e) {
        }
    }
}
