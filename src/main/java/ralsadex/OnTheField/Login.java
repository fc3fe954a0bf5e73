/*
 * Runs the sign-in screen. onCreate sets up fonts, three preference stores and the click handlers.
 * The login button checks connectivity and input, then CheckLogin posts the credentials, push
 * token and app version with Volley. The reply goes through RequiredFunction.checkResponse into
 * showJSON, which on success saves the user locally, writes profile and device details to
 * preferences, resets the session flags, tags crash reports and opens AfterLogin. On devices of
 * five listed brands, the user must first tick a checkbox that tries to open the vendor's
 * autostart settings screen.
 */
package ralsadex.OnTheField;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.google.firebase.iid.FirebaseInstanceId;

import ralsadex.bean.Client;
import ralsadex.bean.User;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    /**
     * POST parameter names for the credentials, used in CheckLogin's getParams.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";

    /**
     * Filled in showJSON and saved to preferences. deviceId is left unchanged when the phone-state
     * permission has to be requested instead.
     */
    String deviceId,versionName,deviceName;
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    private EditText username;
    private EditText password;
    private Button login;
    ProgressBarHandler progressHandler;
    TextView termsLink,autoStartText;
    CheckBox autoStartCheckBox;
    /**
     * Holds the "Temp" store, whose flags are reset to fixed starting values on each successful
     * login.
     */
    private SharedPreferences prefs;
    /**
     * Holds the "Attendance" store, written with the check-in date and attendance flag from the
     * login reply.
     */
    private SharedPreferences attendancePrefs;
    private RequiredFunction rf;
    public ArrayList<Client> results = new ArrayList<Client>();
    private String prefName = "Temp";
    private String prefNameAttendance = "Attendance";
    /**
     * The "OnTheField" store: profile, credentials, device details and the loginStatus marker.
     */
    SharedPreferences appPrefs;
    /**
     * fcmId and deviceType are sent with the request and then overwritten by the server's values.
     * userId, userName and email are copied from the reply so logUser can use them.
     */
    String email, fcmId, deviceType,userId,userName;
    /**
     * backPressCount drives the two-press exit in onBackPressed. versionCode is hard-coded in
     * onCreate and sent with each login.
     */
    int backPressCount,versionCode;
    /**
     * Mirrors the autostart checkbox. On the listed brands, login is refused until it is true.
     */
    boolean checkboxChecked = false;
    /**
     * Sent as the safe_flag parameter; nothing in this class changes it from "0".
     */
    String safeFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login2);

        Fabric.with(this, new Crashlytics());

        // Shown before each login request and hidden on every handled failure and on success.
        progressHandler = new ProgressBarHandler(Login.this);

        Typeface RobotoMediumCondensed = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface RobotoLightCondensed = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        appPrefs = this.getSharedPreferences("OnTheField", this.MODE_PRIVATE);
        prefs = this.getSharedPreferences(prefName, this.MODE_PRIVATE);
        attendancePrefs = this.getSharedPreferences(prefNameAttendance, this.MODE_PRIVATE);
        rf = new RequiredFunction();

        username = (EditText) findViewById(R.id.username);
        username.setTypeface(RobotoLightCondensed);

        password = (EditText) findViewById(R.id.password);
        password.setTypeface(RobotoLightCondensed);

        login = (Button) findViewById(R.id.login_button);
        login.setTypeface(RobotoLightCondensed);

        autoStartCheckBox = (CheckBox) findViewById(R.id.tnc_check);

        autoStartText = (TextView) findViewById(R.id.auto);
        autoStartText.setTypeface(RobotoLightCondensed);

        // The autostart checkbox and its label are shown only for five brands; elsewhere they are
        // hidden and no tick is needed. The login handler repeats the same brand list, so the two
        // lists must stay in step.
        if (Build.BRAND.equalsIgnoreCase("xiaomi") || (Build.BRAND.equalsIgnoreCase("Letv")) || Build.BRAND.equalsIgnoreCase("Honor") || Build.BRAND.equalsIgnoreCase("oppo")|| Build.BRAND.equalsIgnoreCase("vivo")) {
            autoStartCheckBox.setVisibility(View.VISIBLE);
            autoStartText.setVisibility(View.VISIBLE);
        } else {
            autoStartCheckBox.setVisibility(View.GONE);
            autoStartText.setVisibility(View.GONE);
        }
        autoStartCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the new state on every tap. Unticking only clears the flag and opens
                // nothing.
                checkboxChecked = autoStartCheckBox.isChecked();

                if(checkboxChecked){
                    try {

                        Intent intent = new Intent();
                        // The first three branches only set a component and fall through to the
                        // shared startActivity below. The fourth starts activities itself and
                        // falls through only when its first two attempts throw. The fifth always
                        // returns.
                        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
                            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
                            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {

                            // Tries up to three activity names in turn, moving on when
                            // startActivity throws, for example ActivityNotFoundException when
                            // that class is absent. The last candidate is only set here and is
                            // launched by the shared startActivity after the chain.
                            try {
                                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                                startActivity(intent);
                                return;
                            } catch (Exception e) {

                                try {
                                    intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                                    startActivity(intent);
                                    return;
                                } catch (Exception ex) {

                                    try {
                                        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                                    } catch (Exception exx) {

                                    }

                                }
                            }

                        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
                            // Tries three screens, each fallback running only when the previous
                            // startActivity throws. The third reuses the outer intent. A final
                            // failure just prints the stack trace, and the branch returns either
                            // way, so the shared startActivity is skipped.
                            try {
                                Intent intent1 = new Intent();
                                intent1.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                                startActivity(intent1);
                            } catch (Exception e) {
                                try {
                                    Intent intent1 = new Intent();
                                    intent1.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                                    startActivity(intent1);
                                } catch (Exception ex) {
                                    try {
                                        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                                        startActivity(intent);
                                    } catch (Exception exx) {
                                        try {
                                            ex.printStackTrace();
                                        } catch (Exception exc) {

                                        }
                                    }
                                }
                            }
                            return;
                        } else {
                            // Other brands have no settings screen to open. Returning skips
                            // startActivity on an intent with no target.
                            return;
                        }


                        // Any failure here, such as a missing settings activity, is swallowed, and
                        // the checkbox stays ticked.
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            }
        });

        termsLink = (TextView) findViewById(R.id.click);
        termsLink.setTypeface(RobotoLightCondensed);
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms page opens only when a connection is available. An offline tap does
                // nothing and shows no message.
                if (rf.isConnected(Login.this)) {
                    try {

                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("http://salesportal.example/terms"));
                        startActivity(viewIntent);

                    } catch (Exception e) {

                    }
                }
            }
        });

        // Work on notification registration id and refresh

        try {
            // Asks Firebase for the current push token. deviceType is set only if this call does
            // not throw.
            fcmId = FirebaseInstanceId.getInstance().getToken();
            deviceType = "android";
        } catch (Exception e) {

        }

        // The token can be null before one has been generated. "-" keeps the fcm_id parameter
        // non-null in the request map.
        if (fcmId == null) {
            fcmId = "-";
        }


        // Version values sent with every login request. They are fixed here rather than read from
        // the package info.
        versionCode = 14;
        versionName = "1.0.9";

        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String enteredUsername;
                final String enteredPassword;

                enteredUsername = username.getText().toString();
                enteredPassword = password.getText().toString();

                // Checks run in order: connection, then username through validText, then password
                // through validPass. Each failure shows its own toast and sends nothing.
                if (rf.isConnected(Login.this)) {
                    if (rf.validText(enteredUsername)) {
                        if (rf.validPass(enteredPassword)) {
                            if (enteredUsername != null || !enteredPassword.equalsIgnoreCase("")) {
                                try {

                                    // Same brand list as in onCreate. On those devices, the
                                    // request is sent only after the autostart box has been
                                    // ticked.
                                    if (Build.BRAND.equalsIgnoreCase("xiaomi") || (Build.BRAND.equalsIgnoreCase("Letv")) || Build.BRAND.equalsIgnoreCase("Honor") || Build.BRAND.equalsIgnoreCase("oppo") || Build.BRAND.equalsIgnoreCase("vivo")) {

                                        if (!checkboxChecked) {
                                            Toast.makeText(getApplicationContext(), "Mark the checkbox", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The progress bar is shown before CheckLogin, and
                                            // CheckLogin's failure paths hide it again.
                                            progressHandler.show();
                                            CheckLogin(enteredUsername, enteredPassword, versionName, versionCode);
                                        }
                                    } else {
                                        progressHandler.show();
                                        CheckLogin(enteredUsername, enteredPassword, versionName, versionCode);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            try {
                                // A missing string resource is caught, so the tap then gives no
                                // feedback at all.
                                Toast.makeText(getApplicationContext(), R.string.invalid_password, Toast.LENGTH_SHORT).show();
                            } catch (Resources.NotFoundException e) {

                            }
                        }

                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.invalid_username, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {

                        }
                    }

                } else {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {

                    }


                }
            }
        });
    }


    // CALL THE SERVER
    private void CheckLogin(final String username, final String password, final String versionName, final int versionCode) {
        // Builds the HTTPS endpoint from URL.ip and posts the login form. Any response body goes
        // to showJSON. Volley errors, such as no connection, a timeout or a non-2xx status, hide
        // the progress bar, re-enable the button and show the generic error.
        String url = "https://" + URL.ip + "/" + "UserLogin.php";
        // Disabling the button blocks repeat submissions while the request is in flight. The error
        // listener and the failure branches of showJSON enable it again.
        login.setClickable(false);
        login.setFocusable(false);
        // Volley delivers both callbacks on the main thread, so they can update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    progressHandler.hide();
                    login.setClickable(true);
                    login.setFocusable(true);
                    Toast.makeText(Login.this, R.string.error_msg, Toast.LENGTH_LONG).show();
                } catch (Resources.NotFoundException e) {

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body. It is built when the request is
                // sent, so it uses the fields' values at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put(Login.KEY_USERNAME, username);
                params.put(Login.KEY_PASSWORD, password);
                params.put("fcm_id", fcmId);
                params.put("device_type", deviceType);
                params.put("safe_flag", safeFlag);
                params.put("version_name", versionName);
                // Joining with an empty string turns the int into text, so 14 becomes "14".
                params.put("version_code", "" + versionCode);
                return params;
            }
        };
        // Added to the app-wide request queue under the tag "json_obj_req".
        AppController.getInstance().addToRequestQueue(stringRequest, "json_obj_req");
    }

    /**
     * Attaches the id, email and username from the last successful login to crash reports.
     * showJSON calls it only after copying those values into the fields.
     */
    private void logUser() {
        Crashlytics.setUserIdentifier(userId);
        Crashlytics.setUserEmail(email);
        Crashlytics.setUserName(String.valueOf(userName));
    }

    // PARSE THE RESPONSE STRING
    private void showJSON(String json) {
        // The string from checkResponse counts as a failure when it equals "Failure", ignoring
        // case; otherwise it is parsed as one JSON object.
        String data = rf.checkResponse(json, Login.this);
        if (data.equalsIgnoreCase("Failure")) {
            try {
                progressHandler.hide();
                login.setClickable(true);
                login.setFocusable(true);
                Toast.makeText(Login.this, R.string.invalid_username_password, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        } else {
            try {
                // Every key is read with getString before anything is saved. A single missing key
                // throws JSONException and aborts the login with nothing written.
                JSONObject jsonObject = new JSONObject(data);

                String userId = jsonObject.getString("user_id");
                String adminId = jsonObject.getString("admin_id");
                String role = jsonObject.getString("role");
                String parentId = jsonObject.getString("parent_id");
                String profileImage = jsonObject.getString("profile_image");
                String firstName = jsonObject.getString("first_name");
                String middleName = jsonObject.getString("middle_name");
                String lastName = jsonObject.getString("last_name");
                String gender = jsonObject.getString("gender");
                String dob = jsonObject.getString("dob");
                String age = jsonObject.getString("age");
                String contactPrimary = jsonObject.getString("contact_no1");
                String contactSecondary = jsonObject.getString("contact_no2");
                String email = jsonObject.getString("email_id");
                String addLine1 = jsonObject.getString("address_line1");
                String city = jsonObject.getString("city");
                String state = jsonObject.getString("state");
                String pincode = jsonObject.getString("pincode");
                String country = jsonObject.getString("country");
                String qualification = jsonObject.getString("qualification");
                String idProofType = jsonObject.getString("idproof_type");
                String idProof = jsonObject.getString("id_proof");
                String username = jsonObject.getString("username");
                String attendanceInTime = jsonObject.getString("attendance_in_time");
                String attendanceOutTime = jsonObject.getString("attendance_out_time");
                String registrationDate = jsonObject.getString("registration_date");
                String expiryDate = jsonObject.getString("expiry_date");
                // The server's push token and device type replace the ones sent in the request,
                // and these are the values saved below.
                fcmId = jsonObject.getString("fcm_id");
                deviceType = jsonObject.getString("device_type");
                String disableFlag = jsonObject.getString("disable_flag");
                String empID = jsonObject.getString("emp_id");
                String empDept = jsonObject.getString("emp_dept");
                String password = jsonObject.getString("password");
                String attendanceFlag = jsonObject.getString("attendance_flag");
                String attendanceDate = jsonObject.getString("check_in_date");


                // The local variables shadow the fields of the same names, so their values are
                // copied across for logUser.
                this.userId = userId;
                this.userName = username;
                this.email = email;

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(Login.this);
                dbHelperAdapter.deleteAllU();

                dbHelperAdapter.saveUser(new User(userId, adminId, parentId, firstName, middleName, lastName, gender, dob, age, contactPrimary, contactSecondary, email, addLine1,
                        city, state, country, qualification, idProofType, idProof, username, registrationDate, expiryDate, empID, empDept, password, pincode));

                // Fetch Device Id
                try {
                    // Without the phone-state permission, it is requested (request code 1) and
                    // deviceId keeps its earlier value, null on a first login. With the
                    // permission, the telephony device id is used, falling back to ANDROID_ID when
                    // that is null.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // Ask for the phone state permission if it is not granted
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                    }else{

                        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager.getDeviceId() != null) {
                            deviceId = telephonyManager.getDeviceId();
                        }else{
                            deviceId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                        }
                    }

                } catch (Exception e) {
                    // Any exception, such as the SecurityException that getDeviceId throws on
                    // newer Android versions, stores "-" as the device id.
                    deviceId = "-";
                }

                try {
                    deviceName = android.os.Build.MODEL;
                } catch (Exception e) {
                    deviceName = "-";
                }

                // loginStatus "true" marks the user as signed in. commit() writes synchronously,
                // so the values are on disk before AfterLogin starts.
                SharedPreferences.Editor editor = appPrefs.edit();
                editor.putString("user_id", userId);
                editor.putString("admin_id", adminId);
                editor.putString("role", role);
                editor.putString("parent_id", parentId);
                editor.putString("profile_image", profileImage);
                editor.putString("first_name", firstName);
                editor.putString("middle_name", middleName);
                editor.putString("last_name", lastName);
                editor.putString("gender", gender);
                editor.putString("dob", dob);
                editor.putString("age", age);
                editor.putString("contact_no1", contactPrimary);
                editor.putString("contact_no2", contactSecondary);
                editor.putString("email_id", email);
                // Stored under add_line1, not the reply's address_line1 key.
                editor.putString("add_line1", addLine1);
                editor.putString("city", city);
                editor.putString("state", state);
                editor.putString("pincode", pincode);
                editor.putString("country", country);
                editor.putString("qualification", qualification);
                editor.putString("username", username);
                editor.putString("password", password);
                editor.putString("registration_date", registrationDate);
                editor.putString("expiry_date", expiryDate);
                // Stored under id_proof_type, not the reply's idproof_type key.
                editor.putString("id_proof_type", idProofType);
                editor.putString("id_proof", idProof);
                editor.putString("fcm_id", fcmId);
                editor.putString("device_type", deviceType);
                editor.putString("disable_flag", disableFlag);
                editor.putString("emp_id", empID);
                editor.putString("emp_dept", empDept);
                editor.putString("attendance_in_time", attendanceInTime);
                editor.putString("attendance_out_time", attendanceOutTime);
                editor.putString("device_id", deviceId);
                editor.putString("device_name", deviceName);
                editor.putString("loginStatus", "true");
                // check_in_date from the reply is saved here as attendance_date, and in the
                // Attendance store as today_date.
                editor.putString("attendance_date", attendanceDate);
                editor.commit();

                // Overwrites these session keys with fixed starting values on each login, so
                // values left from an earlier session are replaced.
                SharedPreferences.Editor tempEditor = prefs.edit();
                tempEditor.putString("meeting_flag", String.valueOf(0));
                tempEditor.putString("position", String.valueOf(1000000000));
                tempEditor.putString("product_list", String.valueOf(0));
                tempEditor.putString("notice_list", String.valueOf(0));
                tempEditor.putString("meeting_client_id", "-");
                tempEditor.putString("meeting_client_track_id", "-");
                tempEditor.putString("category_flag", String.valueOf(0));
                tempEditor.putString("attendance_latitude", String.valueOf(0));
                tempEditor.putString("attendance_longitude", String.valueOf(0));
                tempEditor.commit();

                // Stores the server's attendance state for the check-in date the server returned.
                SharedPreferences.Editor attendanceEditor = attendancePrefs.edit();
                attendanceEditor.putString("today_date", attendanceDate);
                attendanceEditor.putString("attendance_flag", attendanceFlag);
                attendanceEditor.commit();

                logUser();

            } catch (JSONException e) {
                // A parse failure restores the button and shows the generic error. Because every
                // read comes before the writes, nothing has been saved yet.
                progressHandler.hide();
                login.setClickable(true);
                login.setFocusable(true);
                Toast.makeText(Login.this, R.string.error_msg, Toast.LENGTH_LONG).show();
                return;
            }
            // On success, the progress bar is hidden but the login button stays disabled. Login is
            // not finished, so going back from AfterLogin returns here.
            progressHandler.hide();

            Intent intent = new Intent(Login.this, AfterLogin.class);
            startActivity(intent);

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The first press only shows a toast and raises the counter. The counter is never reset, so
     * every later press sends the user to the home screen instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        if (backPressCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            try {
                Toast.makeText(Login.this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }

            backPressCount = backPressCount + 1;
        }
    }


    /**
     * Taps on the login button are handled by the listener set in onCreate; this case does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:

                break;
        }

    }
}
