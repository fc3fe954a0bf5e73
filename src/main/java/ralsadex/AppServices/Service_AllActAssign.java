/*
 * Downloads the activities scheduled for the stored user and admin ids, saves each one to the
 * local database and reports it back to the server, then stops itself after a fixed delay.
 * onCreate starts a background HandlerThread and reads both ids from SharedPrefs. onStartCommand
 * reads them again, sends the download request only if the network is up, and queues a message on
 * that thread. The handler waits five seconds and then calls stopSelf for that start, whether or
 * not the download has finished. When the server answers, saveAssignedActivities stores each item
 * and calls UpdateAssignActivity for it, and checkStatus records the result of each update in
 * status.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ralsadex.OnTheField.SharedPrefs;
import ralsadex.bean.NoteBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Service_AllActAssign extends Service {

        /**
         * Looper of the HandlerThread made in onCreate, so the handler's sleep runs off the main
         * thread.
         */
        private Looper mServiceLooper;
        private ServiceHandler mServiceHandler;
        public RecyclerView.LayoutManager mLayoutManager;
        /**
         * Sent as POST parameters by GetActivity and refreshed from SharedPrefs on every start
         * command.
         */
        String userId,adminId;
        RequiredFunction requiredFunction = new RequiredFunction();
        /**
         * Holds the outcome of the most recent update call, starting at "failure" until an update
         * succeeds.
         */
        String status="failure";
        /**
         * Replaced with the parser's list on each successful download; the database rows are built
         * separately from the raw JSON.
         */
        public ArrayList<NoteBean> resultsNote = new ArrayList<NoteBean>();

        /**
         * Posts user_id and admin_id through the app's shared Volley queue; the reply goes to
         * saveAssignedActivities, and a network error is ignored.
         */
        public void GetActivity() {

            String tag_json_obj = "json_obj_req";
            String url = "https://" + URL.ip + "/GetAllScheduledActivity.php";

            try {
                StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                        url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // parse and store the scheduled activities
                                saveAssignedActivities(response);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id",userId );
                        params.put("admin_id",adminId  );
                        return params;
                    }

                };

                AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
            } catch (Exception e) {

            }
        }

        /**
         * Reports one saved activity to the server by its activity_unique_id; one request is sent
         * per item, so a download of n items triggers n update calls.
         */
        public void UpdateAssignActivity(final String act_unique_id) {

            String tag_json_obj = "json_string_req";
            String url = "https://" + URL.ip + "/UpdateScheduledActivityFlag.php";

            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {


                            // check for success status
                            checkStatus(response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("activity_unique_id", act_unique_id);

                    return params;
                }

            };


            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        }

        //set success or failure
        public void checkStatus(String response) {
            JSONObject resultJSONObject;
            try {
                resultJSONObject = new JSONObject(response);
                String finalResponse = resultJSONObject.getString("response");

                if (finalResponse.equalsIgnoreCase("failure")) {

                    status = "failure";

                } else {
                    status = "success";
                }

            } catch (Exception e) {

            }

        }

        /**
         * Expects "response" to be either the text "failure" or an array of activity objects.
         */
        public void saveAssignedActivities(String response) {


            JSONObject resultJSONObject;
            JSONArray resultsJSONArray = null;
            try {


                resultJSONObject = new JSONObject(response);
                String finalResponse = resultJSONObject.getString("response");

                // The server signals that there is nothing to store; nothing is saved and no
                // update call is made.
                if (finalResponse.equalsIgnoreCase("failure")) {

                } else {
                    DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(Service_AllActAssign.this);

                    Parser p = new Parser();
                    resultsNote = p.parseNotesAssignBean(response);

                    resultsJSONArray = resultJSONObject
                            .getJSONArray("response");


                    // A missing key in any item makes getString throw, and the outer catch then
                    // skips that item and every item after it.
                    for (int i = 0; i < resultsJSONArray.length(); i++) {

                        JSONObject clientObject = resultsJSONArray.getJSONObject(i);
                        String client_auto_id = clientObject.getString("client_auto_id");
                        String act_unique_id = clientObject.getString("activity_unique_id");
                        String notes_title = clientObject.getString("note_title");
                        String notes_details = clientObject.getString("note_details");
                        String notes_date = clientObject.getString("note_date");
                        String notes_time = clientObject.getString("note_time");
                        String sch_date = clientObject.getString("scheduled_date");
                        String sch_time = clientObject.getString("scheduled_time");
                        // This local value is the item's own status, which goes into the NoteBean,
                        // and it hides the service's status field inside the loop.
                        String status = clientObject.getString("status");
                        String activity_track_id = clientObject.getString("activity_track_id");
                        String u_id = clientObject.getString("user_id");


                        // Errors while saving or reporting one item are caught here, so the loop
                        // moves on to the next item.
                        try {

                            NoteBean note = new NoteBean(client_auto_id, notes_date, notes_time, sch_date, sch_time, status, "1", act_unique_id, u_id, notes_title, notes_details);
                            dbHelperAdapter.allActivityNotes(note);

                            // Called only after the row is written, so the server learns only of
                            // activities that were saved.
                            UpdateAssignActivity(act_unique_id);

                        } catch (Exception e) {
                        }
                    }
                }

            } catch (Exception e) {
            }

        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // Started service only; binding is not supported.
            return null;
        }

        // Handler that receives messages from the thread
        private final class ServiceHandler extends Handler {
            public ServiceHandler(Looper looper) {
                super(looper);
            }

            /**
             * Messages are handled one at a time, so each start adds another five-second wait
             * before its stop.
             */
            @Override
            public void handleMessage(Message msg) {
                // Sleep for 5 seconds.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // Restore interrupt status.
                    Thread.currentThread().interrupt();
                }

                // Stop the service using the startId, so that we don't stop
                // the service in the middle of handling another job
                stopSelf(msg.arg1);

            }
        }

        @Override
        public void onCreate() {

            // Start up a background thread for the service handler.
            HandlerThread thread = new HandlerThread("ServiceStartArguments",
                    Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            // Get the HandlerThread's Looper and use it for our Handler
            SharedPrefs pref= new SharedPrefs(getApplicationContext());
            userId=pref.GetPreferencesUserId();
            adminId=pref.GetPreferencesAdminId();
            mServiceLooper = thread.getLooper();
            mServiceHandler = new ServiceHandler(mServiceLooper);
        }

        @Override
        public void onDestroy() {
            // Shown on every stop, including the timed stop after a start when the network was
            // down and no request was sent.
            Toast.makeText(this, "Data Updated", Toast.LENGTH_SHORT).show();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            // Read again on every start because onCreate runs only once per service instance, so
            // ids saved in later preference changes are picked up.
            SharedPrefs pref= new SharedPrefs(getApplicationContext());
            userId=pref.GetPreferencesUserId();
            adminId=pref.GetPreferencesAdminId();

            if(requiredFunction.isNetConnected(getApplicationContext()))
            GetActivity();

            Message msg = mServiceHandler.obtainMessage();
            msg.arg1 = startId;
            mServiceHandler.sendMessage(msg);

            // If we get killed, after returning from here, restart
            return START_STICKY;
        }

}
