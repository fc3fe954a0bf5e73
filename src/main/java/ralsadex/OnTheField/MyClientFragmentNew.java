/*
 * Shows the clients of category filterValue kept in the local database, lets the user search them
 * by name or city, toggle a favourite flag and open a detail screen, and syncs them with the
 * server. A swipe refresh with network uploads rows flagged locally as added ("0") or changed
 * ("2"), then queues webservice, whose response replaces local rows in saveServerClients;
 * updateClientFlag then acknowledges each client, and a success there reloads the list through
 * getOfflineData. Without network a refresh just reloads from the database. onViewCreated binds
 * the views and sets intent and mAdapter, which onResume then uses to start the service and attach
 * the click listener.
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.github.fabtransitionactivity.SheetLayout;
import com.ralsadex.R;
import com.like.LikeButton;

import ralsadex.adapter.MyClientRecyclerViewAdapterNew;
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

/**
 * The list's swipe gesture is wired to onRefresh. The sheet animation callback is implemented as a
 * no-op.
 */
public class MyClientFragmentNew extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SheetLayout.OnFabAnimationEndListener {
	private static final int REQUEST_CODE = 1;
	/**
	 * categoryFlag comes from the "category_flag" key of the "Temp" preferences. A value of "0"
	 * makes onViewCreated download the categories. attendanceFlag and todayDate come from the
	 * "Attendance" preferences.
	 */
	String categoryFlag, attendanceFlag, todayDate;
	/**
	 * Points at UpdateDataBroadcastService. It is built in onViewCreated and passed to
	 * startService on every onResume, so it must be set before the first resume.
	 */
	private Intent intent;
	String startTime, clientId;
	public RecyclerView mRecyclerView;
	/**
	 * Declared with the generic adapter type, but onResume casts it to
	 * MyClientRecyclerViewAdapterNew to set the click listener. The search listener replaces it on
	 * every keystroke.
	 */
	public RecyclerView.Adapter<MyClientRecyclerViewAdapterNew.MyViewHolder> mAdapter;
	public RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Records the outcome of the last server response handled by checkStatus,
	 * checkAddedClientStatus or checkUpdatedClientStatus: "success" or "failure". A response that
	 * fails to parse leaves it unchanged.
	 */
	String status = "failure";
	URL urlHelper = new URL();
	String checkInTime;
	EditText searchText;
	TextView emptyText;
	/**
	 * Reassigned to the parser's output on every successful server fetch. mAdapter is first built
	 * over it in onViewCreated.
	 */
	public ArrayList<Client> results = new ArrayList<>();
	/**
	 * The full local list for filterValue. While no search result is held, a tapped position
	 * indexes into this list.
	 */
	public ArrayList<Client> myData = new ArrayList<>();
	/**
	 * The result of the latest search. When it is empty, both click branches in onResume fall back
	 * to myData. getOfflineData resets it to empty.
	 */
	List<Client> filteredClients = new ArrayList<>();
	private SharedPreferences tempPrefs, categoryPrefs, attendancePrefs;
	/**
	 * tempPrefsName and categoryPrefsName are both "Temp", so tempPrefs and categoryPrefs open the
	 * same preferences file. "category_flag" and "responce_category" are therefore stored side by
	 * side.
	 */
	private String tempPrefsName = "Temp";
	private String categoryPrefsName = "Temp";
	private String attendancePrefsName = "Attendance";
	RequiredFunction requiredFunction = new RequiredFunction();
	SwipeRefreshLayout swipeRefresh;
	/**
	 * adminId and expiryDate are read from SharedPrefs in onViewCreated. clientAutoId holds the
	 * client whose favourite flag was toggled last.
	 */
	String adminId, clientAutoId, expiryDate;
	/**
	 * 1 means the client is marked favourite and 0 means it is not. The click handler flips
	 * between the two.
	 */
	int favouriteFlag;
    static final Integer DEFAULT_FLAG = 1;
    static final Integer MAX_COUNT = 5;
	GPSTracker gpsTracker;

