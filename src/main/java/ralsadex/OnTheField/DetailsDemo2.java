/*
 * Shows one client's details screen in the same way as the other details screen, but its actions
 * sit in a FloatingActionsMenu. It reads the client's fields from Intent extras, builds a short
 * address and a shortened, upper-cased title, draws a round letter avatar, and links a two-tab
 * ViewPager to a TabLayout. The menu's layout button opens StartActivityDirect, and a "Document"
 * button built in code opens ScheduleActivity. Each passes the client's name, address and auto id
 * and closes this screen, but only when the sync flag is "1"; otherwise it shows a "not yet
 * synced" toast. The application cache directory is emptied through trimCache in each of onStart,
 * onStop and onDestroy.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.amulyakhare.textdrawable.TextDrawable;
import com.crashlytics.android.Crashlytics;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.ralsadex.R;
import com.google.android.material.tabs.TabLayout;

import ralsadex.bean.Client;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

public class DetailsDemo2 extends AppCompatActivity
{
    String userId;
    String clientId;
    String clientAutoId;
    String companyName;
    String addressLine;
    String city;
    String state;
    String pincode;
    String country;
    String companyCategoryName;
    String authorityName;
    String authorityContactNo;
    String adminId;
    String emailId;
    String contactNo1;
    String contactNo2;
    String addedBy;
    String officeEmailId;
    String clientAutoIdValue;
    /**
     * Device id and name are read from SharedPrefs in onCreate and kept here.
     */
    String deviceId;
    String deviceName;
    /**
     * Holds the "synch_flag" extra. Both menu actions check it for "1" on click, so a missing
     * extra makes either click throw.
     */
    String synchFlag;

    URL urlHelper = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    public ArrayList<Client> results = new ArrayList<>();
    private ImageView mProfileImage;
    private Intent intent;
    private SharedPreferences tempPrefs;
    ProgressBarHandler progressBarHandler;
    TextView titleView;
    /**
     * Built in onCreate from city, state and pincode, then forwarded by both actions as
     * "complete_add".
     */
    String completeAddress;
    Chronometer chronometer;
    String status = "failure";
    private String tempPrefsName = "Temp";
    String syncedValue = "1";
    /**
     * Deletes a directory tree depth first; stops and returns false at the first child it cannot
     * delete. A plain file is deleted; null returns false.
     */
    public static boolean deleteDir(File dir)
    {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        }
        return dir != null && dir.delete();
    }

    /**
     * Runs deleteDir on the application cache directory, which removes the directory itself once
     * all its children are gone. The result and any exception are dropped, so a partial trim goes
     * unreported.
     */
    public static void trimCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e)
        {

        }
    }

    /**
     * Reads the system location mode from Settings.Secure through this activity's content
     * resolver, and throws SettingNotFoundException when the setting is absent.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo2);
        Fabric.with(this, new Crashlytics());

        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        deviceId = sharedPrefs.GetPreferencesDeviceId();
        deviceName = sharedPrefs.GetPreferencesDeviceName();

        // Mode 0 is Context.MODE_PRIVATE, so the "Temp" preferences file is private to this app.
        tempPrefs = getSharedPreferences(tempPrefsName, 0);

        progressBarHandler = new ProgressBarHandler(DetailsDemo2.this);

        // getExtras() must be non-null. state, pincode, companyName and synchFlag are dereferenced
        // later, so their keys must be present; other missing keys just leave null.
        adminId = getIntent().getExtras().getString("admin_id");
        userId = getIntent().getExtras().getString("user_id");
        clientId = getIntent().getExtras().getString("client_id");
        clientAutoId = getIntent().getExtras().getString("client_auto_id");
        companyName = getIntent().getExtras().getString("company_name");
        addressLine = getIntent().getExtras().getString("address_line");
        city = getIntent().getExtras().getString("city");
        state = getIntent().getExtras().getString("state");
        country = getIntent().getExtras().getString("country");
        pincode = getIntent().getExtras().getString("pincode");
        companyCategoryName = getIntent().getExtras().getString("company_category_name");
        authorityName = getIntent().getExtras().getString("authority_name");
        authorityContactNo = getIntent().getExtras().getString("authority_contact_no");
        emailId = getIntent().getExtras().getString("email_id");
        contactNo1 = getIntent().getExtras().getString("contact_no1");
        contactNo2 = getIntent().getExtras().getString("contact_no2");
        addedBy = getIntent().getExtras().getString("added_by");
        // Reads the same "client_auto_id" key as clientAutoId. This copy is the one both actions
        // forward.
        clientAutoIdValue = getIntent().getExtras().getString("client_auto_id");
        officeEmailId = getIntent().getExtras().getString("ofc_email_id");
        synchFlag = getIntent().getExtras().getString("synch_flag");


       Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface faceL = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        chronometer = new Chronometer(DetailsDemo2.this);


        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Tab index 0 is client details and index 1 is notes. The adapter is sized from
        // getTabCount(), so both tabs must exist before it is built.
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this, R.drawable.f_client_details_new)));
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this,R.drawable.f_notes)));

        final MdPagerAdapterActivity adapter = new MdPagerAdapterActivity
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Each page change tells the adapter its data changed, so the pager asks it again for its
        // pages.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                viewPager.getAdapter().notifyDataSetChanged();
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // This listener moves the tab indicator on swipe, and the tab listener below moves the
        // pager on tap, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Either placeholder, the text "null" or "-", in state or pincode leaves only the city.
        // For example, city "A", state "B" and pincode "123" give "A B, 123", while state "-"
        // gives "A".
        if (state.equals("null") || pincode.equals("null") || state.equals("-") || pincode.equals("-")) {
            completeAddress = city;
        } else {
            completeAddress = city + " " + state + ", " + pincode;
        }

        titleView = (TextView) findViewById(com.like.view.R.id.title);
        mProfileImage = (ImageView) findViewById(R.id.avatar);
        // Names of 22 characters or more become the first 20 characters plus "..". For example, a
        // 30-character name shows as 22 characters, while 21 characters show whole. All are
        // upper-cased.
        if (companyName.length() >= 22)
            titleView.setText((companyName.substring(0, 20).toUpperCase() + ".."));
        else
            titleView.setText(companyName.toUpperCase());

        titleView.setTypeface(face);

        // The avatar is the first character of the trimmed company name on a light gray circle. A
        // blank or empty name makes charAt(0) throw.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(R.color.colorPrimary)
                .width(50)  // width in px
                .height(50) // height in px
                .bold()
                .toUpperCase()
                .useFont(faceL)
                .endConfig()
                .buildRound(String.valueOf(companyName.trim().charAt(0)), Color.LTGRAY);

        mProfileImage.setImageDrawable(drawable);

        ShapeDrawable ovalDrawable = new ShapeDrawable(new OvalShape());
        ovalDrawable.getPaint().setColor(ContextCompat.getColor(this, R.color.white));

        // This button comes from the layout inside the multiple_actions menu. Its normal and
        // pressed colours are both colorPrimary, so a press shows no colour change.
        final FloatingActionButton button = (FloatingActionButton) findViewById(R.id.action_a);
        button.setColorNormal(ContextCompat.getColor(this, R.color.colorPrimary));
        button.setColorPressed(ContextCompat.getColor(this, R.color.colorPrimary));
        button.setIconDrawable(ContextCompat.getDrawable(this, R.drawable.start_activity));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is set only when the button is clicked, so it carries no label until
                // the first click.
                button.setTitle("Action A");
                if(synchFlag.equals("1")) {
                    // Opens StartActivityDirect with the client name, address and auto id.
                    // CLEAR_TOP closes any activities above an existing StartActivityDirect in the
                    // task, and finish() drops this screen.
                    Intent scheduleIntent = new Intent(DetailsDemo2.this, StartActivityDirect.class);
                    scheduleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    scheduleIntent.putExtra("client_name", companyName);
                    scheduleIntent.putExtra("complete_add", completeAddress);
                    scheduleIntent.putExtra("client_auto_id", clientAutoIdValue);
                    startActivity(scheduleIntent);
                    DetailsDemo2.this.finish();
                }
                else
                {
                    Toast.makeText(DetailsDemo2.this, "This client is not yet synced", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Built in code rather than in the layout. It appears only after addButton attaches it to
        // the menu below.
        final FloatingActionButton scheduleButton = new FloatingActionButton(getBaseContext());
        scheduleButton.setTitle("Document");
        scheduleButton.setColorNormal(ContextCompat.getColor(this, R.color.colorPrimary));
        scheduleButton.setColorPressed(ContextCompat.getColor(this, R.color.colorPrimary));
        scheduleButton.setIconDrawable(ContextCompat.getDrawable(this, R.drawable.f_reschedule_white));
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On click the title changes from "Document" to "Action C".
                scheduleButton.setTitle("Action C");
                if(synchFlag.equals("1")) {
                    // CLEAR_TOP is added both before and inside the try. Adding the same flag
                    // twice leaves the flags unchanged.
                    Intent intent = new Intent(DetailsDemo2.this, ScheduleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // If filling the extras fails, the exception is ignored and ScheduleActivity
                    // is still started, possibly without some extras.
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("client_name", companyName);
                        intent.putExtra("complete_add", completeAddress);
                        intent.putExtra("client_auto_id", clientAutoIdValue);
                    } catch (Exception e) {

                    }
                    startActivity(intent);
                    DetailsDemo2.this.finish();
                }else
                {
                    Toast.makeText(DetailsDemo2.this, "This client is not yet synced", Toast.LENGTH_SHORT).show();
                }
            }
        });
        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        // Attaches the code-built button to the layout menu, next to the layout's own button.
        menuMultipleActions.addButton(scheduleButton);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        try {
            // The cache is emptied on destroy as well as on start and stop, with any exception
            // ignored.
            trimCache(this.getApplicationContext());
        } catch (Exception e)
        {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            trimCache(this.getApplicationContext());
        } catch (Exception e)
        {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            trimCache(this.getApplicationContext());
        } catch (Exception e)
        {

        }
    }
}
