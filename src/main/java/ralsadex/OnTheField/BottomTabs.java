/*
 * Runs a four-tab bottom bar that swaps one fragment at a time into R.id.rootLayout and tints the
 * icon of the selected tab. onCreate loads the stored user id and check-in and check-out times,
 * asks for a batch of permissions, binds the tab views, schedules two alarms for the user, shows
 * the dashboard and starts ServiceGetUserState when a connection is available. Every fragment swap
 * uses replace without the back stack, so the tag of the fragment in rootLayout is the only record
 * of the open tab, and onBackPressed reads it. The cache directory is deleted on every stop and
 * destroy.
 */
package ralsadex.OnTheField;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BATTERY_STATS;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CLEAR_APP_CACHE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.SET_ALARM;
import static android.Manifest.permission.WAKE_LOCK;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import ralsadex.AppServices.ServiceGetUserState;
import ralsadex.Permissions.PermissionResultCallback;
import ralsadex.Permissions.PermissionUtils;
import ralsadex.helper.AlarmSetter;
import ralsadex.helper.LocationEventReceiver;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements PermissionResultCallback so PermissionUtils can report the outcome of the request
 * made in checkPermissions.
 */
public class BottomTabs extends AppCompatActivity implements View.OnClickListener, PermissionResultCallback {
    public String attendance_flag;
    String checkInTime, checkOutTime;
    URL url = new URL();
    LinearLayout hCalTab, mCalTab, clientTab, moreTab;
    ImageView hCalIcon, mCalIcon, clientIcon, moreIcon;
    RequiredFunction requiredFunction = new RequiredFunction();
    /**
     * Tint applied to the selected tab's icon.
     */
    int activeColor = Color.parseColor("#44cece");
    /**
     * The eight-digit form has alpha 00, so the SRC_ATOP tint that setColorFilter(int) applies
     * leaves an unselected icon showing its own colours.
     */
    int inactiveColor = Color.parseColor("#00000000");

    SharedPreferences attendancePrefs;
    String reminderTitle = "Attendance Reminder";

    //Permissions Related Variables
    PermissionUtils permissionUtils;
    /**
     * Filled by checkPermissions and handed whole to PermissionUtils; entries are only appended,
     * so a second call would list each permission twice.
     */
    ArrayList<String> permissionList = new ArrayList<>();
    String todayDate = null;
    String attendanceFlagValue = null;


    /**
     * Builds the list of ten permissions and passes it to PermissionUtils with request code 1,
     * which comes back in the four callbacks at the end of the class.
     */
    private void checkPermissions() {
        permissionUtils = new PermissionUtils(this);

        permissionList.add(ACCESS_FINE_LOCATION);
        permissionList.add(ACCESS_COARSE_LOCATION);
        permissionList.add(WRITE_EXTERNAL_STORAGE);
        permissionList.add(ACCESS_BACKGROUND_LOCATION);
        permissionList.add(BATTERY_STATS);
        permissionList.add(CALL_PHONE);
        permissionList.add(CLEAR_APP_CACHE);
        permissionList.add(READ_PHONE_STATE);
        permissionList.add(WAKE_LOCK);
        permissionList.add(SET_ALARM);

        permissionUtils.check_permission(permissionList, "Explain here why the app needs permissions", 1);
    }

