/*
 * Fetches all of the user's notices by POST. Unless the server answers "failure", it replaces the
 * stored notices with the parsed ones.
 */
package ralsadex.AppServices;

import ralsadex.bean.Notice;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.parsers.Parser;

import java.util.ArrayList;

import org.json.JSONObject;

// Start-up sync: replaces the stored notices with the user's notices on the server.
public class ServiceGetAllNotices extends FetchService {

    public ArrayList<Notice> resultsNotice = new ArrayList<Notice>();

    @Override
    protected String endpoint() {
        return "GetAllNotices.php";
    }

    @Override
    protected void parseAndStore(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            // A malformed reply throws into the empty catch, so the stored notices stay as they
            // were, and FetchService still stops the service.
            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                resultsNotice = p.parseNotice(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceGetAllNotices.this);
                // Clearing first means notices deleted on the server vanish locally.
                // ServiceNoticesWithUpdatedFlag, by contrast, only adds.
                dbHelperAdapter.deleteNotice();
                for (int i = 0; i < resultsNotice.size(); i++) {
                    dbHelperAdapter.saveNotice(resultsNotice.get(i));
                }
            }
        } catch (Exception e) {
        }
    }
}
