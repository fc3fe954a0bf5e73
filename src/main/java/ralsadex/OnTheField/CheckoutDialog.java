/*
 * Bottom-anchored punch-out dialog that, on creation, reads the signed-in user's ids, today's
 * local attendance rows, the device id and name and the battery level, and shows how long the user
 * has worked. Pressing the punch-out button checks network and GPS, stages attendance_flag "3" in
 * the Attendance preferences and posts user_id and admin_id to the checkout endpoint. checkStatus
 * handles the server reply. On success it closes the dialog, writes the checkout time into the
 * local attendance table, starts a checkout location update and opens ApplyChanges1. On failure it
 * switches to the alternate panel. The editor, the ids and the date and time fixed in onCreate are
 * shared fields that later steps read, so onCreate must run before any click.
 */
package ralsadex.OnTheField;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralsadex.R;

import ralsadex.bean.User;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.Loc;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Built with setCancelable(false), so back presses and outside taps do not close it; only the
 * close button or a successful checkout calls dismiss.
 */
class CheckoutDialog extends Dialog implements android.view.View.OnClickListener {

    public Context context;

    public CheckoutDialog(Activity a) {
        super(a);
    }
    Calendar calendar;
    /**
     * attendanceDate (yyyy-MM-dd) and checkoutTime (HH:mm:ss) are captured once in onCreate, so
     * the time saved locally on success is when the dialog opened, not when the server replied;
     * userId and adminId come from SharedPrefs in onCreate.
     */
    String previousDate, todayDate,attendanceDate,checkoutTime,userId,adminId ;

    /**
     * submitFlag becomes "1" only after a punch-out click passes the network and location checks,
     * and "0" after close; onClick sends the request only for "1". status records the last server
     * answer: failure, already or success.
     */
    String submitFlag, status="failure";
    private ViewGroup panel,mainpanel;

    /**
     * Attendance preferences file; its editor is created in onCreate and recreated on each
     * accepted punch-out click, and checkStatus commits whatever that editor holds.
     */
    private SharedPreferences attendancePrefs;
    String attendanceFlag;
    private String prefName = "Attendance";
    SharedPreferences.Editor editor;
    String deviceId,deviceName;
    /**
     * Battery percentage read once at the end of onCreate and passed into the location record.
     */
    int batteryLevel;
    Bundle bundle;
    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    /**
     * Shows the main screen and hides the alternate panel, so a new dialog always starts on the
     * confirmation view, then applies the light font and makes this dialog the click listener for
     * the close and punch-out buttons.
     */
    private void init() {

        Typeface roboto1 = Typeface.createFromAsset(getContext().getAssets(),"fonts/Roboto-Medium.ttf");
        Typeface light1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        panel = (ViewGroup) findViewById(R.id.panel);
        mainpanel = (ViewGroup) findViewById(R.id.main_screen);

        panel.setVisibility(View.GONE);
        mainpanel.setVisibility(View.VISIBLE);
        TextView t1, t2;
        t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(light1);
        t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(light1);

        (findViewById(R.id.close)).setOnClickListener(this);
        Button punchOutButton = (Button) findViewById(R.id.but2);
        punchOutButton.setOnClickListener(this);

        punchOutButton.setTypeface(light1);
    }

    /**
     * Sends one location record tagged checkout_attendance_location with the user, device id and
     * name, battery level and a "-" client id, but only when GPSTracker reports that location can
     * be obtained; otherwise it only shows a toast. Each Loc call has its own try, so a failure in
     * initial does not stop startLocationUpdates or onConnected from being attempted, and no error
     * reaches the caller.
     */
    private void saveCheckoutLocation(String UserId) {
        GPSTracker gpsTracker = new GPSTracker(getContext());
        if (gpsTracker.canGetLocation()) {
            Loc  locationActivity = new Loc();
            locationActivity.getUser(UserId);
            locationActivity.getDeviceId(deviceId);
            locationActivity.getDeviceName(deviceName);
            locationActivity.getBattery(batteryLevel);
            locationActivity.getClientAutoId("-");
            locationActivity.getCheckInLocation("checkout_attendance_location");
            try {
                locationActivity.initial(getContext());
            }catch (Exception ex){}


            try{
                locationActivity.startLocationUpdates(getContext());
            }catch (Exception ex){}
            try {
                locationActivity.onConnected(bundle);
            }catch(Exception ex){}

        } else {

            try{
                Toast.makeText(getContext(), "Please turn on GPS & check Location Settings", Toast.LENGTH_LONG).show();
            }catch (Exception ex){}

        }

    }

