/*
 * Shows the clients of list type "2" stored in the local SQLite database, lets the user search
 * them and toggle favourites, and syncs them with the server on swipe-to-refresh. onViewCreated
 * reads preferences and fills the RecyclerView from DbHelperAdapter, and onResume starts the
 * update service and wires item clicks. When a refresh finds a connection, OnlineSyncClient pushes
 * local rows by sink flag: "0" rows go to AddClient.php, "2" rows go to updateSinkClient.php, and
 * any other flag triggers a pull through webservice. saveServerClients rewrites local rows from
 * that pull and acknowledges each one, and each successful acknowledgement reloads the list from
 * the database. Click positions index into filteredClients while a search result is held, and into
 * myData otherwise.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.fabtransitionactivity.SheetLayout;
import com.ralsadex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;

import ralsadex.adapter.PartywiseClientRecyclerViewAdapter;
import ralsadex.bean.Client;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.helper.UpdateDataBroadcastService;
import ralsadex.parsers.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartywiseClientList extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SheetLayout.OnFabAnimationEndListener {
    /**
     * Scratch values for the favourite toggle in onResume: the clicked row's flag (0 or 1) and its
     * client_auto_id. They are overwritten on every heart click.
     */
    int selectedFavouriteFlag;
    String selectedClientId;
    private static final int REQUEST_CODE = 1;
    private Intent intent;
    FloatingActionButton fab;
    TextView emptyView;
    /**
     * Result of the last search. An empty list is taken to mean that no search is active, so click
     * handlers fall back to myData. It is replaced by a new list on each keystroke and by
     * getOfflineData.
     */
    List<Client> filteredClients = new ArrayList<>();
    EditText searchEditText;
    URL urlHelper = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    String sTime, startTime, meetingFlag;
    String checkInTime, attendanceFlag;
    String todayDate;
    private SharedPreferences prefs2;
    private SharedPreferences tempPrefs;
    private SharedPreferences attendancePrefs;
    private String tempPrefsName = "Temp";
    private String prefName1 = "Temp";
    String meetingClientId, meetingClientTrackId;
    //SWIPE REFRESHLAYOUT
    SwipeRefreshLayout swipeRefreshLayout;
    //VOLLEY
    String response;
    //STRING
    String adminId, expiryDate;
    String clientName, authorityName, authorityContact, email, address, pincode, city, state, country, contact1, contact2, sinkFlag, ofcEmail, categoryName,
            addedBy, latitude, longitude, clientId, clientAutoId, clientUserId, userId, categoryId, webLink, companyDescription;
    int favouriteFlag;
    /**
     * Outcome of the most recent server status check. It starts as "failure" and is set by
     * checkAddedClientStatus, checkUpdatedClientStatus and checkStatus.
     */
    String responseStatus = "failure";
    String emailId, addressLine;
    //RECYCLER VIEW
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter<PartywiseClientRecyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Filled from the server reply in saveServerClients. It starts empty, and the initial mAdapter
     * is built over it.
     */
    public ArrayList<Client> results = new ArrayList<>();
    /**
     * Rows currently shown when no search is active. It is reloaded from the database by
     * onViewCreated and getOfflineData.
     */
    public ArrayList<Client> myData = new ArrayList<>();
    private String attendancePrefsName = "Attendance";
    GPSTracker gpsTracker;
    /**
     * List-type key passed to every allClientsPartywise query, so every load, search and sync here
     * sees the same subset of clients.
     */
    String clientListType="2";



    public PartywiseClientList() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_partywise_client_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId is read again from a second SharedPrefs below, and that later value is the one
        // kept.
        SharedPrefs sharedPrefs = new SharedPrefs(getActivity().getApplicationContext());
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();
        expiryDate = sharedPrefs.GetPreferencesExpiryDate();


        gpsTracker = new GPSTracker(getContext());
        //Meeting Module
        tempPrefs = getActivity().getSharedPreferences(tempPrefsName,
                Context.MODE_PRIVATE);
        // Meeting state comes from the "Temp" preferences file. Each missing key yields an empty
        // string, not null.
        meetingClientId = tempPrefs.getString("meeting_client_id", "");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id", "");
        sTime = tempPrefs.getString("s_time", "");
        startTime = tempPrefs.getString("start_time", "");
        meetingFlag = tempPrefs.getString("meeting_flag", "");

        Toolbar toolbar =  view.findViewById(R.id.app_bar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        Typeface typeFaceMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        TextView titleText =  view.findViewById(R.id.main_toolbar_title);
        titleText.setText("Visit Points");
        titleText.setTypeface(typeFaceMedium);
        SharedPrefs prefs = new SharedPrefs(getContext());
        userId = prefs.GetPreferencesUserId();
        checkInTime = prefs.GetPreferencesCheckInTime();
        attendancePrefs = getActivity().getSharedPreferences(attendancePrefsName,
                Context.MODE_PRIVATE);
        // The attendance flag and date come from the "Attendance" preferences file and default to
        // an empty string.
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");
        todayDate = attendancePrefs.getString("today_date", "");
        fab =  view.findViewById(R.id.fab);
        // Opens AddClient. FLAG_ACTIVITY_CLEAR_TOP reuses an AddClient already in the task by
        // closing the activities above it.
        fab.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), AddClient.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        }));
        ImageView imageAttendance = (ImageView) view.findViewById(R.id.a_image);
        imageAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttendanceModule.class);
                startActivity(intent);

            }
        });

        emptyView =  view.findViewById(R.id.empty_client);
        emptyView.setTypeface(typeFace);


        mRecyclerView = view.findViewById(R.id.myclient_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Kept in mAdapter. onResume registers the click listener on this instance and the search
        // replaces it. The list shown on load uses the separate adapter built from myData below.
        mAdapter = new PartywiseClientRecyclerViewAdapter(results, getActivity().getApplicationContext());

        //SWIPE REFRESH
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        searchEditText =  view.findViewById(R.id.search);
        searchEditText.setTypeface(typeFace);

        // Any database error here is swallowed, which leaves the recycler empty and the empty view
        // in its layout default.
        try {
            DbHelperAdapter dbAdapter = new DbHelperAdapter(getContext());
            myData = dbAdapter.allClientsPartywise(clientListType);
            // With zero rows the recycler is hidden and the "no party found" text is shown
            // instead.
            if (myData.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.no_party_found);
                mRecyclerView.setVisibility(View.GONE);

            } else {

                RecyclerView.Adapter adapter = new PartywiseClientRecyclerViewAdapter(getContext(), myData);

                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {

        }
        mRecyclerView.addOnScrollListener(scrollListener);
        // The service intent is built once here and started on every onResume.
        intent = new Intent(getContext(), UpdateDataBroadcastService.class);
        addTextListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startService runs on each resume, so the update service is asked to start each time the
        // fragment comes back to the foreground.
        getActivity().startService(intent);
        ((PartywiseClientRecyclerViewAdapter) mAdapter).setOnItemClickListener(new PartywiseClientRecyclerViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, LikeButton likeButton) {
                switch (v.getId()) {
                    //FAVOURITE FLAG
                    case (R.id.favorite_flag):
                        // The clicked position is relative to whichever list the user is seeing.
                        // For example, position 0 after typing "ab" is the first match, not the
                        // first row of myData.
                        List<Client> shown = filteredClients.size() == 0 ? myData : filteredClients;
                        try {
                            selectedFavouriteFlag = shown.get(position).getFavourite_flag();
                            selectedClientId = shown.get(position).getClient_auto_id();

                        } catch (Exception e) {
                            selectedFavouriteFlag = shown.get(position).getFavourite_flag();
                            selectedClientId = shown.get(position).getClient_auto_id();

                        }
                        // The flag is flipped in memory, on the heart button and in the database.
                        // Only the values 1 and 0 are handled, so any other stored value leaves
                        // everything unchanged.
                        if (selectedFavouriteFlag == 1) {
                            try {
                                shown.get(position).setFavourite_flag(0);



                            } catch (Exception e) {
                                shown.get(position).setFavourite_flag(0);

                            }
                            selectedFavouriteFlag = 0;

                            likeButton.setLiked(false);

                            // Only user id, auto id, favourite flag and sink flag are set on this
                            // Client. Sink flag "2" marks the row as locally changed, so the next
                            // online refresh sends it to updateSinkClient.php.
                            Client client = new Client();
                            client.setUser_id(userId);
                            client.setClient_auto_id(selectedClientId);
                            client.setFavourite_flag(selectedFavouriteFlag);
                            client.setSink_flag("2");

                            try {
                                DbHelperAdapter dbHelper = new DbHelperAdapter(v.getContext());
                                dbHelper.updateClient(client);
                            } catch (Exception e) {

                            }
                        } else if (selectedFavouriteFlag == 0) {
                            try {
                                shown.get(position).setFavourite_flag(1);


                            } catch (Exception e) {
                                shown.get(position).setFavourite_flag(1);

                            }
                            selectedFavouriteFlag = 1;
                            // Mirror of the branch above with the new flag set to 1. The database
                            // row again gets sink flag "2" so the change is pushed on the next
                            // sync.
                            likeButton.setLiked(true);
                            Client client = new Client();
                            client.setUser_id(userId);
                            client.setClient_auto_id(selectedClientId);
                            client.setFavourite_flag(selectedFavouriteFlag);

                            client.setSink_flag("2");

                            try {
                                DbHelperAdapter dbHelper = new DbHelperAdapter(v.getContext());
                                dbHelper.updateClient(client);
                            } catch (Exception e) {

                            }
                        }


                        break;
                    //SIMPLE
                    default:
                        // Any other click opens DetailsDemo2 with every field of the clicked
                        // client passed as string extras. The extra keys match the server's JSON
                        // field names.
                        Intent intent = new Intent(getContext(), DetailsDemo2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            ArrayList<Client> clientList = myData;

                            // The two branches send the same extras and differ only in the source
                            // list: myData when no search result is held, filteredClients
                            // otherwise. An out-of-range position throws, the catch swallows it
                            // and no activity is started.
                            if (filteredClients.size() == 0) {
                                intent.putExtra("user_id", userId);
                                intent.putExtra("client_auto_id", clientList.get(position).getClient_auto_id());
                                intent.putExtra("client_id", clientList.get(position).getClient_id());
                                intent.putExtra("company_name", clientList.get(position).getClient_name());
                                intent.putExtra("address_line", clientList.get(position).getAddress());
                                intent.putExtra("city", clientList.get(position).getCity());
                                intent.putExtra("state", clientList.get(position).getState());
                                intent.putExtra("country", clientList.get(position).getCountry());
                                intent.putExtra("pincode", clientList.get(position).getPin());
                                intent.putExtra("company_category_name", clientList.get(position).getCatagory());
                                intent.putExtra("contact_no1", clientList.get(position).getContact1());
                                intent.putExtra("contact_no2", clientList.get(position).getContact2());
                                intent.putExtra("email_id", clientList.get(position).getEmail());
                                intent.putExtra("authority_name", clientList.get(position).getAuthority_name());
                                intent.putExtra("authority_contact_no", clientList.get(position).getAuthority_contact());
                                intent.putExtra("added_by", clientList.get(position).getAdded_by());
                                intent.putExtra("latitude", clientList.get(position).getLatitude());
                                intent.putExtra("longitude", clientList.get(position).getLongitude());
                                intent.putExtra("registration_date", clientList.get(position).getRegistration_date());
                                intent.putExtra("ofc_email_id", clientList.get(position).getOfc_email());
                                intent.putExtra("web_link", clientList.get(position).getWeb_link());
                                intent.putExtra("company_description", clientList.get(position).getCompany_description());
                                intent.putExtra("synch_flag", clientList.get(position).getSink_flag());
                                intent.putExtra("admin_id", adminId);

                            } else {
                                intent.putExtra("user_id", userId);
                                intent.putExtra("client_auto_id", filteredClients.get(position).getClient_auto_id());
                                intent.putExtra("client_id", filteredClients.get(position).getClient_id());
                                intent.putExtra("company_name", filteredClients.get(position).getClient_name());
                                intent.putExtra("address_line", filteredClients.get(position).getAddress());
                                intent.putExtra("city", filteredClients.get(position).getCity());
                                intent.putExtra("state", filteredClients.get(position).getState());
                                intent.putExtra("country", filteredClients.get(position).getCountry());
                                intent.putExtra("pincode", filteredClients.get(position).getPin());
                                intent.putExtra("company_category_name", filteredClients.get(position).getCatagory());
                                intent.putExtra("contact_no1", filteredClients.get(position).getContact1());
                                intent.putExtra("contact_no2", filteredClients.get(position).getContact2());
                                intent.putExtra("email_id", filteredClients.get(position).getEmail());
                                intent.putExtra("authority_name", filteredClients.get(position).getAuthority_name());
                                intent.putExtra("authority_contact_no", filteredClients.get(position).getAuthority_contact());
                                intent.putExtra("added_by", filteredClients.get(position).getAdded_by());
                                intent.putExtra("latitude", filteredClients.get(position).getLatitude());
                                intent.putExtra("longitude", filteredClients.get(position).getLongitude());
                                intent.putExtra("registration_date", filteredClients.get(position).getRegistration_date());
                                intent.putExtra("ofc_email_id", filteredClients.get(position).getOfc_email());
                                intent.putExtra("web_link", filteredClients.get(position).getWeb_link());
                                intent.putExtra("company_description", filteredClients.get(position).getCompany_description());
                                intent.putExtra("synch_flag", filteredClients.get(position).getSink_flag());
                                intent.putExtra("admin_id", adminId);
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                        break;
                }
            }

        });

    }


    /**
     * Attached to the recycler in onViewCreated. Both callbacks only call the base class.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int xOffset, int yOffset) {
            super.onScrolled(recyclerView, xOffset, yOffset);
        }
    };


    //ADDING CLIENT TO SERVER DATA BASE
    private void uploadAddedClient(final String clientUserId, final String clientAutoId, final String clientName, final String authorityName, final String authorityContact,
                            final String email, final String address, final String pincode,
                            final String city, final String state, final String country, final String contact1, final String contact2, final String ofcEmail, final String sinkFlag,
                            final String category, final int favouriteFlag, final String webLink, final String companyDescription, final String expiryDate, final String categoryId) {
        // Posts one locally created client to the server. Every argument is final and captured by
        // getParams, so later changes to the same-named fields in OnlineSyncClient do not alter a
        // request already queued.
        String url = "https://" + urlHelper.ip + "/AddClient.php";
        try {
            StringRequest req = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //CHECKING SERVER STATUS FOR ADD SUCCESS
                    checkAddedClientStatus(response, clientAutoId);
                    // Both outcomes stop the refresh spinner. With several requests in flight, the
                    // first reply to arrive ends the spinner even though others are still pending.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //VOLLY ERROR
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }) {
                // Volley calls getParams when it builds the POST body, which happens after this
                // method has returned.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", clientUserId);
                    params.put("admin_id", adminId);
                    params.put("client_auto_id", clientAutoId);
                    params.put("company_name", clientName);
                    params.put("authority_name", authorityName);
                    params.put("authority_contact_no", authorityContact);
                    params.put("email_id", email);
                    params.put("address_line", address);
                    params.put("pincode", pincode);
                    params.put("city", city);
                    params.put("state", state);
                    params.put("country", country);
                    params.put("contact_no1", contact1);
                    params.put("contact_no2", contact2);
                    params.put("ofc_email_id", ofcEmail);
                    params.put("sink_flag", sinkFlag);
                    params.put("category", category);
                    params.put("favourite_flag", String.valueOf(favouriteFlag));
                    params.put("web_link", webLink);
                    params.put("company_description", companyDescription);
                    params.put("expiry_date", expiryDate);
                    // This second put under the key "category" replaces the value from the earlier
                    // put, so the request carries categoryId under that key.
                    params.put("category",categoryId);
                    return params;
                }

            };
            // Adding request to the queue
            AppController.getInstance().addToRequestQueue(req,
                    "json_obj_req");

        } catch (Exception e) {
        }

    }

    /**
     * Any reply whose "response" value is not "failure" (case-insensitive) counts as success. That
     * value is passed with clientAutoId to updateOnlineSinkFlag, and a short toast confirms the
     * sync.
     */
    public void checkAddedClientStatus(String status, String clientAutoId) {
        try {
            JSONObject jsonObj = new JSONObject(status);
            String checkResult = jsonObj.getString("response");

            if (!checkResult.equalsIgnoreCase("failure")) {
                responseStatus = "success";
                response = jsonObj.getString("response");

                DbHelperAdapter dbAdapter = new DbHelperAdapter(getActivity());
                // The server's response string, not a fixed value, is what gets written for this
                // client.
                dbAdapter.updateOnlineSinkFlag(clientAutoId, response);
                try {
                // Resources.NotFoundException is caught here so that a missing string resource
                // does not skip the earlier database update.
                Toast.makeText(getContext(), R.string.client_sink_successfully, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                }


            } else {
                responseStatus = "failure";
            }
        } catch (Exception e) {
        }

    }


    /**
     * Fragment has no back-press callback of its own, so this runs only when something calls it
     * directly. It forwards to the host activity.
     */
    public void onBackPressed() {
        super.getActivity().onBackPressed();

    }

    @Override
    public void onFabAnimationEnd() {

    }

    //SWIPE REFRESLAYOUT ON REFRESH
    @Override
    public void onRefresh() {
        // When isConnected reports a connection, a full sync starts. Otherwise the list is simply
        // reloaded from the database.
        if (requiredFunction.isConnected(getActivity())) {
            try {
                OnlineSyncClient();


            } catch (Exception e) {
            }
        } else {
            // The offline path also stops the spinner inside getOfflineData.
            getOfflineData();
        }


    }

    public void OnlineSyncClient() {
        // the local changes to push are in SQLite (the heart and AddClient write there), not in the list shown
        ArrayList<Client> myData = new DbHelperAdapter(getContext()).allClientsPartywise(clientListType);
        // With no local rows at all there is nothing to push, so the server list is pulled
        // straight away.
        if (!myData.isEmpty()) {


            // Each row issues its own request based on its sink flag, and all requests are queued
            // without waiting for replies. A row whose flag is neither "0" nor "2" calls
            // webservice, so with three such rows the server list is requested three times.
            for (int i = 0; i < myData.size(); i++) {
                sinkFlag = myData.get(i).getSink_flag();

                // Sink flag "0" is sent to AddClient.php, and the flag value itself goes in the
                // request as sink_flag. A null flag throws here and ends the loop through
                // onRefresh's catch.
                if (sinkFlag.equals("0")) {
                    clientUserId = myData.get(i).getUser_id();
                    clientAutoId = myData.get(i).getClient_auto_id();
                    clientName = myData.get(i).getClient_name();
                    authorityName = myData.get(i).getAuthority_name();
                    authorityContact = myData.get(i).getAuthority_contact();
                    email = myData.get(i).getEmail();
                    address = myData.get(i).getAddress();
                    pincode = myData.get(i).getPin();
                    city = myData.get(i).getCity();
                    state = myData.get(i).getState();
                    country = myData.get(i).getCountry();
                    contact1 = myData.get(i).getContact1();
                    contact2 = myData.get(i).getContact2();
                    ofcEmail = myData.get(i).getOfc_email();
                    categoryName = myData.get(i).getCatagory();
                    favouriteFlag = myData.get(i).getFavourite_flag();
                    webLink = myData.get(i).getWeb_link();
                    companyDescription = myData.get(i).getCompany_description();
                    categoryId=myData.get(i).getCategory_id();


                    // The fields above are copied into this call's final parameters, so the next
                    // iteration can overwrite them safely.
                    uploadAddedClient(clientUserId, clientAutoId, clientName, authorityName,
                            authorityContact, email, address, pincode, city, state, country, contact1, contact2, ofcEmail, sinkFlag, categoryName, favouriteFlag, webLink, companyDescription, expiryDate,categoryId);

                } else if (sinkFlag.equals("2")) {
                    // Sink flag "2", for example a row whose favourite was toggled in onResume, is
                    // sent to updateSinkClient.php.
                    clientUserId = myData.get(i).getUser_id();
                    clientAutoId = myData.get(i).getClient_auto_id();
                    clientName = myData.get(i).getClient_name();
                    authorityName = myData.get(i).getAuthority_name();
                    authorityContact = myData.get(i).getAuthority_contact();
                    email = myData.get(i).getEmail();
                    address = myData.get(i).getAddress();
                    pincode = myData.get(i).getPin();
                    city = myData.get(i).getCity();
                    state = myData.get(i).getState();
                    country = myData.get(i).getCountry();
                    contact1 = myData.get(i).getContact1();
                    contact2 = myData.get(i).getContact2();
                    ofcEmail = myData.get(i).getOfc_email();
                    categoryName = myData.get(i).getCatagory();
                    webLink = myData.get(i).getWeb_link();
                    companyDescription = myData.get(i).getCompany_description();
                    favouriteFlag = myData.get(i).getFavourite_flag();
                    categoryId=myData.get(i).getCategory_id();
                    uploadUpdatedClient(clientUserId, clientAutoId, clientName, authorityName,
                            authorityContact, email, address, pincode, city, state, country, contact1, contact2, ofcEmail, sinkFlag, categoryName, favouriteFlag, webLink, companyDescription,categoryId);
                } else {
                    // Any other flag value, typically an already synced row, triggers a pull of
                    // the server list instead of a push.
                    try {
                        webservice();

                    } catch (Exception e) {
                    }
                }


            }

        } else {

            try {
                webservice();

            } catch (Exception e) {
            }
        }
    }

    private void uploadUpdatedClient(final String clientUserId, final String clientAutoId, final String clientName, final String authorityName, final String authorityContact,
                               final String email, final String address, final String pincode,
                               final String city, final String state, final String country, final String contact1, final String contact2, final String ofcEmail,
                               final String sinkFlag, final String categoryName, final int favouriteFlag, final String webLink, final String companyDescription,final String categoryId) {
        // Pushes one locally edited client. Parameters are final and captured by getParams in the
        // same way as for uploadAddedClient.
        String url = "https://" + urlHelper.ip + "/updateSinkClient.php";
        StringRequest req = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On reply, the server status is checked before the spinner is stopped.
                checkUpdatedClientStatus(response, clientAutoId);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", clientUserId);
                params.put("admin_id", adminId);
                params.put("client_auto_id", clientAutoId);
                params.put("company_name", clientName);
                params.put("authority_name", authorityName);
                params.put("authority_contact_no", authorityContact);
                params.put("email_id", email);
                params.put("address_line", address);
                params.put("pincode", pincode);
                params.put("city", city);
                params.put("state", state);
                params.put("country", country);
                params.put("contact_no1", contact1);
                params.put("contact_no2", contact2);
                params.put("ofc_email_id", ofcEmail);
                params.put("sink_flag", sinkFlag);
                params.put("category", categoryName);
                params.put("web_link", webLink);
                params.put("favourite_flag", String.valueOf(favouriteFlag));
                params.put("company_description", companyDescription);
                // As in uploadAddedClient, this later put replaces the category name put under the
                // same key.
                params.put("category",categoryId);

                return params;
            }

        };
        // Adding request to the queue
        AppController.getInstance().addToRequestQueue(req,
                "json_obj_req");
    }

    public void addTextListener() {
        // Each text change rebuilds the search result from the database, so a search always sees
        // the latest stored rows rather than what is on screen.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                try {


                    DbHelperAdapter dbHelper = new DbHelperAdapter(getActivity().getApplicationContext());
                    ArrayList<Client> clients = dbHelper.allClientsPartywise(clientListType);

                    // Query and fields are both lowercased, so matching ignores case. An empty
                    // query is contained in every string, so clearing the box matches all rows.
                    query = query.toString().toLowerCase();

                    filteredClients = new ArrayList<Client>();

                    for (Client c : clients) {
                        // A client matches when its name or its city contains the query. For
                        // example, "pun" matches a client whose city is "Pune". A null name or
                        // city throws, and the catch leaves the previous list on screen.
                        final String text = c.getClient_name().toLowerCase();
                        final String area = c.getCity().toLowerCase();
                        if (text.contains(query) || area.contains(query)) {
                            filteredClients.add(c);
                        }

                    }

                    // A new layout manager and adapter are set on every keystroke, and mAdapter
                    // now refers to the filtered adapter.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                    mAdapter = new PartywiseClientRecyclerViewAdapter((ArrayList<Client>) filteredClients, getActivity().getApplicationContext());
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Reloads myData from the database, clears any search result, and shows either the list or the
     * empty view. It also stops the refresh spinner.
     */
    private void getOfflineData() {
        try {

            DbHelperAdapter dbAdapter = new DbHelperAdapter(getContext());
            myData = dbAdapter.allClientsPartywise(clientListType);
            // Clearing filteredClients makes click positions index into myData again, even if the
            // search box still holds text.
            filteredClients = new ArrayList<>();
            for (int i = 0; i < myData.size(); i++) {


            }
            // A size of zero, as in onViewCreated, hides the recycler and shows the "no party
            // found" text.
            if (myData.size() <= 0) {
                mRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.no_party_found);
            } else {
                emptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                PartywiseClientRecyclerViewAdapter adapter = new
                        PartywiseClientRecyclerViewAdapter(getContext(), myData);

                mRecyclerView.setAdapter(adapter);


            }
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }


        } catch (Exception e) {


        }
    }
    /**
     * Any reply other than "failure" (case-insensitive) marks the edited client as synced through
     * updateSinkFlag. Parse errors are swallowed, so the row keeps its flag and is sent again on
     * the next sync.
     */
    public void checkUpdatedClientStatus(String status, String clientAutoId) {
        try {
            JSONObject jsonObj = new JSONObject(status);
            String response = jsonObj.getString("response");
            if (!response.equalsIgnoreCase("failure")) {
                responseStatus = "success";
                DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                dbHelper.updateSinkFlag(clientAutoId);


            } else {
                responseStatus = "failure";

            }
        } catch (Exception e) {

        }

    }

    /**
     * Requests every client the server has flagged for this user. The reply is handed to
     * saveServerClients, and either outcome stops the spinner.
     */
    public void webservice() {
        String url = "https://" + urlHelper.ip + "/GetAllClientWithUpdatedFlag.php";
        try {
            StringRequest req = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    saveServerClients(response);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Only the user id is sent, so the server decides which clients are returned.
                    params.put("user_id", userId);
                    return params;
                }

            };
            // Adding request to the queue
            AppController.getInstance().addToRequestQueue(req,
                    "json_obj_req");

        } catch (Exception e) {
        }
    }

    /**
     * Mirrors the server's client list into the local database and acknowledges each record. A
     * top-level "response" of "failure" returns without touching anything.
     */
    public void saveServerClients(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            String checkStatus = jsonObj.getString("response");
            if (checkStatus.equalsIgnoreCase("failure")) {
                return;
            } else {
                DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
                // results is filled by the parser from the same reply, while the loop below reads
                // the same "response" key again as a JSON array.
                results = new Parser().parseClient(response);
                JSONArray jsonArray = jsonObj.getJSONArray("response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String autoId = jsonObject.getString("client_auto_id");
                    clientUserId = jsonObject.getString("user_id");
                    clientName = jsonObject.getString("company_name");
                    authorityName = jsonObject.getString("authority_name");
                    authorityContact = jsonObject.getString("authority_contact_no");
                    emailId = jsonObject.getString("email_id");
                    addressLine = jsonObject.getString("address_line");
                    pincode = jsonObject.getString("pincode");
                    city = jsonObject.getString("city");
                    state = jsonObject.getString("state");
                    country = jsonObject.getString("country");
                    categoryName = jsonObject.getString("company_category_name");
                    addedBy = jsonObject.getString("added_by");
                    latitude = jsonObject.getString("latitude");
                    longitude = jsonObject.getString("longitude");
                    clientId = jsonObject.getString("client_id");
                    String contactNo1 = jsonObject.getString("contact_no1");
                    String contactNo2 = jsonObject.getString("contact_no2");
                    String syncFlag = jsonObject.getString("sink_flag");
                    String officeEmail = jsonObject.getString("ofc_email_id");
                    String link = jsonObject.getString("web_link");
                    String description = jsonObject.getString("company_description");
                    String clientExpiryDate = jsonObject.getString("client_expiry_date");
                    String clientCategoryId = jsonObject.getString("category_id");
                    // getString and getInt throw when a key is missing. One malformed record jumps
                    // to the outer catch and abandons the records after it, including their
                    // acknowledgements.
                    int favourite = jsonObject.getInt("favourite_flag");
                    String disableFlag = jsonObject.getString("disable_flag");
                    try {
                        // disable_flag "1" removes the client locally. Any other value deletes and
                        // re-inserts it, so the stored row is replaced by the server copy rather
                        // than merged.
                        if (disableFlag.equals("1")) {
                            dbHelper.deleteClientClientauto_id(autoId);
                        } else {
                            // The delete before save keeps a single row per client_auto_id when
                            // the client already exists locally.
                            dbHelper.deleteClientClientauto_id(autoId);
                            dbHelper.saveClient(new Client(autoId, clientName, authorityName, authorityContact, emailId, addressLine, pincode, city, state, country
                                    ,categoryName, addedBy, latitude, longitude, clientUserId, clientId, contactNo1, contactNo2, syncFlag, officeEmail, favourite, link, description,clientExpiryDate,clientCategoryId));
                        }
                    } catch (Exception e) {

                    }


                    // Every record is acknowledged to the server, including deleted ones. A
                    // failure in a single save is caught above and does not stop its
                    // acknowledgement.
                    try {
                        updateClientFlag(autoId);
                    } catch (Exception e) {
                        // An exception while queuing an acknowledgement stops the loop, so the
                        // records after it stay unacknowledged.
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Tells UpdateClientFlag.php that the given client was received. A non-"failure" reply reloads
     * the list through checkStatus, and a network error only shows a toast.
     */
    private void updateClientFlag(final String clientAutoId) {
        String url = "https://" + urlHelper.ip + "/UpdateClientFlag.php";
        StringRequest req = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //CHECKING SERVER STATUS FOR ADD SUCCESS
                checkStatus(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //VOLLY ERROR
                try {
                    // getActivity can be null if the fragment has been detached when the error
                    // arrives. The catch covers a failure in building or showing the toast.
                    Toast.makeText(getActivity(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The client auto id and the user id are the only parameters sent for the
                // acknowledgement.
                params.put("client_auto_id", clientAutoId);
                params.put("user_id", userId);

                return params;
            }

        };
        // Adding request to the queue
        AppController.getInstance().addToRequestQueue(req,
                "json_string_req");

    }
    /**
     * Runs once per acknowledged client, so a pull of ten clients can reload the list up to ten
     * times.
     */
    public void checkStatus(String status) {
        try {
            JSONObject jsonObj = new JSONObject(status);
            String response = jsonObj.getString("response");
            if (!response.equalsIgnoreCase("failure")) {
                responseStatus = "success";
                // The reload also clears any search result and stops the refresh spinner.
                getOfflineData();
            } else {

                responseStatus = "failure";

            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns Settings.Secure.LOCATION_MODE, read through the host activity's content resolver. It
     * throws SettingNotFoundException when the setting is absent.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        int locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);
        return locationMode;
    }
}
