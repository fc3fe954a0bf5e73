/*
 * Lets the user schedule a titled activity for one client at a chosen date and time. The date and
 * time pickers store the picked values in fields, and the schedule button turns them into a
 * yyyy-MM-dd date, an HH:mm time and a unique id. When the device is online, scheduleActivity
 * posts them to the server, and checkStatus stores the note locally with sync flag "1" once the
 * server accepts it. When offline, the note is stored directly with flag "0". After a successful
 * local save, offLineSchedule returns to BottomTabs and finishes this screen.
 */
package ralsadex.OnTheField;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import ralsadex.bean.NoteBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ScheduleActivity extends AppCompatActivity {

    ImageView headerImage;
    TextView companyNameView, addressView;
    private ImageView mProfileImage;
    Button scheduleButton;
    MaterialEditText dateField, timeField, titleField;
    String userId,adminId, clientName, clientAddress, clientAutoId, expiryDate;
    /**
     * Every activity created here is sent with the status "Scheduled". The status field is set to
     * "success" or "failure" by checkStatus.
     */
    String status = "failure", scheduleDate, scheduleTime, activityUniqueId, scheduledStatus= "Scheduled";
    /**
     * The mPicked fields are written by the DatePickerFragment callback and read by the schedule
     * button. mYear, mMonth and mDay seed and receive the dialog built in onCreateDialog.
     */
    private int mDay, mPickedDay, mHour, mMonth, mPickedMonth, mMinute, mYear,mPickedYear;
    ProgressBarHandler progressHandler;
    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    /**
     * "0" marks a note saved while offline. checkStatus passes "1" instead once the server has
     * accepted the request.
     */
    String syncFlag = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        // Crash reporting is started before any view is bound, so failures while binding the views
        // are also reported.
        Crashlytics crashlyticsKit = new Crashlytics();
        Fabric.with(this, crashlyticsKit);
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        //SET ACTION BAR
        Toolbar toolBar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolBar);
        TextView toolbarTitle = (TextView) findViewById(R.id.main_toolbar_title);
        toolbarTitle.setText("Schedule Activity");
        toolbarTitle.setTypeface(tf);

        progressHandler = new ProgressBarHandler(this);
        // The starting intent must carry client_name, complete_add and client_auto_id. clientName
        // must also be non-blank, because its first character is used for the avatar below.
        clientName = getIntent().getExtras().getString("client_name");
        clientAddress = getIntent().getExtras().getString("complete_add");
        clientAutoId = getIntent().getExtras().getString("client_auto_id");
        headerImage = (ImageView) findViewById(R.id.a_image);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous screen is not finished here, so this activity stays on the back
                // stack under BottomTabs.
                Intent backToProfile = new Intent(ScheduleActivity.this, BottomTabs.class);
                startActivity(backToProfile);
            }
        });

        SharedPrefs sharedPrefGet = new SharedPrefs(getApplicationContext());
        userId = sharedPrefGet.GetPreferencesUserId();
        adminId = sharedPrefGet.GetPreferencesAdminId();
        expiryDate = sharedPrefGet.GetPreferencesExpiryDate();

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

        titleField = (MaterialEditText) findViewById(R.id.activity_title);
        titleField.setTypeface(tf1);

        // The date and time fields cannot take typed input, so their text comes only from the
        // picker callbacks. The button's empty-text checks therefore also confirm that a pick was
        // made.
        dateField.setFocusable(false);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR);
        mMinute = c.get(Calendar.MINUTE);
        dateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerFragment date = new DatePickerFragment();
                date.show(getSupportFragmentManager(), "DatePicker");
                /**
                 * Set Call back to capture selected date
                 */
                date.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mPickedYear = year;
                        mPickedMonth = monthOfYear;
                        mPickedDay = dayOfMonth;
                        // DatePicker months start at zero, so the stored mPickedMonth stays
                        // zero-based while the text shows the calendar month. For example,
                        // monthOfYear 2 is stored as 2 and shown as 3.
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
                // The time dialog opens at the current hour and minute in 24-hour form, so
                // hourOfDay in the callback ranges from 0 to 23.
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                // Launch Time Picker Dialog
                TimePickerDialog tpd = new TimePickerDialog(ScheduleActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                mHour = hourOfDay;
                                mMinute = minute;
                                // The text is not zero-padded, so 9 hours and 5 minutes show as
                                // "9:5". The exact stored time is rebuilt later from mHour and
                                // mMinute, not from this text.
                                timeField.setText(mHour + ":" + mMinute);
                                view.setIs24HourView(false);
                            }
                        }, hour, minute, true);
                tpd.show();
            }
        });

        mProfileImage = (ImageView) findViewById(R.id.avatar);
        // The avatar is a 50 by 50 pixel grey circle showing the upper-cased first letter of the
        // trimmed client name.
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
        mProfileImage.setImageDrawable(drawable);

        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both branches apply the same checks in the same order: title, then date,
                    // then time. They differ only in whether the result goes to the server or is
                    // written straight to the local database.
                    if (requiredFunction.isConnected(ScheduleActivity.this)) {
                        if (!requiredFunction.validText(titleField.getText().toString()))
                            Toast.makeText(getApplicationContext(), R.string.enter_activity_title, Toast.LENGTH_SHORT).show();
                        else if (dateField.getText().toString().equals(""))
                            Toast.makeText(getApplicationContext(), R.string.select_date, Toast.LENGTH_SHORT).show();
                        else if (!timeField.getText().toString().equals("")) {
                            // The spinner is shown before the date work, and it is hidden only by
                            // offLineSchedule, by a server failure or by a request error.
                            progressHandler.show();
                            // get prepared calendar using getInstance
                            Calendar calendar = Calendar.getInstance();
                            // set hour,minute and date
                            calendar.set(mPickedYear, mPickedMonth, mPickedDay);
                            calendar.set(Calendar.HOUR_OF_DAY, mHour);
                            calendar.set(Calendar.MINUTE, mMinute);
                            calendar.set(Calendar.SECOND, 0);
                            Date now = new Date(calendar.getTimeInMillis());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a");
                            // The time is formatted as "hh:mm a" and then parsed back into 24-hour
                            // form. For example, 14:05 becomes "02:05 PM" and then "14:05".
                            String time = simpleTimeFormat.format(now);
                            SimpleDateFormat inFormat = new SimpleDateFormat("hh:mm a");
                            SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat uniqueIdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            // The id is a 14-digit local timestamp of the moment of the tap
                            // followed by the user id. With user id 42, that is the 14 digits then
                            // "42".
                            String timestamp = uniqueIdFormat.format(new Date());
                            activityUniqueId = timestamp + userId;
                            try {
                                // If parsing throws, the exception is swallowed and scheduleDate
                                // and scheduleTime keep their earlier values.
                                time = outFormat.format(inFormat.parse("" + time));
                                scheduleDate = simpleDateFormat.format(now);
                                scheduleTime = time;
                            } catch (ParseException e) {
                            }
                            progressHandler.show();
                            scheduleActivity(clientAutoId, scheduleDate, scheduleTime, scheduledStatus, activityUniqueId, titleField.getText().toString());
                        } else
                            Toast.makeText(getApplicationContext(), R.string.select_time, Toast.LENGTH_SHORT).show();
                    } else {
                        if (!requiredFunction.validText(titleField.getText().toString()))
                            Toast.makeText(getApplicationContext(), R.string.enter_activity_title, Toast.LENGTH_SHORT).show();
                        else if (dateField.getText().toString().equals(""))
                            Toast.makeText(getApplicationContext(), R.string.select_date, Toast.LENGTH_SHORT).show();
                        else if (!timeField.getText().toString().equals("")) {
                            // get prepared calendar using getInstance
                            Calendar calendar = Calendar.getInstance();
                            // set hour,minute and date
                            calendar.set(mPickedYear, mPickedMonth, mPickedDay);
                            calendar.set(Calendar.HOUR_OF_DAY, mHour);
                            calendar.set(Calendar.MINUTE, mMinute);
                            calendar.set(Calendar.SECOND, 0);
                            Date now = new Date(calendar.getTimeInMillis());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a");
                            String time = simpleTimeFormat.format(now);
                            SimpleDateFormat inFormat = new SimpleDateFormat("hh:mm a");
                            SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat uniqueIdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String timestamp = uniqueIdFormat.format(new Date());
                            activityUniqueId = timestamp + userId;
                            try {
                                time = outFormat.format(inFormat.parse("" + time));
                                scheduleDate = simpleDateFormat.format(now);
                                scheduleTime = time;
                            } catch (ParseException e) {
                            }
                            progressHandler.show();
                            // The field syncFlag, "0", is passed so that this locally stored note
                            // is marked as not yet sent.
                            offLineSchedule(clientAutoId, scheduleDate, scheduleTime, scheduledStatus, syncFlag, activityUniqueId, titleField.getText().toString());
                        } else
                            Toast.makeText(getApplicationContext(), R.string.select_time, Toast.LENGTH_SHORT).show();
                    }
                } catch (Resources.NotFoundException e) {

                }
            }
        });
    }

    private void scheduleActivity(final String clientAutoId, final String scheduledDate, final String scheduledTime, final String activityStatus, final String activityUniqueId, final String activityTitle) {
        // The endpoint host comes from url.ip, and the request is sent over HTTPS.
        String scheduleActivityUrl = "https://"+url.ip+"/ScheduleActivity.php";
        // The button and fields are locked while the request is in flight, which stops a second
        // tap from sending a duplicate. Only the error path and a "failure" response unlock them.
        scheduleButton.setClickable(false);
        dateField.setEnabled(false);
        timeField.setEnabled(false);
        titleField.setEnabled(false);
        // Post params to be sent to the server
        com.android.volley.toolbox.StringRequest req = new com.android.volley.toolbox.StringRequest(Request.Method.POST,
                scheduleActivityUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The request values are passed on unchanged, so a successful reply stores exactly
                // what was sent to the server.
                checkStatus(response, clientAutoId, scheduledDate,scheduledTime,activityStatus, activityUniqueId, activityTitle);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any exception while showing the error or unlocking the inputs is swallowed.
                try{
                    Toast.makeText(ScheduleActivity.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                    progressHandler.hide();
                    scheduleButton.setClickable(true);
                    dateField.setEnabled(true);
                    timeField.setEnabled(true);
                    titleField.setEnabled(true);
                }catch(Exception exp){}

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to schedule url
                Map<String, String> params = new HashMap<String, String>();
                // userId and adminId are read from the shared preferences in onCreate. The
                // remaining values come from the method's final parameters captured by this
                // request.
                params.put("user_id", userId);
                params.put("client_auto_id", clientAutoId);
                params.put("scheduled_date", scheduledDate);
                params.put("scheduled_time", scheduledTime);
                params.put("status", activityStatus);
                params.put("activity_unique_id", activityUniqueId);
                params.put("activity_title", activityTitle);
                params.put("admin_id", adminId);

                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req, "json_string_req");
    }

    public void checkStatus(String response, String clientAutoId, String scheduledDate, String scheduledTime, String activityStatus, String activityUniqueId, String activityTitle){
        try {
            // requiredFunction.checkResponse reduces the raw reply to a status string. Only
            // "failure", in any letter case, counts as rejection, and every other value is treated
            // as success.
            String responseString = requiredFunction.checkResponse(response, this);
            if (responseString.equalsIgnoreCase("failure")) {
                status = "failure";
                progressHandler.hide();
                scheduleButton.setClickable(true);
                dateField.setEnabled(true);
                timeField.setEnabled(true);
                titleField.setEnabled(true);
                Toast.makeText(getApplicationContext(), R.string.failed_to_schedule_activity,Toast.LENGTH_SHORT).show();
            } else {
                status = "success";
                // Flag "1" records that the server already holds this activity. This call also
                // moves the user to BottomTabs and finishes this screen.
                offLineSchedule(clientAutoId, scheduledDate, scheduledTime, activityStatus, "1", activityUniqueId, activityTitle);
                // The toast uses the application context, so it still shows after offLineSchedule
                // has finished this activity.
                Toast.makeText(getApplicationContext(), R.string.scheduled_activity, Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){}
    }

    public void offLineSchedule(String clientAutoId, String scheduledDate, String scheduledTime, String activityStatus, String syncFlag, String activityUniqueId, String activityTitle){
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
        try{

            // Both the online and offline paths end here, and only syncFlag tells the two kinds of
            // stored note apart.
            dbHelperAdapter.scheduleActivityNote(new NoteBean(clientAutoId, scheduledDate, scheduledTime,
                    activityStatus, syncFlag, activityUniqueId, userId, activityTitle));
            progressHandler.hide();
            // Navigation happens only after a successful insert. If storing throws, the exception
            // is swallowed, the spinner stays visible and this screen stays open.
            Intent backToProfile = new Intent(ScheduleActivity.this, BottomTabs.class);
            startActivity(backToProfile);
            ScheduleActivity.this.finish();
        }catch(Exception e){}

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Dialog id 1 builds a date picker that starts at the date read in onCreate, or at the
            // last date chosen through mDateSetListener.
            case 1:
                // set date picker as current date
                return new DatePickerDialog(this, mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // This listener stores into mYear, mMonth and mDay rather than the mPicked fields, and
            // setDate shows the result in dateField.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            setDate();
        }
    };

    public void setDate() {
        // The month is shifted by one for display only, so mMonth stays zero-based. For example,
        // mMonth 0 shows as 1.
        int month = mMonth + 1;
        dateField.setText(mYear + "-"
                + month + "-"
                + mDay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds Items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle Item clicks here.
        int id = item.getItemId();
        // The close menu item behaves like the back button. The method returns true for every
        // item, so no item is passed on to other handlers.
        if(id == R.id.close){
            try
            {
                super.onBackPressed();
            }
            catch(Exception e)
            {}
        }
        return true;
    }
}