	/**
	 * Read from the "Temp" preferences in onViewCreated, each defaulting to "" when the key is
	 * absent.
	 */
	String meetingClientId, meetingClientTrackId, sTime, meetingFlag;
	/**
	 * The category used for every database read here. It is also sent as the category of every
	 * uploaded row.
	 */
	String filterValue = "1";

	/**
	 * Only inflates the layout. Every view lookup and data load happens afterwards in
	 * onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.fragment_myclient_list, container, false);
		return myView;
	}

    String userId;
    String clientUserId;
	String companyName, authorityName, authorityContact, emailId, addressLine,
			pincode, city, state, country, categoryName, addedBy, latitude, longitude;
	/**
	 * Receives the server's response text after a successful add. That text is then stored as the
	 * row's online sink flag.
	 */
	String onlineSinkFlag;
	/**
	 * POSTs one locally added client to AddClient.php as form fields. The response goes to
	 * checkAddedClientStatus, which writes the server's value back to the row. Both the success
	 * and error callbacks stop the refresh spinner, and an error otherwise leaves the row
	 * untouched for the next sync.
	 */
	private void uploadAddedClient(final String userId, final String clientAutoId, final String companyName, final String authorityName,
							final String authorityContact, final String emailId, final String addressLine, final String pincode,
							final String city, final String state, final String country, final String contactNo1,
							final String contactNo2, final String ofcEmailId, final String sinkFlag, final String category,
							final int favouriteFlag, final String webLink, final String companyDescription,
							final String expiryDate) {
		// The host comes from the static URL.ip, and the scheme is fixed to HTTPS.
		String url = "https://" + URL.ip + "/AddClient.php";
		// Any exception while building or queueing the request is swallowed, so no upload happens
		// and nothing is reported.
		try {
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The status is handled before the spinner is cleared, so the database
							// update starts before the user sees the refresh end.
							checkAddedClientStatus(response, clientAutoId);
							if (swipeRefresh.isRefreshing()) {
								swipeRefresh.setRefreshing(false);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							if (swipeRefresh.isRefreshing()) {
								swipeRefresh.setRefreshing(false);
							}
						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
					params.put("user_id", userId);
					params.put("admin_id", adminId);
					params.put("client_auto_id", clientAutoId);
					params.put("company_name", companyName);
					params.put("authority_name", authorityName);
					params.put("authority_contact_no", authorityContact);
					params.put("email_id", emailId);
					params.put("address_line", addressLine);
					params.put("pincode", pincode);
					params.put("city", city);
					params.put("state", state);
					params.put("country", country);
					params.put("contact_no1", contactNo1);
					params.put("contact_no2", contactNo2);
					params.put("ofc_email_id", ofcEmailId);
					params.put("sink_flag", sinkFlag);
					params.put("category", category);
					params.put("favourite_flag", String.valueOf(favouriteFlag));
					params.put("web_link", webLink);
					params.put("company_description", companyDescription);
					params.put("expiry_date", expiryDate);

					return params;

				}
			};

			//Adding the string request to the queue
			AppController.getInstance().addToRequestQueue(stringRequest, "json_obj_req");

		} catch (Exception e) {

		}
	}

	/**
	 * Fetches all categories for adminId with a GET request. On any response whose "response"
	 * value is not "failure", it sets category_flag to "1" if it was "0" and caches the whole JSON
	 * reply as text under "responce_category".
	 */
	private void getCategory() {
		String url = "https://" + URL.ip + "/GetAllCategory.php?admin_id=" + adminId;
		JsonObjectRequest obreq = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							String state = response.getString("response");
							if (!state.equalsIgnoreCase("failure")) {
								// categoryFlag was read in onViewCreated right before this request
								// was queued. Only the value "0" is switched to "1" here.
								if (categoryFlag.equals("0")) {
									SharedPreferences.Editor editor = tempPrefs.edit();
									editor.putString("category_flag", "1");
									editor.commit();
								}
								// Opens the same "Temp" file as tempPrefs, because both names are
								// equal.
								categoryPrefs = getActivity().getSharedPreferences(categoryPrefsName, Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = categoryPrefs.edit();
								// String.valueOf on a JSONObject stores its JSON text. Readers of
								// this key must parse it again.
								editor.putString("responce_category", String.valueOf(response));
								editor.commit();
							}
						} catch (Exception e) {

						}
					}
				},
				new Response.ErrorListener() {

					// Errors are ignored and category_flag keeps its "0", so the next
					// onViewCreated with network tries again.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(obreq, "json_obj_req");
	}

	/**
	 * Reloads myData from the database and empties filteredClients, so taps map to the fresh full
	 * list again. It then shows the empty message or a new adapter over myData, and stops the
	 * spinner. It is the offline refresh path and the success path of checkStatus.
	 */
	private void getOfflineData() {
		try {
			myData = new DbHelperAdapter(getContext()).allClients(filterValue);
			filteredClients = new ArrayList<>();
			// A count of zero takes the empty branch, since a list size is never negative.
			if (myData.size() <= 0) {
				mRecyclerView.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(R.string.no_client_found);
			} else {
				emptyText.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
				MyClientRecyclerViewAdapterNew adapter = new MyClientRecyclerViewAdapterNew(getContext(), myData);
				mRecyclerView.setAdapter(adapter);
			}

			// The spinner must be cleared here because no network callback runs on the offline
			// refresh path.
			if (swipeRefresh.isRefreshing()) {
				swipeRefresh.setRefreshing(false);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * POSTs one locally changed client to updateSinkClient.php. It sends the same fields as
	 * uploadUpdatedClient's counterpart for added rows, except expiry_date. On a non-failure
	 * reply, checkUpdatedClientStatus marks the row synced via updateSinkFlag.
	 */
	private void uploadUpdatedClient(final String userId, final String clientAutoId, final String companyName,
							   final String authorityName, final String authorityContact, final String emailId, final String addressLine,
							   final String pincode, final String city, final String state, final String country,
							   final String contactNo1, final String contactNo2, final String ofcEmailId, final String sinkFlag,
							   final String category, final int favouriteFlag, final String webLink, final String companyDescription) {
		String url = "https://" + URL.ip + "/updateSinkClient.php";

		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						checkUpdatedClientStatus(response, clientAutoId);
						if (swipeRefresh.isRefreshing()) {
							swipeRefresh.setRefreshing(false);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (swipeRefresh.isRefreshing()) {
							swipeRefresh.setRefreshing(false);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("user_id", userId);
				params.put("admin_id", adminId);
				params.put("client_auto_id", clientAutoId);
				params.put("company_name", companyName);
				params.put("authority_name", authorityName);
				params.put("authority_contact_no", authorityContact);
				params.put("email_id", emailId);
				params.put("address_line", addressLine);
				params.put("pincode", pincode);
				params.put("city", city);
				params.put("state", state);
				params.put("country", country);
				params.put("contact_no1", contactNo1);
				params.put("contact_no2", contactNo2);
				params.put("ofc_email_id", ofcEmailId);
				params.put("sink_flag", sinkFlag);
				params.put("category", category);
				params.put("web_link", webLink);
				params.put("favourite_flag", String.valueOf(favouriteFlag));
				params.put("company_description", companyDescription);
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(stringRequest, "json_obj_req");

	}

	/**
	 * Acknowledges one client to UpdateClientFlag.php by posting its auto id and userId.
	 * saveServerClients calls it once per received row, so N rows send N requests, and each
	 * successful reply triggers checkStatus and a list reload.
	 */
	private void updateClientFlag(final String clientAutoId) {
		String url = "https://" + URL.ip + "/UpdateClientFlag.php";

		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						checkStatus(response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Keeps a failure while showing the toast, such as when getActivity
						// returns null after the fragment is detached, from escaping the callback.
						try {
							Toast.makeText(getActivity(), R.string.error_msg, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {

						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("client_auto_id", clientAutoId);
				params.put("user_id", userId);
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(stringRequest, "json_string_req");
	}

	/**
	 * Does nothing without a connection. Otherwise it reads the rows of filterValue and queues an
	 * add or update upload for each one. webservice is queued straight after, without waiting for
	 * any upload reply.
	 */
	public void OnlineSyncClient() {
		boolean stateNetwork = requiredFunction.isConnected(getActivity());

		if (stateNetwork) {
			// first send the tab's rows (all of category filterValue) changed on the phone (sink flag 0: added offline, 2: changed), as PartywiseClientList does
			for (Client c : new DbHelperAdapter(getContext()).allClients(filterValue)) {
				// Rows whose sink flag is neither "0" nor "2" are not uploaded.
				if (c.getSink_flag().equals("0")) {
					uploadAddedClient(c.getUser_id(), c.getClient_auto_id(), c.getClient_name(), c.getAuthority_name(), c.getAuthority_contact(),
							c.getEmail(), c.getAddress(), c.getPin(), c.getCity(), c.getState(), c.getCountry(), c.getContact1(), c.getContact2(),
							c.getOfc_email(), c.getSink_flag(), filterValue, c.getFavourite_flag(), c.getWeb_link(), c.getCompany_description(), expiryDate);
				} else if (c.getSink_flag().equals("2")) {
					uploadUpdatedClient(c.getUser_id(), c.getClient_auto_id(), c.getClient_name(), c.getAuthority_name(), c.getAuthority_contact(),
							c.getEmail(), c.getAddress(), c.getPin(), c.getCity(), c.getState(), c.getCountry(), c.getContact1(), c.getContact2(),
							c.getOfc_email(), c.getSink_flag(), filterValue, c.getFavourite_flag(), c.getWeb_link(), c.getCompany_description());
				}
			}
			// Exceptions while queueing the fetch are swallowed; the spinner then stays on until
			// another callback clears it.
			try {
				webservice();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * On every text change, rereads all clients of filterValue from the database and keeps those
	 * whose lowercased name or city contains the lowercased query. For example, "ab" keeps "Global
	 * Abc". An empty query keeps every row, because any string contains "". A new adapter is built
	 * and stored in mAdapter each time.
	 */
	public void addTextListener() {
		searchText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable editable) {

			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence query, int start, int before, int count) {
				try {
					DbHelperAdapter myDB = new DbHelperAdapter(getActivity().getApplicationContext());
					ArrayList<Client> clients = myDB.allClients(filterValue);
					// The parameter is reused to hold the lowercased String. String.contains
					// accepts a CharSequence, so it can be compared directly.
					query = query.toString().toLowerCase();
					filteredClients = new ArrayList<>();
					for (Client client : clients) {
						final String text = client.getClient_name().toLowerCase();
						final String text_city = client.getCity().toLowerCase();
						if (text.contains(query) || text_city.contains(query)) {
							filteredClients.add(client);
						}
					}
					// A fresh layout manager is set on each change, replacing the one created in
					// onViewCreated.
					mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
					// The cast is valid because filteredClients was just assigned a new ArrayList
					// above. This constructor takes the list first and the context second.
					mAdapter = new MyClientRecyclerViewAdapterNew((ArrayList<Client>) filteredClients, getActivity().getApplicationContext());
					mRecyclerView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

					// Stops a spinner that may still be running from a refresh started before
					// typing.
					if (swipeRefresh.isRefreshing()) {
						swipeRefresh.setRefreshing(false);
					}
				} catch (Exception e) {

				}
			}
		});

	}

	/**
	 * Handles the reply to updateClientFlag. Any "response" value other than "failure"
	 * (case-insensitive) counts as success and reloads the list from the database. Malformed JSON
	 * or a missing key is swallowed without a reload.
	 */
	public void checkStatus(String stringResponse) {
		try {
        	JSONObject jsonObject = new JSONObject(stringResponse);
            String state = jsonObject.getString("response");
			if (!state.equalsIgnoreCase("failure")) {
				status = "success";
				getOfflineData();
			} else {
				status = "failure";
			}
		} catch (Exception e) {

		}
	}

	/**
	 * On success, stores the server's "response" text as the row's online sink flag. For a reply
	 * {"response":"1"}, updateOnlineSinkFlag receives "1". A toast then confirms the sync.
	 */
	public void checkAddedClientStatus(String stringResponse, String clientAutoId) {
		try {
        	JSONObject jsonObject = new JSONObject(stringResponse);
            String state = jsonObject.getString("response");
			if (!state.equalsIgnoreCase("failure")) {
				status = "success";
				onlineSinkFlag = state;
				new DbHelperAdapter(getActivity()).updateOnlineSinkFlag(clientAutoId, onlineSinkFlag);
				// Only a missing string resource is caught here; other failures reach the outer
				// catch, after the database update has already run.
				try {
					Toast.makeText(getContext(), R.string.client_sink_successfully, Toast.LENGTH_SHORT).show();
				} catch (Resources.NotFoundException e) {

				}
			} else {
				status = "failure";
			}
		} catch (Exception e) {

		}
	}

	/**
	 * On success, calls updateSinkFlag for the row, so the next OnlineSyncClient no longer sees it
	 * as changed.
	 */
	public void checkUpdatedClientStatus(String stringResponse, String clientAutoId) {
		try {
        	JSONObject jsonObject = new JSONObject(stringResponse);
            String state = jsonObject.getString("response");
			if (!state.equalsIgnoreCase("failure")) {
				status = "success";
				new DbHelperAdapter(getContext()).updateSinkFlag(clientAutoId);
			} else {
				status = "failure";
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Reads the system location mode through the activity's content resolver. It throws
	 * SettingNotFoundException when the setting is absent, and the caller must handle it.
	 */
	public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
		return Settings.Secure.getInt(getActivity().getContentResolver(),
				Settings.Secure.LOCATION_MODE);
	}

	// Replaces each local client with the server copy (or deletes it when disabled) and acknowledges it to the server
	public void saveServerClients(String stringResponse) {
        try {
        	JSONObject jsonObject = new JSONObject(stringResponse);
            String responseState = jsonObject.getString("response");
			// A successful reply carries an array under "response". getString returns that array's
			// JSON text, which never equals "failure", so the code falls through to getJSONArray
			// on the same key.
			if (!responseState.equalsIgnoreCase("failure")) {
                DbHelperAdapter dbHelper = new DbHelperAdapter(getContext());
				// The parser reads the same reply, and its list replaces results.
				results = new Parser().parseClient(stringResponse);
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject clientJson = jsonArray.getJSONObject(i);
					// Most values are written into shared fields and overwritten per row, so after
					// the loop they hold the last row's data. The ones declared locally below live
					// for one row only.
					String clientAutoId = clientJson.getString("client_auto_id");
					clientUserId = clientJson.getString("user_id");
					companyName = clientJson.getString("company_name");
					authorityName = clientJson.getString("authority_name");
					authorityContact = clientJson.getString("authority_contact_no");
					emailId = clientJson.getString("email_id");
					addressLine = clientJson.getString("address_line");
					pincode = clientJson.getString("pincode");
					city = clientJson.getString("city");
					state = clientJson.getString("state");
					country = clientJson.getString("country");
					categoryName = clientJson.getString("company_category_name");
					addedBy = clientJson.getString("added_by");
					latitude = clientJson.getString("latitude");
					longitude = clientJson.getString("longitude");
					clientId = clientJson.getString("client_id");
	                String contactNo1 = clientJson.getString("contact_no1");
	                String contactNo2 = clientJson.getString("contact_no2");
	                String sinkFlag = clientJson.getString("sink_flag");
	                String ofcEmailId = clientJson.getString("ofc_email_id");
	                String webLink = clientJson.getString("web_link");
	                String companyDescription = clientJson.getString("company_description");
	                String clientExpiryDate = clientJson.getString("client_expiry_date");
	                String categoryId = clientJson.getString("category_id");
	                String disableFlag = clientJson.getString("disable_flag");
	                // A missing key or a non-numeric value here throws. The outer catch then ends
	                // the loop, and the remaining rows are neither saved nor acknowledged.
	                int favouriteFlag = clientJson.getInt("favourite_flag");
	                try {
	                	// A disabled client is only deleted. Any other client is deleted and
	                	// inserted again, so saveClient acts as a replace keyed by the auto id.
	                	if (disableFlag.equals("1")) {
		                    dbHelper.deleteClientClientauto_id(clientAutoId);
	                	} else {
		                    dbHelper.deleteClientClientauto_id(clientAutoId);
		                    Client client = new Client(clientAutoId, companyName, authorityName, authorityContact, emailId,
		                            addressLine, pincode, city, state, country, categoryName, addedBy, latitude,
		                            longitude, clientUserId, clientId, contactNo1, contactNo2, sinkFlag, ofcEmailId,
		                            favouriteFlag, webLink, companyDescription, clientExpiryDate, categoryId);
		                    dbHelper.saveClient(client);
		                }
	                } catch (Exception e) {

                    }
                    // Sits outside the inner try, so the acknowledgement is sent even when the
                    // delete or save failed or the client was disabled.
                    updateClientFlag(clientAutoId);
				}
			}
		} catch (Exception e) {

		}
	}

    /**
     * Forwards to the host activity's back handling.
     */
    public void onBackPressed() {
        super.getActivity().onBackPressed();
    }

	@Override
	public void onFabAnimationEnd() {

	}

	/**
	 * Called by the swipe layout. With network it runs the full sync, and the request callbacks
	 * stop the spinner. Without network it reloads the local list, which stops the spinner itself.
	 */
	@Override
	public void onRefresh() {
		boolean stateNetwork = requiredFunction.isConnected(getActivity());
		if (stateNetwork) {
			try {
				OnlineSyncClient();
			} catch (Exception e) {

			}
		} else {
			getOfflineData();
		}
	}

	/**
	 * Starts the update service on every resume and attaches the item click listener to mAdapter.
	 * That requires onViewCreated to have already set both intent and mAdapter.
	 */
	@Override
	public void onResume() {
		super.onResume();
        getActivity().startService(intent);
		((MyClientRecyclerViewAdapterNew) mAdapter).setOnItemClickListener(new MyClientRecyclerViewAdapterNew
				.MyClickListener() {

			@Override
			public void onItemClick(int position, View v, LikeButton likeButton) {
				if ((v.getId()) == R.id.favorite_flag) {
					// Positions refer to the search result while one is held, and to myData
					// otherwise.
					List<Client> shown = filteredClients.size() == 0 ? myData : filteredClients;
					try {
		                favouriteFlag = shown.get(position).getFavourite_flag();
		                clientAutoId = shown.get(position).getClient_auto_id();
	                } catch (Exception e) {
		                favouriteFlag = shown.get(position).getFavourite_flag();
		                clientAutoId = shown.get(position).getClient_auto_id();
	                }

			        // Flags other than 0 or 1 fall through both branches, leaving the data and the
			        // button unchanged.
			        if (favouriteFlag == 1) {
	                    try {
	                        shown.get(position).setFavourite_flag(0);
	                    } catch (Exception e) {
		                    shown.get(position).setFavourite_flag(0);
	                    }
			            favouriteFlag = 0;
		                likeButton.setLiked(false);
                        // Only the user id, auto id, new flag and sink flag are set on this Client
                        // before it goes to updateClient.
                        Client client = new Client();
                        client.setUser_id(userId);
                        client.setClient_auto_id(clientAutoId);
                        client.setFavourite_flag(favouriteFlag);
                        // Sink flag "2" marks the row as changed, so the next OnlineSyncClient
                        // sends it through uploadUpdatedClient.
                        client.setSink_flag("2");
                        try {
                            DbHelperAdapter dbHelper = new DbHelperAdapter(v.getContext());
                            dbHelper.updateClient(client);
                        } catch (Exception e) {

                        }
			        } else if (favouriteFlag == 0) {
	                    try {
	                        shown.get(position).setFavourite_flag(1);
	                    } catch (Exception e) {
		                    shown.get(position).setFavourite_flag(1);
	                    }
			            favouriteFlag = 1;
		                likeButton.setLiked(true);
                        Client client = new Client();
                        client.setUser_id(userId);
                        client.setClient_auto_id(clientAutoId);
                        client.setFavourite_flag(favouriteFlag);
                        client.setSink_flag("2");
                        try {
                            DbHelperAdapter dbHelper = new DbHelperAdapter(v.getContext());
                            dbHelper.updateClient(client);
                        } catch (Exception e) {

                        }
			        }
				} else {

					// FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities above an existing
					// DetailsDemo1 instance instead of stacking another one.
					Intent intent = new Intent(getContext(), DetailsDemo1.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						ArrayList<Client> clients = myData;
						// Applies the same rule as the favourite branch: an empty filteredClients
						// means positions index into myData.
						if (filteredClients.size() == 0) {
							intent.putExtra("user_id", userId);
							intent.putExtra("client_auto_id", clients.get(position).getClient_auto_id());
							intent.putExtra("client_id", clients.get(position).getClient_id());
							intent.putExtra("company_name", clients.get(position).getClient_name());
							intent.putExtra("address_line", clients.get(position).getAddress());
							intent.putExtra("city", clients.get(position).getCity());
							intent.putExtra("state", clients.get(position).getState());
							intent.putExtra("country", clients.get(position).getCountry());
							intent.putExtra("pincode", clients.get(position).getPin());
							intent.putExtra("company_category_name", clients.get(position).getCatagory());
							intent.putExtra("contact_no1", clients.get(position).getContact1());
							intent.putExtra("contact_no2", clients.get(position).getContact2());
							intent.putExtra("email_id", clients.get(position).getEmail());
							intent.putExtra("authority_name", clients.get(position).getAuthority_name());
							intent.putExtra("authority_contact_no", clients.get(position).getAuthority_contact());
							intent.putExtra("added_by", clients.get(position).getAdded_by());
							intent.putExtra("latitude", clients.get(position).getLatitude());
							intent.putExtra("longitude", clients.get(position).getLongitude());
							intent.putExtra("registration_date", clients.get(position).getRegistration_date());
							intent.putExtra("ofc_email_id", clients.get(position).getOfc_email());
							intent.putExtra("web_link", clients.get(position).getWeb_link());
							intent.putExtra("company_description", clients.get(position).getCompany_description());
							// The detail screen receives the row's sink flag under the key
							// "synch_flag".
							intent.putExtra("synch_flag", clients.get(position).getSink_flag());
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
						// Any exception while reading the row, such as a position outside the
						// list, is swallowed and no screen opens.
						startActivity(intent);
					} catch (Exception e) {

					}
				}
			}

		});

	}

	/**
	 * Reads the user, admin, meeting and attendance values from preferences and sets up the
	 * toolbar and views. It shows the local list, may download categories, and prepares the
	 * service intent and search listener. The views must be bound before addTextListener and any
	 * refresh can touch them.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceBundle) {
		super.onViewCreated(view, savedInstanceBundle);
        SharedPrefs sharedPrefs = new SharedPrefs(getActivity().getApplicationContext());
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();
        expiryDate = sharedPrefs.GetPreferencesExpiryDate();
        gpsTracker = new GPSTracker(getContext());
        tempPrefs = getActivity().getSharedPreferences(tempPrefsName, Context.MODE_PRIVATE);
        meetingClientId = tempPrefs.getString("meeting_client_id", "");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id", "");
        sTime = tempPrefs.getString("s_time", "");
        startTime = tempPrefs.getString("start_time", "");
        meetingFlag = tempPrefs.getString("meeting_flag", "");
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.app_bar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		// Both fonts load from the app's assets folder, and the light and medium faces are applied
		// to different views.
		Typeface lightFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
		Typeface boldFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
		TextView title = (TextView) view.findViewById(R.id.main_toolbar_title);
		title.setText("Franchise List");
		title.setTypeface(boldFont);
        SharedPrefs prefs = new SharedPrefs(getContext());
        // userId is read again through a second SharedPrefs built on getContext, replacing the
        // value read at the top of this method.
        userId = prefs.GetPreferencesUserId();
        checkInTime = prefs.GetPreferencesCheckInTime();
        attendancePrefs = getActivity().getSharedPreferences(attendancePrefsName, Context.MODE_PRIVATE);
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");
        todayDate = attendancePrefs.getString("today_date", "");
		ImageView imageAttendance = (ImageView) view.findViewById(R.id.a_image);
		imageAttendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AttendanceModule.class);
				startActivity(intent);
			}
		});
		emptyText = (TextView) view.findViewById(R.id.empty_client);
		emptyText.setTypeface(lightFont);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.myclient_recycler_view);
		mRecyclerView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		mRecyclerView.setLayoutManager(mLayoutManager);
		// mAdapter must exist before onResume casts it and sets the click listener. It starts over
		// results, which is empty until a server fetch.
		mAdapter = new MyClientRecyclerViewAdapterNew(results, getActivity().getApplicationContext());
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
		swipeRefresh.setOnRefreshListener(MyClientFragmentNew.this);
		searchText = (EditText) view.findViewById(R.id.search);
		searchText.setTypeface(lightFont);
		// Categories are requested only with a connection and when category_flag is exactly "0".
		// The default "" for a missing key skips the request.
		if (requiredFunction.isConnected(getActivity())) {
			try {
	            categoryFlag = tempPrefs.getString("category_flag", "");
	            if (categoryFlag.equals("0")) {
	                getCategory();
	            }
	        } catch (Exception e) {
	        }
        }
		try {
			// The same load-and-show logic as getOfflineData, minus the spinner handling, which is
			// not needed before any refresh has started.
			myData = new DbHelperAdapter(getContext()).allClients(filterValue);
			if (myData.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(R.string.no_client_found);
				mRecyclerView.setVisibility(View.GONE);
			} else {
				MyClientRecyclerViewAdapterNew adapter = new MyClientRecyclerViewAdapterNew(getContext(), myData);
				mRecyclerView.setVisibility(View.VISIBLE);
				mRecyclerView.setAdapter(adapter);
			}
		} catch (Exception e) {
        }
		mRecyclerView.addOnScrollListener(scrollListener);
        // Must be set here, before onResume passes it to startService.
        intent = new Intent(getContext(), UpdateDataBroadcastService.class);
		addTextListener();

	}

	/**
	 * POSTs userId to GetAllClientWithUpdatedFlag.php. saveServerClients handles the reply before
	 * the spinner is stopped; an error just stops the spinner.
	 */
	public void webservice() {
		String url = "https://" + URL.ip + "/GetAllClientWithUpdatedFlag.php";

		try {
			final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							saveServerClients(response);
							if (swipeRefresh.isRefreshing()) {
								swipeRefresh.setRefreshing(false);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							if (swipeRefresh.isRefreshing()) {
								swipeRefresh.setRefreshing(false);
							}
						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
					params.put("user_id", userId);
					return params;

				}
			};

			//Adding the string request to the queue
			AppController.getInstance().addToRequestQueue(stringRequest, "json_obj_req");

		} catch (Exception e) {

		}
	}

	/**
	 * Both callbacks only forward to the base class, so attaching it changes no scrolling
	 * behaviour.
	 */
	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView rv, int newState) {
			super.onScrollStateChanged(rv, newState);
		}

		@Override
		public void onScrolled(RecyclerView rv, int dx, int dy) {
			super.onScrolled(rv, dx, dy);
		}
	};

}
