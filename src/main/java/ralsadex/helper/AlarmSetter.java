package ralsadex.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralsadex.R;

import ralsadex.OnTheField.BottomTabs;
import ralsadex.OnTheField.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Attendance reminder: setupAlarm sets a daily alarm at the user's check-in time, and the alarm
 * posts a notification unless the user has punched in today.
 */
public class AlarmSetter extends BroadcastReceiver {

    private static final String ACTION_ATTENDANCE_REMINDER = "ralsadex.helper.ACTION_ATTENDANCE_REMINDER";
    private static final String CHANNEL_ID = "attendance_reminder";
    private static final String REMINDER_TITLE = "Attendance Reminder";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * The check-in time stored at login ("HH:mm:ss") gives the hour and minute; 10:00 when it can't
     * be read. A time already past today starts the alarm tomorrow.
     */
    public static void setupAlarm(Context context, String userId) {
        // Used when the stored time is missing, shorter than five characters or not numeric. Any
        // exception while reading keeps them, so the alarm falls back to 10:00.
        int hour = 10, minute = 0;
        try {
            String checkInTime = new SharedPrefs(context).GetPreferencesCheckInTime();
            // Only the first five characters are read: "08:45:00" gives hour 8 and minute 45, and
            // the seconds are ignored.
            hour = Integer.parseInt(checkInTime.substring(0, 2));
            minute = Integer.parseInt(checkInTime.substring(3, 5));
        } catch (Exception e) {
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // A time equal to or before now moves to tomorrow, so setting up after the check-in time
        // never fires at once.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(context, AlarmSetter.class);
        intent.setAction(ACTION_ATTENDANCE_REMINDER);
        intent.putExtra("user_id", userId);
        // Request code 0 and an intent equal by action and component give the same PendingIntent
        // on every call. Calling again therefore replaces the earlier alarm, and
        // FLAG_UPDATE_CURRENT refreshes the user id extra.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats every 24 hours from the first trigger. Repeating alarms are inexact since
        // Android 4.4, so the reminder may come somewhat after the check-in time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast that reaches this receiver is ignored.
        if (!ACTION_ATTENDANCE_REMINDER.equals(intent.getAction())) {
            return;
        }
        // Login and the attendance screens keep today's state here: flag "1" punched in, "3"
        // punched out, for the day in today_date.
        SharedPreferences attendancePrefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
        String attendanceFlag = attendancePrefs.getString("attendance_flag", "");
        String attendanceDate = attendancePrefs.getString("today_date", "");
        // Must use the same pattern as today_date. If the patterns differ, no date ever matches
        // and the reminder always posts.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // A flag left over from an earlier day, or any flag other than 1 or 3, still posts the
        // reminder.
        if (today.equals(attendanceDate) && (attendanceFlag.equals("1") || attendanceFlag.equals("3"))) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an ID that already exists doesn't replace it, so every
            // firing can make this call.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, REMINDER_TITLE, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        Intent i = new Intent(context, BottomTabs.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.f_notification)
                .setContentTitle(REMINDER_TITLE)
                .setContentText("You have not punched in today.")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The fixed ID replaces a reminder still showing instead of stacking a second one.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
