/*
 * Turns each incoming Firebase message into a system notification that opens BottomTabs. It reads
 * the title and body from the message's notification payload, so messages are expected to carry
 * one. On Android O and later it creates one high-importance channel once per service instance and
 * posts every message under notification id 0, so each new message replaces the last. On older
 * versions it posts under an id taken from the clock, so the notifications stack.
 */
package ralsadex.FirebaseToken;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralsadex.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ralsadex.OnTheField.BottomTabs;

public class FireMsgService extends FirebaseMessagingService {

    /**
     * Cached so the channel is created only on the first message; its name and description come
     * from that first message's title and body.
     */
    NotificationChannel channel = null;
    NotificationManager notificationManager = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String title=remoteMessage.getNotification().getTitle();
        String body=remoteMessage.getNotification().getBody();

        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Fixed channel id "0", which the builder below must use so the notification goes to
            // the channel created here.
            String CHANNEL_ID = String.valueOf(0);
            String CHANNEL_NAME = title;
            String Channel_message = body;

            Intent i = new Intent(getApplicationContext(), BottomTabs.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if(channel==null) {

                channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(Channel_message);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            // Replaces the flags added above; with SINGLE_TOP an existing BottomTabs instance at
            // the top gets the intent instead of being recreated.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once, and request code 0 is shared
            // with the pre-O branch.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0, i, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentTitle(CHANNEL_NAME).setSmallIcon(R.drawable.f_notification)
                    .setContentTitle(CHANNEL_NAME).setContentText(Channel_message)
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            Notification notification = builder.build();
            // Fixed id 0, so a new message overwrites the notification already shown.
            notificationManager.notify(0, notification);
        }
        else {

            NotificationManager notifManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            Intent i = new Intent(getApplicationContext(), BottomTabs.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    i, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.f_notification).setContentTitle(title)
                    .setContentText(body)
                    .setSound(defaultSoundUri).setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(body))
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            // The long millisecond count is cut to its low 32 bits and negated, so messages
            // arriving in different milliseconds get separate ids.
            notifManager.notify(-(int)System.currentTimeMillis(),notificationBuilder.build());


        }

    }
}
