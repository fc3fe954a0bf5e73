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
import ralsadex.bean.Notice;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Fetches the user's new notices, stores them and acknowledges each one, so the server sends it
// only once. NoticeFragment shows them from SQLite (on its next refresh); the reply is also kept in
// the "Temp" prefs under notice_list, which NoticeFragment reads.
public class ServiceNoticesWithUpdatedFlag extends Service {

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String userId;
    RequiredFunction requiredFunction = new RequiredFunction();
    private String prefName = "Temp";
    public ArrayList<Notice> resultsNotice = new ArrayList<Notice>();

    public void GetNotices(final int startId) {

        String tag_json_obj = "json_obj_req";
        String url = "http://" + URL.ip + "/GetAllNoticesWithUpdatedFlag.php";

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
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    public void UpdateNoticeFlag(final String noticeId) {

        String tag_json_obj = "json_string_req";
        String url = "http://" + URL.ip + "/UpdateNoticeFlag.php";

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
                Map<String, String> params = new HashMap<String, String>();
                params.put("notice_id", noticeId);
                params.put("user_id", userId);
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
                resultsNotice = p.parseNotice(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceNoticesWithUpdatedFlag.this);
                for (int i = 0; i < resultsNotice.size(); i++) {
                    dbHelperAdapter.saveNotice(resultsNotice.get(i));
                    UpdateNoticeFlag(resultsNotice.get(i).getNotieId());
                }

                SharedPreferences prefs4 = getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs4.edit();
                editor.putString("notice_list", response);
                editor.commit();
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
            GetNotices(msg.arg1);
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
