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
import ralsadex.bean.CheckList;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Start-up sync: replaces the stored audit checklist items with the server's items.
public class ServiceGetCheckListItems extends Service {

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String userId, adminId;
    RequiredFunction requiredFunction = new RequiredFunction();
    public ArrayList<CheckList> resultsCheckList = new ArrayList<CheckList>();

    public void GetCheckListItems(final int startId) {

        String tag_json_obj = "json_obj_req";
        String url = "http://" + URL.ip + "/GetAllCheckListItems.php";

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
                resultsCheckList = p.parseChecklist(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceGetCheckListItems.this);
                dbHelperAdapter.deleteCheckList();
                for (int i = 0; i < resultsCheckList.size(); i++) {
                    dbHelperAdapter.saveCheckList(resultsCheckList.get(i));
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
            GetCheckListItems(msg.arg1);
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
