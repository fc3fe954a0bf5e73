/*
 * Uploads locally stored checklist track rows that are not yet synced to the server, then returns
 * to BottomTabs. onCreate reads the user id from SharedPrefs and, when connected, loads rows from
 * DbHelperAdapter. Each row whose sink flag is "0" is posted through SaveTrackCheckList. Any other
 * row starts BottomTabs at once. checkStatusTrackCheckList handles each reply: on success it marks
 * that row synced with UpdateCheckListSinkFlag and navigates. userId is a shared field that each
 * request reads, so it must be set before any request is enqueued.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import ralsadex.bean.CheckListTrackBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TpCheckList extends AppCompatActivity{

    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    TextView titleText;
    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    String status = "failure";
    String itemId,userId,clientId,uniqueListId,sinkFlag,trackCheckListAutoId;
    private SharedPreferences prefs4;
    private String prefName = "Temp";

    /**
     * Builds a POST to AddTrackCheckListValue.php on host URL.ip and enqueues it. Volley reads the
     * form fields only when it sends the request. The user id therefore comes from the userId
     * field at that moment, while the other three values come from the captured arguments.
     */
    public void SaveTrackCheckList(final String itemId, final String clientId, final String uniqueListId){

        String checklistUrl = "https://" + URL.ip + "/AddTrackCheckListValue.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, checklistUrl,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        // uniqueListId is passed through so the handler flags exactly the row this
                        // request sent, even if the activity's fields were overwritten by later
                        // loop iterations.
                        checkStatusTrackCheckList(response,uniqueListId);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error leaves the row's sink flag at "0", so the row is picked
                // up again the next time this screen runs.
                Toast.makeText(TpCheckList.this, "Failed to submit audit", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", userId);
                params.put("check_list_id", itemId);
                params.put("track_unique_list_id", uniqueListId);
                params.put("client_auto_id", clientId);

                return params;
            }

        };

        AppController.getInstance().

                addToRequestQueue(strReq, "json_array_req");
    }

    /**
     * The status string comes from RequiredFunction.checkResponse. Any value other than "failure"
     * (ignoring case) counts as success. If an exception is thrown, it is swallowed, and neither a
     * toast nor navigation happens.
     */
    public void checkStatusTrackCheckList(String response, String uniqueListId){
        try {
            String status = requiredFunction.checkResponse(response, this);

            if(status.equalsIgnoreCase("failure")){
                this.status="failure";
                Toast.makeText(this, "Failed to submit audit", Toast.LENGTH_SHORT).show();

            }else{
                this.status="success";
                Toast.makeText(this, "Audit submitted successfully", Toast.LENGTH_SHORT).show();
                DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                // The row is marked synced only after a successful reply, so a failed post stays
                // pending for a retry.
                db.UpdateCheckListSinkFlag(uniqueListId);
                Intent i = new Intent(this,BottomTabs.class);
                // With CLEAR_TOP, if BottomTabs is already in the task, the activities above it
                // are finished instead of stacking a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

        }catch (Exception e){

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.tp_page);

        Fabric.with(this, new Crashlytics());

        //set font
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        titleText = (TextView)findViewById(R.id.t2);

        titleText.setTypeface(face);

        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        // This must run before any request is enqueued, because getParams reads this field.
        userId = sharedPrefs.GetPreferencesUserId();

        try {

            // When offline, nothing is sent and the activity stays on tp_page with no navigation.
            if (requiredFunction.isConnected(TpCheckList.this)) {

                DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                ArrayList<CheckListTrackBean> checkListTrackBeans = new ArrayList<>();
                checkListTrackBeans = db.allTrackCheckListUpdated();
                // Every unsynced row gets its own request. With several rows, each successful
                // reply starts BottomTabs again.
                for(int i = 0;i<checkListTrackBeans.size();i++)
                {
                    sinkFlag = checkListTrackBeans.get(i).getSink_flag();
                    if(sinkFlag.equals("0")) {
                        itemId =  checkListTrackBeans.get(i).getItem_id();
                        clientId = checkListTrackBeans.get(i).getClient_id();
                        uniqueListId = checkListTrackBeans.get(i).getUniqueList_id();
                        sinkFlag = checkListTrackBeans.get(i).getSink_flag();
                        trackCheckListAutoId = checkListTrackBeans.get(i).getTrack_check_list_auto_id();
                        SaveTrackCheckList(itemId, clientId, uniqueListId);
                    }else {
                        Intent homeIntent = new Intent(getApplicationContext(), BottomTabs.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                    }
                }
            }

        } catch (Exception e) {

        }


    }


}
