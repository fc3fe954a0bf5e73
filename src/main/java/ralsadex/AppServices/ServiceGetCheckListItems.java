/*
 * Fetches all audit checklist items by POST. Unless the server answers "failure", it replaces the
 * stored checklist items with the parsed list.
 */
package ralsadex.AppServices;

import ralsadex.bean.CheckList;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.parsers.Parser;

import java.util.ArrayList;

import org.json.JSONObject;

// Start-up sync: replaces the stored audit checklist items with the server's items.
public class ServiceGetCheckListItems extends FetchService {

    public ArrayList<CheckList> resultsCheckList = new ArrayList<CheckList>();

    @Override
    protected String endpoint() {
        return "GetAllCheckListItems.php";
    }

    @Override
    protected void parseAndStore(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            // Success is any "response" value other than "failure", ignoring case. Errors from
            // parsing or the database end in the empty catch with no retry, and FetchService still
            // stops the service.
            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                resultsCheckList = p.parseChecklist(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceGetCheckListItems.this);
                // Cleared first, so an empty parsed list leaves no items stored.
                dbHelperAdapter.deleteCheckList();
                for (int i = 0; i < resultsCheckList.size(); i++) {
                    dbHelperAdapter.saveCheckList(resultsCheckList.get(i));
                }
            }
        } catch (Exception e) {
        }
    }
}
