/*
 * Lists the signed-in user's checklist items from the local database and mirrors each checkbox
 * change into a temporary table. A checked item is saved there, and an unchecked one is removed.
 * Submitting requires at least one temporary row and then opens TpCheckList; otherwise a toast
 * asks for a selection. The item click listener is attached in onResume, which relies on the
 * adapter built in onCreate. The toolbar image finishes the activity.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.adapter.ChecklistRecyclerViewAdapter;
import ralsadex.bean.CheckList;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.helper.DbHelperAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RatingCard extends AppCompatActivity {


    /**
     * checkStatus holds the flag last written for a toggled item: "1" for checked, "0" for
     * unchecked.
     */
    String deviceId, userId, adminId, clientAutoId, checkStatus,deviceName;

    ProgressBarHandler progressBar;
    String failureText = "failure";
    Button submitButton;
    public ArrayList<CheckList> results = new ArrayList<CheckList>();
    /**
     * The adapter is built on this list, so the positions reported by its click listener index
     * straight into it.
     */
    public ArrayList<CheckList> myData = new ArrayList<CheckList>();
    public ArrayList<CheckListTrackBean> myDataTrackCheck = new ArrayList<CheckListTrackBean>();

    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.Adapter<ChecklistRecyclerViewAdapter.MyViewHolder> adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));

        ImageView imageView=findViewById(R.id.a_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Typeface Tf2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        progressBar = new ProgressBarHandler(this);

        Typeface Tf1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface Tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView textView = findViewById(R.id.main_toolbar_title);
        textView.setText("Rating Card");
        textView.setTypeface(Tf1);

        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        deviceId = sharedPrefs.GetPreferencesDeviceId();
        deviceName = sharedPrefs.GetPreferencesDeviceName();
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();
        // Read from the launching intent; it is null when the caller did not supply it.
        clientAutoId = getIntent().getStringExtra("client_auto_id");

        mRecyclerView = (RecyclerView) findViewById(R.id.checklist_recycler_view);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(this);
        // Only the items that the helper returns for this user id are listed.
        myData = dbHelperAdapter.allCheckList(userId);


        adapter = new ChecklistRecyclerViewAdapter(this, myData);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(adapter);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setTypeface(Tf2);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbHelperAdapter checkList = new DbHelperAdapter(getApplicationContext());
                myDataTrackCheck = checkList.allTempCheckList();
                // The submit check reads the temporary table rather than the on-screen checkboxes,
                // so it depends on every toggle having reached the table through the onResume
                // listener.
                if (myDataTrackCheck.size() == 0) {
                    Toast.makeText(RatingCard.this, "Please Select Item", Toast.LENGTH_SHORT).show();
                } else {
                    // A 14-digit timestamp running from year down to seconds, followed by the user
                    // id; for example, user "42" gives a 16-character id.
                    String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                    String uniqueTrackID = timestamp + userId;
                    Toast.makeText(RatingCard.this, "Submit checklist", Toast.LENGTH_SHORT).show();
                    // TpCheckList is started without extras, and this activity stays on the back
                    // stack beneath it.
                    Intent tp = new Intent(getApplicationContext(),
                            TpCheckList.class);
                    startActivity(tp);

                }

            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();

        if (!userId.equals("") || !userId.equals(null)) {

            ((ChecklistRecyclerViewAdapter) adapter).setOnItemClickListener(new ChecklistRecyclerViewAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v, String value) {


                    // Only clicks on the checkbox view are acted on; other views in the row are
                    // ignored.
                    if (v.getId() == R.id.tnc_check) {
                        Toast.makeText(RatingCard.this, value, Toast.LENGTH_SHORT).show();

                        DbHelperAdapter checkList = new DbHelperAdapter(getApplicationContext());
                        String itemId = myData.get(position).getItem_id();
                        String itemName = myData.get(position).getItem_name();
                        String itemWeight = myData.get(position).getItem_weight();


                        // The adapter reports the checkbox state as the string "true"; any other
                        // value counts as unchecked, giving "0". A checked item is kept in the
                        // temporary table, an unchecked one taken out of it.
                        if(value.equals("true")){
                            checkStatus="1";
                            // The item's checklist category id is stored alongside the item's id,
                            // name, weight and status.
                            checkList.saveTempTrackCheckList(itemId, itemName, itemWeight, checkStatus, myData.get(position).getCheck_list_category_id());
                        }else {
                            checkStatus="0";
                            checkList.removeTempCheckTrackListId(itemId);
                        }


                    }
                }
            });


        }
    }


}
