/*
 * Reads the signed-in user's values from the app-private "OnTheField" preferences file. Each
 * getter reads one fixed key and returns "" when that key was never written, so a caller cannot
 * tell a missing value from a stored empty string. Nothing here writes to the file.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.SharedPreferences;

// Reads the signed-in user's values that Login stores in the "OnTheField" preferences.
public class SharedPrefs {

    /**
     * A single handle opened in the constructor and reused by every getter; the class keeps no
     * other state.
     */
    private final SharedPreferences prefs;

    public SharedPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app, and any other code that opens the same name
        // reads the same values.
        prefs = context.getSharedPreferences("OnTheField", Context.MODE_PRIVATE);
    }

    /**
     * Every value is returned as a String, ids included, so callers parse it themselves and must
     * handle "" for a user who has not signed in.
     */
    public String GetPreferencesUserId() {
        return prefs.getString("user_id", "");
    }

    public String GetPreferencesAdminId() {
        return prefs.getString("admin_id", "");
    }

    public String GetPreferencesRole() {
        return prefs.getString("role", "");
    }

    public String GetPreferencesParentId() {
        return prefs.getString("parent_id", "");
    }

    public String GetPreferencesFirstName() {
        return prefs.getString("first_name", "");
    }

    public String GetPreferencesProfileImage() {
        return prefs.getString("profile_image", "");
    }

    public String GetPreferencesEmpDept() {
        return prefs.getString("emp_dept", "");
    }

    public String GetPreferencesExpiryDate() {
        return prefs.getString("expiry_date", "");
    }

    public String GetPreferencesDeviceId() {
        return prefs.getString("device_id", "");
    }

    public String GetPreferencesDeviceName() {
        return prefs.getString("device_name", "");
    }

    /**
     * The check-in and check-out getters read the keys attendance_in_time and attendance_out_time,
     * whose names differ from the method names.
     */
    public String GetPreferencesCheckInTime() {
        return prefs.getString("attendance_in_time", "");
    }

    public String GetPreferencesCheckOutTime() {
        return prefs.getString("attendance_out_time", "");
    }

    public String GetPreferencesMiddleName() {
        return prefs.getString("middle_name", "");
    }

    public String GetPreferencesLastName() {
        return prefs.getString("last_name", "");
    }

    public String GetPreferencesContactNo1() {
        return prefs.getString("contact_no1", "");
    }

    public String GetPreferencesContactNo2() {
        return prefs.getString("contact_no2", "");
    }

    public String GetPreferencesEmailId() {
        return prefs.getString("email_id", "");
    }

    public String GetPreferencesUsername() {
        return prefs.getString("username", "");
    }

    public String GetPreferencesPassword() {
        return prefs.getString("password", "");
    }
}
