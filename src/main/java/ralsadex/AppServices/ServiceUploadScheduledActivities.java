/*
 * Reads all offline visits from SQLite, keeps those whose sink flag is "0", and sends each with
 * one POST whose URL and parameters depend on the visit's status and times. pendingRequests counts
 * the replies still due; each reply lowers it, and the service stops when it reaches zero. Only
 * accepted visits get their flag set by activity unique id.
 */
package ralsadex.AppServices;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ralsadex.bean.NoteBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Uploads the visits saved offline, with the call the screen that saved them makes online:
// a scheduled visit (ScheduleActivity) -> ScheduleActivity.php, a visit recorded straight away
// (StartActivityDirect: scheduled at the moment it was done) -> StartActivityDirect.php, a
// scheduled visit completed (AddNote, StartActivityDirect) -> SubmitScheduledActivity.php.
// Each accepted visit is marked synced.
public class ServiceUploadScheduledActivities extends BackgroundService {

    /**
     * Replies still outstanding for this run; a non-zero value means a run is in flight, and a new
     * start returns at once.
     */
    volatile int pendingRequests;

    @Override
    protected void work(int startId) {
        UploadOfflineNotes(startId);
    }

    public void UploadOfflineNotes(int startId) {

        // a run still waiting for its answers is already sending what is unsynced
        if (pendingRequests > 0) {
            return;
        }

        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
        ArrayList<NoteBean> notesList = dbHelperAdapter.allOfflineNotes();

        ArrayList<NoteBean> unsyncedNotes = new ArrayList<NoteBean>();
        for (int i = 0; i < notesList.size(); i++) {
            // Compared as "0".equals, so a visit with no flag is skipped instead of throwing;
            // anything other than "0" counts as synced.
            if ("0".equals(notesList.get(i).getSink_flag())) {
                unsyncedNotes.add(notesList.get(i));
            }
        }

        // counted before sending, as the answers arrive on the main thread
        pendingRequests = unsyncedNotes.size();
        if (pendingRequests == 0) {
            // No visit to send, so no reply will reach requestDone; stop here.
            stopSelf(startId);
        }
        for (int i = 0; i < unsyncedNotes.size(); i++) {
            final NoteBean note = unsyncedNotes.get(i);
            // A fresh map per visit, handed to SendNote and returned by its getParams, so no
            // visit's parameters leak into another visit's request.
            Map<String, String> params = new HashMap<String, String>();
            String url;

            // Status is tested first, so a "Scheduled" visit goes to ScheduleActivity.php even if
            // its schedule and note times match.
            if (note.getNote_status().equals("Scheduled")) {
                url = "https://" + URL.ip + "/ScheduleActivity.php";
                params.put("user_id", userId);
                params.put("client_auto_id", note.getClient_auto_id());
                params.put("scheduled_date", note.getSchedule_note_date());
                params.put("scheduled_time", note.getSchedule_note_time());
                params.put("status", note.getNote_status());
                params.put("activity_unique_id", note.getNote_activity_id());
                params.put("activity_title", note.getNote_Title());
                params.put("admin_id", adminId);
            } else if (note.getSchedule_note_date().equals(note.getNote_Date()) && note.getSchedule_note_time().equals(note.getNote_Time())) {
                url = "https://" + URL.ip + "/StartActivityDirect.php";
                params.put("user_id", userId);
                params.put("client_auto_id", note.getClient_auto_id());
                params.put("scheduled_date", note.getSchedule_note_date());
                params.put("scheduled_time", note.getSchedule_note_time());
                params.put("note_date", note.getNote_Date());
                params.put("note_time", note.getNote_Time());
                params.put("status", note.getNote_status());
                params.put("activity_unique_id", note.getNote_activity_id());
                params.put("note_title", note.getNote_Title());
                params.put("admin_id", adminId);
                params.put("note_details", note.getNote_Details());
            } else {
                // This call identifies the visit only by activity_unique_id and sends neither
                // user_id nor admin_id.
                url = "https://" + URL.ip + "/SubmitScheduledActivity.php";
                params.put("note_date", note.getNote_Date());
                params.put("note_time", note.getNote_Time());
                params.put("status", note.getNote_status());
                params.put("activity_unique_id", note.getNote_activity_id());
                params.put("note_title", note.getNote_Title());
                params.put("note_details", note.getNote_Details());
            }
            SendNote(url, params, note.getNote_activity_id());
        }
    }

    /**
     * The activity id is passed apart from params because the listener needs it to mark the visit
     * synced.
     */
    public void SendNote(String url, final Map<String, String> params, final String activityUniqueId) {

        String tag_json_obj = "json_string_req";

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A refused or unreadable reply leaves the flag at "0", so the visit is
                        // sent again on a later start.
                        if (checkStatus(response)) {
                            DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                            dbHelperAdapter.UpdateActivitySinkFlag(activityUniqueId);
                        }
                        requestDone();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestDone();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    //true on success
    public boolean checkStatus(String response) {
        // Any parse exception, including a missing "response" key, returns false.
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            return !finalResponse.equalsIgnoreCase("failure");
        } catch (Exception e) {
            return false;
        }
    }

    public void requestDone() {
        pendingRequests--;
        if (pendingRequests == 0) {
            // Stops without a start id once the last reply is in, even if other starts arrived
            // meanwhile.
            stopSelf();
        }
    }
}
