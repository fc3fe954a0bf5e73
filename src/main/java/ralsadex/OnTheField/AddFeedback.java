/*
 * Collects a free-text feedback for one client visit, shows that client's name and address from
 * the launching intent, and either posts the text to the server or stores it locally. A tap on the
 * button checks connectivity. When online, addFeedback posts the text, and checkStatus reads the
 * reply; on success it also writes a synced local copy through offLineFeedback and returns to
 * BottomTabs. When offline, offLineFeedback stores an unsynced copy and returns to BottomTabs
 * itself. The button and input stay disabled while a request is in flight, and only the failure
 * paths turn them back on.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddFeedback extends AppCompatActivity{

    MaterialEditText feedbackInput;
    Button addFeedbackButton;
    /**
     * Filled from intent extras in onCreate; uniqueId is sent as track_list_id and is also the key
     * for the local feedback update.
     */
    String clientName,clientAutoId,uniqueId,completeAddress;
    private ImageView mProfileImage;
    TextView companyNameView, tagView, addressView;
    /**
     * Created in onCreate, so no save path can run before it exists; shown before each save and
     * hidden on every outcome.
     */
    ProgressBarHandler progressBarHandler;
    /**
     * Set to "success" or "failure" from the server reply in checkStatus.
     */
    String status="failure";
    URL urlHelper=new URL();
    RequiredFunction requiredFunction=new RequiredFunction();

    /**
     * Disabling the button and the input first stops a second tap from queuing a duplicate POST
     * while this one is pending; on success the activity finishes instead of re-enabling them.
     */
    private void addFeedback(final String code, final String uId, final String feedback) {
        String tag_string_req = "json_string_req";
        String url = "https://"+URL.ip+"/AddFeedback.php";
        addFeedbackButton.setClickable(false);
        feedbackInput.setEnabled(false);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The feedback and uId are passed on so that an accepted reply can be mirrored
                // into the local database with the same text.
                checkStatus(response,feedback,uId);
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any exception while restoring the UI is swallowed, so this error
                        // callback never throws back into Volley.
                        try {
                            Toast.makeText(AddFeedback.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                            progressBarHandler.hide();
                            addFeedbackButton.setClickable(true);
                            feedbackInput.setEnabled(true);
                        }catch (Exception e)
                        {}
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body; the track id comes from the
                // uniqueId field, not from the uId argument.
                Map<String, String> params = new HashMap<String, String>();
                params.put("track_list_id", uniqueId);
                params.put("feedback", feedback);
                return params;

            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Any "response" value other than "failure" (case-insensitive) counts as success, so
     * {"response":"ok"} succeeds and {"response":"FAILURE"} fails; an unparsable body or a missing
     * key throws and lands in the catch branch with the generic error.
     */
    public void checkStatus(String response, String feedback, String uid){
        try{
            JSONObject jsonObject=new JSONObject(response);
            if(!jsonObject.getString("response").equalsIgnoreCase("failure"))
            {
                status="success";
                // Flag "1" marks the local copy as already on the server; the offline path uses
                // "0" instead.
                offLineFeedback(feedback,uid,"1");
                try {
                    Toast.makeText(getApplicationContext(), R.string.scheduled_audit, Toast.LENGTH_SHORT).show();
                }catch (Exception e)
                {}
                Intent intent = new Intent(this, BottomTabs.class);
                // CLEAR_TOP removes the activities above an existing BottomTabs, and finish() only
                // schedules this screen's end, so startActivity still runs after it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            }
            else
            {
                status="failure";
                progressBarHandler.hide();
                addFeedbackButton.setClickable(true);
                feedbackInput.setEnabled(true);
                Toast.makeText(getApplicationContext(), R.string.failed_to_schedule, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e)
        {
            Toast.makeText(AddFeedback.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
            progressBarHandler.hide();
            addFeedbackButton.setClickable(true);
            feedbackInput.setEnabled(true);
        }

    }


    /**
     * Writes the feedback and sync flag to the local row for uid and hides the progress bar; it
     * navigates only when offline, because on the online path checkStatus does the navigation. Any
     * database exception is swallowed.
     */
    public void offLineFeedback(String feedback, String uid,String sinkflag)
    {
        DbHelperAdapter dbUpdate=new DbHelperAdapter(getApplicationContext());
        try {
            dbUpdate.updateFeedback(feedback,uid,sinkflag);
            progressBarHandler.hide();
            boolean isInternetPresent = requiredFunction.isConnected(this);
            if(!isInternetPresent)
            {
                Intent intent = new Intent(this, BottomTabs.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            }
        }catch (Exception e)
        {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feedback);
        Fabric.with(this, new Crashlytics());

        Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Feedback");
        title.setTypeface(medium);

        addFeedbackButton=(Button)findViewById(R.id.add_feedback);
        addFeedbackButton.setTypeface(light);

        feedbackInput=(MaterialEditText)findViewById(R.id.feedback);
        feedbackInput.setTypeface(light);

        // getExtras() and the four keys must be supplied by the caller; a blank client_name makes
        // charAt(0) throw further down.
        clientName = getIntent().getExtras().getString("client_name");
        clientAutoId = getIntent().getExtras().getString("client_auto_id");
        completeAddress = getIntent().getExtras().getString("complete_add");
        uniqueId=getIntent().getExtras().getString("unique_id");

        mProfileImage = (ImageView) findViewById(R.id.avatar);
        // Builds a 50x50 round avatar from the first letter after trimming, so " acme" becomes "A"
        // in white on light grey.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig().textColor(Color.WHITE).width(50).height(50).bold().useFont(light).toUpperCase().endConfig()
                .buildRound(String.valueOf(clientName.trim().charAt(0)), Color.LTGRAY);
        mProfileImage.setImageDrawable(drawable);

        companyNameView = (TextView) findViewById(R.id.company_name);
        companyNameView.setText(clientName.toUpperCase());
        companyNameView.setTypeface(medium);
        tagView = (TextView) findViewById(R.id.tag);
        tagView.setTypeface(medium);
        addressView = (TextView) findViewById(R.id.address);
        addressView.setTypeface(light);
        addressView.setText(completeAddress);
        progressBarHandler = new ProgressBarHandler(this);


        addFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity at tap time alone chooses between the server path and the
                // local-only path.
                boolean isInternetPresent = requiredFunction.isConnected(AddFeedback.this);
                if(isInternetPresent)
                {
                    // Only an exactly empty text is rejected; whitespace-only feedback still goes
                    // to the server.
                    if (!feedbackInput.getText().toString().equals(""))
                    {
                        progressBarHandler.show();
                        addFeedback(clientAutoId,uniqueId,feedbackInput.getText().toString());

                    }
                    else
                    {
                        try{
                            Toast.makeText(getApplicationContext(), R.string.enter_feedback, Toast.LENGTH_SHORT).show();
                        }catch (Resources.NotFoundException e)
                        {}
                    }
                }
                else {
                    if(!feedbackInput.getText().toString().equals(""))
                    {
                        progressBarHandler.show();
                        // Flag "0" stores the row as not yet on the server; because there is no
                        // connection, offLineFeedback then returns to BottomTabs.
                        offLineFeedback(feedbackInput.getText().toString(),uniqueId,"0");
                    }
                    else
                    {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.enter_feedback, Toast.LENGTH_SHORT).show();
                        }catch (Resources.NotFoundException e)
                        {}
                    }
                }

            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item acts like Back; every item returns true, so all selections are consumed
        // here.
        int id = item.getItemId();
        if(id==R.id.close){
            try {
                super.onBackPressed();
            }catch (Exception e){
            }
        }
        return true;
    }

}
