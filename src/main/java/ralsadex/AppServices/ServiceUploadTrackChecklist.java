/*
 * Uploads one audit's unsynced checklist answers and then stops the service. onStartCommand reads
 * the user id from SharedPrefs. When the network is up it posts the intent and its startId to
 * ServiceHandler, whose background looper runs UploadTrackCheckList; otherwise it stops at once.
 * UploadTrackCheckList picks the answers whose sink flag is "0", resets the shared counter and
 * failure flag, and queues one Volley POST per answer through AddTrackCheckListValue. Each reply
 * goes through checkStatus and each error goes straight to answerDone, which counts down and, at
 * zero, writes the sink flag only if nothing failed.
 */
package ralsadex.AppServices;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ralsadex.OnTheField.SharedPrefs;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Sends every stored answer of one audit (extras rating_unique_id, client_auto_id) and marks the
// audit's answers synced once the server has accepted all of them.
public class ServiceUploadTrackChecklist extends Service {

    /**
     * Looper of the HandlerThread created in onCreate; onDestroy quits it, which ends that thread.
     */
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    /**
     * Set on every onStartCommand before the message is posted; getParams reads userId later, when
     * Volley builds each request body.
     */
    String userId, adminId;
    RequiredFunction requiredFunction = new RequiredFunction();
    /**
     * Answers still waiting for a reply or an error; set once per batch and decremented by
     * answerDone.
     */
    int pendingAnswers;
    /**
     * Set by a "failure" reply, an unparseable reply or a network error; once true it stays true
     * until the next UploadTrackCheckList resets it.
     */
    boolean uploadFailed;

    /**
     * Runs on the handler thread. Example: 5 stored answers, 2 already flagged "1", gives 3
     * requests and pendingAnswers = 3.
     */
    public void UploadTrackCheckList(String clientAutoId, final String ratingUniqueId, final int startId) {

        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
        ArrayList<CheckListTrackBean> trackList = dbHelperAdapter.allTrackCheckList(clientAutoId, ratingUniqueId);

        ArrayList<CheckListTrackBean> unsyncedList = new ArrayList<CheckListTrackBean>();
        for (int i = 0; i < trackList.size(); i++) {
            // Only the exact flag "0" counts as unsynced; any other value, including "1", is
            // skipped.
            if (trackList.get(i).getSink_flag().equals("0")) {
                unsyncedList.add(trackList.get(i));
            }
        }

        // counted before sending, as the answers arrive on the main thread
        pendingAnswers = unsyncedList.size();
        uploadFailed = false;
        // With nothing to send no callback would ever reach answerDone, so the service must stop
        // here or it would stay running.
        if (pendingAnswers == 0) {
            stopSelf(startId);
        }
        for (int i = 0; i < unsyncedList.size(); i++) {
            AddTrackCheckListValue(unsyncedList.get(i), startId);
        }
    }

    /**
     * The answer and startId are captured as finals so both callbacks report against the same
     * batch and the same start.
     */
    public void AddTrackCheckListValue(final CheckListTrackBean answer, final int startId) {

        String tag_json_obj = "json_array_req";
        String url = "https://" + URL.ip + "/AddTrackCheckListValue.php";

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        checkStatus(response, answer.getUniqueList_id(), startId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error still counts the answer down, so the batch
                        // always finishes and the service still stops.
                        uploadFailed = true;
                        answerDone(answer.getUniqueList_id(), startId);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Read from the field when Volley builds the body, not when the request object is
                // created.
                params.put("user_id", userId);
                params.put("check_list_id", answer.getItem_id());
                params.put("track_unique_list_id", answer.getUniqueList_id());
                params.put("client_auto_id", answer.getClient_id());
                // The weight is sent as its String.valueOf text form.
                params.put("track_weight", String.valueOf(answer.getTrack_weight()));
                params.put("track_ans", answer.getTrack_status());
                return params;
            }

        };

        // Queued on the app-wide Volley queue under this tag; the method returns before any reply.
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    //set success or failure
    public void checkStatus(String response, String uniqueListId, int startId) {
        // Anything that is not a JSON object with a "response" string lands in the catch and
        // counts as a failure.
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            // Only the word "failure", in any letter case, fails a well-formed reply; every other
            // value counts as accepted.
            if (finalResponse.equalsIgnoreCase("failure")) {
                uploadFailed = true;
            }
        } catch (Exception e) {
            uploadFailed = true;
        }
        answerDone(uniqueListId, startId);
    }

    // once every answer is answered: marks the audit's answers synced when none failed, then stops
    public void answerDone(String uniqueListId, int startId) {
        // Example: 3 pending and replies success, failure, success count down 2, 1, 0;
        // uploadFailed is then true, so no flag is written and the service just stops.
        pendingAnswers--;
        if (pendingAnswers == 0) {
            if (!uploadFailed) {
                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                // UpdateCheckListSinkFlag receives the list id of whichever answer replied last.
                dbHelperAdapter.UpdateCheckListSinkFlag(uniqueListId);
            }
            stopSelf(startId);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only: returning null means clients cannot bind to it.
        return null;
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the Intent and arg1 the startId, both packed by onStartCommand.
            Intent intent = (Intent) msg.obj;
            UploadTrackCheckList(intent.getStringExtra("client_auto_id"), intent.getStringExtra("rating_unique_id"), msg.arg1);
        }
    }

    @Override
    public void onCreate() {
        // Start up a background thread for the service handler.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        // The thread has to be running before getLooper is called, because its looper exists only
        // once the thread runs.
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public void onDestroy() {
        mServiceLooper.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SharedPrefs pref = new SharedPrefs(getApplicationContext());
        userId = pref.GetPreferencesUserId();
        adminId = pref.GetPreferencesAdminId();

        // When offline this start is dropped and its startId stopped; nothing is kept for a later
        // retry.
        if (requiredFunction.isNetConnected(getApplicationContext())) {
            Message msg = mServiceHandler.obtainMessage();
            // stopSelf(startId) stops the service only if no newer start has arrived since, so
            // overlapping uploads are not cut short.
            msg.arg1 = startId;
            msg.obj = intent;
            mServiceHandler.sendMessage(msg);
        } else {
            stopSelf(startId);
        }

        // The audit to upload comes with the intent, so a restart without it would have nothing to do
        return START_NOT_STICKY;
    }
}
