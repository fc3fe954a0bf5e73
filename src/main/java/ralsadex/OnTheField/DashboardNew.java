/*
 * Shows the audits scheduled in the local database for a date picked on a horizontal calendar
 * strip, and pushes checklist totals that are not yet synced to the server. onViewCreated reads
 * the user's identity, shift times and meeting state from preferences, builds the calendar and the
 * list, and fills the shared fields that later callbacks use, such as userId, formatedDate,
 * mRatingAdapter and the service intent. Because onViewCreated runs before onResume, those fields
 * exist when onResume starts UpdateDataBroadcastService, registers the broadcast receiver and
 * attaches the card click handler; onPause undoes the first two. Each matching broadcast runs
 * updateUI, which sends every unsynced total through AddTotalCheckListWeight, and
 * checkStatusTotalCheckList marks a row synced once the server accepts it.
 */
package ralsadex.OnTheField;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralsadex.R;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;

import ralsadex.adapter.RatingCardListOuterRecyclerviewAdapter;
import ralsadex.bean.CheckListTotalBean;
import ralsadex.bean.Client;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.LocationEventReceiver;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.helper.UpdateDataBroadcastService;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class DashboardNew extends Fragment {

    static final Integer postMethod=1;
    static final Integer defaultRetryLimit = 5;
    ProgressBarHandler progressBar;
    GPSTracker gpsTracker;
    /**
     * Opened in onViewCreated under prefName and attendancePrefName; every value read from them
     * defaults to an empty string when the key is absent.
     */
    private SharedPreferences tempPrefs,attendancePrefs;
    RequiredFunction requiredFunctions=new RequiredFunction();
    URL urlHelper=new URL();
    /**
     * Backs the first adapter built in onViewCreated, so the list has something to bind before the
     * database query replaces it.
     */
    public ArrayList<CheckListTotalBean> resultCheckListToatal = new ArrayList<>();
    public RecyclerView mRatingRecyclerView;
    /**
     * Kept as the generic adapter type, but onResume casts it back to
     * RatingCardListOuterRecyclerviewAdapter to attach the click listener, so anything assigned
     * here must be that class.
     */
    public RecyclerView.Adapter<RatingCardListOuterRecyclerviewAdapter.MyViewHolder> mRatingAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.LayoutManager mRatingLayoutmanger;
    /**
     * Service intent built in onViewCreated; onResume starts UpdateDataBroadcastService with it
     * and onPause stops it, so the service runs only while this fragment is resumed.
     */
    private Intent intent;

    private String prefName                         = "Temp";
    private String attendancePrefName               = "Attendance";

    /**
     * Formats the toolbar title as the full month name and a four-digit year, in the device
     * locale.
     */
    private SimpleDateFormat dateFormatForMonth     = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    /**
     * Date key in yyyy-MM-dd form used to query scheduled audits; the click handler re-reads it,
     * so it must match the date the visible list was built from.
     */
    public String formatedDate;
    String selectedDate,displayDate,scheduleStartTime,startTime,auditClientId,totalCheckListAutoId,
            completeAddress,meetingClientId,meetingClientTrackId,savedCheckInTime,savedCheckOutTime;

    String checkInTime,checkOutTime,attendanceFlag,todayDate,meetingFlag,expiryDate,userId,role,adminId,deviceId,deviceName;
    /**
     * Set to "success" or "failure" by checkStatusTotalCheckList; a reply that cannot be parsed
     * leaves its previous value.
     */
    String submitStatus="failure";
    Chronometer chronometer;
    TextView emptyTodayListView;

    /**
     * Removes the app's whole cache directory through deleteDir and swallows any exception, so
     * callers get no signal of success or failure.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {}
    }
    /**
     * Deletes depth-first: every child goes before its directory, because File.delete fails on a
     * directory that is not empty. It returns false at the first child that cannot be deleted and
     * leaves the remaining entries in place; a plain file is deleted directly, and null or a path
     * that does not exist gives false.
     */
    public static boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {
            try {
                // File.list can return null on an I/O error; reading its length then throws inside
                // this try, and the method ends at the final return false.
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
                return dir.delete();
            } catch(Exception e) {}
        }
        else if(dir!= null && dir.isFile()) {
            try {
                return dir.delete();
            } catch (Exception e) {}
        }

        else {
            return false;
        }
        // Reached only after an exception was caught in one of the two branches above.
        return false;
    }

    /**
     * Registered in onResume and unregistered in onPause, so sync requests fire only while the
     * fragment is on screen; any exception from updateUI is dropped so one bad pass does not crash
     * the receiver.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            try {
                updateUI( context, intent );
            }catch (Exception e){}
        }
    };

    /**
     * Runs only with a network connection. It reads all checklist totals and sends each row whose
     * sink flag is "0" as its own request; the flag changes only when the server accepts that row,
     * so a failed or ignored request leaves it at "0" and it is sent again on the next broadcast.
     */
    private void updateUI(Context context, Intent intent) {

        if (requiredFunctions.isConnected(getActivity())) {
            DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
            ArrayList<CheckListTotalBean> result = new ArrayList<>();

            result = dbHelper.allTotalCheckList();


            for (int i = 0; i < result.size(); i++) {

                if (result.get(i).getTotal_sink_flag().equals("0")) {

                    AddTotalCheckListWeight(result.get(i).getClient_id(), result.get(i).getUniqueList_id(), result.get(i).getTotal_weight(),
                            result.get(i).getTotal_score(), result.get(i).getDate(), result.get(i).getTime(), result.get(i).getTotal_scheduled_date(),
                            result.get(i).getTotal_scheduled_time(), result.get(i).getAudit_status(), result.get(i).getAvg_daily_business(), result.get(i).getRemark());

                }
            }
        }
    }

    /**
     * Queues one Volley form POST for a single checklist total. The parameter map is built in
     * getParams when the request goes out, so userId is read then rather than when this method is
     * called; network errors are ignored and the row stays unsynced.
     */
    public void AddTotalCheckListWeight(final String clientId, final String tracklistId, final int totalWeight, final int totalScore,
                                        final String cdate, final String ctime, final String sdate, final String stime, final String auditstatus,final String avgBusiness,final String remark)

    {
        String tag_json_arry = "json_array_req";
        // The host comes from urlHelper.ip, and the request always uses HTTPS.
        String insert_url = "https://" + urlHelper.ip + "/AddTotalSinkCheckListWeight.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, insert_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // tracklistId is captured here so that only the row this reply belongs to
                        // is flagged as synced.
                        checkStatusTotalCheckList(response, tracklistId);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The two ints are converted with String.valueOf, because Volley form parameters
                // are strings.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("track_list_id", tracklistId);
                params.put("client_id", clientId);
                params.put("check_list_date", cdate);
                params.put("check_list_time", ctime);
                params.put("scheduled_date", sdate);
                params.put("scheduled_time", stime);
                params.put("total_score", String.valueOf(totalScore));
                params.put("total_weight", String.valueOf(totalWeight));
                params.put("audit_status", auditstatus);
                params.put("avg_daily_business", avgBusiness);
                params.put("remark", remark);
                return params;
            }

        };
        // Hands the request to the shared queue held by the AppController singleton, grouped under
        // the tag defined above.
        AppController.getInstance().addToRequestQueue(strReq, tag_json_arry);
    }

    /**
     * Expects a JSON object with a "response" key, and any value other than "failure", compared
     * without case, counts as success: {"response":"FAILURE"} fails while {"response":"ok"}
     * succeeds. A reply that is not JSON, or lacks the key, throws inside the try and is ignored,
     * so the row stays unsynced and submitStatus is not changed.
     */
    public void checkStatusTotalCheckList(String response, String tracklistId) {

        try{

            JSONObject json=new JSONObject(response);
            if(!json.getString("response").equalsIgnoreCase("failure"))
            {
                submitStatus="success";
                progressBar.hide();
                Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                // Clears the row's unsynced flag so the next updateUI pass skips it.
                dbHelper.updateTotalWeightSinkFlag(tracklistId);
            }

            else
            {
                submitStatus="failure";
                Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
            }

        }

        catch (Exception e)
        {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with the host activity's inflater rather than the one passed in, adding
        // tool_menu items to the given menu.
        MenuInflater menuInflater = ((AppCompatActivity) getActivity()).getMenuInflater();
        menuInflater.inflate(R.menu.tool_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.activity_dashboard_new, container, false);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        try
        {
            // Clears the app-wide cache directory, not only files this fragment created.
            deleteCache(getContext());
        }
        catch (Exception e) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the notice item starts anything, yet the method returns true for every item, so no
        // item selection is passed on to other handlers.
        if (id == R.id.notice) {
            try {
                Intent intent = new Intent(getActivity(), NoticeFragment.class);
                // If that activity is already in the task, the activities above it are cleared
                // instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }catch (Exception e){}
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume; this must stay paired with it, because
        // unregistering a receiver that was never registered throws.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().stopService(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().startService(intent);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"), ContextCompat.RECEIVER_NOT_EXPORTED);


        if(!(userId.equals("")) || !(userId.equals(null)))
        {

            ((RatingCardListOuterRecyclerviewAdapter) mRatingAdapter).setOnItemClickListener(new RatingCardListOuterRecyclerviewAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Start-audit button: the handler re-queries the audits for formatedDate and
                    // relies on that query returning rows in the same order as the visible list,
                    // since position indexes into it.
                    if (v.getId() == R.id.start_audit) {

                        DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());

                        ArrayList<CheckListTotalBean> result = new ArrayList<>();

                        result = dbHelper.allScheduledAuditDate(formatedDate);
                        String scheduledByUserId=result.get(position).getUser_id();

                        // Runs before the ownership check, so the temporary track checklist is
                        // cleared even when starting the audit is refused.
                        dbHelper.deleteTempTrackCheckList();

                        // Only the user who scheduled the audit may start it
                        if(userId.equals(scheduledByUserId))
                        {
                            // CheckListCategory gets the user, client, scheduled slot and both
                            // checklist ids from the tapped row.
                            Intent in = new Intent(getContext(), CheckListCategory.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.putExtra("user_id",userId);
                            in.putExtra("client_auto_id", result.get(position).getClient_id());
                            in.putExtra("scheduled_date", result.get(position).getTotal_scheduled_date());
                            in.putExtra("scheduled_time", result.get(position).getTotal_scheduled_time());
                            in.putExtra("total_auto_id", result.get(position).getTotal_check_list_auto_id());
                            in.putExtra("track_unique_id", result.get(position).getUniqueList_id());
                            startActivity(in);
                        }
                        else
                        {
                            Toast.makeText(getContext().getApplicationContext(), "The audit can be started by the persone who has scheduled it", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {

                        // Any other tap on a card: details open only for audits whose status is
                        // "Done" or "Failed"; every other status does nothing.
                        String avgBusiness, uniqueId, remark, clientName, address, state, city, pin;

                        DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                        ArrayList<CheckListTotalBean> result = new ArrayList<>();

                        result = dbHelper.allScheduledAuditDate(formatedDate);

                        String cId= result.get(position).getClient_id();
                        String time = result.get(position).getTotal_scheduled_time();
                        String date = result.get(position).getTotal_scheduled_date();
                        String status = result.get(position).getAudit_status();

                        ArrayList<CheckListTotalBean> getResult = new ArrayList<>();

                        // Looks up the totals recorded for this client and schedule slot; only the
                        // first row, index 0, is read below.
                        getResult = dbHelper.allTotalCheckListClientDate(cId, date, time);

                        if (status.equals("Done") || status.equals("Failed")) {

                            Intent intent = new Intent(getContext(), RateCardDetails.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            avgBusiness = getResult.get(0).getAvg_daily_business();
                            uniqueId = getResult.get(0).getUniqueList_id();
                            remark = getResult.get(0).getRemark();

                            DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getContext());

                            ArrayList<Client> clientDetails = dbHelperAdapter.allClientsDetails(cId);

                            for (int i = 0; i < clientDetails.size(); i++) {

                                clientName = clientDetails.get(i).getClient_name();
                                address = clientDetails.get(i).getAddress();
                                state = clientDetails.get(i).getState();
                                city = clientDetails.get(i).getCity();
                                pin = clientDetails.get(i).getPin();

                                // The stored values may hold the literal text "null". With address
                                // A, city C, state S and pin P the result is "A, C S, P"; when
                                // state or pin is "null" it becomes "AC", with no separator.
                                if (!(state.equals("null")) && !(pin.equals("null"))) {
                                    completeAddress = address + ", " + city + " " + state + ", " + pin;
                                } else {
                                    completeAddress = address + city;
                                }

                                // Put inside the loop, so when several client rows are returned
                                // the last one's name and address win.
                                intent.putExtra("client_name", clientName);
                                intent.putExtra("complete_add", completeAddress);
                            }

                            intent.putExtra("client_auto_id", cId);

                            // A "-" placeholder becomes "NA"; any other value is read again from
                            // the same row and so stays unchanged.
                            if (!(avgBusiness.equals("-"))) {
                                avgBusiness = getResult.get(0).getAvg_daily_business();
                            } else {
                                avgBusiness = "NA";
                            }
                            if (!(uniqueId.equals("-"))) {
                                uniqueId = getResult.get(0).getUniqueList_id();
                            } else {
                                uniqueId = "NA";
                            }
                            if (!(remark.equals("-"))) {
                                remark = getResult.get(0).getRemark();
                            } else {
                                remark = "NA";
                            }

                            intent.putExtra("avg_business", avgBusiness);
                            intent.putExtra("unique_id", uniqueId);
                            intent.putExtra("remark", remark);
                            intent.putExtra("scheduled_date", getResult.get(0).getTotal_scheduled_date());
                            intent.putExtra("scheduled_time", getResult.get(0).getTotal_scheduled_time());
                            intent.putExtra("status", getResult.get(0).getAudit_status());
                            intent.putExtra("total_weight", getResult.get(0).getTotal_weight());
                            intent.putExtra("score", getResult.get(0).getTotal_score());
                            // The audit person is the user who scheduled the audit, taken from the
                            // date's schedule list rather than from the totals row.
                            intent.putExtra("audit_person_id", result.get(position).getUser_id());

                            startActivity(intent);
                        }


                    }
                }
            });
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Identity and shift times come from SharedPrefs and feed the tracking-window check and
        // the database queries below.
        SharedPrefs shared=new SharedPrefs(getActivity().getApplicationContext());
        userId = shared.GetPreferencesUserId();
        adminId = shared.GetPreferencesAdminId();
        role=shared.GetPreferencesRole();
        expiryDate=shared.GetPreferencesExpiryDate();
        savedCheckInTime=shared.GetPreferencesCheckInTime();
        savedCheckOutTime=shared.GetPreferencesCheckOutTime();

        progressBar = new  ProgressBarHandler(getActivity());

        // Meeting state left in the Temp preferences is loaded into fields; missing keys give
        // empty strings.
        tempPrefs                   = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        meetingClientId             = tempPrefs.getString("meeting_client_id", "");
        meetingClientTrackId        = tempPrefs.getString("meeting_client_track_id", "");
        scheduleStartTime                  = tempPrefs.getString("s_time", "");
        startTime                   = tempPrefs.getString("start_time", "");
        meetingFlag                 = tempPrefs.getString("meeting_flag", "");

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.app_bar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected get called.
        setHasOptionsMenu(true);

        final Typeface lightTypeface= Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        final Typeface mediumTypeface=Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");

        final TextView cMonth           = (TextView) view.findViewById(R.id.main_toolbar_title);
        // The title starts at the current month; selecting a date later switches it to that date's
        // month.
        cMonth.setText(dateFormatForMonth.format(new Date()));
        cMonth.setTypeface(mediumTypeface);

        userId=shared.GetPreferencesUserId();

        checkInTime =shared.GetPreferencesCheckInTime();
        checkOutTime=shared.GetPreferencesCheckOutTime();
        deviceId    =shared.GetPreferencesDeviceId();
        deviceName  =shared.GetPreferencesDeviceName();

        int hours=0;

        // Schedule location tracking only between check-in and check-out hours
        if(!(checkInTime.equals("")) && !(checkOutTime.equals("")))
        {
            // Takes the first two characters as the hour, so both times must begin with a
            // two-digit 24-hour hour. With check-in "09:00", check-out "18:00" and the clock at
            // hour 17, 17 >= 9 and 17 < 18 pass; at hour 18 they fail, so the check-out hour is
            // excluded.
            String checkInHour = checkInTime.substring(0, 2);
            String checkOutHour = checkOutTime.substring(0, 2);

            final Calendar c = Calendar.getInstance();
            hours = c.get(Calendar.HOUR_OF_DAY);

            if (hours >= Integer.parseInt(checkInHour) && hours < Integer.parseInt(checkOutHour)) {
                try {
                    // The alarm is set up only inside the shift window, and any failure in setting
                    // it up is ignored.
                    LocationEventReceiver.setupAlarm(getActivity().getApplicationContext(), userId);
                } catch (Exception e) {}
            }

        }

        // startDate is moved 30 years ahead and endDate 30 years back; they are passed crosswise
        // below, so the strip spans from 30 years before today to 30 years after, with 7 days
        // visible.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, 30);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, -30);

        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(getActivity(), R.id.calendarView)
                .startDate(endDate.getTime())
                .endDate(startDate.getTime())
                .datesNumberOnScreen(7)
                .dayNameFormat("EEE")
                .dayNumberFormat("dd")
                .monthFormat("MMM")
                .showDayName(true)
                .showMonthName(false)
                .textColor(ContextCompat.getColor(getContext(), R.color.horizontalDateColor),Color.WHITE)
                .selectedDateBackground(Color.TRANSPARENT)
                .selectorColor(Color.WHITE)
                .defaultSelectedDate(new Date())
                .build();

        try {
            // When the host activity was launched with caller "Schedulemeeting" it is finished
            // here; a missing extra gives null, whose equals call throws and is caught, so nothing
            // happens.
            String callerActivity = getActivity().getIntent().getStringExtra("caller");

            if(callerActivity.equals("Schedulemeeting")) {

                getActivity().finish();
            }
        }catch (Exception e){}

        attendancePrefs = getActivity().getSharedPreferences(attendancePrefName, Context.MODE_PRIVATE);
        attendanceFlag          = attendancePrefs.getString("attendance_flag", "");
        todayDate               = attendancePrefs.getString("today_date", "");


        // Tapping the attendance image opens AttendanceModule.
        ImageView attendanceImage=(ImageView)view.findViewById(R.id.a_image);

        attendanceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent i=new Intent(getActivity(),AttendanceModule.class);
                startActivity(i);
            }
        });


        gpsTracker = new GPSTracker(getContext());
        chronometer = new Chronometer(getContext());

        emptyTodayListView=(TextView)view.findViewById(R.id.emptytodaylist);
        emptyTodayListView.setTypeface(lightTypeface);

        mRatingRecyclerView = (RecyclerView) view.findViewById(R.id.today_notes_recyclerview);
        mRatingRecyclerView.setHasFixedSize(true);
        // Uses the application context, so the layout manager does not hold on to the activity.
        mRatingLayoutmanger = new LinearLayoutManager(getContext().getApplicationContext());

        mRatingRecyclerView.setLayoutManager(mRatingLayoutmanger);
        // Assigned before onResume casts it, so the cast has an adapter even if the query below
        // throws.
        mRatingAdapter = new RatingCardListOuterRecyclerviewAdapter(resultCheckListToatal, getContext());

        // Built here because onResume, which runs after this method, starts the service with it.
        intent = new Intent(getContext(), UpdateDataBroadcastService.class);

        try {
            DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
            ArrayList<CheckListTotalBean> result = new ArrayList<>();


            if (!(userId.equals("")) || !(userId.equals(null)) || !(formatedDate.equals("")) || !(formatedDate.equals(null))) {

                result = dbHelper.allScheduledAuditDate(formatedDate);

                // The loop overwrites both fields on each pass, so they end up holding the last
                // scheduled row's client id and total checklist id.
                for (int i = 0; i < result.size(); i++) {
                    auditClientId = result.get(i).getClient_id();
                    totalCheckListAutoId = result.get(i).getTotal_check_list_auto_id();
                }
            }
        }catch (Exception e){}

        // Stays 0 when the query throws, which makes the empty-list message show below.
        int todayListSize=0;

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
            ArrayList<CheckListTotalBean> result = new ArrayList<>();


            if (userId.equals("") && userId.equals(null)) {

            } else {

                result = dbHelper.allScheduledAuditDate(formatedDate);
                String date_display="";

                for (int i = 0; i < result.size(); i++) {
                    date_display = result.get(i).getTotal_scheduled_date();
                }

                mRatingAdapter = new RatingCardListOuterRecyclerviewAdapter(getContext(), result);

                todayListSize=result.size();
                // An empty result hides the list, and the message is shown below; a non-empty
                // result hides the message and binds a fresh adapter over the rows.
                if (result.size() == 0) {
                    mRatingRecyclerView.setVisibility(View.GONE);

                } else {
                    emptyTodayListView.setVisibility(View.GONE);
                    RatingCardListOuterRecyclerviewAdapter dataAdapter = new RatingCardListOuterRecyclerviewAdapter(getContext(), result);
                    mRatingRecyclerView.setVisibility(View.VISIBLE);
                    mRatingRecyclerView.setAdapter(dataAdapter);
                }
            }
        }catch (Exception e){}

        // Covers both an empty result and a failed query.
        if(todayListSize==0) {

            emptyTodayListView.setVisibility(View.VISIBLE);
            emptyTodayListView.setText(R.string.nothing_to_display);
        }

        // Each selection rebuilds the list for that day using the same steps as the initial load,
        // and updates formatedDate, which the card click handler reads.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {

                if(!(userId.equals("")) || !(userId.equals(null)))
                {
                    selectedDate = date.toString();

                    // Parses date.toString() back with the Date.toString pattern in English, then
                    // formats the same moment two ways: for day 5 of month 3, formatedDate ends in
                    // "-03-05" while displayDate shows the day as "5" after the short month name.
                    DateFormat sdf = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                    try {
                        Date parsedDate = sdf.parse(String.valueOf(date));
                        Calendar myCal = Calendar.getInstance();
                        myCal.setTime(parsedDate);
                        SimpleDateFormat converterFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM d, yyyy");
                        formatedDate = converterFormat.format(myCal.getTime());
                        displayDate = displayFormat.format(myCal.getTime());

                        if (dateFormatForMonth.equals("") || dateFormatForMonth.equals(null)) {
                        } else {
                            // Moves the toolbar title to the selected date's month and year.
                            cMonth.setText(dateFormatForMonth.format(date));
                            cMonth.setTypeface(mediumTypeface);
                        }

                        requiredFunctions.isConnected(getActivity());

                        // A separate local that shadows the outer count, so each selection starts
                        // again from 0.
                        int todayListSize=0;

                        try {
                            DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                            ArrayList<CheckListTotalBean> result = new ArrayList<>();


                            if (formatedDate.equals("") && formatedDate.equals(null)) {

                            } else {
                                result = dbHelper.allScheduledAuditDate(formatedDate);
                                String date_display="";
                                for (int i = 0; i < result.size(); i++) {
                                    date_display = result.get(i).getTotal_scheduled_date();
                                }
                                mRatingAdapter = new RatingCardListOuterRecyclerviewAdapter(getActivity(), result);
                                todayListSize=result.size();
                                if (result.size() == 0) {
                                    mRatingRecyclerView.setVisibility(View.GONE);

                                } else {
                                    emptyTodayListView.setVisibility(View.GONE);
                                    RatingCardListOuterRecyclerviewAdapter dataAdapter = new RatingCardListOuterRecyclerviewAdapter(getContext(), result);
                                    mRatingRecyclerView.setVisibility(View.VISIBLE);
                                    mRatingRecyclerView.setAdapter(dataAdapter);
                                }
                            }
                        }catch (Exception e){}

                        // Also hides the list, since a query that threw would otherwise leave the
                        // previous day's rows visible.
                        if(todayListSize==0) {

                            emptyTodayListView.setVisibility(View.VISIBLE);
                            emptyTodayListView.setText(R.string.nothing_to_display);
                            mRatingRecyclerView.setVisibility(View.GONE);

                        }
                    } catch (ParseException e) {
                    }
                }
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView,
                                         int dx, int dy) {
            }

            @Override
            public boolean onDateLongClicked(Date date, int position) {
                // Returning true consumes the long click, and nothing else is done with it.
                return true;
            }
        });
    }
}
