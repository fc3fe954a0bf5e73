package ralsadex.helper;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;

public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs, so getInstance returns null only before the application
        // is created.
        mInstance = this;
        // Firebase from the project values in strings.xml (Login's token, FireMsgService)
        FirebaseApp.initializeApp(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Created once, on the application context, so queued requests don't hold on to an
            // activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets callers cancel their requests together with cancelAll(tag).
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
