/*
 * Shows one client's details screen. It reads the client's fields from the launching Intent's
 * extras, builds a short address line and a shortened, upper-cased title, draws a round letter
 * avatar, and links a two-tab ViewPager to a TabLayout. The floating button either passes the
 * client's name, address and auto id to ScheduleAudit and closes this screen, or, when the sync
 * flag is not "1", only shows a toast. The application cache directory is emptied through
 * trimCache and deleteDir in each of onStart, onStop and onDestroy.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.ralsadex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ralsadex.bean.Client;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

public class DetailsDemo1 extends AppCompatActivity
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
     * Holds the "synch_flag" extra. The floating button proceeds only when it equals "1", and a
     * missing extra makes that click throw.
     */
    String synchFlag;

    FloatingActionButton fab;
    URL urlHelper = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    public ArrayList<Client> results = new ArrayList<>();
    private ImageView mProfileImage;
    private Intent intent;
    private SharedPreferences tempPrefs;
    ProgressBarHandler progressBarHandler;
    TextView titleView;
    /**
     * Built in onCreate from city, state and pincode, then forwarded as the "complete_add" extra.
     */
    String completeAddress;
    Chronometer chronometer;
    String status = "failure";
    /**
     * Name of the SharedPreferences file that onCreate opens into tempPrefs.
     */
    private String tempPrefsName = "Temp";
    String syncedValue = "1";
    /**
     * Deletes a directory tree depth first; stops and returns false at the first child that cannot
     * be deleted. A plain file is deleted; null returns false.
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
     * Runs deleteDir on the application cache directory. When every child is deleted, the
     * directory itself is removed too. Both the boolean result and any exception are dropped, so a
     * caller cannot tell whether the trim was partial.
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
        setContentView(R.layout.demo1);
        Fabric.with(this, new Crashlytics());

        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        deviceId = sharedPrefs.GetPreferencesDeviceId();
        deviceName = sharedPrefs.GetPreferencesDeviceName();

        // Mode 0 is Context.MODE_PRIVATE, so the "Temp" file is kept private to this app.
        tempPrefs = getSharedPreferences(tempPrefsName, 0);

        progressBarHandler = new ProgressBarHandler(DetailsDemo1.this);

        // getExtras() must be non-null, and each missing key yields null. state, pincode,
        // companyName and synchFlag are dereferenced later, so those four keys must be present.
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
        // Reads the same "client_auto_id" key as clientAutoId. This copy is the one forwarded to
        // ScheduleAudit.
        clientAutoIdValue = getIntent().getExtras().getString("client_auto_id");
        officeEmailId = getIntent().getExtras().getString("ofc_email_id");
        synchFlag = getIntent().getExtras().getString("synch_flag");


       Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface faceL = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        chronometer = new Chronometer(DetailsDemo1.this);


        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Index 0 is the client-details icon and index 1 the notes icon. The pager adapter is
        // sized from getTabCount(), so both tabs must be added before the adapter is built.
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this, R.drawable.f_client_details_new)));
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this, R.drawable.f_notes)));

        final MdMyPagerAdapter adapter = new MdMyPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // On every page change the adapter is told that its data changed, so the pager asks it
        // again for its pages.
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
        // Two links keep the tab and the pager in step. This listener moves the tab indicator when
        // the user swipes, and the tab listener below moves the pager when a tab is tapped.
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

        // The literal text "null" in state or pincode leaves only the city. For example, city "A",
        // state "B" and pincode "123" give "A B, 123", while pincode "null" gives just "A".
        if (state.equals("null") || pincode.equals("null")) {
            completeAddress = city;
        } else {
            completeAddress = city + " " + state + ", " + pincode;
        }

        titleView = (TextView) findViewById(com.like.view.R.id.title);
        mProfileImage = (ImageView) findViewById(R.id.avatar);
        // Names of 22 characters or more are cut to 20 and given "..", so a 25-character name
        // shows as 22 characters. A 21-character name shows whole. Both cases are upper-cased.
        if (companyName.length() >= 22)
            titleView.setText((companyName.substring(0, 20).toUpperCase() + ".."));
        else
            titleView.setText(companyName.toUpperCase());

        titleView.setTypeface(face);

        // The avatar is the first character of the trimmed company name on a light gray circle.
        // The name must therefore hold at least one non-blank character, or charAt(0) throws.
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
        fab = (FloatingActionButton) findViewById(R.id.fab1);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a flag of "1" proceeds. The temporary track checklist is deleted through
                // DbHelperAdapter before ScheduleAudit is opened with the name, address and auto
                // id.
                if(synchFlag.equals("1")) {

                    DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                    dbHelperAdapter.deleteTempTrackCheckList();

                    Intent scheduleIntent = new Intent(DetailsDemo1.this, ScheduleAudit.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if ScheduleAudit is already in the task, the
                    // activities above it are closed. finish() then removes this screen so back
                    // does not return to it.
                    scheduleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    scheduleIntent.putExtra("client_name", companyName);
                    scheduleIntent.putExtra("complete_add", completeAddress);
                    scheduleIntent.putExtra("client_auto_id", clientAutoIdValue);
                    startActivity(scheduleIntent);
                    DetailsDemo1.this.finish();

                }else
                {
                    Toast.makeText(DetailsDemo1.this, "Please connect to internet to sync the data", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        try {
            // The cache is emptied on destroy as well as on start and stop. Any exception is
            // ignored so teardown continues.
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
