package ralsadex.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

import ralsadex.OnTheField.SharedPrefs;

/**
 * Location tracking: setupAlarm repeats an alarm that fires this receiver with the user id, and
 * every firing records a fix through Loc, which stores it in SQLite and uploads the stored rows.
 */
public class LocationEventReceiver extends BroadcastReceiver {

    private static final String ACTION_TRACK_LOCATION = "ralsadex.helper.ACTION_TRACK_LOCATION";
    private static final String EXTRA_USER_ID = "user_id";
    // The same interval as Loc's location updates
    private static final long INTERVAL = 3 * 60 * 1000;

    /**
     * Setting it again replaces the earlier alarm, since the PendingIntent is the same.
     */
    public static void setupAlarm(Context context, String userId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LocationEventReceiver.class);
        intent.setAction(ACTION_TRACK_LOCATION);
        intent.putExtra(EXTRA_USER_ID, userId);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The first firing comes one interval after setup, then one every three minutes (180 000
        // ms). Repeating alarms are inexact since Android 4.4, so firings may drift or be batched.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL,
                INTERVAL, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_TRACK_LOCATION.equals(intent.getAction())) {
            return;
        }
        // Loc keeps its Google API client and Volley queue beyond this call, so it gets the
        // application context rather than the receiver's.
        Context appContext = context.getApplicationContext();
        // Null when the intent carries no user id; it is passed on as it is.
        String userId = intent.getStringExtra(EXTRA_USER_ID);
        SharedPrefs sharedPrefs = new SharedPrefs(appContext);

        Loc locationActivity = new Loc();
        locationActivity.getUser(userId);
        locationActivity.getDeviceId(sharedPrefs.GetPreferencesDeviceId());
        locationActivity.getDeviceName(sharedPrefs.GetPreferencesDeviceName());
        locationActivity.getBattery(batteryLevel(appContext));
        locationActivity.getClientAutoId("-");
        locationActivity.getContinueLocation("continue_location");
        // The steps run in order: initial, then startLocationUpdates, then onConnected. Each
        // swallows its own exception, so a failure in one doesn't stop the next.
        try {
            locationActivity.initial(appContext);
        } catch (Exception ex) {
        }
        try {
            locationActivity.startLocationUpdates(appContext);
        } catch (Exception ex) {
        }
        try {
            // Called directly with an empty Bundle rather than through the client's own callback.
            locationActivity.onConnected(new Bundle());
        } catch (Exception ex) {
        }
    }

    private int batteryLevel(Context context) {
        try {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // The remaining charge as a percentage, 0 to 100.
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception ex) {
            // A failed read reports 0, which looks the same as an empty battery.
            return 0;
        }
    }
}
