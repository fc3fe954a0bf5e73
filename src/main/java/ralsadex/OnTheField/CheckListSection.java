/*
 * Shows the items of one checklist category and records each answer in the temporary track table,
 * keyed by item and category. An item tap saves YES, NO or NA, or removes a cleared answer, and
 * then reloads the category's temporary rows. Submit succeeds only when the number of those rows
 * equals the item count. Submit and back each write category_id and a status, "1" or "0", to the
 * "CheckListCategory" preferences that CheckListCategory reads on resume, and back also deletes
 * the category's temporary answers.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import ralsadex.adapter.CheckListSectionItemRecyclerViewAdapter;
import ralsadex.bean.CheckList;
import ralsadex.bean.CheckListCategoryBean;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.helper.DbHelperAdapter;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class CheckListSection extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter<CheckListSectionItemRecyclerViewAdapter.MyViewHolder> adapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<CheckListCategoryBean> results = new ArrayList<CheckListCategoryBean>();
    public ArrayList<CheckList> myData = new ArrayList<CheckList>();
    public ArrayList<CheckListTrackBean> myDataTemp = new ArrayList<CheckListTrackBean>();
    String userId;
    String adminId;
    String categoryId;
    String itemName;
    String clientAutoId;
    Button submitButton;
    Button cancelButton;
    /**
     * completedCount and itemCount are compared on submit: the answered rows in the temporary
     * table against the items loaded for this category.
     */
    int completedCount;
    int itemCount;
    /**
     * Set from the adapter's reported completed count on each tap; the submit check uses the
     * database row count instead.
     */
    Boolean allSectionsMarked = false;

    /**
     * Backing out, which Cancel also triggers, marks the category as not done with status "0" and
     * deletes its temporary answers, so a partly answered category starts empty next time.
     */
    @Override
    public void onBackPressed() {
        final SharedPreferences categoryPrefs= getSharedPreferences("CheckListCategory", Context.MODE_PRIVATE);
        SharedPreferences.Editor categoryEditor = categoryPrefs.edit();
        categoryEditor.putString("category_id", categoryId);
        categoryEditor.putString("category_status", "0");
        categoryEditor.commit();
        final DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
        db.removeTempCheckCategoryListId(categoryId);
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_checklist_section);
        Typeface face2 = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Light.ttf");
        Typeface face = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface font = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Light.ttf");
        TextView toolbarTitle = (TextView) findViewById(R.id.main_toolbar_title);
        toolbarTitle.setText("Franchise Audit");
        toolbarTitle.setTypeface(face);
        SharedPrefs sh = new SharedPrefs(getApplicationContext());
        userId = sh.GetPreferencesUserId();
        adminId = sh.GetPreferencesAdminId();
        Intent intent = getIntent();
        // Both extras come from CheckListCategory; categoryId selects the items shown and keys
        // every temporary answer.
        categoryId = intent.getStringExtra("check_list_category_id");
        clientAutoId = intent.getStringExtra("client_auto_id");
        mRecyclerView = (RecyclerView) findViewById(R.id.checklist_recycler_view);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
        myData = db.allCheckList(categoryId);
        itemCount=myData.size();
        for (int i = 0; i < myData.size(); i++) {
            itemName = myData.get(i).getItem_name();
        }
        adapter = new CheckListSectionItemRecyclerViewAdapter(CheckListSection.this, myData);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(adapter);
        // Preloads answers already in the temporary table for this category, so they count toward
        // submit without being marked again.
        myDataTemp= new DbHelperAdapter(getApplicationContext()).allTempCheckListCategory(categoryId);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setTypeface(font);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setTypeface(font);
        submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                completedCount = myDataTemp.size();
                // Example: 5 items need 5 temporary rows; with 4 rows, "Please mark section" is
                // shown and nothing changes.
                if(itemCount==completedCount) {
                    SharedPreferences categoryPrefs = getSharedPreferences("CheckListCategory", Context.MODE_PRIVATE);
                    SharedPreferences.Editor categoryEditor = categoryPrefs.edit();
                    categoryEditor.putString("category_id", categoryId);
                    categoryEditor.putString("category_status", "1");
                    categoryEditor.commit();
                    Toast.makeText(CheckListSection.this,"Submit checklist",Toast.LENGTH_SHORT).show();
                    Intent mainIntent = new Intent(CheckListSection.this, CheckListCategory.class);
                    // CLEAR_TOP removes this screen and anything above a CheckListCategory already
                    // on the stack; that screen's onResume then applies status "1".
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                }
                else {
                    Toast.makeText(CheckListSection.this, "Please mark section", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Registers the item listener each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((CheckListSectionItemRecyclerViewAdapter) adapter).setOnItemClickListener(new CheckListSectionItemRecyclerViewAdapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v, String answer, int completedListSize) {
                // A YES, NO or NA answer is saved with the item's id, name, weight text and this
                // category id.
                if (answer.equals("YES") || answer.equals("NO") || answer.equals("NA")) {
                    String itemName = myData.get(position).getItem_name();
                    String itemId = myData.get(position).getItem_id();
                    String itemWeight = myData.get(position).getItem_weight();
                    DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                    db.saveTempTrackCheckList(itemId, itemName, itemWeight, answer,categoryId);

                } else if (answer.equals("no_selected")) {
                    String itemId = myData.get(position).getItem_id();
                    DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                    db.removeTempCheckTrackListId(itemId);

                }
                DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                // Reloading after every change keeps myDataTemp, and with it the submit check, in
                // step with the table.
                myDataTemp = db.allTempCheckListCategory(categoryId);
                if (myData.size() == completedListSize) {
                    allSectionsMarked = true;

                } else {
                    allSectionsMarked = false;

                }


            }
        });
    }
}