    /**
     * Deletes depth-first, so a directory is removed only after all its children are gone. Returns
     * false at the first child that fails, leaving its later siblings in place. A plain file is
     * deleted; null returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else {
            return dir != null && dir.delete();
        }
    }

    /**
     * Removes the app's cache directory together with the directory itself, because deleteDir
     * deletes the root after its children. Any exception, including one partway through, is
     * swallowed so the lifecycle callbacks that call this never fail because of it.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {

        }
    }

    /**
     * Puts a new MonthDashboard under tag "HCal" into rootLayout and highlights only the first
     * icon, the same state the l1 tab and the back handler produce. It reads the four icon fields,
     * so onCreate must call it after findViewById has set them.
     */
    private void setupNavigationView() {

        try {
            FragmentManager frgManager = this.getSupportFragmentManager();
            if (frgManager != null) {
                FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.replace(R.id.rootLayout, new MonthDashboard(), "HCal");
                    fragmentTransaction.commit();
                    hCalIcon.setColorFilter(activeColor);
                    mCalIcon.setColorFilter(inactiveColor);
                    clientIcon.setColorFilter(inactiveColor);
                    moreIcon.setColorFilter(inactiveColor);
                }
            }
        } catch (Resources.NotFoundException e) {

        }
    }

    /**
     * Maps each tab container to a fragment and tag: l1 to MonthDashboard "HCal", l2 to
     * PartywiseClientList "MCal", l3 to MyClientFragmentNew "Client", l4 to MoreFragment "More".
     * Each branch builds a new fragment instance, so returning to a tab starts it from scratch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            if (id == R.id.l1) {
                FragmentManager frgManager = this.getSupportFragmentManager();
                if (frgManager != null) {
                    FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
                    if (fragmentTransaction != null) {
                        fragmentTransaction.replace(R.id.rootLayout, new MonthDashboard(), "HCal");
                        fragmentTransaction.commit();
                        // Exactly one icon gets activeColor and the other three get the
                        // transparent colour, which clears the previous tab's tint.
                        hCalIcon.setColorFilter(activeColor);
                        mCalIcon.setColorFilter(inactiveColor);
                        clientIcon.setColorFilter(inactiveColor);
                        moreIcon.setColorFilter(inactiveColor);
                    }
                }
            } else if (id == R.id.l2) {
                FragmentManager frgManager = this.getSupportFragmentManager();
                if (frgManager != null) {
                    FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
                    if (fragmentTransaction != null) {
                        fragmentTransaction.replace(R.id.rootLayout, new PartywiseClientList(), "MCal");
                        fragmentTransaction.commit();
                        hCalIcon.setColorFilter(inactiveColor);
                        mCalIcon.setColorFilter(activeColor);
                        clientIcon.setColorFilter(inactiveColor);
                        moreIcon.setColorFilter(inactiveColor);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
        }
        if (id == R.id.l3) {
            try {
                FragmentManager frgManager = this.getSupportFragmentManager();
                if (frgManager != null) {
                    FragmentTransaction fragmentTransaction = frgManager.beginTransaction();

                    if (fragmentTransaction != null) {
                        fragmentTransaction.replace(R.id.rootLayout, new MyClientFragmentNew(), "Client");
                        fragmentTransaction.commit();
                        hCalIcon.setColorFilter(inactiveColor);
                        mCalIcon.setColorFilter(inactiveColor);
                        clientIcon.setColorFilter(activeColor);
                        moreIcon.setColorFilter(inactiveColor);
                    }
                }
            } catch (Resources.NotFoundException e) {

            }
        }
        if (id == R.id.l4) {
            try {
                FragmentManager frgManager = this.getSupportFragmentManager();
                if (frgManager != null) {
                    FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
                    if (fragmentTransaction != null) {
                        fragmentTransaction.replace(R.id.rootLayout, new MoreFragment(), "More");
                        fragmentTransaction.commit();
                        hCalIcon.setColorFilter(inactiveColor);
                        mCalIcon.setColorFilter(inactiveColor);
                        clientIcon.setColorFilter(inactiveColor);
                        moreIcon.setColorFilter(activeColor);
                    }
                }
            } catch (Resources.NotFoundException e) {

            }
        }
    }

    /**
     * Counts back presses made while the dashboard is showing; it is only ever incremented here.
     */
    int backPressCount;

    @Override
    public void onBackPressed() {
            // The tag is one of the four set on replace; "HCal" means the dashboard is open, and
            // any other tab is sent back to the dashboard instead of leaving the app.
            if (getSupportFragmentManager().findFragmentById(R.id.rootLayout).getTag().equals("HCal")) {
                // Example: on the dashboard the first press finds 0, shows the toast and raises
                // the count to 1; the next press finds 1 and sends the home intent.
                if (backPressCount >= 1) {
                    // Starting the launcher moves this task to the background without finishing
                    // the activity, so onStop runs and clears the cache but onDestroy does not.
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                } else {
                    try {
                        Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
                ++backPressCount;
            } else {
                try {
                    FragmentManager frgManager = this.getSupportFragmentManager();
                    if (frgManager != null) {
                        FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
                        if (fragmentTransaction != null) {
                            fragmentTransaction.replace(R.id.rootLayout, new MonthDashboard(), "HCal");
                            fragmentTransaction.commit();
                            hCalIcon.setColorFilter(activeColor);
                            mCalIcon.setColorFilter(inactiveColor);
                            clientIcon.setColorFilter(inactiveColor);
                            moreIcon.setColorFilter(inactiveColor);
                        }
                    }
                } catch (Resources.NotFoundException e) {

                }
            }
    }

    String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved fragment state is restored, so
        // the screen is rebuilt from the dashboard each time.
        super.onCreate(null);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_new_bottom_tabs);

        // These values come from the app's own preferences helper; userId is later handed to both
        // alarm setups.
        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        userId= sharedPrefs.GetPreferencesUserId();
        checkInTime= sharedPrefs.GetPreferencesCheckInTime();
        checkOutTime= sharedPrefs.GetPreferencesCheckOutTime();

        // The permission request is made before any view is bound, and nothing waits for its
        // result.
        checkPermissions();

        hCalIcon = (ImageView) findViewById(R.id.h_cal);
        mCalIcon = (ImageView) findViewById(R.id.m_cal);
        clientIcon = (ImageView) findViewById(R.id.client);
        moreIcon = (ImageView) findViewById(R.id.more);

        hCalTab = (LinearLayout) findViewById(R.id.l1);
        mCalTab = (LinearLayout) findViewById(R.id.l2);
        clientTab = (LinearLayout) findViewById(R.id.l3);
        moreTab = (LinearLayout) findViewById(R.id.l4);

        // All four containers share this activity as listener, so onClick tells them apart by view
        // id.
        hCalTab.setOnClickListener(this);
        mCalTab.setOnClickListener(this);
        clientTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);

        // Missing keys come back as "", so both fields are empty strings, never null, after this
        // point.
        attendancePrefs = getSharedPreferences("Attendance", MODE_PRIVATE);
        attendanceFlagValue = attendancePrefs.getString("attendance_flag", "");
        todayDate = attendancePrefs.getString("today_date", "");

        try {
            // Both alarms are scheduled with the same user id; a failure in either is swallowed so
            // the screen still loads, and if the first throws the second is skipped.
            LocationEventReceiver.setupAlarm(getApplicationContext(), userId);
            AlarmSetter.setupAlarm(getApplicationContext(), userId);
        } catch (Exception e) {

        }

        // Must follow the findViewById calls above, because it tints the icon fields.
        setupNavigationView();
        // The state service is started only when RequiredFunction reports a connection; offline,
        // nothing here retries later.
        if(requiredFunction.isConnected(BottomTabs.this)){
            Intent serviceIntent = new Intent(this, ServiceGetUserState.class);
            this.startService(serviceIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu whose notice item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.tool_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Clears the cache on destroy as well as on stop.
            trimCache(getApplicationContext());
        } catch (Exception e) {

        }
    }

   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
         // Starts NoticeFragment as an activity; FLAG_ACTIVITY_CLEAR_TOP removes any activities
         // above an existing instance instead of stacking a second one.
         if(id == R.id.notice){
             try {
                 Intent intent = new Intent(this,NoticeFragment.class);
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(intent);
             } catch (Exception e) {

             }
        }
        // Reports every item as handled, including ids other than notice.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Runs each time the activity leaves the screen, such as after the home intent from
            // onBackPressed.
            trimCache(getApplicationContext());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }



    /**
     * Receives results for request code 1 from checkPermissions; none of the four callbacks acts
     * on the outcome.
     */
    @Override
    public void PermissionGranted(int request_code) {
    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
    }

    @Override
    public void PermissionDenied(int request_code) {
    }

    @Override
    public void NeverAskAgain(int request_code) {
    }
}
