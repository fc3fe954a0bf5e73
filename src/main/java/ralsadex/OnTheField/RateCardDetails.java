/*
 * Shows the audit report for one client visit, using values passed in the launching intent and
 * rows from the local database helper. onCreate formats the scheduled date and time, fills the
 * labels, and loads checklist categories into a list. It then picks the feedback text for the
 * visit's unique id. Comparing the scheduled day with today, and checking the status string, it
 * sets the status badge and decides whether the feedback button and prompt appear. The view button
 * opens FinalCheckListView, and the feedback button opens AddFeedback. The app cache directory is
 * emptied whenever the activity stops or is destroyed.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ralsadex.adapter.InnerCheckListCategoryRecyclerViewAdapter;
import ralsadex.bean.CheckListCategoryBean;
import ralsadex.bean.CheckListTotalBean;
import ralsadex.helper.DbHelperAdapter;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RateCardDetails extends AppCompatActivity {
    /**
     * Except for totalFeedback, these strings come from intent extras; totalFeedback comes from
     * the database, and the value "-" in it means no feedback has been posted yet.
     */
    String clientName, status, remark, userId, clientAutoId, totalFeedback, auditPersonId, uniqueId, completeAddress, avgBusiness;
    TextView auditNoText, companyNameText,  dateText, remarkText,
            avgText, addressText, tag1Text, tag2Text, tag3Text, tag4Text, tag5Text, tag6Text, scoreText,sectionText,sectionScoreText,postFeedbackText;
    TextView meetingStatusText;

    FloatingActionButton fabButton;
    LinearLayout contentLayout;
    RelativeLayout detailsLayout;
    ImageView infoImage;
    Button viewButton;
    /**
     * Read with Bundle.getInt, which yields 0 for a missing key, and shown together as the score
     * label.
     */
    int totalWeight, score;


    /**
     * Deletes the directory depth-first and stops at the first child that cannot be removed. A
     * plain file is deleted; null returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // File.delete fails on a non-empty directory, so the directory is removed only after
            // every child has been deleted by the loop above.
            return dir.delete();
        } else {
            return dir != null && dir.delete();
        }
    }

    /**
     * Removes the whole cache directory tree, the directory included; any exception is discarded,
     * so cache cleanup never interrupts the lifecycle callback that calls it.
     */
    public static void trimCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    String scheduledDate, scheduledTime;

    public ArrayList<CheckListCategoryBean> myData = new ArrayList<CheckListCategoryBean>();
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.Adapter<InnerCheckListCategoryRecyclerViewAdapter.MyViewHolder> adapter;
    private ImageView mProfileImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_card_details);
        Fabric.with(this, new Crashlytics());
        Typeface Tf1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface Tf2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));

        Typeface Tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView textView = findViewById(R.id.main_toolbar_title);
        textView.setText("Audit Report");
        textView.setTypeface(Tf1);
        SharedPrefs sharedPrefs = new SharedPrefs(this);
        userId = sharedPrefs.GetPreferencesUserId();
        // Every extra is read from the launching intent; Bundle.getString returns null for any key
        // the caller did not put.
        clientName = this.getIntent().getExtras().getString("client_name");
        clientAutoId = this.getIntent().getExtras().getString("client_auto_id");
        completeAddress = this.getIntent().getExtras().getString("complete_add");
        avgBusiness = this.getIntent().getExtras().getString("avg_business");
        uniqueId = this.getIntent().getExtras().getString("unique_id");
        scheduledDate = this.getIntent().getExtras().getString("scheduled_date");
        scheduledTime = this.getIntent().getExtras().getString("scheduled_time");
        remark = this.getIntent().getExtras().getString("remark");
        status = this.getIntent().getExtras().getString("status");
        score = this.getIntent().getExtras().getInt("score");
        totalWeight = this.getIntent().getExtras().getInt("total_weight");
        auditPersonId = this.getIntent().getExtras().getString("audit_person_id");


        contentLayout = findViewById(R.id.lin6);
        detailsLayout = findViewById(R.id.rel2);
        infoImage = findViewById(R.id.imageview2);

        dateText = findViewById(R.id.date);
        dateText.setTypeface(Tf2);


        // "H:mm" parses a 24-hour time such as "14:05", and "h:mm aa" reformats it as "2:05 PM";
        // toUpperCase forces the marker into capitals whatever the locale produces.
        SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
        SimpleDateFormat outtimeFormat = new SimpleDateFormat("h:mm aa");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


        // Both parses share one try block, so a bad date or a bad time skips the whole label
        // update and the date view keeps its layout text.
        try {
            Date parsedDate = dateFormat.parse(scheduledDate);
            Date parsedTime = timeFormat.parse(scheduledTime);

            String shownTime = outtimeFormat.format(parsedTime).toUpperCase();

            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM dd, yyyy");
            // The displayed date uses an abbreviated month name, a two-digit day and a four-digit
            // year, and is joined to the time with " | ".
            String shownDate = monthDayFormat.format(parsedDate);

            dateText.setText(shownDate + " | " + shownTime);

        } catch (ParseException e) {

        }


        fabButton = findViewById(R.id.fab1);
        viewButton = findViewById(R.id.view);
        viewButton.setTypeface(Tf2);


        companyNameText = findViewById(R.id.company_name);
        companyNameText.setText(clientName.toUpperCase());
        companyNameText.setTypeface(Tf1);

        tag2Text = (findViewById(R.id.tag2));
        tag2Text.setTypeface(Tf1);
        tag1Text = (findViewById(R.id.tag1));
        tag1Text.setTypeface(Tf2);
        tag4Text = (findViewById(R.id.tag4));
        tag4Text.setTypeface(Tf1);

        tag3Text = (findViewById(R.id.tag3));
        tag3Text.setTypeface(Tf1);

        tag5Text = (findViewById(R.id.tag5));
        tag5Text.setTypeface(Tf2);

        tag6Text = (findViewById(R.id.tag6));
        tag6Text.setTypeface(Tf1);

        avgText = findViewById(R.id.avg);
        avgText.setTypeface(Tf2);
        avgText.setText(avgBusiness);
        auditNoText = findViewById(R.id.audit_no);
        auditNoText.setTypeface(Tf1);
        auditNoText.setText(uniqueId);


        addressText = findViewById(R.id.address);
        addressText.setTypeface(Tf2);
        addressText.setText(completeAddress);

        remarkText = findViewById(R.id.remark);
        remarkText.setTypeface(Tf2);
        remarkText.setText(remark);

        scoreText = findViewById(R.id.score);
        scoreText.setTypeface(Tf2);
        // Plain concatenation of the two integers, for example a score of 7 and a weight of 10
        // give "7 out of 10".
        scoreText.setText(score + " out of " + totalWeight);


        sectionText=findViewById(R.id.section);
        sectionText.setTypeface(Tf1);

        sectionScoreText=findViewById(R.id.section_score);
        sectionScoreText.setTypeface(Tf1);


        meetingStatusText = findViewById(R.id.meeting_status);
        meetingStatusText.setTypeface(Tf2);

        postFeedbackText=findViewById(R.id.post_feedback);
        postFeedbackText.setTypeface(Tf2);



        mRecyclerView = (RecyclerView) findViewById(R.id.sectionlistRecyclerview);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(this);
        myData = dbHelperAdapter.CheckListCategory();
        // The adapter also receives the visit's unique id and status along with the category rows.
        adapter = new InnerCheckListCategoryRecyclerViewAdapter(this, myData, uniqueId,status);
        mRecyclerView.setAdapter(adapter);

        DbHelperAdapter checkList = new DbHelperAdapter(getApplicationContext());
        // Only the last row's total_feedback survives the loop, so with several rows for this
        // unique id the final one decides what is shown.
        ArrayList<CheckListTotalBean> totalFeedbacks = checkList.AllTotalCheckListFeedback(uniqueId);
        for (int i = 0; i < totalFeedbacks.size(); i++) {
            totalFeedback = totalFeedbacks.get(i).getTotal_feedback();
        }

        //conditon for hidding business and remark
        if ((!remark.equals("-") && !remark.equals("NA")) || (!avgBusiness.equals("-") && !avgBusiness.equals("NA"))) {
            if(!avgBusiness.equals("-") && !avgBusiness.equals("NA")){
                if(remark.equals("-") || remark.equals("NA")){
                    tag4Text.setVisibility(View.GONE);
                    remarkText.setVisibility(View.GONE);
                }

            }else {
                tag3Text.setVisibility(View.GONE);
                avgText.setVisibility(View.GONE);

            }
        } else {
            contentLayout.setVisibility(View.GONE);
            infoImage.setVisibility(View.GONE);
        }



        // A visit still marked Scheduled never gets the view button, whatever its date.
        if (status.equals("Scheduled")) {
            viewButton.setVisibility(View.GONE);
        }
        long presentTime = System.currentTimeMillis();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

        String today = dayFormat.format(presentTime);


        Date currentDate = null;
        try {
            currentDate = dayFormat.parse(today);
        } catch (ParseException e) {

        }


        Date scheduledDay = null;
        try {
            scheduledDay = dayFormat.parse(scheduledDate);
        } catch (ParseException e) {

        }

        // Both dates are parsed back from "yyyy-MM-dd" strings, so time of day is dropped and
        // equality means the same calendar day. If scheduledDate fails to parse, scheduledDay stays null
        // and the status shows as on the current day.
        if (scheduledDay != null && currentDate.compareTo(scheduledDay) > 0) {
            if (status.equals("Scheduled")) {
                meetingStatusText.setText("Missed".toUpperCase());
                meetingStatusText.setBackgroundResource(0);
                meetingStatusText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_unattended_corner));
                fabButton.setVisibility(View.GONE);
                tag6Text.setVisibility(View.GONE);


            } else if (status.equals("Done")) {
                meetingStatusText.setBackgroundResource(0);
                meetingStatusText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_done_corner));
                meetingStatusText.setText("Done".toUpperCase());


                // The feedback button and its prompt appear only while no feedback exists and the
                // signed-in user is the visit's auditor; otherwise the button is hidden, and any
                // existing feedback text is shown instead.
                if (totalFeedback.equals("-")) {
                    if (auditPersonId.equals(userId)) {
                        fabButton.setVisibility(View.VISIBLE);
                        tag6Text.setVisibility(View.VISIBLE);

                    } else {
                        fabButton.setVisibility(View.GONE);
                        tag6Text.setVisibility(View.GONE);

                    }
                } else {
                    fabButton.setVisibility(View.GONE);
                    postFeedbackText.setText(totalFeedback);

                }

            } else {
                meetingStatusText.setBackgroundResource(0);
                meetingStatusText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_cancelled_corner));
                meetingStatusText.setText("Failed".toUpperCase());
                if (totalFeedback.equals("-")) {
                    if (auditPersonId.equals(userId)) {
                        fabButton.setVisibility(View.VISIBLE);
                        tag6Text.setVisibility(View.VISIBLE);

                    } else {
                        fabButton.setVisibility(View.GONE);
                        tag6Text.setVisibility(View.GONE);

                    }
                } else {
                    fabButton.setVisibility(View.GONE);
                    postFeedbackText.setText(totalFeedback);
                }
            }
        } else if (scheduledDay != null && currentDate.compareTo(scheduledDay) < 0) {
            if (status.equals("Scheduled")) {
                meetingStatusText.setText("Scheduled".toUpperCase());
                meetingStatusText.setBackgroundResource(0);
                meetingStatusText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_going_on_corner));
                fabButton.setVisibility(View.GONE);
                tag6Text.setVisibility(View.GONE);
            }




        } else {
            if (status.equals("Scheduled")) {
                meetingStatusText.setText("Scheduled".toUpperCase());
                meetingStatusText.setBackgroundResource(0);
                meetingStatusText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_going_on_corner));
                fabButton.setVisibility(View.GONE);
                tag6Text.setVisibility(View.GONE);
            } else if (status.equals("Done")) {

                if (totalFeedback.equals("-")) {

                    if (auditPersonId.equals(userId)) {
                        fabButton.setVisibility(View.VISIBLE);
                        tag6Text.setVisibility(View.VISIBLE);

                    } else {
                        fabButton.setVisibility(View.GONE);
                        tag6Text.setVisibility(View.GONE);

                    }
                } else {
                    fabButton.setVisibility(View.GONE);
                    postFeedbackText.setText(totalFeedback);
                }
                meetingStatusText.setBackgroundResource(0);
                meetingStatusText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_done_corner));
                meetingStatusText.setText("Done".toUpperCase());
            } else {
                meetingStatusText.setBackgroundResource(0);
                meetingStatusText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.m_cancelled_corner));
                meetingStatusText.setText("Failed".toUpperCase());
                if (totalFeedback.equals("-")) {
                    if (auditPersonId.equals(userId)) {
                        fabButton.setVisibility(View.VISIBLE);
                        tag6Text.setVisibility(View.VISIBLE);

                    } else {
                        fabButton.setVisibility(View.GONE);
                        tag6Text.setVisibility(View.GONE);

                    }
                } else {
                    fabButton.setVisibility(View.GONE);

                    postFeedbackText.setText(totalFeedback);
                }
            }
        }

        mProfileImage = findViewById(R.id.avatar);
        // A 50-by-50 round light-gray avatar showing the first non-space character of the client
        // name in bold white capitals; trim makes "  acme" give "A".
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .width(50)
                .height(50)
                .bold()
                .useFont(Tf2)

                .toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(clientName.trim().charAt(0)), Color.LTGRAY);
        mProfileImage.setImageDrawable(drawable);


        // The checklist screen is keyed by both the client's auto id and the visit's unique id.
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(RateCardDetails.this, FinalCheckListView.class);
                intent.putExtra("client_id", clientAutoId);
                intent.putExtra("unique_id", uniqueId);
                startActivity(intent);
            }
        });


        // This runs after the status branches and can override them: existing feedback always
        // hides the button and fills the text. Otherwise the prompt is set and the feedback text
        // is hidden. The click listener is attached even when a branch above hid the button, so
        // visibility alone decides whether it can be pressed.
        if (!totalFeedback.equals("-")) {
            fabButton.setVisibility(View.GONE);
            postFeedbackText.setText(totalFeedback);


        } else {
            tag6Text.setText("Please write Post Discussion Feedback");
            postFeedbackText.setVisibility(View.GONE);
            fabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DbHelperAdapter checkList = new DbHelperAdapter(getApplicationContext());
                    // The helper's temporary track checklist is cleared before the feedback screen
                    // opens, so that screen starts without leftover rows.
                    checkList.deleteTempTrackCheckList();
                    Intent intent = new Intent(RateCardDetails.this, AddFeedback.class);
                    // If AddFeedback is already in the task, CLEAR_TOP finishes the activities
                    // above it and brings that instance forward instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("client_name", clientName);
                    intent.putExtra("complete_add", completeAddress);
                    intent.putExtra("client_auto_id", clientAutoId);
                    intent.putExtra("unique_id", uniqueId);
                    startActivity(intent);
                }
            });


        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            trimCache(getApplicationContext());

        } catch (Exception e) {
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The close item acts like the back key, and any exception from it is discarded.
        if (id == R.id.close) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
            }
        }


        // Returning true for every item marks all menu selections as handled, so none reach the
        // superclass.
        return true;
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            trimCache(getApplicationContext());

        } catch (Exception e) {
        }

    }
}
