/*
 * Sends only user_id by POST. For a reply that is not "failure", it saves each parsed notice to
 * SQLite, queues one acknowledgement request per notice and keeps the raw reply as text. The
 * acknowledgements run on their own and their outcome is not checked, so the stop that
 * FetchService makes after parseAndStore does not wait for them.
 */
package ralsadex.AppServices;

import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ralsadex.bean.Notice;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Fetches the user's new notices, stores them and acknowledges each one, so the server sends it
// only once. NoticeFragment shows them from SQLite (on its next refresh); the reply is also kept in
// the "Temp" prefs under notice_list, which NoticeFragment reads.
public class ServiceNoticesWithUpdatedFlag extends FetchService {

    /**
     * Name of the preference file that receives the raw reply.
     */
    private String prefName = "Temp";
    public ArrayList<Notice> resultsNotice = new ArrayList<Notice>();

    @Override
    protected String endpoint() {
        return "GetAllNoticesWithUpdatedFlag.php";
    }

    /**
     * Overrides FetchService's params to leave out admin_id.
     */
    @Override
    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        return params;
    }

    /**
     * Posts notice_id with the current user_id; both listeners ignore the outcome.
     */
    public void UpdateNoticeFlag(final String noticeId) {

        String tag_json_obj = "json_string_req";
        String url = "https://" + URL.ip + "/UpdateNoticeFlag.php";

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // an unacknowledged notice comes again with the next fetch
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Built when Volley asks for the body, so it uses userId as it stands at that
                // moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("notice_id", noticeId);
                params.put("user_id", userId);
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    @Override
    protected void parseAndStore(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                resultsNotice = p.parseNotice(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceNoticesWithUpdatedFlag.this);
                // Saves without clearing first, so these notices are added to those already
                // stored. Each save is followed by queuing that notice's acknowledgement.
                for (int i = 0; i < resultsNotice.size(); i++) {
                    dbHelperAdapter.saveNotice(resultsNotice.get(i));
                    UpdateNoticeFlag(resultsNotice.get(i).getNoticeId());
                }

                SharedPreferences tempPrefs = getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = tempPrefs.edit();
                // The whole raw reply is stored here, not the parsed list, and only after every
                // notice was saved. An exception in the loop skips this write.
                editor.putString("notice_list", response);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }
}
