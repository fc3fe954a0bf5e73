/*
 * Client details come from the intent extras, and the user id and name come from SharedPrefs. The
 * date and time fields cannot take focus; each opens a picker that fills both the text and the
 * mYear to mMinute fields. The schedule button checks connectivity and both fields, formats the
 * picked moment, builds a track list id and calls scheduleAudit. scheduleAudit locks the form and
 * POSTs. checkStatus then either saves the audit locally and returns to BottomTabs, or unlocks the
 * form through enableForm.
 */
package ralsadex.OnTheField;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import ralsadex.Dialog.DatePickerFragment;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Schedules a franchise audit (opened from DetailsDemo1 with client_name, complete_add and
 * client_auto_id). Online only: once the server accepts it, the audit is stored as "Scheduled"
 * so MonthDashboard lists it on its day with the START badge.
 */
public class ScheduleAudit extends AppCompatActivity {

    ImageView headerImage;
    TextView companyNameView, addressView;
    private ImageView mProfileImage;
    Button scheduleButton;
    MaterialEditText dateField, timeField;
    /**
     * scheduleUsername is first and last name joined by a space and trimmed, so a missing part
     * leaves no stray space.
     */
    String userId, adminId, scheduleUsername, clientName, clientAddress, clientAutoId;
    /**
     * trackListId is rebuilt on each accepted tap; scheduledStatus is the status text saved with
     * the audit.
     */
    String status = "failure", scheduleDate, scheduleTime, trackListId, scheduledStatus = "Scheduled";
    /**
     * Raw picker values: mMonth is 0-based, as Calendar.set expects.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    ProgressBarHandler progressHandler;
    RequiredFunction requiredFunction = new RequiredFunction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_audit);
        Fabric.with(this, new Crashlytics());
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        Toolbar toolBar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolBar);
        TextView toolbarTitle = (TextView) findViewById(R.id.main_toolbar_title);
        toolbarTitle.setText("Schedule Audit");
        toolbarTitle.setTypeface(tf);

        progressHandler = new ProgressBarHandler(this);
        // The launching intent must carry extras; clientName is used by toUpperCase and charAt
        // below, so it must be non-null and not blank.
        clientName = getIntent().getExtras().getString("client_name");
        clientAddress = getIntent().getExtras().getString("complete_add");
        clientAutoId = getIntent().getExtras().getString("client_auto_id");
        headerImage = (ImageView) findViewById(R.id.a_image);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BottomTabs on top without finishing this screen.
                Intent backToProfile = new Intent(ScheduleAudit.this, BottomTabs.class);
                startActivity(backToProfile);
            }
        });

        SharedPrefs sharedPrefGet = new SharedPrefs(getApplicationContext());
        userId = sharedPrefGet.GetPreferencesUserId();
        adminId = sharedPrefGet.GetPreferencesAdminId();
        scheduleUsername = (sharedPrefGet.GetPreferencesFirstName() + " " + sharedPrefGet.GetPreferencesLastName()).trim();

        companyNameView = (TextView) findViewById(R.id.company_name);
        companyNameView.setText(clientName.toUpperCase());
        companyNameView.setTypeface(tf);

        addressView = (TextView) findViewById(R.id.address);
        addressView.setTypeface(tf1);
        addressView.setText(clientAddress);

        scheduleButton = (Button) findViewById(R.id.schedule);
        scheduleButton.setTypeface(tf1);

        dateField = (MaterialEditText) findViewById(R.id.date1);
        dateField.setTypeface(tf1);

        timeField = (MaterialEditText) findViewById(R.id.time1);
        timeField.setTypeface(tf1);

        // Not focusable, so no keyboard opens and the picker is the only way to fill the field.
        dateField.setFocusable(false);
        dateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerFragment date = new DatePickerFragment();
                date.show(getSupportFragmentManager(), "DatePicker");
                date.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        // Only the displayed month is shifted. Example: March arrives as 2 and
                        // mMonth keeps 2, while day 5 shows as year-3-5 with no zero padding.
                        ++monthOfYear;
                        dateField.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
                    }
                });
            }
        });

        timeField.setFocusable(false);
        timeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(ScheduleAudit.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                mHour = hourOfDay;
                                mMinute = minute;
                                // Display only and unpadded (9:05 shows as 9:5); the submitted
                                // time is formatted from mHour and mMinute.
                                timeField.setText(mHour + ":" + mMinute);
                            }
                        }, hour, minute, true);
                // The dialog opens at the current time in 24-hour mode, because of the true
                // argument.
                tpd.show();
            }
        });

        mProfileImage = (ImageView) findViewById(R.id.avatar);
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .width(50)  // width in px
                .height(50) // height in px
                .bold()
                .useFont(tf1)
                .toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(clientName.trim().charAt(0)), Color.LTGRAY);
        // The avatar is a 50 px round badge with the first character of the trimmed client name,
        // upper-cased, on light grey.
        mProfileImage.setImageDrawable(drawable);

        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checks run in order, and the first failing one shows its toast and stops.
                    if (!requiredFunction.isConnected(ScheduleAudit.this)) {
                        Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    } else if (dateField.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), R.string.select_date, Toast.LENGTH_SHORT).show();
                    } else if (timeField.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), R.string.select_time, Toast.LENGTH_SHORT).show();
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        // Example: 5 March at 9:05 gives mMonth 2, mDay 5, mHour 9, mMinute 5,
                        // which format as yyyy-03-05 and 09:05.
                        calendar.set(mYear, mMonth, mDay);
                        calendar.set(Calendar.HOUR_OF_DAY, mHour);
                        calendar.set(Calendar.MINUTE, mMinute);
                        calendar.set(Calendar.SECOND, 0);
                        Date scheduled = new Date(calendar.getTimeInMillis());
                        // Stored as MonthDashboard and the audit rows read them: yyyy-MM-dd, HH:mm
                        scheduleDate = new SimpleDateFormat("yyyy-MM-dd").format(scheduled);
                        scheduleTime = new SimpleDateFormat("HH:mm").format(scheduled);
                        // The tap's timestamp to the second followed by userId, so two taps by one
                        // user within the same second give the same id.
                        trackListId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + userId;
                        progressHandler.show();
                        scheduleAudit(clientAutoId, scheduleDate, scheduleTime, trackListId);
                    }
                } catch (Resources.NotFoundException e) {

                }
            }
        });
    }

    private void scheduleAudit(final String clientAutoId, final String scheduledDate, final String scheduledTime, final String trackListId) {
        String scheduleAuditUrl = "https://" + URL.ip + "/ScheduleAudit.php";
        // The form stays locked while the request is in flight; each failure path unlocks it
        // through enableForm.
        scheduleButton.setClickable(false);
        dateField.setEnabled(false);
        timeField.setEnabled(false);
        com.android.volley.toolbox.StringRequest req = new com.android.volley.toolbox.StringRequest(Request.Method.POST,
                scheduleAuditUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                checkStatus(response, clientAutoId, scheduledDate, scheduledTime, trackListId);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Toast.makeText(ScheduleAudit.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                    enableForm();
                } catch (Exception exp) {
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("admin_id", adminId);
                params.put("client_id", clientAutoId);
                params.put("scheduled_date", scheduledDate);
                params.put("scheduled_time", scheduledTime);
                params.put("track_list_id", trackListId);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req, "json_string_req");
    }

    /**
     * Single place that undoes the lock set in scheduleAudit, used by the error, failure and
     * parse-error paths.
     */
    private void enableForm() {
        progressHandler.hide();
        scheduleButton.setClickable(true);
        dateField.setEnabled(true);
        timeField.setEnabled(true);
    }

