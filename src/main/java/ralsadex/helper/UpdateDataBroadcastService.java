package ralsadex.helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Tells the open dashboard to upload its unsynced audit totals: sends the
 * "com.websmithing.broadcasttest.displayevent" broadcast its receiver listens for, then stops.
 */
public class UpdateDataBroadcastService extends Service {

    public static final String BROADCAST_ACTION = "com.websmithing.broadcasttest.displayevent";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent broadcast = new Intent(BROADCAST_ACTION);
        // Only receivers inside this app get the broadcast.
        broadcast.setPackage(getPackageName());
        sendBroadcast(broadcast);
        // Stops only if no later start has arrived. START_NOT_STICKY means the service isn't
        // restarted after being killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
