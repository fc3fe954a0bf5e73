package ralsadex.OnTheField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.ralsadex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralsadex.StandIn;
import ralsadex.helper.AlarmSetter;
import ralsadex.helper.DbHelperAdapter;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Same yyyy-MM-dd pattern as in_date on the server and today_date in the Attendance prefs.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void loggedInWithAFix() {
        // User 7 is the user whose rows todayOnStandIn picks out.
        app.getSharedPreferences("OnTheField", Context.MODE_PRIVATE).edit().putString("user_id", "7").putString("admin_id", "1").commit();
        // Granted before any screen starts, so no permission request comes between the click and
        // the punch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix at 18.52, 73.85 is the latitude the punch-in row must carry later.
        shadowOf(lm).simulateLocation(fix);
    }

    private Map<String, String> todayOnStandIn() {
        List<Map<String, String>> rows = standIn.server.where("attendance", "in_date", today);
        rows.removeIf(r -> !"7".equals(r.get("user_id")));
        // Exactly one row for today, so a punch that added a second row fails here.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void punchInThenOutThenOutAgain() {
        // not punched in: the punch in reaches the stand-in and AttendanceDetails shows the in time
        AttendanceModule module = Robolectric.buildActivity(AttendanceModule.class).setup().get();
        assertEquals("You have not punched in today.", ((TextView) module.findViewById(R.id.attendance_status)).getText().toString());
        module.findViewById(R.id.punch_in).performClick();
        assertTrue(StandIn.waitFor(() -> shadowOf(module).peekNextStartedActivity() != null));
        Intent next = shadowOf(module).getNextStartedActivity();
        assertEquals(AttendanceDetails.class.getName(), next.getComponent().getClassName());
        // An out_date of "0000-00-00" marks a day that is punched in but not yet punched out.
        assertEquals("0000-00-00", todayOnStandIn().get("out_date"));
        assertEquals("18.52", todayOnStandIn().get("latitude"));
        assertEquals("1", app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).getString("attendance_flag", ""));
        // a log-in on another phone learns the punch in from the server
        app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(AfterLogin.class.getName(), BottomTabsTest.logIn().getComponent().getClassName());
        assertEquals("1 " + today, app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).getString("attendance_flag", "")
                + " " + app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).getString("today_date", ""));
        // in_time is parsed with H:mm, which reads only the leading hours and minutes, and shown
        // as h:mm aa. For example, 09:05 is shown as 9:05 AM.
        String shown = new SimpleDateFormat("h:mm aa").format(parse("H:mm", todayOnStandIn().get("in_time")));
        AttendanceDetails details = Robolectric.buildActivity(AttendanceDetails.class, next).setup().get();
        assertEquals("In Time: " + shown + "\nAttendance Status: ABSENT", ((TextView) details.findViewById(R.id.tv_message)).getText().toString());
        details.findViewById(R.id.bt_ok).performClick();
        assertEquals(BottomTabs.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // the calendar (MonthDashboard) reads the day's row here
        assertEquals(todayOnStandIn().get("in_time"), new DbHelperAdapter(app).displayAttendenceList("7", today).get(0).getIn_time());

        // punched in: CheckoutDialog punches out on the stand-in and returns to the tabs
        AttendanceModule second = Robolectric.buildActivity(AttendanceModule.class).setup().get();
        Dialog checkout = ShadowDialog.getLatestDialog();
        assertTrue(checkout instanceof CheckoutDialog);
        // The punch out follows the punch in at once, so the worked time is 0 hours.
        assertTrue(((TextView) checkout.findViewById(R.id.t1)).getText().toString().contains("You have worked for 0 hours"));
        checkout.findViewById(R.id.but2).performClick();
        assertTrue(StandIn.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null));
        assertEquals(ApplyChanges1.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.successfuly_punch_out)));
        assertEquals(today, todayOnStandIn().get("out_date"));
        assertNotEquals("00:00:00", new DbHelperAdapter(app).getCurrentAttendance().getAttendanceOutTime());
        assertEquals("3", app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).getString("attendance_flag", ""));

        // punched out: PunchedOutDialog
        Robolectric.buildActivity(AttendanceModule.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PunchedOutDialog);

        // a second punch out (this device still thinks it is punched in) gets "already"
        app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).edit().putString("attendance_flag", "1").commit();
        AttendanceModule third = Robolectric.buildActivity(AttendanceModule.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.but2).performClick();
        assertTrue(StandIn.waitFor(() -> app.getString(R.string.already_punch_out).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(ApplyChanges1.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        // The punch outs update today's row and never add one.
        assertEquals(1, standIn.server.where("attendance", "in_date", today).size());
    }

    @Test
    public void reminderOnlyWhileNotPunchedIn() throws Exception {
        AlarmSetter.setupAlarm(app, "7");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).edit().putString("attendance_flag", "1").putString("today_date", today).commit();
        // Sends the scheduled alarm's own PendingIntent; idling the main looper then delivers the
        // broadcast to AlarmSetter.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Flag 1 with today's date means no reminder.
        assertTrue(shadowOf(notices).getAllNotifications().isEmpty());

        // The same flag dated an earlier day counts as not punched in, so the reminder posts.
        app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).edit().putString("today_date", "2000-01-01").commit();
        // The repeating alarm is still scheduled, so the same PendingIntent can be sent again.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Attendance Reminder", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle());
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (Exception e) {
            // Wraps the checked ParseException so callers can use parse inline.
            throw new RuntimeException(e);
        }
    }
}