    public void checkStatus(String response, String clientAutoId, String scheduledDate, String scheduledTime, String trackListId) {
        try {
            JSONObject jObj = new JSONObject(response);
            String responseString = jObj.getString("response");
            // Only "failure", in any letter case, is a refusal; any other string counts as
            // scheduled.
            if (responseString.equalsIgnoreCase("failure")) {
                status = "failure";
                enableForm();
                Toast.makeText(getApplicationContext(), R.string.failed_to_schedule, Toast.LENGTH_SHORT).show();
            } else {
                status = "success";
                // Sink flag "1": the server has it already.
                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                dbHelperAdapter.saveScheduleAudit(clientAutoId, scheduledDate, scheduledTime, scheduledStatus,
                        "1", trackListId, userId, scheduleUsername);
                // On this path the progress bar is hidden directly and the form stays locked,
                // since the screen is closing.
                progressHandler.hide();
                Toast.makeText(getApplicationContext(), R.string.scheduled_audit, Toast.LENGTH_SHORT).show();
                Intent backToHome = new Intent(ScheduleAudit.this, BottomTabs.class);
                startActivity(backToHome);
                // Finished so Back from BottomTabs does not return to this form.
                ScheduleAudit.this.finish();
            }
        } catch (Exception e) {
            // An unparseable reply unlocks the form without a message, and nothing is saved.
            enableForm();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close) {
            try {
                // The close item acts as Back, and any exception from it is ignored.
                super.onBackPressed();
            } catch (Exception e) {
            }
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }
}
