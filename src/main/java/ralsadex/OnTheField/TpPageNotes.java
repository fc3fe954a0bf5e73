/*
 * Uploads locally saved notes whose sink flag is "0" to AddAllNote.php and moves on to BottomTabs
 * once every upload has answered. onCreate reads the user and admin ids, loads the notes from
 * DbHelperAdapter, and for each pending note increments pendingNotes and then calls addnote. Both
 * the response handler checkStatus and the error listener decrement the counter, and whichever
 * brings it to zero starts BottomTabs. A successful reply also marks that note synced through
 * updateNote(trackId).
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import ralsadex.bean.NoteBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TpPageNotes extends AppCompatActivity{

    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    TextView titleText;
    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    String status = "failure";
    String userId;
    private SharedPreferences tempPrefs;
    private String prefName = "Temp";
    String noteTitle,noteDetails,clientAutoId,noteDate,noteTime,sinkFlag,trackId,adminId,sinkFlagStatus;
    /**
     * Counts the note requests still awaiting an answer. It goes up once before each request is
     * enqueued and down once per request, in either checkStatus or the error listener.
     */
    int pendingNotes = 0;

    /**
     * trackId is not sent to the server. It is kept only so the reply handler can flag the
     * matching local row.
     */
    private void addnote(final String userId, final String adminId, final String noteTitle, final String noteDetails, final String noteDate,
                         final String noteTime, final String sinkFlag, final String clientAutoId,final String trackId) {

                String addNoteUrl = "https://" + URL.ip + "/AddAllNote.php";

                try {
                    StringRequest noteRequest = new StringRequest(Request.Method.POST,
                            addNoteUrl, new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(final String response) {
                           checkStatus(response,trackId);
                        }


                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // An error counts as finished for this note. The note stays unsynced
                            // for a later run, but navigation still happens if this was the last
                            // outstanding request.
                            if(--pendingNotes == 0){
                                startActivity(new Intent(TpPageNotes.this, BottomTabs.class));
                            }
                        }

                    }) {

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();

                            params.put("user_id", userId);
                            params.put("admin_id", adminId);
                            params.put("note_title", noteTitle);
                            params.put("note_details", noteDetails);
                            params.put("note_date", noteDate);
                            params.put("note_time", noteTime);
                            params.put("client_auto_id", clientAutoId);
                            params.put("sink_flag", sinkFlag);

                            return params;
                        }

                    };
                    AppController.getInstance()

                            .addToRequestQueue(noteRequest, "json_obj_req");

                } catch (Exception e) {

                }
        }

    /**
     * The reply must be a JSON object with a "response" key, and any value other than "failure"
     * counts as success. A parse error skips the marking step but still reaches the decrement
     * below.
     */
    public void checkStatus(String response, String trackId){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("response");

            if(status.equalsIgnoreCase("failure")){
                this.status="failure";

            }else{
                this.status="success";
                DbHelperAdapter db = new DbHelperAdapter(this);
                db.updateNote(trackId);
            }

        }catch (Exception e){

        }
        // This sits outside the try so that malformed replies still count down. For example, with
        // two pending notes the first reply takes the counter from 2 to 1, and the second takes it
        // from 1 to 0 and opens BottomTabs.
        if(--pendingNotes == 0){
            Intent i = new Intent(this,BottomTabs.class);
            startActivity(i);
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
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();

        tempPrefs = getSharedPreferences(prefName, MODE_PRIVATE);

        // When offline, no uploads are attempted and the activity goes straight to BottomTabs.
        if (requiredFunction.isConnected(TpPageNotes.this)) {

            try {

                DbHelperAdapter db = new DbHelperAdapter(this);
                List<NoteBean> notes = db.allNotes();
                if(!notes.isEmpty() ){
                    for(int i=0;i<notes.size();i++){

                        sinkFlagStatus = notes.get(i).getSink_flag();
                        if(sinkFlagStatus.equals("0")) {

                            noteTitle = notes.get(i).getNote_Title();
                            noteDetails = notes.get(i).getNote_Details();
                            clientAutoId = notes.get(i).getClient_auto_id();
                            noteDate = notes.get(i).getNote_Date();
                            noteTime = notes.get(i).getNote_Time();
                            sinkFlag = notes.get(i).getSink_flag();
                            trackId = notes.get(i).getTrack_id();

                            // The counter is raised before the request is enqueued, so the reply
                            // for this note always has a matching count to decrement.
                            pendingNotes++;
                            addnote(userId, adminId, noteTitle, noteDetails, noteDate, noteTime, sinkFlag, clientAutoId, trackId);
                        }else if(i == notes.size()-1 && pendingNotes == 0){
                            Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
                            startActivity(intent);
                        }
                    }
                }else{
                    // There are no stored notes at all, so there is nothing to upload.
                    Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
                    startActivity(intent);
                }

            } catch (Exception e) {

            }
        }else{
            Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
            startActivity(intent);
        }


    }


}
