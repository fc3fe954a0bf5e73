/*
 * Shows today's attendance state and records a punch-in. onCreate compares the stored day and flag
 * with today's yyyy-MM-dd date to choose a branch. In the not-punched-in branch the button runs
 * punchIn, which checks the network and location and then calls markAttendance. markAttendance
 * POSTs the date, time and coordinates, and its reply goes to checkStatus. On success checkStatus
 * stores a local attendance row, writes the "Attendance" and "OnTheField" preferences and opens
 * AttendanceDetails. On any failure it re-enables the button.
 */
package ralsadex.OnTheField;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralsadex.R;

import ralsadex.bean.AttendanceModel;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Attendance entry point (toolbar icon a_image). Reads today's state from the "Attendance"
 * preferences: not punched in yet shows the punch-in button; punched in (flag "1") opens
 * CheckoutDialog; punched out (flag "3") opens PunchedOutDialog. Closing a dialog closes this
 * screen.
 */
public class AttendanceModule extends AppCompatActivity {

    TextView statusView;
    Button punchInButton;
    /**
     * attendanceFlag and attendanceDate are read once in onCreate. They are empty strings when
     * never written, which leads to the not-punched-in branch.
     */
    String userId, adminId, attendanceFlag, attendanceDate, today;
    ProgressBarHandler progressHandler;
    RequiredFunction requiredFunction = new RequiredFunction();
    private SharedPreferences attendancePrefs;
    /**
     * Preferences file holding attendance_flag and today_date; checkStatus writes both after a
     * successful punch-in.
     */
    private String prefName = "Attendance";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_module);

        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();

        attendancePrefs = getSharedPreferences(prefName, MODE_PRIVATE);
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");
        attendanceDate = attendancePrefs.getString("today_date", "");
        // Same yyyy-MM-dd pattern as the stored today_date, so a plain string comparison tells
        // whether the flag belongs to today.
        today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        statusView = (TextView) findViewById(R.id.attendance_status);
        statusView.setTypeface(light);
        punchInButton = (Button) findViewById(R.id.punch_in);
        punchInButton.setTypeface(light);
        progressHandler = new ProgressBarHandler(this);

        // Shared by both dialogs, so dismissing either one finishes this activity.
        DialogInterface.OnDismissListener closeOnDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        };

        // The flag counts only for the day it was written on.
        if (today.equals(attendanceDate) && attendanceFlag.equals("3")) {
            // Flag "3" is tested before "1", and both tests also need the stored day to equal
            // today.
            statusView.setText("You have punched out today.");
            punchInButton.setVisibility(View.GONE);
            PunchedOutDialog punchedOutDialog = new PunchedOutDialog(AttendanceModule.this);
            punchedOutDialog.setOnDismissListener(closeOnDismiss);
            punchedOutDialog.show();
        } else if (today.equals(attendanceDate) && attendanceFlag.equals("1")) {
            statusView.setText("You have punched in today.");
            punchInButton.setVisibility(View.GONE);
            CheckoutDialog checkoutDialog = new CheckoutDialog(AttendanceModule.this);
            checkoutDialog.setOnDismissListener(closeOnDismiss);
            checkoutDialog.show();
        } else {
            // Reached for an empty flag, any flag other than "1" or "3", or any flag written on
            // another day.
            statusView.setText("You have not punched in today.");
            punchInButton.setVisibility(View.VISIBLE);
            punchInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    punchIn();
                }
            });
        }
    }

    private void punchIn() {
        // The checks run in this order, and each returns before the progress bar shows, so the
        // button stays clickable after a refusal.
        if (!requiredFunction.isNetConnected(AttendanceModule.this)) {
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        GPSTracker gpsTracker = new GPSTracker(AttendanceModule.this);
        // canGetLocation is true whenever a provider is enabled, even with no cached fix, so
        // latitude and longitude can still be 0.0 here.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        double latitude = gpsTracker.getLatitude();
        double longitude = gpsTracker.getLongitude();

        // One Calendar reading, so the date and the time come from the same instant.
        Calendar calendar = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        String time = new SimpleDateFormat("HH:mm:ss").format(calendar.getTime());

        progressHandler.show();
        // Blocks a second tap from sending a duplicate punch-in; every failure path makes the
        // button clickable again.
        punchInButton.setClickable(false);
        markAttendance(date, time, latitude, longitude);
    }

    private void markAttendance(final String date, final String time, final double latitude, final double longitude) {
        String markAttendanceUrl = "https://" + URL.ip + "/MarkAttendance.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, markAttendanceUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                checkStatus(response, date, time);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Restores the button and shows the error; any exception thrown while doing so is
                // ignored.
                try {
                    progressHandler.hide();
                    punchInButton.setClickable(true);
                    Toast.makeText(getApplicationContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("admin_id", adminId);
                params.put("date", date);
                params.put("time", time);
                params.put("latitude", String.valueOf(latitude));
                params.put("longitude", String.valueOf(longitude));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, "json_obj_req");
    }

    public void checkStatus(String response, String date, String time) {
        // Hidden first, so every outcome, a parse failure included, clears the progress bar.
        progressHandler.hide();
        try {
            JSONObject jObj = new JSONObject(response);
            String message = jObj.getString("response");
            // Only "failure", in any letter case, is a refusal; any other value counts as a
            // successful punch-in.
            if (message.equalsIgnoreCase("failure")) {
                punchInButton.setClickable(true);
                Toast.makeText(getApplicationContext(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            } else {
                // Not punched out yet: out time "00:00:00", present flag "1", as AttendanceDetails
                // and MonthDashboard read it.
                DbHelperAdapter dbHelper = new DbHelperAdapter(getApplicationContext());
                dbHelper.saveMyAttendance(new AttendanceModel(date, time, "0000-00-00", "00:00:00", "1"));

                SharedPreferences.Editor editor = attendancePrefs.edit();
                // Flag "1" together with today's date makes the next opening of this screen show
                // CheckoutDialog.
                editor.putString("attendance_flag", "1");
                editor.putString("today_date", date);
                // commit writes synchronously, so the values are stored before the next screen
                // starts.
                editor.commit();

                SharedPreferences.Editor appEditor = getSharedPreferences("OnTheField", MODE_PRIVATE).edit();
                // The punch-in time is also kept in the app's "OnTheField" preferences.
                appEditor.putString("attendance_in_time", time);
                appEditor.commit();

                Toast.makeText(getApplicationContext(), "Punched in successfully", Toast.LENGTH_SHORT).show();
                Intent details = new Intent(AttendanceModule.this, AttendanceDetails.class);
                startActivity(details);
                finish();
            }
        } catch (Exception e) {
            // A malformed reply re-enables the button without a message, and nothing is stored.
            punchInButton.setClickable(true);
        }
    }
}
