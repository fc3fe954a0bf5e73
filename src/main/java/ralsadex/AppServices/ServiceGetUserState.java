package ralsadex.AppServices;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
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
import ralsadex.helper.AppController;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Asks the server for the user's attendance state today and stores it where Login stores it:
// "Attendance" prefs attendance_flag / today_date, "OnTheField" prefs attendance_in_time / out_time.
public class ServiceGetUserState extends Service {

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String userId, adminId;
    RequiredFunction requiredFunction = new RequiredFunction();
    private String prefNameAttendance = "Attendance";

    public void GetUserState(final int startId) {

        String tag_json_obj = "json_obj_req";
        String url = "http://" + URL.ip + "/GetUserState.php";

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
                JSONArray resultsJSONArray = resultJSONObject.getJSONArray("response");
                JSONObject stateObject = resultsJSONArray.getJSONObject(0);

                SharedPreferences attendancePrefs = getSharedPreferences(prefNameAttendance, MODE_PRIVATE);
                SharedPreferences.Editor editor1 = attendancePrefs.edit();
                editor1.putString("today_date", stateObject.getString("check_in_date"));
                editor1.putString("attendance_flag", stateObject.getString("attendance_flag"));
                editor1.commit();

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
            GetUserState(msg.arg1);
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
