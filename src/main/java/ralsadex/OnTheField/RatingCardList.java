/*
 * Shows one client's audit checklist history as a list and opens a detail screen for the row the
 * user taps. onCreateView reads the client id from the host activity's intent and looks up the
 * client's name and address in the local database. It then builds a display address and either
 * fills a RecyclerView with the client's checklist rows or shows an empty-list message. onResume
 * attaches the row click listener. That listener reloads the same rows and sends the tapped row's
 * values, plus the client name, id and address, to RateCardDetails.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.adapter.RatingCardListRecyclerViewAdapter;
import ralsadex.bean.CheckListTotalBean;
import ralsadex.bean.Client;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import java.util.ArrayList;

public class RatingCardList extends Fragment {

    ArrayList<CheckListTotalBean> totalCheckLists;
    private RecyclerView.Adapter<RatingCardListRecyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    private SharedPreferences tempPrefs;
    private String prefName = "Temp";
    TextView emptyListView;
    LinearLayout listContainer;
    /**
     * These client fields are filled in onCreateView and read later by the click listener set in
     * onResume, so they hold whatever the last database lookup produced.
     */
    String meetingClientId, meetingClientTrackId, sTime, startTime, meetingFlag, clientName, clientAddress, clientCity, clientState, clientPin, completeAddress, clientAutoId,userId, adminId;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rating_card_list,container,false);
        super.onCreate(savedInstanceState);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface tf1 = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Light.ttf");
        SharedPrefs sharedPrefGet = new SharedPrefs(getActivity().getApplicationContext());
        userId=sharedPrefGet.GetPreferencesUserId();
        adminId = sharedPrefGet.GetPreferencesAdminId();
        // The host activity must be started with a client_auto_id extra, because both database
        // queries below are keyed by it.
        clientAutoId = getActivity().getIntent().getExtras().getString("client_auto_id");
        emptyListView =(TextView) rootView.findViewById(R.id.empty_list);
        // Each value falls back to an empty string when its key is missing from the private Temp
        // preferences file.
        tempPrefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        meetingClientId = tempPrefs.getString("meeting_client_id", "");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id", "");
        sTime = tempPrefs.getString("s_time", "");
        startTime = tempPrefs.getString("start_time", "");
        meetingFlag = tempPrefs.getString("meeting_flag", "");

        mRecyclerView = rootView.findViewById(R.id.rating_card_list_recyclerview);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true); // setting recyclerShow fixed size to true
        listContainer = rootView.findViewById(R.id.list);
        // The list container stays hidden until rows are known to exist, so a client with no
        // checklists never shows an empty list frame.
        listContainer.setVisibility(View.GONE);
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getActivity());
        try {
            ArrayList<Client> client = dbHelperAdapter.allClientsDetails(clientAutoId);
            // When the query returns several rows, each pass overwrites the fields, so the last
            // row's values are the ones kept.
            for (int i = 0; i < client.size(); i++) {
                clientName = client.get(i).getClient_name();
                clientAddress = client.get(i).getAddress();
                clientCity = client.get(i).getCity();
                clientState = client.get(i).getState();
                clientPin = client.get(i).getPin();
            }
        } catch (Exception e) {
        }

        // State and pin are compared with the literal text "null". For example, "12 Main St",
        // "Pune", "MH" and "411001" give "12 Main St, Pune MH, 411001". If either is "null",
        // address and city are joined directly with no separator.
        if (!clientState.equals("null") && !clientPin.equals("null"))
            completeAddress = clientAddress + ", " + clientCity + " " + clientState + ", " + clientPin;
        else
            completeAddress = clientAddress + clientCity;

        DbHelperAdapter totalCheckListDb = new DbHelperAdapter(getContext());
        try {
            totalCheckLists = totalCheckListDb.allTotalCheckListClient(clientAutoId);
            // After this branch exactly one of the empty message and the list container is
            // visible.
            if(totalCheckLists.size()==0){
                emptyListView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                emptyListView.setText("No activity to show at present");
                emptyListView.setTypeface(tf1);
            }else{
                emptyListView.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                // The adapter is created only on this branch, so mAdapter stays null for a client
                // without checklist rows.
                mAdapter = new RatingCardListRecyclerViewAdapter(getContext(), totalCheckLists);
                mRecyclerView.setAdapter(mAdapter);
            }
        }catch (Exception e){}

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            ((RatingCardListRecyclerViewAdapter) mAdapter).setOnItemClickListener(new RatingCardListRecyclerViewAdapter.MyClickListener() {
                @Override
                public void onItemClick(final int position, View v) {
                    Intent intent = new Intent(getContext(), RateCardDetails.class);
                    // If a RateCardDetails screen is already in the task, the activities above it
                    // are cleared rather than another copy being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("client_name", clientName);
                    intent.putExtra("client_auto_id", clientAutoId);
                    intent.putExtra("complete_add", completeAddress);
                    DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getContext());
                    // The rows are queried again on each tap, and position indexes this fresh
                    // list. It matches the tapped row only while the query returns the same rows
                    // in the same order as when the adapter was built.
                    ArrayList<CheckListTotalBean> totalCheckLists = dbHelperAdapter.allTotalCheckListClient(clientAutoId);

                    String avgBusiness = "", uniqueId = "", remark = "";
                    avgBusiness = totalCheckLists.get(position).getAvg_daily_business();
                    uniqueId = totalCheckLists.get(position).getUniqueList_id();
                    remark = totalCheckLists.get(position).getRemark();

                    // A stored "-" becomes "NA" before it is sent, while any other value passes
                    // through unchanged. For example, "-" becomes "NA" and "1200" stays "1200".
                    avgBusiness = (!avgBusiness.equals("-")) ? totalCheckLists.get(position).getAvg_daily_business() : "NA";
                    uniqueId = (!uniqueId.equals("-")) ? totalCheckLists.get(position).getUniqueList_id() : "NA";
                    remark = (!remark.equals("-")) ? totalCheckLists.get(position).getRemark() : "NA";

                    intent.putExtra("avg_business", avgBusiness);
                    intent.putExtra("unique_id", uniqueId);
                    intent.putExtra("remark", remark);
                    intent.putExtra("scheduled_date", totalCheckLists.get(position).getTotal_scheduled_date());
                    intent.putExtra("scheduled_time", totalCheckLists.get(position).getTotal_scheduled_time());
                    intent.putExtra("status", totalCheckLists.get(position).getAudit_status());
                    intent.putExtra("total_weight", totalCheckLists.get(position).getTotal_weight());
                    intent.putExtra("score", totalCheckLists.get(position).getTotal_score());
                    intent.putExtra("audit_person_id", totalCheckLists.get(position).getUser_id());

                    startActivity(intent);
                }
            });
        }catch (Exception e){}

    }
    @Override
    public void onStart() {
        super.onStart();
    }

}
