/*
 * Shows today's attendance summary from the local database. onCreate reads the user and admin ids
 * from SharedPrefs, initViews binds the views and creates the database helper,
 * initOnClickListeners wires the OK button, and getDbData fills in the text, which needs both
 * earlier steps to have run. A punched-in record shows its in time and ABSENT. A punched-out
 * record shows both times, the worked duration, and PRESENT or ABSENT by an 8-hour threshold. OK
 * replaces this screen with BottomTabs.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsadex.R;

import ralsadex.bean.AttendanceModel;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AttendanceDetails extends AppCompatActivity {

    TextView titleView, greetingView, messageView, statusView, noteView;
    Button okButton;

    /**
     * Filled by getAppPreferences at the start of onCreate; they stay empty strings until then.
     */
    String userId = "";
    String adminId = "";

    RequiredFunction requiredFunction = null;
    ProgressBarHandler progressBarHandler = null;
    DbHelperAdapter dbHelper = null;

    private void getAppPreferences() {
        SharedPrefs sharedPrefs = new SharedPrefs(this.getApplicationContext());
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();
    }

    private void getDbData() {
        // A null record leaves every view showing its layout text.
        AttendanceModel attendanceModel = dbHelper.getCurrentAttendance();
        if (attendanceModel != null) {
            attendanceModel.getAttendanceInDate();
            String inTime = attendanceModel.getAttendanceInTime();
            String outTime = attendanceModel.getAttendanceOutTime();
            // Only status "1" fills the screen; any other status leaves the views as laid out.
            if (attendanceModel.getAttendanceStatus().equals("1")) {

                // DateFormat.parse(String) stops once "H:mm" is matched, so a stored "17:40:00"
                // parses with its seconds ignored, and both times share one base date, making
                // their difference the time of day between them.
                SimpleDateFormat sdfDb = new SimpleDateFormat(
                        "H:mm");

                SimpleDateFormat sdfDisplay = new SimpleDateFormat(
                        "h:mm aa");

                //Punched out
                if (!outTime.equals("00:00:00")) {
                    // Reached only when the out time is not exactly "00:00:00". The visibility
                    // switch happens before parsing, so the note is shown even if a time fails to
                    // parse.
                    try {
                        statusView.setVisibility(View.GONE);
                        noteView.setVisibility(View.VISIBLE);
                        Date inTimeD = sdfDb.parse(inTime);
                        Date outTimeD = sdfDb.parse(outTime);
                        // now we have our times as long
                        long mills = outTimeD.getTime() - inTimeD.getTime();       // assume result is positive
                        // calculate difference in hours and minutes

                        int hours = (int) (mills / (1000 * 60 * 60));
                        // Example: in 09:15 and out 17:40 give 30,300,000 ms; 30,300,000 /
                        // 3,600,000 = 8 hours, and the remainder 1,500,000 / 60,000 = 25 minutes.
                        int mins = (int) (mills % (1000 * 60 * 60) / (1000 * 60));

                        // Each time is parsed again only to reformat it for display, e.g. 17:40
                        // becomes 5:40 PM.
                        String inTimeStr = sdfDisplay.format(sdfDb.parse(inTime));
                        String outTimeStr = sdfDisplay.format(sdfDb.parse(outTime));

                        String present = "";
                        // Only whole hours count: 7 hours 59 minutes truncates to 7 and gives
                        // Absent.
                        if (hours < 8) {
                            present = "Absent";
                        } else if (hours >= 8) {
                            present = "Present";
                        }
                        String msgStr = "In Time: " + inTimeStr +
                                "\nOut Time: " + outTimeStr +
                                "\n\nNo. of Hours Worked: " + hours + " Hours " + mins + " Minutes" +
                                "\n\nAttendance Status: " + present.toUpperCase();

                        noteView.setText("Note: Attendance Status will be Absent if Punch-out is done before 8 hours from Punch-in.");
                        messageView.setText(msgStr);
                        titleView.setText("Daily Attendance\n(Punch Out)");
                    } catch (ParseException pe) {
                        // A parse failure only logs, leaving the message and title unchanged.
                        Log.d("DB_VALUE", "HERE_PARSE_ISSUE" + pe);
                    }
                    //No punched out
                } else {
                    // With no punch-out yet, the status view is shown, the note is hidden, and the
                    // record is reported as ABSENT.
                    try {
                        String inTimeStr = sdfDisplay.format(sdfDb.parse(inTime));
                        String msgStr = "In Time: " + inTimeStr +
                                "\nAttendance Status: " + "Absent".toUpperCase();
                        messageView.setText(msgStr);
                        statusView.setVisibility(View.VISIBLE);
                        noteView.setVisibility(View.GONE);
                        titleView.setText("Daily Attendance\n(Punch In)");
                    } catch (ParseException pe) {
                        Log.d("DB_VALUE", "HERE_PARSE_ISSUE2" + pe);
                    }

                }
            }
        }
    }

    private void initOnClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToScreen();
            }
        });
    }

    /**
     * Creates dbHelper, so it must run before getDbData.
     */
    private void initViews() {
        requiredFunction = new RequiredFunction();
        progressBarHandler = new ProgressBarHandler(AttendanceDetails.this);
        dbHelper = new DbHelperAdapter(this.getApplicationContext());

        Typeface fontMedium = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");

        Typeface fontLight = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        statusView = findViewById(R.id.tv_status);
        noteView = findViewById(R.id.tv_note);
        titleView = findViewById(R.id.tv_title);
        greetingView = findViewById(R.id.tv_greet);
        messageView = findViewById(R.id.tv_message);
        okButton = findViewById(R.id.bt_ok);

        titleView.setTypeface(fontMedium);
        greetingView.setTypeface(fontMedium);
        messageView.setTypeface(fontLight);
        statusView.setTypeface(fontLight);
        okButton.setTypeface(fontMedium);
        noteView.setTypeface(fontLight);

    }

    /**
     * finish() only marks this activity to close, so the start still goes ahead and
     * AttendanceDetails does not stay in the back stack.
     */
    private void moveToScreen() {
        Intent i = new Intent(AttendanceDetails.this, BottomTabs.class);
        finish();
        startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_details);
        getAppPreferences();
        initViews();
        initOnClickListeners();
        getDbData();
    }

}
