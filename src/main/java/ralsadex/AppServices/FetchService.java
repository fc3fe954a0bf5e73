package ralsadex.AppServices;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ralsadex.helper.AppController;
import ralsadex.helper.URL;

import java.util.HashMap;
import java.util.Map;

// A service that sends one request for the user's data to the server, hands the answer to
// parseAndStore and stops (on the answer or on an error).
public abstract class FetchService extends BackgroundService {

    // the page asked, after "https://" + URL.ip + "/"
    protected abstract String endpoint();

    // parses the server's answer and stores it
    protected abstract void parseAndStore(String response);

    /**
     * POST sends params() as the form body. Volley does not send getParams() with a GET, so a GET
     * endpoint must carry its values in the URL.
     */
    protected int method() {
        return Request.Method.POST;
    }

    /**
     * Default body: the user and admin read in onStartCommand.
     */
    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("admin_id", adminId);
        return params;
    }

    @Override
    protected void work(int startId) {
        fetch(startId);
    }

    public void fetch(final int startId) {

        String tag_json_obj = "json_obj_req";
        String url = "https://" + URL.ip + "/" + endpoint();

        StringRequest jsonObjReq = new StringRequest(method(),
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Volley delivers replies on the main thread, so parseAndStore runs there,
                        // not on the handler thread.
                        parseAndStore(response);
                        stopSelf(startId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error nothing is stored, so the old data stays.
                        stopSelf(startId);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                return params();
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
