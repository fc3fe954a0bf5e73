package ralsadex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import ralsadex.helper.URL;
import standin.StandInServer;

/**
 * What a device and the backend give the app, for the length of a test: the stand-in server at
 * URL.ip and an initialised Firebase (a device with Google services; without it Login sends no
 * device_type). Also a wait for the app's answers.
 */
public class StandIn extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:0")
                    .setApiKey("stand-in").setProjectId("stand-in").setGcmSenderId("1").build());
        }
        server = StandInServer.start(Integer.parseInt(URL.ip.substring(URL.ip.indexOf(':') + 1)));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper (where Volley answers) until the condition holds, 10 s at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
