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
import ralsadex.bean.User;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Start-up sync: replaces the stored attendance days with the user's attendance on the server.
public class ServiceGetAllAttendance extends Service {

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String userId, adminId;
    RequiredFunction requiredFunction = new RequiredFunction();
    public ArrayList<User> resultsAttendance = new ArrayList<User>();

    public void GetAttendance(final int startId) {

        String tag_json_obj = "json_obj_req";
        String url = "http://" + URL.ip + "/GetAllAttendance.php";

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        getObject1(response);
                        stopSelf(startId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopSelf(startId);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("admin_id", adminId);
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    public void getObject1(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                resultsAttendance = p.parseAttendance(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceGetAllAttendance.this);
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

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            GetAttendance(msg.arg1);
        }
    }

    @Override
    public void onCreate() {
        // Start up a background thread for the service handler.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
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

        if (requiredFunction.isNetConnected(getApplicationContext())) {
            Message msg = mServiceHandler.obtainMessage();
            msg.arg1 = startId;
            mServiceHandler.sendMessage(msg);
        } else {
            stopSelf(startId);
        }

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }
}