    /**
     * Queues a Volley POST with form fields user_id and admin_id to MarkAttendanceCheckout.php on
     * the host in URL.ip, through the shared AppController queue under the tag json_obj_req.
     * Volley delivers the reply body to checkStatus on the main thread, so it may change views.
     * Any network or HTTP error only shows the generic error toast and leaves the dialog open.
     */
    public void addAttendence(final String userId, final String adminId) {
        String tag_string_req = "json_obj_req";
        try {
            String checkoutUrl = "https://" + URL.ip + "/MarkAttendanceCheckout.php";

            StringRequest strReq = new StringRequest(Request.Method.POST, checkoutUrl, new Response.Listener<String>() {


                @Override

                public void onResponse(String response) {

                    checkStatus(response);

                }

            }, new Response.ErrorListener() {

                @Override

                public void onErrorResponse(VolleyError error) {
                    try{
                        Toast.makeText(getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();}
                    catch (Resources.NotFoundException ex){}
                }

            }) {


                @Override

                protected Map<String, String> getParams() {

                    // Volley calls this when it builds the request body; the final parameters
                    // captured by the method, not the fields, supply the values.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", userId);
                    params.put("admin_id", adminId);
                    return params;

                }

            };
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
        }catch (Exception ex){}
    }
    /**
     * Reads the "response" string from the JSON reply and compares it ignoring case; any value
     * other than failure or already counts as success. A body that is not JSON or lacks the key
     * throws into the outer catch, so nothing is shown and status keeps its old value.
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void checkStatus(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            String Message = jObj.getString("response");
            if (Message.equalsIgnoreCase("failure")) {
                status = "failure";
                // Failure keeps the dialog open and swaps to the alternate panel; the preference
                // flag already committed in onClick is left as it is.
                panel.setVisibility(View.VISIBLE);
                mainpanel.setVisibility(View.GONE);
                try{
                    Toast.makeText(getContext(),R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                }catch (Resources.NotFoundException ex){}


            } else if(Message.equalsIgnoreCase("already")){
                status = "already";
                try{
                    Toast.makeText(getContext(), R.string.already_punch_out, Toast.LENGTH_SHORT).show();
                }catch (Resources.NotFoundException ex){}
                // Already punched out: commits the staged preference and opens ApplyChanges1
                // without dismissing this dialog.
                editor.commit();
                Intent home = new Intent(getContext(), ApplyChanges1.class);

                getContext().startActivity(home);
            }else {
                status = "success";
                // dismiss runs first so the dialog closes even if the steps below throw; the inner
                // catch handles only Resources.NotFoundException, so any other exception skips the
                // commit, the location save and the navigation.
                dismiss();
                try {
                    DbHelperAdapter adapter = new DbHelperAdapter(getContext());
                    // Updates the local attendance row for today's date with the checkout time
                    // captured in onCreate.
                    adapter.update_Attendance(userId, attendanceDate, checkoutTime);
                    Toast.makeText(getContext(), R.string.successfuly_punch_out, Toast.LENGTH_SHORT).show();
                }catch (Resources.NotFoundException ex){}
                editor.commit();
                // A location record is sent only after the server has accepted the checkout.
                saveCheckoutLocation(userId);
                Intent home = new Intent(getContext(), ApplyChanges1.class);

                getContext().startActivity(home);
            }

        } catch (Exception e) {

        }
    }
    @Override
    public void onClick(View v) {
        try{
        switch (v.getId()) {
            case R.id.but2:

                // Punch-out needs a connection first; without one it only shows a toast, and
                // submitFlag keeps its previous value.
                if(requiredFunction.isNetConnected(getContext()))
                {GPSTracker gpsTracker = new GPSTracker(getContext());

                    // KitKat and later ask GPSTracker whether location is available; older
                    // versions check the GPS provider directly through LocationManager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {try {
                        if (gpsTracker.canGetLocation()) {


                            calendar = Calendar.getInstance();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                            todayDate = simpleDateFormat.format(calendar.getTime());
                            submitFlag = "1";
                            // The calendar moves back one day only after today has been formatted,
                            // so previousDate is always exactly one day before todayDate.
                            calendar.add(Calendar.DATE, -1);
                            previousDate = simpleDateFormat.format(calendar.getTime());
                            editor = attendancePrefs.edit();
                            editor.putString("attendance_flag", "3");
                        } else {
                            // Location is off: show the settings prompt and leave the switch, so
                            // this click stages no flag.
                            gpsTracker.showSettingsAlert();
                            break;
                        }
                    }catch (Exception ex){
                        break;
                    }
                    }
                    else {
                        LocationManager lm =
                                (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = false;

                        try {
                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception ex) {
                        }
                        // Same outcome as the newer-version branch: a disabled or unreadable GPS
                        // provider shows the prompt and leaves the switch.
                        if(gps_enabled == false){
                            gpsTracker.showSettingsAlertJelly();
                            break;}
                        else {
                            try {
                                calendar = Calendar.getInstance();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                                todayDate = simpleDateFormat.format(calendar.getTime());
                                submitFlag = "1";
                                calendar.add(Calendar.DATE, -1);
                                previousDate = simpleDateFormat.format(calendar.getTime());
                                editor = attendancePrefs.edit();
                                editor.putString("attendance_flag", "3");
                            } catch (Exception ex) {
                                break;
                            }
                        }

                    }
                    try{
                        // Commits the staged flag right away, before the request is sent.
                        editor.commit();}catch (Exception ex){}
                }else {
                    try{
                        Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();}catch (Exception ex){}
                }

                break;
            case R.id.close:
                // "0" stops the send check after the switch from posting; the panels are reset so
                // the dialog reopens on the main screen.
                submitFlag="0";
                dismiss();
                panel.setVisibility(View.GONE);
                mainpanel.setVisibility(View.VISIBLE);
                break;

            case R.id.but3:
                // Switches from the alternate panel back to the main screen.
                panel.setVisibility(View.GONE);
                mainpanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs after every click. The network is checked again and the request is sent only when
        // submitFlag is "1". The outer catch absorbs any exception, including the one from a null
        // submitFlag before any button has set it.
        if(requiredFunction.isNetConnected(getContext())) {
            if(submitFlag.equals("1"))
            addAttendence(userId,adminId);
        }}catch (Exception ex){}
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because Android throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // Builds a full-width, content-height window anchored to the bottom, with a transparent
        // background and a custom animation.
        getWindow().setBackgroundDrawable(null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCancelable(false);


        SharedPrefs sp = new SharedPrefs(getContext());
        userId = sp.GetPreferencesUserId();
        adminId = sp.GetPreferencesAdminId();


        attendancePrefs = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Created here so checkStatus can commit even when no punch-out click has replaced the
        // editor.
        editor = attendancePrefs.edit();
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");
        init();
        Typeface light1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        TextView title = (TextView) findViewById(R.id.t1);
        title.setTypeface(light1);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date and the time come from the same Calendar instant, so the saved date and time
        // match.
        attendanceDate = simpleDateFormat.format(calendar.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "HH:mm:ss");
        checkoutTime = dateFormat.format(calendar.getTime());
        DbHelperAdapter adapter = new DbHelperAdapter(getContext());
        ArrayList<User> userList = adapter.displayAttendenceList(userId,attendanceDate);
        // Adds one worked-time line to the title for each of today's attendance rows in the local
        // database; an empty list adds none.
        for (int i = 0; i < userList.size(); i++) {
            String checkInTime = String.valueOf(userList.get(i).getIn_time());
            String checkOut_time = dateFormat.format(calendar.getTime());
            try {
                // Both times are parsed as HH:mm, and SimpleDateFormat.parse ignores the trailing
                // seconds of checkOut_time. For a check-in of 09:15 and a current time of
                // 17:40:22, diff is 30,300,000 ms, hours is 30,300,000 / 3,600,000 = 8 and minutes
                // is (30,300,000 % 3,600,000) / 60,000 = 25. A row whose time does not parse adds
                // no line.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Date checkInDate = format.parse(checkInTime);
                Date checkOutDate = format.parse(checkOut_time);
                long diff = checkOutDate.getTime() - checkInDate.getTime();
                String hours = String.valueOf((int) (diff / (60 * 60 * 1000)));
                String min = String.valueOf((int) ((diff % (60 * 60 * 1000)) / (60*1000)));

                title.append("\n You have worked for "+hours+" hours"+ " and "+ min + " min" );

            }
            catch (Exception e){

            }


        }
        deviceId = sp.GetPreferencesDeviceId();
        deviceName = sp.GetPreferencesDeviceName();
        BatteryManager bm = (BatteryManager)getContext().getSystemService(Context.BATTERY_SERVICE);
        int batLevel=0;
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        try {
            // Lollipop and later read the percentage directly. Older versions register a null
            // receiver to read the sticky ACTION_BATTERY_CHANGED intent and divide level by scale,
            // so level 45 of scale 100 gives 45. Any exception leaves the level at 0.
            if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } else {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = getContext().registerReceiver(null, ifilter);
                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
                float batteryPct = level / (float) scale;
                batLevel = (int) (batteryPct * 100);
            }
        }catch (Exception ex){batLevel=0;}

        batteryLevel = batLevel;




    }
}
