/*
 * Lists the notices kept in the local database in an expandable list. On create it starts
 * ServiceNoticesWithUpdatedFlag, shows a one-item placeholder, then replaces it with the stored
 * notices. A swipe refresh starts the service again when online and reloads from the database
 * straight away. onResume sets a click handler so that expanding one notice collapses the other
 * visible ones.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crashlytics.android.Crashlytics;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.ralsadex.R;

import ralsadex.AppServices.ServiceNoticesWithUpdatedFlag;
import ralsadex.adapter.NoticeRecyclerViewAdapter;
import ralsadex.bean.Notice;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class NoticeFragment extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter<NoticeRecyclerViewAdapter.MyViewHolder> adapter;
    public RecyclerView.LayoutManager mLayoutManager;
    String userId, parentId, empDept, adminId;
    ArrayList<Notice> notices;
    TextView emptyNoticeView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * JSON text from the notice_list key of the Temp preferences, or empty when the key is absent;
     * the copy holds the same string.
     */
    String noticeListJson, noticeListCopy;
    private SharedPreferences tempPrefs;
    private String prefName = "Temp";
    String failureValue = "failure";


    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    public ArrayList<Notice> results = new ArrayList<>();

    /**
     * Rebuilds the adapter from every notice in the local database and shows the no-notice message
     * when there are none. The refresh spinner is stopped even if loading fails, because that step
     * sits outside the try.
     */
    public void showOfflineNotices() {
        DbHelperAdapter adapter;
        adapter = new DbHelperAdapter(this);
        try {
            notices = adapter.allNotice();
            this.adapter = new NoticeRecyclerViewAdapter(this, notices);
            for (int i = 0; i < notices.size(); i++) {
            }
            mRecyclerView.setAdapter(this.adapter);
            if (notices.size() <= 0) {
                emptyNoticeView.setText(R.string.no_notice_found);
            }
        } catch (Exception ex) {
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notice);
        Fabric.with(this, new Crashlytics());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView main_toolbar_title = (TextView) findViewById(R.id.main_toolbar_title);
        main_toolbar_title.setText("Notice");

        main_toolbar_title.setTypeface(medium);

        setSupportActionBar(toolbar);

        ImageView closeNotice = (ImageView) findViewById(R.id.a_image);
        closeNotice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        // startService returns at once, so the list read below holds whatever the database
        // contained at that moment, not the service's result.
        Intent intent = new Intent(this, ServiceNoticesWithUpdatedFlag.class);
        startService(intent);

        SharedPrefs prefs = new SharedPrefs(NoticeFragment.this.getApplicationContext());
        userId = prefs.GetPreferencesUserId();
        empDept = prefs.GetPreferencesEmpDept();
        parentId = prefs.GetPreferencesParentId();
        adminId = prefs.GetPreferencesAdminId();



        emptyNoticeView = (TextView) findViewById(R.id.empty_notice);
        emptyNoticeView.setTypeface(light);

        mRecyclerView = (RecyclerView) findViewById(R.id.notice_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        tempPrefs = getSharedPreferences(prefName, MODE_PRIVATE);
        noticeListJson = tempPrefs.getString("notice_list", "");
        noticeListCopy = noticeListJson;


        mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);


        // A single placeholder notice with an accelerate-decelerate interpolator fills the list
        // until the stored notices replace it a few lines later.
        final ArrayList<Notice> values = new ArrayList<>();
        values.add(new Notice("0 ACCELERATE_DECELERATE_INTERPOLATOR", R.color.white, R.color.white,
                Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR)));


        mRecyclerView.setAdapter(new NoticeRecyclerViewAdapter(values));
        //Offline Mode

        DbHelperAdapter adapter = new DbHelperAdapter(this);
        // This repeats showOfflineNotices inline, because that method uses swipeRefreshLayout
        // outside its try, and that field is not assigned until below.
        try {
            notices = adapter.allNotice();
            this.adapter = new NoticeRecyclerViewAdapter(this, notices);
            for (int i = 0; i < notices.size(); i++) {
            }
            mRecyclerView.setAdapter(this.adapter);
            if (notices.size() <= 0) {
                emptyNoticeView.setText(R.string.no_notice_found);
            }
        } catch (Exception ex) {
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // Offline, a refresh only reloads the local database copy.
        if (requiredFunction.isConnected(this)) {
            try {
                Intent intent = new Intent(this, ServiceNoticesWithUpdatedFlag.class);
                startService(intent);
            } catch (Exception ex) {
            }
        }
        showOfflineNotices();


    }


    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The click handler is attached only if the adapter has items when the screen resumes.
        if (adapter != null && adapter.getItemCount() > 0) {
            try {
                ((NoticeRecyclerViewAdapter) adapter).setOnItemClickListener(new NoticeRecyclerViewAdapter.MyClickListener() {
                    @Override
                    public void onItemClick(int position, View v, Boolean isExpanded) {
                        // collapse every other visible item when one is expanded
                        if (isExpanded) {
                            // getChildCount counts only the rows currently laid out, so only
                            // visible rows are collapsed; rows scrolled out of view are not
                            // touched here.
                            int lastItemPosition = mRecyclerView.getChildCount();
                            for (int j = 0; j < lastItemPosition; j++) {
                                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(j));
                                // Comparing adapter positions keeps the tapped row open while its
                                // siblings collapse.
                                if (holder.getAdapterPosition() != position) {
                                    ((ExpandableLinearLayout) holder.itemView.findViewById(R.id.expandableLayout)).collapse();
                                }
                            }
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }
    }

}
