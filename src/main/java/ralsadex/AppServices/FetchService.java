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
import ralsadex.helper.AppController;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import java.util.HashMap;
import java.util.Map;

// A service that, when started online, sends one request for the user's data to the server, hands
// the answer to parseAndStore and stops (on the answer or on an error); offline it stops at once.
public abstract class FetchService extends Service {

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String userId, adminId;
    RequiredFunction requiredFunction = new RequiredFunction();

    // the page asked, after "http://" + URL.ip + "/"
    protected abstract String endpoint();

    // parses the server's answer and stores it
    protected abstract void parseAndStore(String response);

    protected int method() {
        return Request.Method.POST;
    }

    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("admin_id", adminId);
        return params;
    }

    public void fetch(final int startId) {

        String tag_json_obj = "json_obj_req";
        String url = "http://" + URL.ip + "/" + endpoint();

        StringRequest jsonObjReq = new StringRequest(method(),
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        parseAndStore(response);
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
                return params();
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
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
            fetch(msg.arg1);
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
