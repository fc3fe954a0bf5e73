/*
 * Hands the checklist upload for one rating over to ServiceUploadTrackChecklist, then returns to
 * BottomTabs after a fixed ten-second delay. The client_auto_id and rating_unique_id extras from
 * the launching intent are forwarded unchanged to the service, but only when connected. The timer
 * is scheduled either way, so the return to BottomTabs happens even when offline or when no
 * service was started.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import ralsadex.AppServices.ServiceUploadTrackChecklist;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.util.Timer;
import java.util.TimerTask;

public class TpCheckListSection extends AppCompatActivity{

    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    TextView titleText;
    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    String status = "failure";
    String userId,clientAutoId,ratingUniqueId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.tp_page);

        Fabric.with(this, new Crashlytics());

        //set font
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        titleText = (TextView)findViewById(R.id.t2);
        titleText.setTypeface(face);

        Intent i = getIntent();
        // If the launching intent lacks an extra, its value is null, and that null is forwarded to
        // the service as-is.
        clientAutoId = i.getStringExtra("client_auto_id");
        ratingUniqueId = i.getStringExtra("rating_unique_id");
        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        userId = sharedPrefs.GetPreferencesUserId();

        requiredFunction = new RequiredFunction();

        try {

            if (requiredFunction.isConnected(TpCheckListSection.this)) {

                Intent uploadIntent = new Intent(TpCheckListSection.this, ServiceUploadTrackChecklist.class);
                uploadIntent.putExtra("rating_unique_id",ratingUniqueId);
                uploadIntent.putExtra("client_auto_id",clientAutoId);
                startService(uploadIntent);
            }
        } catch (Exception e) {

        }

        // The delay is 10000 ms. Timer runs the task on its own background thread, not the UI
        // thread, and navigation does not wait for the service to finish.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent(TpCheckListSection.this, BottomTabs.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
        timer.schedule(task, 10000);   //(task,delay)

    }
}
