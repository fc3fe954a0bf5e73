/*
 * Shows a month calendar for the logged-in user and, for one chosen day, that day's attendance
 * status, scheduled audits and note activities, all read from the local database; calendar days
 * are coloured by attendance. onViewCreated runs a fixed chain: preferences supply userId and
 * role, initObjects sets selectedDate and today, initViews binds the views, setMonthView marks
 * past empty days, getDbData fills the day panel and setCalendarEvents adds day markers. Tapping a
 * day reruns the same queries for the new selectedDate, and scrolling to another month reruns
 * setEmptyEvents. While the fragment is resumed, a broadcast receiver uploads unsynced checklist
 * totals through Volley, and each successful response flips that row's sync flag. When the device
 * is online, onStart also launches the background sync services.
 */
package ralsadex.OnTheField;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.ralsadex.R;

import ralsadex.AppServices.ServiceGetCheckListItems;
import ralsadex.AppServices.ServiceUploadOfflineChecklist;
import ralsadex.AppServices.ServiceUploadScheduledActivities;
import ralsadex.AppServices.Service_AllActAssign;
import ralsadex.adapter.NotesRecyclerViewAdapter;
import ralsadex.adapter.RatingCardListOuterRecyclerviewAdapter;
import ralsadex.bean.CheckListTotalBean;
import ralsadex.bean.Client;
import ralsadex.bean.NoteBean;
import ralsadex.bean.User;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.LocationEventReceiver;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.helper.UpdateDataBroadcastService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MonthDashboard extends Fragment {


    static final Integer initialFive= 5;
    static final Integer initialOne= 1;
    ArrayList<User>  attendanceList;
    /**
     * Static, so every instance of the fragment shares it. setEmptyEvents appends local-midnight
     * millis for each day it visits, and nothing here removes entries, so the list grows with
     * every month scroll.
     */
    public static ArrayList<Long> month_millis = new ArrayList<Long>();
    RequiredFunction requiredFunction = new RequiredFunction();
    /**
     * selectedDate, in yyyy-MM-dd form, drives every database query for the day panel. today is
     * fixed when the view is created and is the cut-off for empty-day markers.
     */
    String role,userId,deviceId,deviceName,displayDate,selectedDate,today;
    URL urlHelper = new URL();
    ProgressBarHandler progressHandler;
    CompactCalendarView calendarView;
    ImageView attendanceButton, attendanceIcon;
    TextView emptyListText, toolbarTitle, ratingHeader, notesHeader, statusText;
    TextView attendanceMark;
    public RecyclerView mRatingRecyclerview,mNotActivityRecycerlView;
    public RecyclerView.Adapter<RatingCardListOuterRecyclerviewAdapter.MyViewHolder> mRatingAdapter;
    public RecyclerView.Adapter<NotesRecyclerViewAdapter.MyViewHolder> mNoteActivityAdapter;
    /**
     * The meeting fields come from the "Temp" preferences in getAppPreferences. inTimeText and
     * outTimeText hold the 12-hour times shown in the attendance line.
     */
    String checkInTime,inTimeText,outTimeText,adminId,meetingClientId,meetingClientTrackId,sTime,
            startTime,meetingFlag,attendanceStatus,completeAddress;
    private SharedPreferences tempPrefs,attendancePrefs;
    private String prefName = "Temp";
    public RecyclerView.LayoutManager mRatingLayoutManager,mNoteActivityLayoutManager;
    /**
     * Holds the audit row count from the last getDbData run; together with noteCount it decides
     * whether the "nothing to display" text appears.
     */
    int ratingCount = 0;
    LinearLayout attendanceLayout;

    /**
     * These empty lists feed the first adapters built in initViews, before getDbData swaps in
     * adapters over real query results.
     */
    public ArrayList<CheckListTotalBean> resultRatingCheckList = new ArrayList<CheckListTotalBean>();
    public ArrayList<NoteBean> resultNoteActivityList = new ArrayList<NoteBean>();
    /**
     * All of these format in the default locale. The month-only format compares month names in
     * setEmptyEvents, the numeric month and year formats give integers there, and
     * dateFormatForDate gives the two-digit day used in the toolbar title.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private SimpleDateFormat dateFormatForMonthOnly = new SimpleDateFormat("MMMM", Locale.getDefault());
    private SimpleDateFormat dateFormatForMonthwise = new SimpleDateFormat("MMM", Locale.getDefault());
    private SimpleDateFormat dateFormatForMonthwisenumber = new SimpleDateFormat("MM", Locale.getDefault());
    private SimpleDateFormat dateFormatForDate = new SimpleDateFormat("dd", Locale.getDefault());
    private SimpleDateFormat dateFormatForYear = new SimpleDateFormat("yyyy", Locale.getDefault());
    /**
     * Attendance times are stored as 24-hour text. Parsing with H:mm and formatting with h:mm aa
     * turns 14:05:00 into 2:05 PM in an English locale, because parse stops after the minutes and
     * ignores the trailing seconds.
     */
    SimpleDateFormat timeFormat24 = new SimpleDateFormat("H:mm");
    SimpleDateFormat timeFormat12 = new SimpleDateFormat("h:mm aa");
    /**
     * checkStatusTotalCheckList sets this to success or failure after each upload response, so it
     * reflects only the most recent response.
     */
    String requestStatus = "failure";
    String clickedDate;
    Boolean viewsReady = false;
    /**
     * Forwards each broadcast to updateUI. Any exception raised while scanning rows or queueing
     * uploads is dropped, so it does not propagate out of onReceive.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                updateUI(context, intent);
            } catch (Exception e) {

            }
        }
    };
    /**
     * Built at the end of onViewCreated and reused: onResume starts the update service with it and
     * onPause stops the service with the same intent.
     */
    private Intent intent;
    private String prefNameAttendance = "Attendance";
    int spareCount = 0;
    /**
     * Holds the note row count from the last getDbData run.
     */
    int noteCount = 0;

    /**
     * Inflates the toolbar menu through the hosting activity's inflater, so the host must be an
     * AppCompatActivity or the cast throws.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.tool_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        // Only the notice item does anything, yet the method returns true for every item, so the
        // host sees each selection as handled.
        if (item.getItemId() == R.id.notice){


            try {

                // Starts NoticeFragment as an activity with CLEAR_TOP, which closes the activities
                // above an existing instance in the task instead of stacking a new one. A failure
                // to start is ignored.
                Intent intent = new Intent(getActivity(), NoticeFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


            }catch (Exception e){

            }
        }

        return true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. All view lookups happen later, in initViews, which onViewCreated
        // calls.
        View rootView = inflater.inflate(R.layout.activity_month_dashboard,container,false);

        return rootView;

    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs after onViewCreated, so intent is already built. The receiver registered here is
        // unregistered in onPause, which keeps registrations balanced across pause and resume.
        getActivity().startService(intent);
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
        // Registers click handlers on the adapter objects held in mRatingAdapter and
        // mNoteActivityAdapter. The casts require those fields to hold the concrete adapter types,
        // which initViews and getDbData assign.
        if(!userId.equals("") || !userId.equals(null)) {
            ((RatingCardListOuterRecyclerviewAdapter) mRatingAdapter).setOnItemClickListener(new RatingCardListOuterRecyclerviewAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The start button opens the checklist flow. A tap on any other view of the
                    // card is treated as a request to see a finished audit's details.
                    if (v.getId() == R.id.start_audit) {
                        DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                        ArrayList<CheckListTotalBean> list = new ArrayList<>();
                        // The rows are queried again for selectedDate and read by the clicked
                        // position, so this relies on the query returning rows in the same order
                        // as when the cards were built.
                        list = dbHelper.allScheduledAuditDate(selectedDate);
                        String scheduledBy = list.get(position).getUser_id();
                        // Temporary tracked checklist rows are deleted before the permission
                        // check, so they are removed even when starting the audit is refused.
                        dbHelper.deleteTempTrackCheckList();
                        // Only the user who scheduled the audit may start it. The client, schedule
                        // date and time, total id and track id are passed so the checklist screen
                        // can tie its answers to this schedule.
                        if (userId.equals(scheduledBy)) {
                            Intent intent = new Intent(getContext(), CheckListCategory.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("client_auto_id", list.get(position).getClient_id());
                            intent.putExtra("scheduled_date", list.get(position).getTotal_scheduled_date());
                            intent.putExtra("scheduled_time", list.get(position).getTotal_scheduled_time());
                            intent.putExtra("total_auto_id", list.get(position).getTotal_check_list_auto_id());
                           intent.putExtra("track_unique_id",list.get(position).getUniqueList_id());
                            startActivity(intent);

                        } else {
                            Toast.makeText(getContext().getApplicationContext(), "The audit can be started by the persone who has scheduled it", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        DbHelperAdapter auditDbHelper = new DbHelperAdapter(getContext());
                        ArrayList<CheckListTotalBean> list = new ArrayList<>();
                        list = auditDbHelper.allScheduledAuditDate(selectedDate);
                        String clientId = list.get(position).getClient_id();
                        String scheduledTime = list.get(position).getTotal_scheduled_time();
                        String scheduledDate = list.get(position).getTotal_scheduled_date();
                        String auditStatus = list.get(position).getAudit_status();
                        String scheduledBy = list.get(position).getUser_id();
                        // Totals are matched on client, date and time, and only the first match is
                        // read below. The audit must therefore have at least one stored total, or
                        // get(0) throws.
                        ArrayList<CheckListTotalBean> listTotal = auditDbHelper.allTotalCheckListClientDate(clientId, scheduledDate, scheduledTime);
                        // A tap on an audit with any other status does nothing.
                        if (auditStatus.equals("Done") || auditStatus.equals("Failed")) {
                            Intent intent = new Intent(getContext(), RateCardDetails.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            // remarkVal holds the average daily business value and avgTurnOver
                            // holds the unique list id. They are sent below under avg_business and
                            // unique_id.
                            String remarkVal = listTotal.get(0).getAvg_daily_business();
                            String avgTurnOver = listTotal.get(0).getUniqueList_id();
                            String uMessage = listTotal.get(0).getRemark();

                            DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                            ArrayList<Client> clientList = dbHelper.allClientsDetails(clientId);
                            // When several client rows come back, each one overwrites the name and
                            // address extras, so the last row wins. When none come back, those
                            // extras are absent.
                            for (int i = 0; i < clientList.size(); i++) {

                                String clientName = clientList.get(i).getClient_name();
                                String address1 = clientList.get(i).getAddress();
                                String address2 = clientList.get(i).getState();
                                String address3 = clientList.get(i).getCity();
                                String address4 = clientList.get(i).getPin();

                                // If the state or pin is stored as the text "null", both are
                                // dropped and address and city are joined with no separator, so
                                // "12 Main St" and "Town" become "12 Main StTown". Otherwise the
                                // result reads "address, city state, pin".
                                if (address2.equals("null") || address4.equals("null")) {
                                    completeAddress = (address1 + address3);
                                } else {
                                    completeAddress = (address1 + ", " + address3 + " " + address2 + ", " + address4);
                                }
                                intent.putExtra("client_name", clientName);
                                intent.putExtra("complete_add", completeAddress);

                            }
                            intent.putExtra("client_auto_id", clientId);

                            // A dash in any of these three fields means no value, and the details
                            // screen shows NA instead.
                            if (remarkVal.equals("-")) {
                                remarkVal = "NA";
                            }
                            if (avgTurnOver.equals("-")) {
                                avgTurnOver = "NA";
                            }
                            if (uMessage.equals("-")) {
                                uMessage = "NA";
                            }


                            intent.putExtra("avg_business", remarkVal);
                            intent.putExtra("unique_id", avgTurnOver);
                            intent.putExtra("remark", uMessage);
                            intent.putExtra("scheduled_date", listTotal.get(0).getTotal_scheduled_date());
                            intent.putExtra("scheduled_time", listTotal.get(0).getTotal_scheduled_time());
                            intent.putExtra("status", listTotal.get(0).getAudit_status());
                            intent.putExtra("total_weight", listTotal.get(0).getTotal_weight());
                            intent.putExtra("score", listTotal.get(0).getTotal_score());
                            // The scheduler's id is passed as the audit person.
                            intent.putExtra("audit_person_id", scheduledBy);
                            startActivity(intent);
                        }
                    }

                }
            });

            ((NotesRecyclerViewAdapter) mNoteActivityAdapter).setOnItemClickListener(new NotesRecyclerViewAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    Intent intent;
                    // The status button opens AddNote, with the note's fields filled in, only when
                    // the current user assigned the note. Any other tap opens NoteActivityDetails
                    // for the note's unique id. A failure while reading the list returns before
                    // any activity starts.
                    if (v.getId() == R.id.activity_status) {
                        intent = new Intent(getActivity(), AddNote.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            DbHelperAdapter dbHelper = new DbHelperAdapter(getActivity());
                            ArrayList<NoteBean> noteactivityList = new ArrayList<>();
                            // The note rows are queried again for selectedDate and read by
                            // position, matching the order in which the note cards were built.
                            noteactivityList = dbHelper.allNoteDate(selectedDate);
                            String assignedBy = noteactivityList.get(position).getUser_id();
                            if (userId.equals(assignedBy)) {
                                intent.putExtra("note_title", noteactivityList.get(position).getNote_Title());
                                intent.putExtra("note_unique_id", noteactivityList.get(position).getNote_activity_id());
                                intent.putExtra("client_auto_id", noteactivityList.get(position).getClient_auto_id());
                            } else {
                                Toast.makeText(getContext().getApplicationContext(), "The activity can be started by the persone who has scheduled it", Toast.LENGTH_SHORT).show();
                                // Returning here skips startActivity, so the intent with no extras
                                // is never launched.
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }

                    } else {
                        intent = new Intent(getActivity(), NoteActivityDetails.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                            ArrayList<NoteBean> noteactivityList = dbHelper.allNoteDate(selectedDate);
                            intent.putExtra("note_unique_id", noteactivityList.get(position).getNote_activity_id());
                        } catch (Exception e) {
                            return;
                        }

                    }
                    // Reached only after the extras were filled. A failure to start the activity
                    // is ignored.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {

                    }


                }
            });

        }
    }
    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the receiver that onResume registered, and stops the update service with the
        // same intent that started it.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().stopService(intent);


    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. Preferences must set userId before initObjects passes it to the
        // location alarm. Views must be bound before setMonthView writes the title and calendar
        // events. today must be set before setEmptyEvents parses it.
        getAppPreferences();
        initObjects();
        initViews(view);
        setMonthView();
        initOnClickListeners();
        // getDbData fills the panel for today's date. setCalendarEvents then adds audit, note and
        // attendance markers, and attendance days replace the empty-day markers that setMonthView
        // added.
        getDbData();
        setCalendarEvents();
        // Built last, because only onResume and onPause use it.
        intent = new Intent(getContext(), UpdateDataBroadcastService.class);


    }
    @Override
    public void onStart() {
        super.onStart();
        // The upload and fetch services start only when the device is online, and the checklist
        // item fetch runs only for the sub_admin role. role is already set by getAppPreferences,
        // which onViewCreated runs before onStart.
        if (requiredFunction.isConnected(getActivity())) {

            Intent serviceIntent = new Intent(getContext(), ServiceUploadOfflineChecklist.class);
            getActivity().startService(serviceIntent);

            if (role.equals("sub_admin")) {
                Intent serviceIntent2 = new Intent(getContext(), ServiceGetCheckListItems.class);
                getActivity().startService(serviceIntent2);
            }
            Intent serviceIntent3 = new Intent(getContext(), ServiceUploadScheduledActivities.class);
            getActivity().startService(serviceIntent3);

            Intent serviceIntent4 = new Intent(getContext(), Service_AllActAssign.class);
            getActivity().startService(serviceIntent4);

        }

    }
    // Reads the logged-in user's details and meeting state from preferences
    private void getAppPreferences() {
        SharedPrefs pref = new SharedPrefs(getContext());
        userId = pref.GetPreferencesUserId();
        role = pref.GetPreferencesRole();
        deviceId = pref.GetPreferencesDeviceId();
        deviceName = pref.GetPreferencesDeviceName();
        checkInTime = pref.GetPreferencesCheckInTime();
        adminId =pref.GetPreferencesAdminId();
        // The "Temp" preferences hold the state of an ongoing client meeting. Each key falls back
        // to an empty string when it is absent.
        tempPrefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        meetingClientId = tempPrefs.getString("meeting_client_id","");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id","");
        sTime = tempPrefs.getString("s_time","");
        startTime= tempPrefs.getString("start_time","");
        meetingFlag = tempPrefs.getString("meeting_flag","");
    }
    private void getDbData() {

        try {

            // Everything runs inside one try block. An exception in the attendance part, such as a
            // time that does not parse as HH:mm, therefore skips the audit and note lists as well.
            final DbHelperAdapter dbHelper = new DbHelperAdapter(getActivity());
            attendanceList = dbHelper.displayAttendenceList(userId, selectedDate);
            // With no attendance row for the day, the label shows ABSENT.
            if (attendanceList.size() == 0) {
                attendanceStatus = "Absent";
                attendanceMark.setText(attendanceStatus.toUpperCase());
            }
            else{

                attendanceLayout.setVisibility(View.VISIBLE);
                attendanceIcon.setVisibility(View.VISIBLE);
                attendanceMark.setVisibility(View.VISIBLE);
                // Only the first attendance row for the day is used.
                String outTime = attendanceList.get(0).getOut_time();
                String inTime = attendanceList.get(0).getIn_time();
                String present_flag = attendanceList.get(0).getPresent_flag();
                // Flag 3 means comp off and flag 0 means leave; both show only the label, though
                // the in-time is still converted. Any other flag gets "Absent " with a trailing
                // space, and flag 1 is refined further below.
                if(present_flag.equals("3")) {
                    attendanceStatus = "Comp off";

                    try {
                        Date date = timeFormat24.parse(inTime);
                        inTimeText = timeFormat12.format(date);
                    } catch (final ParseException e) {
                        e.printStackTrace();
                    }
                    attendanceMark.setText(attendanceStatus.toUpperCase());
                }
                else if(present_flag.equals("0")) {
                    attendanceStatus = "Leave";

                    try {
                        Date date = timeFormat24.parse(inTime);
                        inTimeText = timeFormat12.format(date);
                    } catch (final ParseException e) {
                        e.printStackTrace();
                    }
                    attendanceMark.setText(attendanceStatus.toUpperCase());
                }
                else{

                    attendanceStatus ="Absent ";
                }
                // An in-time of 00:00:00 means there was no check-in, so the attendance layout and
                // icon are hidden.
                if (inTime.equals("00:00:00")) {
                                attendanceLayout.setVisibility(View.GONE);
                    attendanceIcon.setVisibility(View.GONE);
                }
                else {
                    if(present_flag.equals("1")) {
                        // Checked in but not yet out: the label shows ABSENT with the in-time, for
                        // example "ABSENT -  In Time: 9:15 AM".
                        if (outTime.equals("00:00:00") && !inTime.equals("00:00:00")) {
                            attendanceStatus = "Absent";


                            try {
                                Date date = timeFormat24.parse(inTime);
                                inTimeText = timeFormat12.format(date);
                            } catch (final ParseException e) {
                                e.printStackTrace();
                            }
                            attendanceMark.setText(attendanceStatus.toUpperCase() + " -  In Time: " + inTimeText);

                        } else if(!outTime.equals("00:00:00") && !inTime.equals("00:00:00")){
                            // Fewer than 8 hours between check-in and check-out counts as absent
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                            // The HH:mm parse reads only hours and minutes. Both values land on
                            // the same epoch day, so the difference is plain clock time.
                            Date d1 = format.parse(inTime);
                            Date d2 = format.parse(outTime);
                            long diff = d2.getTime() - d1.getTime();
                            // Integer division floors to whole hours. 09:00 to 17:30 is 8.5 hours,
                            // giving 8 and PRESENT; 09:30 to 17:00 is 7.5 hours, giving 7 and
                            // ABSENT. An out-time earlier than the in-time gives a negative count
                            // and ABSENT.
                            int diffHours = (int) (diff / (60 * 60 * 1000));
                            long diffHoursLong = diff % (60 * 60 * 1000);
                            if (diffHours < 8) {
                                attendanceStatus = "Absent";
                                try {
                                    Date date = timeFormat24.parse(inTime);
                                    Date date2 = timeFormat24.parse(outTime);
                                    inTimeText = timeFormat12.format(date);
                                    outTimeText = timeFormat12.format(date2);
                                } catch (final ParseException e) {
                                    e.printStackTrace();
                                }
                                attendanceMark.setText(attendanceStatus.toUpperCase() + " -  In Time: " + inTimeText + " |  Out Time: " + outTimeText);
                            } else if (diffHours >= 8) {
                                attendanceStatus = "Present";
                                try {
                                    Date date = timeFormat24.parse(inTime);
                                    Date date2 = timeFormat24.parse(outTime);
                                    inTimeText = timeFormat12.format(date);
                                    outTimeText = timeFormat12.format(date2);
                                } catch (final ParseException e) {
                                    e.printStackTrace();
                                }
                                attendanceMark.setText(attendanceStatus.toUpperCase() + " -  In Time: " + inTimeText + " |  Out Time: " + outTimeText);

                            }
                        }
                    }

                }

            }
            if(!userId.equals("")  || !userId.equals(null)) {

                // mRatingAdapter is replaced by an adapter over this day's rows, while the
                // RecyclerView gets its own adapter instance over the same list.
                ArrayList <CheckListTotalBean> dayRatingCheckList = dbHelper.allScheduledAuditDate(selectedDate);
                mRatingAdapter = new RatingCardListOuterRecyclerviewAdapter(getContext(), dayRatingCheckList);
                ratingCount = dayRatingCheckList.size();
                // An empty list hides itself and its header. The shared empty-list text is hidden
                // as soon as either list has rows.
                if (dayRatingCheckList.size() == 0) {
                    mRatingRecyclerview.setVisibility(View.GONE);
                    ratingHeader.setVisibility(View.GONE);
                } else {
                    emptyListText.setVisibility(View.GONE);
                    ratingHeader.setVisibility(View.VISIBLE);
                    RatingCardListOuterRecyclerviewAdapter adapter1 = new RatingCardListOuterRecyclerviewAdapter(getContext(), dayRatingCheckList);
                    adapter1.notifyDataSetChanged();
                    mRatingRecyclerview.setVisibility(View.VISIBLE);
                    mRatingRecyclerview.setAdapter(adapter1);
                }
                ArrayList <NoteBean> dayNoteActivityList = dbHelper.allNoteDate(selectedDate);
                mNoteActivityAdapter = new NotesRecyclerViewAdapter(getContext(), dayNoteActivityList);
                noteCount = dayNoteActivityList.size();
                if (dayNoteActivityList.size() == 0) {
                    mNotActivityRecycerlView.setVisibility(View.GONE);
                    notesHeader.setVisibility(View.GONE);
                } else {
                    emptyListText.setVisibility(View.GONE);
                    notesHeader.setVisibility(View.VISIBLE);
                    NotesRecyclerViewAdapter adapter1 = new NotesRecyclerViewAdapter(getContext(), dayNoteActivityList);
                    adapter1.notifyDataSetChanged();
                    mNotActivityRecycerlView.setVisibility(View.VISIBLE);
                    mNotActivityRecycerlView.setAdapter(adapter1);
                }
            }
            // The "nothing to display" text comes back only when both lists are empty.
            if(ratingCount == 0 && noteCount == 0) {

                emptyListText.setVisibility(View.VISIBLE);
                emptyListText.setText(R.string.nothing_to_display);
                ratingHeader.setVisibility(View.GONE);
                notesHeader.setVisibility(View.GONE);
            }
        }
        catch (Exception e){

        }

    }

    /**
     * Parses yyyy-MM-dd, adds one day and formats the result, so month and year roll over; a 31
     * January date gives 1 February. Text that does not match the pattern throws ParseException.
     */
    public static String getNextDate(String curDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = format.parse(curDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String output = format.format(calendar.getTime());
        return output;
    }

    private void initObjects() {
        progressHandler = new ProgressBarHandler(getActivity());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        // selectedDate and today start out equal. selectedDate then follows calendar taps, while
        // today stays fixed for the life of the view.
        selectedDate = simpledateformat.format(calendar.getTime());
        today = simpledateformat.format(calendar.getTime());
        // Needs userId, so getAppPreferences must run first.
        LocationEventReceiver.setupAlarm(getContext(), userId);
    }

    private void initOnClickListeners() {
        attendanceButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The attendance button opens the AttendanceModule screen.
                Intent intent = new Intent(getActivity(),AttendanceModule.class);
                startActivity(intent);
            }

        });
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Tapping a day converts it to yyyy-MM-dd, updates the title, then rebuilds the
                // status text, the audits, the notes and the attendance line for that day.
                if(!userId.equals("")  || !userId.equals(null)) {

                    clickedDate = dateClicked.toString();

                    // The toString text of dateClicked is parsed back with an English pattern that
                    // matches its form. This yields the same instant at whole-second precision for
                    // the formatting below.
                    DateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                    try {
                        Date d1 = format.parse(String.valueOf(dateClicked));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(d1);
                        SimpleDateFormat monthYearformat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat simpledateformat1 = new SimpleDateFormat("MMM d, yyyy");
                        selectedDate = monthYearformat.format(calendar.getTime());
                        displayDate = simpledateformat1.format(calendar.getTime());
                        // The title joins the tapped day number with the month and year currently
                        // shown. Tapping the 7th while March is shown gives "07 March" followed by
                        // the year.
                        toolbarTitle.setText(dateFormatForDate.format(d1) + " " + dateFormatForMonth.format(calendarView.getFirstDayOfCurrentMonth()));

                        final SimpleDateFormat simpledateformat2 = new SimpleDateFormat("MMM dd, yyyy");
                        String modified = simpledateformat2.format(calendar.getTime());


                        // Both counts start at zero, so a query that throws leaves its count at
                        // zero and is treated as an empty list by the empty-text check below.
                        int dayRatingCount = 0, dayNoteCount = 0;
                        try {
                            try {
                                try {

                                    if (!userId.equals("") || !userId.equals(null)) {

                                        if(!selectedDate.equals("") || !selectedDate.equals(null)) {
                                            DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                                            // statusText shows NA when there is no attendance row.
                                            // Otherwise each row overwrites it in turn, so the
                                            // last row's flag decides: 0 gives Leave, 1 Present, 3
                                            // Comp Off, and anything else a dash.
                                            ArrayList<User> list = dbHelper.displayAttendenceList(userId, selectedDate);
                                            if (list.size() == 0) {
                                                statusText.setText("NA");
                                            }
                                            for (int j = 0; j < list.size(); j++) {
                                                String fetchedAttendanceStatus = list.get(j).getPresent_flag();
                                                if (fetchedAttendanceStatus.equals("0")) {
                                                    statusText.setText("Leave");
                                                } else if (fetchedAttendanceStatus.equals("1")) {
                                                    statusText.setText("Present");
                                                } else if (fetchedAttendanceStatus.equals("3")) {
                                                    statusText.setText("Comp Off");
                                                } else {
                                                    statusText.setText("-");
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                                if (!userId.equals("") || !userId.equals(null)) {

                                    ArrayList<CheckListTotalBean> resultRatingCheckList = dbHelper.allScheduledAuditDate(selectedDate);

                                    for (int z = 0; z < resultRatingCheckList.size(); z++) {
                                        resultRatingCheckList.get(z).getTotal_scheduled_date();
                                    }


                                    mRatingAdapter = new RatingCardListOuterRecyclerviewAdapter(getContext(), resultRatingCheckList);


                                    dayRatingCount = resultRatingCheckList.size();


                                    if (resultRatingCheckList.size() == 0) {
                                        mRatingRecyclerview.setVisibility(View.GONE);
                                        ratingHeader.setVisibility(View.GONE);
                                    } else {

                                        emptyListText.setVisibility(View.GONE);
                                        ratingHeader.setVisibility(View.VISIBLE);
                                        RatingCardListOuterRecyclerviewAdapter adapter1 = new RatingCardListOuterRecyclerviewAdapter(getContext(), resultRatingCheckList);
                                        mRatingRecyclerview.setVisibility(View.VISIBLE);
                                        mRatingRecyclerview.setAdapter(adapter1);
                                    }

                                }
                            } catch (Exception e) {

                            }

                            DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                            if (!userId.equals("") || !userId.equals(null)) {

                                ArrayList<NoteBean> resultNoteActivityList = dbHelper.allNoteDate(selectedDate);


                                mNoteActivityAdapter = new NotesRecyclerViewAdapter(getContext(), resultNoteActivityList);

                                dayNoteCount = resultNoteActivityList.size();

                                if (resultNoteActivityList.size() == 0) {
                                    mNotActivityRecycerlView.setVisibility(View.GONE);
                                    notesHeader.setVisibility(View.GONE);
                                } else {
                                    emptyListText.setVisibility(View.GONE);
                                    notesHeader.setVisibility(View.VISIBLE);
                                    NotesRecyclerViewAdapter adapter1 = new NotesRecyclerViewAdapter(getContext(), resultNoteActivityList);

                                    mNotActivityRecycerlView.setVisibility(View.VISIBLE);
                                    mNotActivityRecycerlView.setAdapter(adapter1);
                                }
                            }
                        } catch (Exception e) {

                        }

                        if (dayRatingCount == 0 && dayNoteCount == 0) {
                            emptyListText.setVisibility(View.VISIBLE);
                            emptyListText.setText(R.string.nothing_to_display);
                            ratingHeader.setVisibility(View.GONE);
                            notesHeader.setVisibility(View.GONE);

                        }

                        // Unlike getDbData, a missing attendance row hides the layout and icon
                        // here instead of writing ABSENT. The 00:00:00 in-time check also comes
                        // before any flag check, so a day without a check-in gets no label.
                        final DbHelperAdapter dbHelper = new DbHelperAdapter(getActivity());
                        attendanceList = dbHelper.displayAttendenceList(userId,selectedDate);
                        if (attendanceList.size() == 0) {
                                            attendanceLayout.setVisibility(View.GONE);
                            attendanceIcon.setVisibility(View.GONE);
                        }
                        else{

                            attendanceLayout.setVisibility(View.VISIBLE);
                            attendanceIcon.setVisibility(View.VISIBLE);
                            attendanceMark.setVisibility(View.VISIBLE);
                            String outTime = attendanceList.get(0).getOut_time();
                            String inTime = attendanceList.get(0).getIn_time();
                            String present_flag = attendanceList.get(0).getPresent_flag();
                            if (inTime.equals("00:00:00")) {
                                            attendanceLayout.setVisibility(View.GONE);
                                attendanceIcon.setVisibility(View.GONE);
                            }
                            else if(present_flag.equals("1")) {
                                if (outTime.equals("00:00:00") && !inTime.equals("00:00:00")) {
                                    attendanceStatus = "Absent";

                                    try {
                                        Date date = timeFormat24.parse(inTime);
                                        inTimeText = timeFormat12.format(date);
                                    } catch (final ParseException e) {
                                        e.printStackTrace();
                                    }
                                    attendanceMark.setText(attendanceStatus.toUpperCase() + " -  In Time: " + inTimeText);

                                }
                                else if(!outTime.equals("00:00:00") && !inTime.equals("00:00:00")){
                                    // A parse failure here jumps to the outer catch. The audit and
                                    // note lists are already shown by then, so only the attendance
                                    // line is affected.
                                    SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
                                    Date inDate = hourFormat.parse(inTime);
                                    Date outDate = hourFormat.parse(outTime);
                                    long diff = outDate.getTime() - inDate.getTime();
                                    int diffHours = (int) (diff / (60 * 60 * 1000));
                                    long diffHoursLong = diff % (60 * 60 * 1000);
                                    if (diffHours < 8) {
                                        attendanceStatus = "Absent";
                                        try {
                                            Date date = timeFormat24.parse(inTime);
                                            Date date2 = timeFormat24.parse(outTime);
                                            inTimeText = timeFormat12.format(date);
                                            outTimeText = timeFormat12.format(date2);
                                        } catch (final ParseException e) {
                                            e.printStackTrace();
                                        }
                                        attendanceMark.setText(attendanceStatus.toUpperCase() + " -  In Time: " + inTimeText + " |  Out Time: " + outTimeText);
                                    }  else if (diffHours >= 8) {
                                        attendanceStatus = "Present";

                                        try {
                                            Date date = timeFormat24.parse(inTime);
                                            Date date2 = timeFormat24.parse(outTime);
                                            inTimeText = timeFormat12.format(date);
                                            outTimeText = timeFormat12.format(date2);
                                        } catch (final ParseException e) {
                                            e.printStackTrace();
                                        }
                                        attendanceMark.setText(attendanceStatus.toUpperCase() + " -  In Time: " + inTimeText + " |  Out Time: " + outTimeText);

                                    }
                                }

                            }
                            else if(present_flag.equals("3")) {
                                attendanceStatus = "Comp off";

                                try {
                                    Date date = timeFormat24.parse(inTime);
                                    inTimeText = timeFormat12.format(date);
                                } catch (final ParseException e) {
                                    e.printStackTrace();
                                }
                                attendanceMark.setText(attendanceStatus.toUpperCase());

                            }
                            else if(present_flag.equals("0")) {
                                attendanceStatus = "Leave";

                                try {
                                    Date date = timeFormat24.parse(inTime);
                                    inTimeText = timeFormat12.format(date);
                                } catch (final ParseException e) {
                                    e.printStackTrace();
                                }
                                attendanceMark.setText(attendanceStatus.toUpperCase());

                            }
                            else{

                                // Any flag other than 1, 3 or 0 shows "ABSENT " with the trailing
                                // space kept.
                                attendanceStatus="Absent ";
                                attendanceMark.setText(attendanceStatus.toUpperCase());
                            }
                        }
                    } catch (Exception e) {

                    }

                }

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                if(!userId.equals("")  || !userId.equals(null)) {

                    // Scrolling marks the new month's past empty days. The selected day and its
                    // panel stay as they were.
                    setEmptyEvents(firstDayOfNewMonth);
                }
            }



        });
    }
    //Initialize the fragment's UI components
    private void initViews(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface lightFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");

        attendanceMark = (TextView) rootView.findViewById(R.id.attendance_mark);
        attendanceMark.setTypeface(lightFont);

        // setRetainInstance(true) keeps this fragment instance across configuration changes.
        // onViewCreated still runs again, rebinding the views and resetting selectedDate to today.
        setRetainInstance(true);
        calendarView = (CompactCalendarView) rootView.findViewById(R.id.compactcalendar_view);
        // The calendar uses three-letter day names, allows month scrolling and draws days from
        // neighbouring months. Calling showNextMonth and then showPreviousMonth leaves it on the
        // month it started on.
        calendarView.setUseThreeLetterAbbreviation(true);
        calendarView.shouldScrollMonth(true);
        calendarView.showNextMonth();
        calendarView.showPreviousMonth();
        calendarView.getWeekNumberForCurrentMonth();
        calendarView.setUseThreeLetterAbbreviation(true);
        calendarView.displayOtherMonthDays(true);
        calendarView.showCalendar();
        attendanceLayout = (LinearLayout) rootView.findViewById(R.id.lin1);
        attendanceIcon = (ImageView) rootView.findViewById(R.id.imageview1);
        attendanceButton = (ImageView) rootView.findViewById(R.id.a_image);
        viewsReady = true;
        toolbarTitle = (TextView) rootView.findViewById(R.id.main_toolbar_title);
        Calendar calendar1 = Calendar.getInstance();
        Date date1 = new Date();
        calendar1.setTime(date1);
        String modifiedDate = dateFormatForDate.format(calendar1.getTime());
        // The initial title is today's two-digit day followed by the shown month and year.
        toolbarTitle.setText(modifiedDate + " " + dateFormatForMonth.format(calendarView.getFirstDayOfCurrentMonth()));
        toolbarTitle.setTypeface(font);

        ratingHeader = (TextView) rootView.findViewById(R.id.t0);
        notesHeader = (TextView) rootView.findViewById(R.id.t1);
        ratingHeader.setTypeface(font);
        notesHeader.setTypeface(font);

        emptyListText = (TextView) rootView.findViewById(R.id.empty_calender_list);
        statusText = (TextView) rootView.findViewById(R.id.day_status);

        // The empty-list text stays visible until getDbData finds rows.
        emptyListText.setVisibility(View.VISIBLE);
        emptyListText.setTypeface(lightFont);

        mRatingRecyclerview = (RecyclerView) rootView.findViewById(R.id.today_checklistactivity_recyclerview);
        mRatingRecyclerview.setHasFixedSize(true);
        mRatingLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRatingRecyclerview.setLayoutManager(mRatingLayoutManager);
        // Placeholder adapters over the empty lists, built with the list-first constructor.
        // getDbData replaces both fields.
        mRatingAdapter = new RatingCardListOuterRecyclerviewAdapter(resultRatingCheckList, getContext());

        mNotActivityRecycerlView = (RecyclerView) rootView.findViewById(R.id.today_activity_recyclerview);
        mNotActivityRecycerlView.setHasFixedSize(true);
        mNoteActivityLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mNotActivityRecycerlView.setLayoutManager(mNoteActivityLayoutManager);
        mNoteActivityAdapter = new NotesRecyclerViewAdapter(resultNoteActivityList, getContext());


    }
    //Marks scheduled audits, notes and attendance on the calendar
    private void setCalendarEvents() {


        if(!userId.equals("")  || !userId.equals(null)) {

            // Audit and note dates are parsed as local midnight, and yyyy-MM-d accepts one- or
            // two-digit days, so each event lands on its own day. Dates that fail to parse are
            // skipped.
            DbHelperAdapter auditDbHelper = new DbHelperAdapter(getActivity());
            ArrayList<CheckListTotalBean> list = auditDbHelper.CalendarDateScheduledAudit(userId);

            for (int i = 0; i < list.size(); i++) {

                String allDate = list.get(i).getTotal_scheduled_date();
                Date date1 = null;
                try {
                    date1 = new SimpleDateFormat("yyyy-MM-d HH:mm:ss").parse(allDate + " 00:00:00");
                } catch (final ParseException e) {
                    continue;
                }

                Long milliseconds = date1.getTime();
                // Audits and notes share colorPrimary, so the calendar does not tell them apart.
                Event ev1 = new Event(getResources().getColor(R.color.colorPrimary), milliseconds);
                calendarView.addEvent(ev1, true);
            }

            DbHelperAdapter databaseHelper = new DbHelperAdapter(getActivity());
            ArrayList<NoteBean> list1 = databaseHelper.CalendarDateNoteActivity(userId);

            for (int i = 0; i < list1.size(); i++) {
                String allDate1 = list1.get(i).getSchedule_note_date();
                Date date2 = null;
                try {
                    date2 = new SimpleDateFormat("yyyy-MM-d HH:mm:ss").parse(allDate1 + " 00:00:00");
                } catch (final ParseException e) {
                    continue;
                }

                Long milliseconds1 = date2.getTime();
                Event ev = new Event(getResources().getColor(R.color.colorPrimary), milliseconds1);
                calendarView.addEvent(ev, true);
            }
            final DbHelperAdapter dbHelper = new DbHelperAdapter(getActivity());
            // Attendance colours work as follows. Status 3 gives status_4. Status 1 with an
            // out-time gives status_1 for 8 or more whole hours and status_3 below that. Status 1
            // without an out-time gives status_3. Status 0 gives status_0, and anything else gives
            // status_2.
            ArrayList<User> attendanceDays = dbHelper.getAttendanceDatesFunction(userId);

            int total = 0;
            for (int j = 0; j < attendanceDays.size(); j++) {
                String fetchedAttendanceDate = attendanceDays.get(j).getIn_date();
                String fetchedInTime = attendanceDays.get(j).getIn_time();
                String fetchedOutTime = attendanceDays.get(j).getOut_time();
                String fetchedAttendanceStatus = attendanceDays.get(j).getAttendance_status();
                Date date3 = null;
                try {
                    date3 = new SimpleDateFormat("yyyy-MM-d HH:mm:ss").parse(fetchedAttendanceDate + " 00:00:00");
                } catch (final ParseException e) {
                }

                Long mMilliseconds = date3.getTime();

                // removeEvents clears every marker on that day, including audit or note markers
                // added above and the empty-day marker from setMonthView. An attendance day
                // therefore shows only its attendance colour.
                if (calendarView.getEvents(mMilliseconds).size() == 0) {

                } else {
                    calendarView.removeEvents(mMilliseconds);
                }
                if(fetchedAttendanceStatus.equals("3")){
                    Event ev = new Event(getResources().getColor(R.color.status_4), mMilliseconds);
                    calendarView.addEvent(ev, true);
                }
                else if(fetchedAttendanceStatus.equals("1")) {

                    // An empty or 00:00:00 out-time means no check-out, and the day gets status_3,
                    // the same colour as a short day.
                    if (!fetchedOutTime.equals("00:00:00") && !fetchedOutTime.equals("")) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                            Date d1 = format.parse(fetchedInTime);
                            Date d2 = format.parse(fetchedOutTime);
                            long diff = d2.getTime() - d1.getTime();

                            // 09:00 to 16:59 floors to 7 hours and gets status_3. A parse failure
                            // is swallowed and, since the day's events were already removed,
                            // leaves the day with no marker.
                            int diffHours = (int) (diff / (60 * 60 * 1000));
                            long diffHoursLong = diff % (60 * 60 * 1000);

                            total = diffHours + 0;
                            if (8 <= total) {
                                Event ev = new Event(getResources().getColor(R.color.status_1), mMilliseconds);
                                calendarView.addEvent(ev, true);
                            } else if (8 <= total) {
                            } else {
                                Event ev1 = new Event(getResources().getColor(R.color.status_3), mMilliseconds);
                                calendarView.addEvent(ev1, true);
                            }
                        } catch (final Exception e) {
                        }
                    }
                    else{
                        Event ev1 = new Event(getResources().getColor(R.color.status_3), mMilliseconds);
                        calendarView.addEvent(ev1, true);
                    }
                }
                else if(fetchedAttendanceStatus.equals("0")){
                    Event ev = new Event(getResources().getColor(R.color.status_0), mMilliseconds);
                    calendarView.addEvent(ev, true);
                }
                else{

                    Event ev1 = new Event(getResources().getColor(R.color.status_2), mMilliseconds);
                    calendarView.addEvent(ev1, true);

                }
            }
        }
        // Redraws the calendar so the added markers appear.
        calendarView.invalidate();

    }
    //Shows the current month and marks its empty days

    private void setMonthView() {

        // Moves the calendar to today first, so the getFirstDayOfCurrentMonth value that
        // setEmptyEvents reads for the title is the current month.
        gotoToday();
        setEmptyEvents(new Date(Calendar.getInstance().getTimeInMillis()));
    }
    private void updateUI(Context context, Intent intent) {

        // Runs on each broadcast while the fragment is resumed. When the device is online, every
        // total checklist row with sync flag "0" is posted. A row keeps flag 0 until its success
        // response arrives, so a broadcast received before then posts it again, and rows whose
        // request failed are retried on later broadcasts.
        if (requiredFunction.isConnected(getActivity())) {
            final DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
            ArrayList <CheckListTotalBean> totalList = new ArrayList<>();
            totalList = dbHelper.allTotalCheckList();
            for (int i = 0; i < totalList.size(); i++) {
                if (totalList.get(i).getTotal_sink_flag().equals("0")) {
                    // The arguments are positional. The row's remark lands in the uniqueId
                    // parameter and its total feedback lands in the remark parameter.
                    AddTotalCheckListWeight(totalList.get(i).getClient_id(),
                            totalList.get(i).getUniqueList_id(),
                            totalList.get(i).getTotal_weight(),
                            totalList.get(i).getTotal_score(),
                            totalList.get(i).getDate(),
                            totalList.get(i).getTime(),
                            totalList.get(i).getTotal_scheduled_date(),
                            totalList.get(i).getTotal_scheduled_time(),
                            totalList.get(i).getAudit_status(),
                            totalList.get(i).getAvg_daily_business(),
                            totalList.get(i).getRemark(),
                            totalList.get(i).getTotal_feedback()
                    );
                }
            }
        }
    }


    /**
     * Posts one checklist total as form fields over HTTPS through the app-wide Volley queue. The
     * response goes to checkStatusTotalCheckList along with trackListId, the key used to mark the
     * row as synced. Network errors are dropped, leaving the row unsynced.
     */
    public void AddTotalCheckListWeight(final String clientId, final String trackListId, final int weight, final int score,final String cDate, final String cTime, final String scheduledDate, final String scheduledTime,final String auditStatus,final String avgValue,final String uniqueId,final String remark) {
        String url = "https://" + URL.ip+ "/AddTotalSinkCheckListWeight.php";


        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkStatusTotalCheckList(response,trackListId);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so userId is read at
                // that moment rather than when the request was created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("track_list_id",trackListId);
                params.put("client_id", clientId);
                params.put("check_list_date",cDate);
                params.put("check_list_time",cTime);
                params.put("scheduled_date", scheduledDate);
                params.put("scheduled_time", scheduledTime);
                params.put("total_score", String.valueOf(score));
                params.put("total_weight", String.valueOf(weight));
                params.put("audit_status", auditStatus);
                params.put("avg_daily_business", avgValue);
                // "remark" takes uniqueId and "feedback" takes remark. Given the caller's argument
                // order, these carry the row's remark and its total feedback.
                params.put("remark", uniqueId);
                params.put("feedback", remark);
                return params;
            }
        };

        // The request is queued with a fixed tag on the shared queue from AppController.
        AppController.getInstance().addToRequestQueue(postRequest, "json_array_req");

    }
    /**
     * Returns today's short month name in the default locale, such as "Mar". Next_month parses it
     * back with the same pattern.
     */
    public String Current_month() {
        final Calendar calendar1 = Calendar.getInstance();
        final Date date = calendar1.getTime();
        final SimpleDateFormat simpledateformat = new SimpleDateFormat("MMM");
        final String currentMonth = simpledateformat.format(date);
        return currentMonth;


    }

    /**
     * Returns today's four-digit year as text.
     */
    public String Current_year() {
        final Calendar calendar1 = Calendar.getInstance();
        final Date date = calendar1.getTime();
        final SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy");
        final String currentYear = simpledateformat.format(date);
        return currentYear;


    }

    public int Next_month () {
        String month = Current_month();
        int nextMonthInt = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM");
        try{
            // Parsing only a month name gives the first of that month in 1970. Adding one month
            // and reading the zero-based MONTH field gives 3 for March (April's index), which
            // equals March's one-based number. December rolls over to January and returns 0. If
            // parsing fails, the result stays 0.
            Date date = dateFormat.parse(month);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.MONTH, 1);
            nextMonthInt = cal.get(Calendar.MONTH);
            String output = dateFormat.format(cal.getTime());

        }catch(ParseException e){
            e.printStackTrace();
        }

        return nextMonthInt;


    }
    public int Next_year () {
        String year = Current_year();
        int nextYearInt = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        try{
            // Parsing the year gives January 1 of that year, and adding zero years leaves it
            // unchanged. The result is the current year as a number, or 0 if parsing fails.
            Date date = dateFormat.parse(year);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.YEAR, 0);
            nextYearInt = cal.get(Calendar.YEAR);
            String output = dateFormat.format(cal.getTime());

        }catch(ParseException e){
            e.printStackTrace();
        }

        return nextYearInt;


    }
    /**
     * Any "response" value other than "failure", in any letter case, counts as success: the
     * progress bar is hidden and the row with this track id is marked synced. A failure shows a
     * toast. Malformed JSON or a missing key is swallowed, leaving the row for the next broadcast.
     */
    public void checkStatusTotalCheckList(String response,String id) {
        try {
            JSONObject obj = new JSONObject(response);
            String status = obj.getString("response");
            if (!status.equalsIgnoreCase("failure")) {
                requestStatus = "success";
                progressHandler.hide();
                DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                dbHelper.updateTotalWeightSinkFlag(id);
            } else {
                requestStatus = "failure";
                Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){

        }
    }
    public String getDate(Date date) {
        // Formats as the four-digit year and two-digit month separated by a slash.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        String d = format.format(date);
        return d;
    }

    /**
     * Returns the first day of the given date's month as yyyy/MM/dd. setEmptyEvents parses this
     * back with the same pattern.
     */
    public String getFirstDay(Date date) {
        //get the current calendar object and instantiate it with the date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // set DAY_OF_MONTH to 1 (first day)
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        //get the new date from the calendar
        Date newDate = calendar.getTime();

        //format it how you want
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String firstDayOfMonth = format.format(newDate);
        return firstDayOfMonth;
    }
    /**
     * getActualMaximum makes the month length follow the calendar: 29 for February in a leap year
     * and 30 for April, returned as yyyy/MM/dd.
     */
    public String getLastDay(Date date) {
        //get the current calendar object and instantiate it with the date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // set DAY_OF_MONTH to last day of the month
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        //get the new date from the calendar
        Date newDate = calendar.getTime();

        //format it how you want
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String lastDayOfMonth = format.format(newDate);

        return lastDayOfMonth;
    }
    /**
     * Returns the number of days in the given date's month, for example 31 for January.
     */
    public int getLastDayOfMonth(Date date){
        //get the current calendar object and instantiate it with the date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int i=calendar.getActualMaximum(Calendar.DATE);


        return i;
    }
    /**
     * Reads the system location mode setting. The context argument is not used; the fragment's own
     * context is, so the fragment must be attached. Throws SettingNotFoundException when the
     * setting is absent.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {

        return Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);

    }
    public void gotoToday() {
        Calendar currentCalender = Calendar.getInstance(Locale.getDefault());

        calendarView.setCurrentDate(currentCalender.getTime());
    }
    public void setEmptyEvents(Date firstDayOfNewMonth) {

        // Sets the toolbar title, then gives status_2 markers to days of the shown month that are
        // before today and have no event yet.
        Date date = new Date();
        String presentMonth = dateFormatForMonthOnly.format(date);
        String presentYear = dateFormatForMonth.format(calendarView.getFirstDayOfCurrentMonth());
        int presentMonthInt = Integer.parseInt(dateFormatForMonthwisenumber.format(firstDayOfNewMonth));
        int presentYearInt = Integer.parseInt(dateFormatForYear.format(firstDayOfNewMonth));
        // Only month names are compared. The title uses today's day number whenever the shown
        // month has the current month's name, and day 01 of the shown month otherwise.
        if (presentMonth.equals(dateFormatForMonthOnly.format(firstDayOfNewMonth))) {
            toolbarTitle.setText(dateFormatForDate.format(date) + " " + dateFormatForMonth.format(calendarView.getFirstDayOfCurrentMonth()));
        }
        else {
            toolbarTitle.setText(dateFormatForDate.format(calendarView.getFirstDayOfCurrentMonth()) + " " + dateFormatForMonth.format(calendarView.getFirstDayOfCurrentMonth()));
        }


        //---------------- GET FIRST DAY OF THE SELECTED MONTH--------//
        String firstDay="";
        String lastDay = null;
        // getFirstDay and getLastDay use no instance state, so this fresh instance serves only to
        // call them.
        MonthDashboard dateOperation = new MonthDashboard();
        try {
            firstDay = dateOperation.getFirstDay(firstDayOfNewMonth);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //---------------- GET LAST DAY OF THE CURRENT MONTH--------//

        try {
            // lastDay comes from today, not from the shown month, so the loop always runs as many
            // days as the current month has. For a shorter shown month, the lenient parse rolls
            // the extra days forward, so day 31 of a 30-day month becomes the next month's 1st.
            lastDay = dateOperation.getLastDay(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //--------GET FIRST DATE FROM SELECTED MONTH-------------//
        Date firstDay1 = null;
        final Calendar cal = new GregorianCalendar();
        SimpleDateFormat fd = new SimpleDateFormat("yyyy/MM/dd");
        try {
            firstDay1 = fd.parse(firstDay);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(firstDay1);
        int firstDay_Result = cal.get(Calendar.DAY_OF_MONTH);
        // Adding one month and reading the zero-based MONTH field gives the shown month's
        // one-based number, so showing March yields 3. For December it yields 0, with the year
        // advanced.
        cal.add(Calendar.MONTH, 1);
        int firstDay_month = cal.get(Calendar.MONTH);
        int firstDay_year = cal.get(Calendar.YEAR);


        //--------GET LAST DATE FROM CURRENT MONTH--------------//


        Date lastDay1 = null;
        try {
            lastDay1 = fd.parse(lastDay);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(lastDay1);
        int lastDay_Result = cal.get(Calendar.DAY_OF_MONTH);

        for (int i = firstDay_Result; i <= lastDay_Result; i++) {
            // Builds unpadded year-month-day text, so March's 5th becomes the year followed by
            // -3-5. The lenient parse below accepts single digits and returns local midnight.
            String monthAttendDate = firstDay_year + "-" + (firstDay_month) + "-" + i;

            Date date3 = null;
            try {
                date3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(monthAttendDate + " 00:00:00");
            } catch (final ParseException e) {
            }

            Long mMilliseconds1 = date3.getTime();

            // Appended to the shared static list, never replaced.
            month_millis.add(mMilliseconds1);
        }

        Date today1 = null;
        try {
            today1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(today + " 00:00:00");
        } catch (final ParseException e) {
        }

        // Today at local midnight. Only days strictly before it qualify for a marker, so today
        // itself does not.
        Long todayMilliseconds = today1.getTime();

        // Past days without any event are marked with the empty-day colour
        if(presentYearInt == Next_year()) {
            // Markers go only on months of the current year up to the current month, because
            // Next_year returns the current year and Next_month the current month's number. Later
            // months get no markers.
            if (presentMonthInt <= Next_month()) {
                for (int k = 0; k < month_millis.size(); k++) {
                    // The loop walks all of month_millis, including days kept from earlier calls.
                    // A day that already has any event is skipped, so repeated entries add
                    // nothing.
                    if (calendarView.getEvents(month_millis.get(k)).size() == 0) {

                        if (todayMilliseconds > month_millis.get(k)) {
                            Event ev1 = new Event(getResources().getColor(R.color.status_2), month_millis.get(k));

                            calendarView.addEvent(ev1, true);
                        }
                    }
                }
                calendarView.invalidate();
            }
        }
        else {
            Next_year();
        }

    }
}
