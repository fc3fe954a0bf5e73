/*
 * Runs the category screen of a franchise audit: it shows the client from the local database,
 * lists the checklist categories with checkboxes, and scores and submits the finished audit.
 * Tapping an unfinished category stores its id with status "1" in the "CheckListCategory"
 * preferences and opens CheckListSection. That screen rewrites the same two keys, "1" on submit
 * and "0" on back, and onResume reads them to tick or untick the matching checkbox. Answers stay
 * in a temporary table until submit. Submit copies them into the saved track list, totals them,
 * stores the totals locally and, when online, posts them to the server.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import ralsadex.adapter.CheckListCategoryRecyclerViewAdapter;
import ralsadex.bean.CheckList;
import ralsadex.bean.CheckListCategoryBean;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.bean.Client;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CheckListCategory extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter<CheckListCategoryRecyclerViewAdapter.MyViewHolder> adapter;
    public RecyclerView.LayoutManager mLayoutManager;
    ArrayList<String> selectedList = new ArrayList<>();
    RequiredFunction validator = new RequiredFunction();
    /**
     * Set to "success" or "failure" by checkStatusTotalCheckList from the server reply; it starts
     * as "failure".
     */
    String status = "failure";
    ProgressBarHandler progressHandler;
    public ArrayList<CheckListCategoryBean> results = new ArrayList<>();
    /**
     * Categories loaded from the local database in adapter order, so list positions from click
     * callbacks and from categoryPosition index straight into this list.
     */
    public ArrayList<CheckListCategoryBean> myData = new ArrayList<>();
    private ImageView mProfileImage;
    TextView franchiseNameView;
    TextView addressView;
    EditText remarkEdit;
    EditText avgEdit;
    Button submitButton;
    private static final int CAMERA_REQUEST1 = 1800;
    private static int counter = 0;
    String userId;
    String adminId;
    String address;
    String clientName;
    String city;
    String state;
    String pin;
    String clientAutoId;
    String scheduledDate;
    String scheduledTime;
    String totalAutoId;
    int trackCount;
    /**
     * Compared on submit: every category must have a row in the temporary selection table before
     * any scoring runs.
     */
    int categoryCount;
    /**
     * Sum of the weights of all temporary answers, rebuilt from zero on each submit that passes
     * validation.
     */
    int trackWeightSum;
    /**
     * Audit record id read from the launching intent; it keys the saved track rows, the local
     * totals row and the server post.
     */
    String trackUniqueId;
    SharedPreferences categoryPrefs;
    /**
     * Opens the same "CheckListCategory" preferences file as categoryPrefs; both names refer to
     * one shared store.
     */
    SharedPreferences checkListPrefs;
    /**
     * Per-answer weight sums; only noScore and naScore take part in totalWeight and totalScore.
     */
    int yesScore = 0;
    int naScore = 0;
    int noScore = 0;
    int unusedScore = 0;
    /**
     * Derived on submit: totalWeight is the full weight minus NA weight, and totalScore is
     * totalWeight minus NO weight.
     */
    int totalWeight = 0;
    int totalScore = 0;
    public ArrayList<CheckListTrackBean> myDataTrackList = new ArrayList<>();

    /**
     * Posts the audit totals as form fields to AddTotalTrackWeight.php on the host in URL.ip. The
     * submit button is made unclickable first, so a second tap cannot queue a duplicate while the
     * request is in flight. It is made clickable again on a network error or a failure reply, and
     * it stays disabled after success because the screen moves on.
     */
    public void AddTotalTrackList(final String trackListId, final String clientId, final String checkDate, final String checkTime, final int totalWeight, final int totalScore, final String auditStatus, final String avgDailyBusiness, final String remark) {
        submitButton.setClickable(false);
        String url = "https://" + URL.ip + "/AddTotalTrackWeight.php";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Any reply body goes to checkStatusTotalCheckList, which decides success from its
                // content rather than from the HTTP call alone.
                checkStatusTotalCheckList(response, clientId, trackListId);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: the user can press submit again and the spinner is
                // dropped; the totals already stored locally are left as they are.
                submitButton.setClickable(true);
                progressHandler.hide();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Numbers travel as decimal strings, and remark arrives here already replaced by
                // "-" when the user left it blank.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("track_list_id", trackListId);
                params.put("client_id", clientId);
                params.put("check_list_date", checkDate);
                params.put("check_list_time", checkTime);
                params.put("total_score", String.valueOf(totalScore));
                params.put("total_weight", String.valueOf(totalWeight));
                params.put("audit_status", auditStatus);
                params.put("avg_daily_business", avgDailyBusiness);
                params.put("remark", remark);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "json_array_req");

    }

    /**
     * Interprets the server reply through validator.checkResponse; any result other than
     * "failure", compared case-insensitively, counts as success. On success it clears the category
     * handoff keys, marks the local totals row for ratingUniqueId through
     * updateTotalWeightSinkFlag, and opens TpCheckListSection for the same client and audit. On
     * failure the submit button is enabled again. Any exception is swallowed, leaving the button
     * and spinner as they were.
     */
    public void checkStatusTotalCheckList(final String response, final String clientId, final String ratingUniqueId) {

        try {

            String data = validator.checkResponse(response, this);
            if (!data.equalsIgnoreCase("failure")) {
                status = "success";
                progressHandler.hide();
                checkListPrefs = getSharedPreferences("CheckListCategory", Context.MODE_PRIVATE);
                SharedPreferences.Editor checkListPrefsEditor = checkListPrefs.edit();
                // Clearing the preferences drops category_id and category_status, so a later audit
                // does not start with a stale tick.
                checkListPrefsEditor.clear();
                checkListPrefsEditor.commit();
                Toast.makeText(CheckListCategory.this, "Audit submitted successfully", Toast.LENGTH_SHORT).show();
                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
                // Runs only after the server accepted the post; the offline branch of the submit
                // handler never reaches it, so there the flag is left unchanged.
                dbHelperAdapter.updateTotalWeightSinkFlag(ratingUniqueId);
                Intent intent = new Intent(CheckListCategory.this, TpCheckListSection.class);
                intent.putExtra("client_auto_id", clientId);
                intent.putExtra("rating_unique_id", ratingUniqueId);
                startActivity(intent);
            } else {
                status = "failure";
                submitButton.setClickable(true);
                progressHandler.hide();
                Toast.makeText(CheckListCategory.this, "Failed to save", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Leaving the screen abandons the audit: the handoff keys are cleared and every temporary
     * answer is deleted before the normal back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        checkListPrefs = getSharedPreferences("CheckListCategory", Context.MODE_PRIVATE);
        SharedPreferences.Editor checkListPrefsEditor = checkListPrefs.edit();
        checkListPrefsEditor.clear();
        checkListPrefsEditor.commit();
        DbHelperAdapter db = new DbHelperAdapter(CheckListCategory.this);
        db.deleteTempTrackCheckList();
        super.onBackPressed();
    }


    /**
     * Builds the header from the client record, loads the categories into the list and wires the
     * submit button. clientAutoId and trackUniqueId are read from the launching intent and used by
     * every later lookup and save.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_category_checklist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        ImageView imageView = findViewById(R.id.a_image);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The handoff store shared with CheckListSection, read again in onResume and on each
        // category tap.
        categoryPrefs = getSharedPreferences("CheckListCategory", Context.MODE_PRIVATE);
        Typeface face2 = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Light.ttf");
        progressHandler = new ProgressBarHandler(this);
        Typeface face = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface font = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Light.ttf");
        TextView toolbarTitle = (TextView) findViewById(R.id.main_toolbar_title);
        toolbarTitle.setText("Franchise Audit");
        toolbarTitle.setTypeface(face);

        // User and admin ids come from the app's stored login preferences; userId is later sent
        // with the server post.
        SharedPrefs sh = new SharedPrefs(getApplicationContext());
        userId = sh.GetPreferencesUserId();
        adminId = sh.GetPreferencesAdminId();
        Intent intent = getIntent();
        clientAutoId = intent.getStringExtra("client_auto_id");
        scheduledDate = intent.getStringExtra("scheduled_date");
        scheduledTime = intent.getStringExtra("scheduled_time");
        totalAutoId = intent.getStringExtra("total_auto_id");
        trackUniqueId = intent.getStringExtra("track_unique_id");
        DbHelperAdapter clientDb = new DbHelperAdapter(getApplicationContext());
        try {
            ArrayList<Client> list = clientDb.allClientsDetails(clientAutoId);

            // If the query returns several rows, the values from the last row are the ones kept.
            for (int i = 0; i < list.size(); i++) {
                clientName = list.get(i).getClient_name();
                address = list.get(i).getAddress();
                city = list.get(i).getCity();
                state = list.get(i).getState();
                pin = list.get(i).getPin();
            }
        } catch (Exception ex) {

        }
        mProfileImage = (ImageView) findViewById(R.id.avatar);
        // The avatar shows the first non-blank character of the client name on a light grey
        // circle. An empty or null name makes this line throw, because it sits outside the try
        // above.
        TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).width(50).height(50)
                .bold().useFont(font).toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(clientName.trim().charAt(0)), Color.LTGRAY);
        mProfileImage.setImageDrawable(drawable);
        franchiseNameView = (TextView) findViewById(R.id.franchise_name);
        franchiseNameView.setText(clientName.toUpperCase());
        franchiseNameView.setTypeface(face);
        addressView = (TextView) findViewById(R.id.address);
        addressView.setTypeface(font);

        // State and pin may hold the literal text "null". In that case only address and city are
        // shown, joined with no separator; otherwise the full comma-separated address is used.
        if (state.equals("null") || pin.equals("null")) {
            addressView.setText(address + city);
        } else {
            addressView.setText(address + ", " + city + " " + state + ", " + pin);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.checklist_recycler_view);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        DbHelperAdapter categoryDb = new DbHelperAdapter(CheckListCategory.this);
        // The database order is the list order, so adapter positions map one-to-one onto myData
        // indices.
        myData = categoryDb.CheckListCategory();
        for (int i = 0; i < myData.size(); i++) {
            final String checkListCategoryName = myData.get(i).getChecklist_category_name();
        }
        adapter = new CheckListCategoryRecyclerViewAdapter(CheckListCategory.this, myData);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(adapter);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setTypeface(font);
        remarkEdit = (MaterialEditText) findViewById(R.id.remark);
        remarkEdit.setTypeface(font);
        avgEdit = (MaterialEditText) findViewById(R.id.avg);
        avgEdit.setTypeface(font);
        // Submit passes three gates in order: every category has a selection row, the daily
        // average passes validText, and then scoring and saving run.
        submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                ArrayList<CheckListTrackBean> results = new ArrayList<CheckListTrackBean>();
                ArrayList<CheckListTrackBean> myDataTempCategoryList = db.allTempSelectedCheckListCategoryList();
                categoryCount = myData.size();
                trackCount = myDataTempCategoryList.size();
                // Example: with 4 categories, all 4 must appear in the temporary selection table;
                // with only 3, "Please mark all list" is shown and nothing is saved.
                if (categoryCount == trackCount) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    if (validator.validText(avgEdit.getText().toString())) {
                        DbHelperAdapter db1 = new DbHelperAdapter(getApplicationContext());
                        // These three sums are zeroed so that the totals below come only from the
                        // current temporary answers.
                        trackWeightSum = 0;
                        noScore = 0;
                        naScore = 0;
                        myDataTrackList = db1.allTempCheckList();
                        for (int i = 0; i < myDataTrackList.size(); i++) {
                            int weight = myDataTrackList.get(i).getTrack_weight();
                            trackWeightSum = trackWeightSum + weight;
                        }
                        // The audit becomes "Failed" when any NO or NA answer falls on an item of
                        // weight 0; YES answers never change it.
                        String checkStatus = "Done";
                        for (int i = 0; i < myDataTrackList.size(); i++) {
                            final String itemId = myDataTrackList.get(i).getItem_id();
                            String status = myDataTrackList.get(i).getTrack_status();
                            final int weight = myDataTrackList.get(i).getTrack_weight();
                            // Each answer adds its weight to its own bucket. A status other than
                            // YES, NO or NA adds to no bucket but is still saved below.
                            if (status.equals("YES")) {
                                yesScore = yesScore + weight;

                            } else if (status.equals("NO")) {
                                if (weight == 0) {
                                    checkStatus = "Failed";
                                }
                                noScore = noScore + weight;

                            } else if (status.equals("NA")) {
                                if (weight == 0) {
                                    checkStatus = "Failed";
                                }
                                naScore = naScore + weight;

                            }
                            // Copies each answer into the permanent track list under this audit
                            // and client. The temporary rows are deleted only after this loop, so
                            // that order must be kept.
                            db1.saveTrackCheckList(new CheckListTrackBean(itemId, trackUniqueId, clientAutoId, "0", weight, status));
                        }
                        db1.deleteTempTrackCheckList();
                        // NA items drop out of both totals, while NO items count toward the weight
                        // but not the score. Example: weights 10 YES, 5 NA and 3 NO give a sum of
                        // 18, a totalWeight of 13 and a totalScore of 10.
                        totalWeight = trackWeightSum - naScore;
                        totalScore = totalWeight - noScore;
                        final String avgDailyBusiness = avgEdit.getText().toString();
                        final String remark = remarkEdit.getText().toString();
                        // A blank remark is stored and sent as "-".
                        final String remarkOrDash = remark.equals("") ? "-" : remark;
                        Date date = new Date();
                        // Date and time come from one Date object, so both fields describe the
                        // same moment; they are formatted as yyyy-MM-dd and HH:mm:ss in the device
                        // time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
                        final String checkDate = simpleDateFormat.format(date);
                        final String checkTime = simpleTimeFormat.format(date);
                        // Totals are written locally before any network call, so they exist even
                        // when the device is offline or the post fails.
                        db1.updatesaveTotalCheckList(trackUniqueId, checkDate, checkTime, totalWeight, totalScore, checkStatus, avgDailyBusiness, remarkOrDash);
                        if (validator.isConnected(CheckListCategory.this)) {
                            AddTotalTrackList(trackUniqueId, clientAutoId, checkDate, checkTime, totalWeight, totalScore, checkStatus, avgDailyBusiness, remarkOrDash);
                            // The spinner is shown after the request is queued; the response and
                            // error callbacks hide it.
                            progressHandler.show();
                        } else {
                            // Offline: the audit stays only in the local database, the handoff
                            // keys are cleared, and the app returns to BottomTabs with CLEAR_TOP,
                            // finishing this screen.
                            checkListPrefs = getSharedPreferences("CheckListCategory", Context.MODE_PRIVATE);
                            SharedPreferences.Editor checkListPrefsEditor = checkListPrefs.edit();
                            checkListPrefsEditor.clear();
                            checkListPrefsEditor.commit();
                            Intent mainIntent = new Intent(CheckListCategory.this, BottomTabs.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                            startActivity(mainIntent);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.enter_daily_avg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please mark all list", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // The list position of the category with this id.
    private int categoryPosition(String categoryId) {
        // Linear scan from the first category, where duplicate ids resolve to the first match. The
        // id must exist in myData; otherwise get() runs past the end and throws
        // IndexOutOfBoundsException.
        int position = 0;
        while (!myData.get(position).getChecklist_category_id().equals(categoryId)) position++;
        return position;
    }

    /**
     * Applies the handoff state left by CheckListSection to the category checkboxes, then
     * registers the item click listener on the adapter again. Status "0" unticks that category's
     * box, and "1" ticks it and makes it unclickable, so a finished category cannot be unticked.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Any failure here, such as a holder that is not bound yet
        // (findViewHolderForAdapterPosition returns null) or an unknown category id, is caught,
        // and the checkboxes stay as the adapter drew them.
        try {
            categoryPrefs = getSharedPreferences("CheckListCategory", Context.MODE_PRIVATE);
            String categoryId = categoryPrefs.getString("category_id", "-");
            String categoryStatus = categoryPrefs.getString("category_status", "-");
            // The "-" defaults never take effect, because both keys must exist before anything is
            // applied.
            if (categoryPrefs.contains("category_id") && categoryPrefs.contains("category_status")) {
                if (categoryStatus.equals("0")) {
                    int position = categoryPosition(categoryId);
                    RecyclerView.ViewHolder holderViewLayout = mRecyclerView.findViewHolderForAdapterPosition(position);
                    View view = holderViewLayout.itemView;
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.tnc_check);
                    checkBox.setChecked(false);
                } else if (categoryStatus.equals("1")) {
                    int position = categoryPosition(categoryId);
                    RecyclerView.ViewHolder holderViewLayout = mRecyclerView.findViewHolderForAdapterPosition(position);
                    View view = holderViewLayout.itemView;
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.tnc_check);
                    checkBox.setChecked(true);
                    checkBox.setClickable(false);
                }
            }
        } catch (Exception ex) {

        }
        ((CheckListCategoryRecyclerViewAdapter) adapter).setOnItemClickListener(new CheckListCategoryRecyclerViewAdapter
                .MyClickListener() {
            // Runs on every category tap. It first reapplies the stored handoff status to that
            // category's checkbox, skipping a row whose holder is not on screen. Then, when the
            // tap checked the box, it opens the section screen unless the category is already
            // fully answered.
            @Override
            public void onItemClick(final int position, View v, String checked, CheckBox checkBox) {
                categoryPrefs = getSharedPreferences("CheckListCategory", Context.MODE_PRIVATE);
                String categoryId = categoryPrefs.getString("category_id", "");
                String categoryStatus = categoryPrefs.getString("category_status", "");
                if (categoryStatus.equals("0")) {
                    int position1 = categoryPosition(categoryId);
                    RecyclerView.ViewHolder holderViewLayout = mRecyclerView.findViewHolderForAdapterPosition(position1);
                    if (holderViewLayout != null) {
                        View view = holderViewLayout.itemView;
                        CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.tnc_check);
                        checkBox1.setChecked(false);
                    }
                } else if (categoryStatus.equals("1")) {
                    int position1 = categoryPosition(categoryId);
                    RecyclerView.ViewHolder holderViewLayout = mRecyclerView.findViewHolderForAdapterPosition(position1);
                    if (holderViewLayout != null) {
                        View view = holderViewLayout.itemView;
                        CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.tnc_check);
                        checkBox1.setChecked(true);
                        checkBox1.setClickable(false);
                    }
                }

                // Example: a category with 6 items and 6 temporary answers counts as done and the
                // screen stays; with 4 answers it opens CheckListSection.
                if (checked.equals("true")) {
                    DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                    ArrayList<CheckListTrackBean> results = new ArrayList<CheckListTrackBean>();
                    String categoryIdOnClick = myData.get(position).getChecklist_category_id();
                    ArrayList<CheckList> sectionItems = db.allCheckList(categoryIdOnClick);
                    int sectionItemSize = sectionItems.size();
                    ArrayList<CheckListTrackBean> answeredItems = db.allTempCheckListCategory(categoryIdOnClick);
                    if (sectionItemSize != answeredItems.size()) {

                            // Status "1" is written before leaving; CheckListSection replaces it
                            // with "1" on submit or "0" on back.
                            SharedPreferences.Editor categoryEditor = categoryPrefs.edit();
                            categoryEditor.putString("category_id", categoryIdOnClick);
                            categoryEditor.putString("category_status", "1");
                            categoryEditor.commit();
                            Intent mainIntent = new Intent(getApplicationContext(), CheckListSection.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            checkBox.setClickable(true);
                            mainIntent.putExtra("check_list_category_id", myData.get(position).getChecklist_category_id());
                            mainIntent.putExtra("client_auto_id", clientAutoId);
                            startActivity(mainIntent);
                    }
                }
            }
        });
    }
}
