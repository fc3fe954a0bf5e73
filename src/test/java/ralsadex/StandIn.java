package ralsadex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import ralsadex.helper.AppController;
import ralsadex.helper.CustomVolleyRequest;
import ralsadex.helper.URL;
import standin.StandInServer;

/**
 * What the backend gives the app, for the length of a test: the stand-in server at URL.ip, as in
 * a fresh app process. Also waits for the app's answers.
 */
public class StandIn extends ExternalResource {

    public StandInServer server;
    /**
     * Static so the static waitForAnswers can read it; before() puts it back to 0 and the listener
     * below moves it.
     */
    private static int inFlight;

    @Override
    protected void before() throws Throwable {
        // a fresh image loader: the one an earlier test left in the static waits for answers handed
        // to that test's main looper
        Field loader = CustomVolleyRequest.class.getDeclaredField("customVolleyRequest");
        loader.setAccessible(true);
        loader.set(null, null);
        inFlight = 0;
        AppController.getInstance().getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                // Queued raises the count and finished lowers it, so 0 means nothing the queue
                // took is still open.
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight++;
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight--;
            }
        });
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
        // Checked once more so a condition that turned true during the last idle still counts.
        return condition.getAsBoolean();
    }

    /** Waits until every request the app sent has been answered and its answer handled. */
    public static boolean waitForAnswers() {
        return waitFor(() -> inFlight == 0);
    }
}
