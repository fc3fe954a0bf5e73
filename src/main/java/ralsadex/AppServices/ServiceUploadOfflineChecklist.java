/*
 * Reads every audit total and every tracked answer from SQLite, picks out the unsynced ones and
 * posts each as its own Volley request. pendingRequests counts the replies still due and stops the
 * service at zero. pendingAnswers tracks, per audit, how many answers still need acceptance, so
 * the answers' synced flag is set for a whole audit at once. Totals and answers are marked synced
 * independently, and anything not accepted keeps its flag and is sent again on a later start.
 */
package ralsadex.AppServices;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ralsadex.bean.CheckListTotalBean;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Uploads the audits done offline: each unsynced audit total (AddTotalTrackWeight.php, as
// CheckListCategory sends it online) and each unsynced answer (AddTrackCheckListValue.php), and
// marks them synced once the server accepts them.
public class ServiceUploadOfflineChecklist extends BackgroundService {

    /**
     * Replies still outstanding for the current run. It guards against overlapping runs, and
     * requestDone brings it back to zero.
     */
    volatile int pendingRequests;
    // unique list id -> answers of that audit still to be accepted, -1 once one failed
    HashMap<String, Integer> pendingAnswers = new HashMap<String, Integer>();

    @Override
    protected void work(int startId) {
        UploadOfflineChecklist(startId);
    }

    public void UploadOfflineChecklist(int startId) {

        // a run still waiting for its answers is already sending what is unsynced
        if (pendingRequests > 0) {
            return;
        }

        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
        ArrayList<CheckListTotalBean> totalList = dbHelperAdapter.allTotalCheckList();
        ArrayList<CheckListTrackBean> trackList = dbHelperAdapter.allTrackCheckListService();

        // only finished audits: a scheduled one has no totals yet
        ArrayList<CheckListTotalBean> unsyncedTotals = new ArrayList<CheckListTotalBean>();
        for (int i = 0; i < totalList.size(); i++) {
            String auditStatus = totalList.get(i).getAudit_status();
            // A total goes up only when its flag is "0" and its status is Done or Failed; any
            // other status waits for a later run.
            if (totalList.get(i).getTotal_sink_flag().equals("0") && (auditStatus.equals("Done") || auditStatus.equals("Failed"))) {
                unsyncedTotals.add(totalList.get(i));
            }
        }
        ArrayList<CheckListTrackBean> unsyncedAnswers = new ArrayList<CheckListTrackBean>();
        pendingAnswers.clear();
        for (int i = 0; i < trackList.size(); i++) {
            if (trackList.get(i).getSink_flag().equals("0")) {
                String uniqueListId = trackList.get(i).getUniqueList_id();
                Integer left = pendingAnswers.get(uniqueListId);
                // Counts unsynced answers per audit; for example, three answers of audit A leave A
                // mapped to 3.
                pendingAnswers.put(uniqueListId, left == null ? 1 : left + 1);
                unsyncedAnswers.add(trackList.get(i));
            }
        }

        // counted before sending, as the answers arrive on the main thread
        pendingRequests = unsyncedTotals.size() + unsyncedAnswers.size();
        // Nothing to send, so stop now, because no reply will ever reach requestDone.
        if (pendingRequests == 0) {
            stopSelf(startId);
        }
        for (int i = 0; i < unsyncedTotals.size(); i++) {
            AddTotalTrackList(unsyncedTotals.get(i));
        }
        for (int i = 0; i < unsyncedAnswers.size(); i++) {
            AddTrackCheckListValue(unsyncedAnswers.get(i));
        }
    }

    public void AddTotalTrackList(final CheckListTotalBean total) {

        String tag_json_obj = "json_array_req";
        String url = "https://" + URL.ip + "/AddTotalTrackWeight.php";

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (checkStatus(response)) {
                            DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                            // The total is marked synced on its own, whatever happens to the same
                            // audit's answers.
                            dbHelperAdapter.updateTotalWeightSinkFlag(total.getUniqueList_id());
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("track_list_id", total.getUniqueList_id());
                params.put("client_id", total.getClient_id());
                params.put("check_list_date", total.getDate());
                params.put("check_list_time", total.getTime());
                params.put("total_score", String.valueOf(total.getTotal_score()));
                params.put("total_weight", String.valueOf(total.getTotal_weight()));
                params.put("audit_status", total.getAudit_status());
                params.put("avg_daily_business", total.getAvg_daily_business());
                params.put("remark", total.getRemark());
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    public void AddTrackCheckListValue(final CheckListTrackBean answer) {

        String tag_json_obj = "json_array_req";
        String url = "https://" + URL.ip + "/AddTrackCheckListValue.php";

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Both paths report to answerDone before requestDone, so the audit's count
                        // is settled before the service may stop.
                        answerDone(answer.getUniqueList_id(), checkStatus(response));
                        requestDone();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        answerDone(answer.getUniqueList_id(), false);
                        requestDone();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("check_list_id", answer.getItem_id());
                params.put("track_unique_list_id", answer.getUniqueList_id());
                params.put("client_auto_id", answer.getClient_id());
                params.put("track_weight", String.valueOf(answer.getTrack_weight()));
                params.put("track_ans", answer.getTrack_status());
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    //true on success
    public boolean checkStatus(String response) {
        // Any exception, from a body that is not JSON to a missing "response" key, yields false,
        // so such an item is sent again on a later run.
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            return !finalResponse.equalsIgnoreCase("failure");
        } catch (Exception e) {
            return false;
        }
    }

    // marks an audit's answers synced once all of them were accepted
    public void answerDone(String uniqueListId, boolean accepted) {
        // Unboxes the count set up for this audit in UploadOfflineChecklist; the guard against
        // overlapping runs keeps that entry present.
        int left = pendingAnswers.get(uniqueListId);
        // One refusal pins the audit at -1, which the left > 0 test never passes, so none of its
        // answers is marked and all are sent again next time. Example: with 3 answers, the first
        // is accepted (3 to 2), the second refused (-1), and the count stays -1 after the third.
        if (!accepted) {
            pendingAnswers.put(uniqueListId, -1);
        } else if (left > 0) {
            pendingAnswers.put(uniqueListId, left - 1);
            // Reaching zero on this acceptance means every answer of the audit was accepted, so
            // all its tracked rows get their flag set by unique list id. Example: 3 to 2 to 1,
            // then the third acceptance finds left 1 and marks the audit.
            if (left == 1) {
                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                dbHelperAdapter.updateTrackCheckListSinkFlag(uniqueListId);
            }
        }
    }

    public void requestDone() {
        pendingRequests--;
        // stopSelf without a start id stops the service once the last outstanding reply has
        // arrived, whatever later starts came in.
        if (pendingRequests == 0) {
            stopSelf();
        }
    }
}
