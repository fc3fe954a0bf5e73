package ralsadex.helper;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

public class RequiredFunction {

    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no ConnectivityManager or no active network. Being connected doesn't
        // prove the server can be reached.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetConnected(Context context) {
        return isConnected(context);
    }

    public boolean validText(String text) {
        // Blank text fails, so "   " is not valid.
        return text != null && !text.trim().isEmpty();
    }

    public boolean validPass(String password) {
        // Unlike validText, nothing is trimmed here, so "   " passes.
        return password != null && !password.isEmpty();
    }

    public boolean validContact(String contact) {
        // Accepts 10 to 13 digits with an optional leading +, after trimming surrounding spaces.
        // "+919822000000" passes; "98220 00000" fails.
        return contact != null && contact.trim().matches("\\+?[0-9]{10,13}");
    }

    // drops the quotes and backslashes that would break the server's queries
    public String checkSpecialCharacter(String text) {
        // Removes every ' " and \ wherever it appears, so O'Brien becomes OBrien; null stays null.
        return text == null ? null : text.replaceAll("['\"\\\\]", "");
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location is enough.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // The server answers {"response": ...}: "Failure" when it says failure or can't be read,
    // otherwise the JSON text of what it answered.
    public String checkResponse(String json, Context context) {
        try {
            Object response = new JSONObject(json).get("response");
            // The case is ignored. A response that isn't a string (an object, array or number)
            // comes back as its JSON text.
            if (response instanceof String && ((String) response).equalsIgnoreCase("failure")) {
                return "Failure";
            }
            return response.toString();
        } catch (Exception e) {
            return "Failure";
        }
    }
}
