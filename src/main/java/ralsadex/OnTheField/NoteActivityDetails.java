/*
 * Shows one field activity note. On create it reads the note's stored fields from the local
 * database by the note_unique_id extra. It fills in the title, details, created and scheduled date
 * text, a status badge and a client letter avatar, and when online it asks the server for the
 * note's images. getDataSet posts that request and hands the reply to getObject, which refreshes
 * the note's image rows in the local database and rebuilds the grid adapter. Offline, only a count
 * of the locally stored images is shown. onResume attaches the tap handler that opens
 * ImageViewActivity with image paths read back from the local database.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import ralsadex.adapter.ActivityImageRecyclerViewAdapter;
import ralsadex.bean.ImageBean;
import ralsadex.bean.NoteBean;
import ralsadex.bean.NotesTrackBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteActivityDetails extends AppCompatActivity {
    /**
     * noteUniqueId keys the local note lookups and the image request. onCreate first sets it from
     * the intent, then overwrites it with the activity id stored on the matching note row.
     */
    String trackId, noteUniqueId;
    ImageView avatarView;
    TextView titleView, detailsView, noteDateView, scheduledDateView, companyNameView, statusView, imageCountView, tagView;
    /**
     * These are copied from the local note row in onCreate and are then read without null checks,
     * so a note row must exist for the incoming id.
     */
    String noteTitle, clientAutoId, noteStatus, noteDetails, noteDate, noteTime, scheduledDate, scheduledTime, scheduledTimeText;
    /**
     * Scratch values holding the fields of the last image entry saved by getObject.
     */
    String userId, adminId, imageActivity, imageCount, responseTrackId;
    LinearLayout firstLayout, secondLayout, noteDateLayout;

    public static ArrayList<ImageBean> image_list = new ArrayList<>();
    private GridView gridView;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<ActivityImageRecyclerViewAdapter.DataObjectHolder> mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    String httpPrefix = "https://";
    /**
     * These are the image rows behind the grid. getObject replaces them, and the tap handler
     * indexes them by adapter position, so they must stay the same list the adapter was built
     * with.
     */
    ArrayList<NotesTrackBean> noteImages = new ArrayList<>();

    /**
     * Queues a POST for the note's images, sending the note id both in the query string and as the
     * track_id form field; a successful reply goes to getObject. On error it checks connectivity
     * again to choose between the generic error string and a poor-connection message.
     */
    private void getDataSet() {
        String urlSource = "https://" + URL.ip + "/GetAllNotesImages.php?track_id=" + noteUniqueId;
        StringRequest getRequest = new StringRequest(Request.Method.POST, urlSource,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getObject(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        boolean value = requiredFunction.isConnected(NoteActivityDetails.this);
                        try {
                            if (value) {
                                Toast.makeText(NoteActivityDetails.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NoteActivityDetails.this, "poor internet connection", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("track_id", noteUniqueId);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(getRequest, "json_obj_req");
    }


    /**
     * Any reply whose response field is not the text failure is treated as a list. The parser
     * builds the image beans for the grid, the note's old image rows are deleted, and each
     * element's image_count, track_id and image_activity are saved as new rows. Parse or database
     * errors end the update silently, but the adapter is still rebuilt from whatever noteImages
     * holds at that point.
     */
    public void getObject(String response) {
        ArrayList<String> imageActivityTag = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            String responseValue = json.getString("response");
            if (!responseValue.equalsIgnoreCase("failure")) {
                Parser parser = new Parser();
                noteImages = parser.parseImageActivityNote(response);
                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                // Deleting first keeps the local rows for this note equal to the latest server
                // list. Both the offline image count in onCreate and the tap handler in onResume
                // read these rows.
                dbHelperAdapter.deleteImagenote(noteUniqueId);
                JSONArray getArray = json.getJSONArray("response");
                for (int i = 0; i < getArray.length(); i++) {
                    JSONObject jsonObject = getArray.getJSONObject(i);
                    imageCount = jsonObject.getString("image_count");
                    responseTrackId = jsonObject.getString("track_id");
                    imageActivity = jsonObject.getString("image_activity");
                    try {
                        // A failure on one row is swallowed so the remaining rows are still saved.
                        new DbHelperAdapter(this).saveImageCount(responseTrackId, imageCount, imageActivity);
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
        }
        // This runs on both the success and failure paths, so after any reply the grid shows the
        // current noteImages.
        mAdapter = new ActivityImageRecyclerViewAdapter(noteImages, getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_details);
        Fabric.with(this, new Crashlytics());
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        final Typeface light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        final TextView activity_title = (TextView) findViewById(R.id.main_toolbar_title);
        activity_title.setText("Activity Details");
        activity_title.setTypeface(type);
        {
            SharedPrefs prefs = new SharedPrefs(getApplicationContext());
            userId = prefs.GetPreferencesUserId();
            adminId = prefs.GetPreferencesAdminId();


        }

        Intent intent = getIntent();

        trackId = intent.getStringExtra("track_id");
        noteUniqueId = intent.getStringExtra("note_unique_id");


        try {

            DbHelperAdapter notedbAdapter = new DbHelperAdapter(this);
            // If several rows match, the loop leaves the fields of the last one. noteUniqueId is
            // replaced by that row's note activity id, which the image count, the image request
            // and the tap handler then use.
            ArrayList<NoteBean> noteActivityList = notedbAdapter.allTrackIdNotes(noteUniqueId);
            for (int j = 0; j < noteActivityList.size(); j++) {
                noteTitle = noteActivityList.get(j).getNote_Title();
                noteDetails = noteActivityList.get(j).getNote_Details();
                noteDate = noteActivityList.get(j).getNote_Date();
                noteTime = noteActivityList.get(j).getNote_Time();
                scheduledDate = noteActivityList.get(j).getSchedule_note_date();
                scheduledTime = noteActivityList.get(j).getSchedule_note_time();
                noteStatus = noteActivityList.get(j).getNote_status();
                clientAutoId = noteActivityList.get(j).getClient_auto_id();
                noteUniqueId = noteActivityList.get(j).getNote_activity_id();


            }
        } catch (Exception ex) {

        }

        firstLayout = (LinearLayout) findViewById(R.id.lin1);
        secondLayout = (LinearLayout) findViewById(R.id.lin2);
        noteDateLayout = (LinearLayout) findViewById(R.id.linx2);

        tagView = (TextView) findViewById(R.id.tag3);
        tagView.setTypeface(type);

        avatarView = (ImageView) findViewById(R.id.avatar);

        companyNameView = (TextView) findViewById(R.id.company_name);
        companyNameView.setTypeface(type);

        titleView = (TextView) findViewById(R.id.note_title1);
        titleView.setText(noteTitle);
        titleView.setTypeface(light);

        detailsView = (TextView) findViewById(R.id.note_details1);
        // Details equal to "-", empty or the text null count as no details, so both detailsView
        // and tagView are hidden.
        if (noteDetails.equals("-") || (noteDetails.equals(null)) || (noteDetails.equals("")) || noteDetails.equals("null")) {
            detailsView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        } else {
            detailsView.setText(noteDetails);
            detailsView.setTypeface(light);
        }

        statusView = (TextView) findViewById(R.id.status);
        statusView.setTypeface(light);

        imageCountView = (TextView) findViewById(R.id.image_count);
        imageCountView.setTypeface(light);

        // Offline, the count of images saved locally by an earlier reply is shown instead of the
        // grid. A count of 1 gives "There is 1 image attached…", 3 gives "There are 3 images
        // attached…", and 0 hides the text. Online, the text is hidden because the grid loads from
        // the server.
        if (!requiredFunction.isConnected(NoteActivityDetails.this)) {
            imageCountView.setVisibility(View.VISIBLE);
            DbHelperAdapter getNoteCount = new DbHelperAdapter(getApplicationContext());
            int imageCountValue = getNoteCount.allNoteImagesCount(noteUniqueId);
            if (imageCountValue > 0) {
                if (imageCountValue > 1) {
                    imageCountView.setText("There are " + imageCountValue + " images attached. Please turn on internet to check.");
                } else {
                    imageCountView.setText("There is " + imageCountValue + " image attached. Please turn on internet to check.");
                }
            } else {
                imageCountView.setVisibility(View.GONE);
            }
        } else {
            imageCountView.setVisibility(View.GONE);
        }


        // A scheduled date of "-" means no schedule, so the scheduled line keeps its layout text.
        if (!scheduledDate.equals("-")) {

            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Times are stored in 24-hour H:mm form and shown in 12-hour form; for example 14:05
            // becomes 2:05 PM once the marker is upper-cased.
            SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
            SimpleDateFormat timeFormat1 = new SimpleDateFormat("h:mm aa");
            Date time, date = null;
            try {
                date = originalFormat.parse(scheduledDate);
                time = timeFormat.parse(scheduledTime);
                scheduledTimeText = timeFormat1.format(time);
                scheduledTimeText = (scheduledTimeText).toUpperCase();
            } catch (ParseException e) {
            }

            SimpleDateFormat targetFormat;

            try {
                // The teen check matters: day 21 gets st, but 11, 12 and 13 end in 1, 2 or 3 and
                // still fall through to th. If the date failed to parse, date is null, format
                // throws, and the catch leaves the scheduled view unset.
                String dayOfMonth = new SimpleDateFormat("d").format(date);
                // ordinal suffix for the day of month
                if (dayOfMonth.endsWith("1") && !dayOfMonth.endsWith("11"))
                    targetFormat = new SimpleDateFormat("MMM d'st', yyyy");
                else if (dayOfMonth.endsWith("2") && !dayOfMonth.endsWith("12"))
                    targetFormat = new SimpleDateFormat("MMM d'nd', yyyy");
                else if (dayOfMonth.endsWith("3") && !dayOfMonth.endsWith("13"))
                    targetFormat = new SimpleDateFormat("MMM d'rd', yyyy");
                else
                    targetFormat = new SimpleDateFormat("MMM d'th', yyyy");

                String scheduledDateValue = targetFormat.format(date);
                scheduledDateView = (TextView) findViewById(R.id.note_scheduled_date);
                scheduledDateView.setText(scheduledDateValue + " | " + scheduledTimeText);
                scheduledDateView.setTypeface(light);

            } catch (Exception ex) {
            }

        }

        noteDateView = (TextView) findViewById(R.id.note_date);
        // A note date of length 0 or 1 after trimming, such as "-", hides the whole date row.
        if (noteDate.trim().length() <= 1) {
            noteDateLayout.setVisibility(View.GONE);
        } else {

            SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
            SimpleDateFormat timeFormat1 = new SimpleDateFormat("h:mm aa");

            Date time1;
            try {
                // If the time does not parse, noteTime keeps its stored text and is shown as it
                // is.
                time1 = timeFormat.parse(noteTime);
                noteTime = timeFormat1.format(time1);
                noteTime = noteTime.toUpperCase();
            } catch (ParseException e) {
            }


            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = originalFormat.parse(noteDate);
            } catch (ParseException e) {
            }

            SimpleDateFormat targetFormat;
            try {
                // This uses the same ordinal choice as the scheduled date: day 2 gives the nd
                // pattern, while day 12 gets th.
                String dayOfMonth = new SimpleDateFormat("d").format(date);
                if (dayOfMonth.endsWith("1") && !dayOfMonth.endsWith("11"))
                    targetFormat = new SimpleDateFormat("MMM d'st', yyyy");
                else if (dayOfMonth.endsWith("2") && !dayOfMonth.endsWith("12"))
                    targetFormat = new SimpleDateFormat("MMM d'nd', yyyy");
                else if (dayOfMonth.endsWith("3") && !dayOfMonth.endsWith("13"))
                    targetFormat = new SimpleDateFormat("MMM d'rd', yyyy");
                else
                    targetFormat = new SimpleDateFormat("MMM d'th', yyyy");

                String noteDateValue = targetFormat.format(date);
                noteDateView.setText(noteDateValue + " | " + noteTime);
                noteDateView.setTypeface(light);
            } catch (Exception ex) {
            }


        }

        // Today is formatted and parsed back with the same pattern, so both dates fall at midnight
        // and the comparison below is by day only.
        long date = System.currentTimeMillis();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dayFormat.format(date);
        Date todayDate = null, scheduledDay = null;


        try {
            todayDate = dayFormat.parse(today);
        } catch (ParseException e) {
        }

        try {
            // A "-" or unparseable scheduled date leaves scheduledDay null, which skips the status
            // badge entirely.
            scheduledDay = dayFormat.parse(scheduledDate);
        } catch (ParseException e) {
        }


        // status badge depends on how today compares with the scheduled date
        if (todayDate != null && scheduledDay != null) {
            // After the scheduled day, a note still marked Scheduled is shown as MISSED; on or
            // before that day it shows SCHEDULED. Done notes show DONE in all three branches, and
            // any other status leaves the badge as laid out.
            if (todayDate.compareTo(scheduledDay) > 0) {
                if (noteStatus.equals("Scheduled")) {
                    statusView.setText("Missed".toUpperCase());
                    statusView.setBackgroundResource(0);
                    statusView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_unattended_corner));
                } else if (noteStatus.equals("Done")) {
                    statusView.setText("Done".toUpperCase());
                    statusView.setBackgroundResource(0);
                    statusView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_done_corner));
                }


            } else if (todayDate.compareTo(scheduledDay) == 0) {


                if (noteStatus.equals("Scheduled")) {
                    statusView.setText("Scheduled".toUpperCase());
                    statusView.setBackgroundResource(0);
                    statusView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_going_on_corner));
                } else if (noteStatus.equals("Done")) {
                    statusView.setText("Done".toUpperCase());
                    statusView.setBackgroundResource(0);
                    statusView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_done_corner));
                }

            } else if (todayDate.compareTo(scheduledDay) < 0) {

                if (noteStatus.equals("Scheduled")) {
                    statusView.setText("Scheduled".toUpperCase());
                    statusView.setBackgroundResource(0);
                    statusView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_going_on_corner));
                } else if (noteStatus.equals("Done")) {
                    statusView.setText("Done".toUpperCase());
                    statusView.setBackgroundResource(0);
                    statusView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_done_corner));
                }


            }
        }

        try {
            DbHelperAdapter getCompanyName = new DbHelperAdapter(this);
            // The client name comes from the local client table, and its first non-space character
            // becomes a round 50 by 50 letter avatar on a light grey background. A missing or
            // empty name throws inside the try and is caught, leaving the avatar unset.
            String client_name = getCompanyName.getClientName(clientAutoId);
            companyNameView.setText(client_name.toUpperCase());
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .width(50)
                    .height(50)
                    .bold()
                    .useFont(light)
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(client_name.trim().charAt(0)), Color.LTGRAY);
            avatarView.setImageDrawable(drawable);
        } catch (Exception ex) {
        }
        // getObject writes to mRecyclerView, which is assigned below, so this relies on the reply
        // arriving after onCreate returns.
        if (requiredFunction.isConnected(NoteActivityDetails.this)) {
            getDataSet();
        }


        mRecyclerView = (RecyclerView) findViewById(R.id.image_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // Four image tiles per row.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 4);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The grid starts with the initial empty noteImages list until getObject supplies a new
        // adapter.
        mAdapter = new ActivityImageRecyclerViewAdapter(noteImages, getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The close item acts like the back button. True is returned for every item, so no
        // selection reaches the default handling.
        if (id == R.id.close) {
            try {
                super.onBackPressed();

            } catch (Exception ex) {
            }

        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((ActivityImageRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ActivityImageRecyclerViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent(NoteActivityDetails.this, ImageViewActivity.class);
                try {
                    DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                    ArrayList<String> imageActivityTag = new ArrayList<>();
                    // Paths come from the local image rows saved by getObject, with "-" entries
                    // skipped, and are passed under both images and list. The tapped position and
                    // that item's track id, image id and image_activity come from noteImages.
                    ArrayList<NotesTrackBean> notesTrackBeans = dbHelperAdapter.AllNoteImagesParty(noteUniqueId);
                    for (int j = 0; j < notesTrackBeans.size(); j++) {
                        imageActivityTag.add(j, notesTrackBeans.get(j).getImage_activity());
                    }
                    ArrayList<String> imagePaths = new ArrayList<>();

                    for (int i = 0; i < imageActivityTag.size(); i++) {
                        if (imageActivityTag.get(i).equals("-")) {
                        } else {
                            imagePaths.add(imageActivityTag.get(i));
                        }
                    }

                    intent.putStringArrayListExtra("images", imagePaths);
                    intent.putExtra("id", position);
                    intent.putStringArrayListExtra("list", imagePaths);
                    intent.putExtra("track_id", noteImages.get(position).getTrack_id());
                    intent.putExtra("image_id", noteImages.get(position).getImage_id());
                    intent.putExtra("image_activity", noteImages.get(position).getImage_activity());


                    startActivity(intent);
                } catch (Exception ex) {
                }

            }
        });


    }


}
