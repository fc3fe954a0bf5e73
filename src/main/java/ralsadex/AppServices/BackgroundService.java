package ralsadex.AppServices;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.Nullable;

import ralsadex.OnTheField.SharedPrefs;
import ralsadex.helper.RequiredFunction;

// A service that, when started online, does its work on a background thread for the signed-in
// user (user_id / admin_id from SharedPrefs); offline it stops at once.
public abstract class BackgroundService extends Service {

    /**
     * Set in onCreate and quit in onDestroy. Every work() call runs on this looper's single
     * thread, one at a time, in the order the starts arrived.
     */
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    /**
     * Re-read from SharedPrefs on every start, so each run sends the user who is signed in now.
     */
    String userId, adminId;
    RequiredFunction requiredFunction = new RequiredFunction();

    // the service's work for this start; it stops the service when done
    protected abstract void work(int startId);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported.
        return null;
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the startId that onStartCommand received.
            work(msg.arg1);
        }
    }

    @Override
    public void onCreate() {
        // Start up a background thread for the service handler.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public void onDestroy() {
        // Messages still queued here are dropped without running.
        mServiceLooper.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SharedPrefs pref = new SharedPrefs(getApplicationContext());
        userId = pref.GetPreferencesUserId();
        adminId = pref.GetPreferencesAdminId();

        // Offline, nothing is queued and this start ends at once. stopSelf(startId) stops the
        // service only if no later start has arrived.
        if (requiredFunction.isNetConnected(getApplicationContext())) {
            Message msg = mServiceHandler.obtainMessage();
            msg.arg1 = startId;
            mServiceHandler.sendMessage(msg);
        } else {
            stopSelf(startId);
        }

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }
}
