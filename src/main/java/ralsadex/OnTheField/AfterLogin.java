/*
 * Runs after the user has logged in. It styles the title, asks PermissionUtils to request seven
 * runtime permissions, starts six data-fetching services when a connectivity check passes, and
 * schedules a Timer that opens BottomTabs. Permission results come in through
 * onRequestPermissionsResult, which passes them to PermissionUtils, and that helper reports the
 * outcome through the four callback methods, which only log. onDestroy cancels the Timer so a
 * destroyed screen stops waiting to open BottomTabs.
 */
package ralsadex.OnTheField;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import ralsadex.AppServices.ServiceAllChecklistCategories;
import ralsadex.AppServices.ServiceGetAllAttendance;
import ralsadex.AppServices.ServiceGetAllCategories;
import ralsadex.AppServices.ServiceGetAllNotes;
import ralsadex.AppServices.ServiceGetAllNotices;
import ralsadex.AppServices.ServiceGetCheckListItems;
import ralsadex.Permissions.PermissionResultCallback;
import ralsadex.Permissions.PermissionUtils;
import ralsadex.helper.RequiredFunction;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the system permission-result callback to receive raw results, and
 * PermissionResultCallback to receive the outcome PermissionUtils derives from them.
 */
public class AfterLogin extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        PermissionResultCallback {
    TextView titleView;
    PermissionUtils permissionUtils;
    /**
     * Filled with seven permissions in onCreate; each new activity instance starts with an empty
     * list.
     */
    ArrayList<String> permissionList = new ArrayList<>();
    private RequiredFunction requiredFunction;
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * None of the four outcome callbacks changes navigation; the timer opens BottomTabs whichever
     * one fires, or if none fires.
     */
    @Override
    public void NeverAskAgain(int requestCode) {
        Log.i("PERMISSION", "NEVER ASK AGAIN");
    }

    @Override
    public void PartialPermissionGranted(int requestCode, ArrayList<String>
            grantedPermissions) {
        Log.i("PERMISSION PARTIALLY", "GRANTED");
    }

    @Override
    public void PermissionDenied(int requestCode) {
        Log.i("PERMISSION", "DENIED");
    }

    @Override
    public void PermissionGranted(int requestCode) {
        Log.i("PERMISSION", "GRANTED");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_page);

        Fabric.with(this, new Crashlytics());

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        titleView = (TextView) findViewById(R.id.t2);
        titleView.setTypeface(font);

        permissionUtils = new PermissionUtils(AfterLogin.this);

        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CALL_PHONE);
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
        permissionList.add(Manifest.permission.GET_ACCOUNTS);


        // Request code 1 is the value the outcome callbacks receive as requestCode.
        permissionUtils.check_permission(permissionList, "Explain here why the app needs " +
                "permissions", 1);


        //Put Our Services Here
        requiredFunction = new RequiredFunction();

        // startService returns without waiting, so all six services are launched back to back;
        // when the check fails none start, yet the timer is still scheduled.
        if (requiredFunction.isConnected(this)) {
            Intent categoriesIntent = new Intent(this, ServiceGetAllCategories.class);
            startService(categoriesIntent);

            Intent noticesIntent = new Intent(this, ServiceGetAllNotices.class);
            startService(noticesIntent);

            Intent checkListItemsIntent = new Intent(this, ServiceGetCheckListItems.class);
            startService(checkListItemsIntent);


            Intent checklistCategoriesIntent = new Intent(this, ServiceAllChecklistCategories.class);
            startService(checklistCategoriesIntent);

            Intent notesIntent = new Intent(this, ServiceGetAllNotes.class);
            startService(notesIntent);

            Intent attendanceIntent = new Intent(this, ServiceGetAllAttendance.class);
            startService(attendanceIntent);
        }

        // The timer fires 10000 ms (10 seconds) after onCreate, whether or not the permission
        // dialog was answered or the sync services finished, unless onDestroy cancels it first.
        timer = new Timer();
        // java.util.Timer runs this task on its own background thread, not the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // AfterLogin is not finished here, so it remains below BottomTabs in the back
                // stack.
                Intent i = new Intent(AfterLogin.this, BottomTabs.class);
                startActivity(i);

            }
        }, 10000);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // The system delivers results to the activity, so this hand-off is how PermissionUtils
        // sees them and picks a callback.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops the pending task if the 10 seconds have not yet passed; once the task
        // has run, this only stops the Timer thread.
        timer.cancel();
    }
}
