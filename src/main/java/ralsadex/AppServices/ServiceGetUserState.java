/*
 * Sends user_id and admin_id by POST and, when the reply is not "failure", copies the first entry
 * of the "response" array into two preference files. The check-in date and flag are always
 * written; the in and out times are written only when both are present.
 */
package ralsadex.AppServices;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

// Asks the server for the user's attendance state today and stores it where Login stores it:
// "Attendance" prefs attendance_flag / today_date, "OnTheField" prefs attendance_in_time / out_time.
public class ServiceGetUserState extends FetchService {

    private String prefNameAttendance = "Attendance";

    @Override
    protected String endpoint() {
        return "GetUserState.php";
    }

    @Override
    protected void parseAndStore(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            if (!finalResponse.equalsIgnoreCase("failure")) {
                JSONArray resultsJSONArray = resultJSONObject.getJSONArray("response");
                // Only the first entry is read, and an empty array throws here with nothing
                // written.
                JSONObject stateObject = resultsJSONArray.getJSONObject(0);

                SharedPreferences attendancePrefs = getSharedPreferences(prefNameAttendance, MODE_PRIVATE);
                SharedPreferences.Editor attendanceEditor = attendancePrefs.edit();
                attendanceEditor.putString("today_date", stateObject.getString("check_in_date"));
                attendanceEditor.putString("attendance_flag", stateObject.getString("attendance_flag"));
                // commit writes synchronously, so the values are on disk before the service stops.
                attendanceEditor.commit();

                // If either time is missing, both stored times keep their earlier values, so one
                // is never overwritten without the other.
                if (stateObject.has("attendance_in_time") && stateObject.has("attendance_out_time")) {
                    SharedPreferences appPrefs = getSharedPreferences("OnTheField", MODE_PRIVATE);
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("attendance_in_time", stateObject.getString("attendance_in_time"));
                    editor.putString("attendance_out_time", stateObject.getString("attendance_out_time"));
                    editor.commit();
                }
            }
        } catch (Exception e) {
        }
    }
}
