/*
 * Fetches the user's attendance records by POST. Unless the server answers "failure", it clears
 * the local attendance table and saves each parsed record with blank punch times.
 */
package ralsadex.AppServices;

import ralsadex.bean.User;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.parsers.Parser;

import java.util.ArrayList;

import org.json.JSONObject;

// Start-up sync: replaces the stored attendance days with the user's attendance on the server.
public class ServiceGetAllAttendance extends FetchService {

    /**
     * Last parsed list, overwritten by each successful reply.
     */
    public ArrayList<User> resultsAttendance = new ArrayList<User>();

    @Override
    protected String endpoint() {
        return "GetAllAttendance.php";
    }

    @Override
    protected void parseAndStore(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            // Any value other than "failure", compared ignoring case, counts as success. A list
            // under "response" also passes, because getString returns its text form.
            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                resultsAttendance = p.parseAttendance(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceGetAllAttendance.this);
                // Cleared first, so records dropped on the server disappear here too.
                dbHelperAdapter.deleteAttendance();
                for (int i = 0; i < resultsAttendance.size(); i++) {
                    User attendance = resultsAttendance.get(i);
                    // The reply carries no punch times; "00:00:00" is the app's value for "no time".
                    attendance.setIn_time("00:00:00");
                    attendance.setOut_time("00:00:00");
                    dbHelperAdapter.saveAttendence(attendance);
                }
            }
        } catch (Exception e) {
        }
    }
}
