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
import ralsadex.bean.Category;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import java.util.ArrayList;

import org.json.JSONObject;

// Start-up sync: replaces the stored client categories with the admin's categories on the server.
public class ServiceGetAllCategories extends Service {

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String userId, adminId;
    RequiredFunction requiredFunction = new RequiredFunction();
    public ArrayList<Category> resultsCategory = new ArrayList<Category>();

    public void GetCategory(final int startId) {

        String tag_json_obj = "json_obj_req";
        String url = "http://" + URL.ip + "/GetAllCategory.php?admin_id=" + adminId;

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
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
                });

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    public void getObject1(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                resultsCategory = p.parseCategory(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceGetAllCategories.this);
                dbHelperAdapter.deleteClientCategory();
                for (int i = 0; i < resultsCategory.size(); i++) {
                    Category category = resultsCategory.get(i);
                    dbHelperAdapter.saveClientCategory(category.getCategory_id(), category.getCompany_category_name(), category.getAdmin_id());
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
            GetCategory(msg.arg1);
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
