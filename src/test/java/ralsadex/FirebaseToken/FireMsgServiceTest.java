package ralsadex.FirebaseToken;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralsadex.OnTheField.BottomTabs;
import ralsadex.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FireMsgServiceTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void pushMessagePostsANotificationThatOpensBottomTabs() {
        // a notification message as Firebase delivers it
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New notice");
        message.putString("gcm.n.body", "The office is closed on 25 December.");
        FireMsgService service = Robolectric.buildService(FireMsgService.class).create().get();
        // Called directly, so the test needs no Firebase connection.
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected; posting a second one for the same message fails
        // the test.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The title and body must come through unchanged from gcm.n.title and gcm.n.body.
        assertEquals("New notice", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("The office is closed on 25 December.", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Tapping the notification must open BottomTabs; this is checked through the intent saved
        // in the content PendingIntent.
        assertEquals(BottomTabs.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
