/*
 * Records the device's position through the Google Play services fused location API and uploads it
 * to a server over HTTPS POST. The caller first sets user, client, device, battery and locationOf
 * values with the get-prefixed setters, then initial connects a GoogleApiClient. When that client
 * connects, the last known fix is written to the "Temp" SharedPreferences and saved as a row in
 * local SQLite through DbHelperAdapter. Every stored row for the user is then reverse-geocoded and
 * posted with Volley, and a row is deleted only after the server's JSON reply is not "failure".
 * The shared status field holds the outcome of the most recent reply or geocoding attempt.
 */
package ralsadex.helper;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralsadex.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import ralsadex.bean.LocationBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own connection callback, connection-failure listener and location listener, so the
 * client built in initial and the update requests report back into this same instance.
 */
public class Loc extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Built and connected in initial; onStart, onStop, onConnected and startLocationUpdates all
     * use it, so initial must run before any of them.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Replaced by a new request in startLocationUpdates, so the settings from
     * createLocationRequest hold only until then.
     */
    private LocationRequest mLocationRequest;
    private Context context;
    private SharedPreferences tempPrefs;
    /**
     * Name of the SharedPreferences file that receives attendance_latitude and
     * attendance_longitude.
     */
    private String prefName = "Temp";
    /**
     * 3 * 60 * 1000 = 180000 ms between requested updates.
     */
    private long UPDATE_INTERVAL = 3 * 60 * 1000; // 3 minutes
    /**
     * Equal to UPDATE_INTERVAL, so updates are never delivered faster than one every 180000 ms.
     */
    private long FASTEST_INTERVAL = 3 * 60 * 1000; // 3 minutes
    Location currentLocation;
    /**
     * Last known coordinates captured in onConnected or saveLastKnownLocation; saveSqliteLocation
     * reads these fields rather than its own arguments.
     */
    double latitude, longitude;
    URL urls = new URL();
    /**
     * The stored* fields are overwritten on each pass of getSqliteLocation, so after the loop they
     * hold the last row's values.
     */
    String userId, clientId, deviceId, deviceName, storedLocationId, storedClientId, storedLocationDate, storedLocationOf, storedDeviceId, storedDeviceName, locationOf;
    RequiredFunction requiredFunctions = new RequiredFunction();
    /**
     * Starts as "failure" and is set again by the geocoding methods and by both JSON status
     * checks.
     */
    String status = "failure";
    int count = 0, battery;
    double storedLatitude, storedLongitude;
    int storedBattery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the activity itself as the context for the Play services check, the client and
        // the later preferences and database work.
        initial(this);
    }

    /**
     * Despite the get prefix, this and the setters below only store their argument in a field for
     * later requests.
     */
    public void getClientAutoId(String client) {
        clientId = client;
    }

    public void getDeviceId(String id) {
        deviceId = id;
    }

    public void getDeviceName(String name) {
        deviceName = name;
    }

    public void getBattery(int battery) {
        this.battery = battery;
    }

    /**
     * The five location setters below all write the same locationOf field, so whichever runs last
     * decides the location_of value that is sent or stored.
     */
    public void getStartMeetLocation(String startMeetLocation) {
        locationOf = startMeetLocation;
    }

    public void getCheckInLocation(String checkInLocation) {
        locationOf = checkInLocation;
    }

    public void getCheckOutLocation(String checkOutLocation) {
        locationOf = checkOutLocation;
    }

    public void getCloseMeetLocation(String closeMeetLocation) {
        locationOf = closeMeetLocation;
    }

    public void getContinueLocation(String continueLocation) {
        locationOf = continueLocation;
    }

    public void getUser(String id) {
        // A null id becomes "0", so userId is never null once this has run.
        userId = id == null ? "0" : id;
    }

    public void initial(Context context) {
        this.context = context;
        // On failure the user is told and finish() is called; the client setup below still runs in
        // the same call.
        if (!isGooglePlayServicesAvailable()) {
            Toast.makeText(context, "Google Play services are not updated", Toast.LENGTH_LONG).show();
            finish();
        }
        createLocationRequest();
        // Registers this instance for both success and failure callbacks before connecting;
        // onConnected drives the rest of the flow.
        mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The values built here stay in local variables; a location update changes no field,
        // preference or database row.
        Double lat = location.getLatitude();
        Double lon = location.getLongitude();
        String msg = "Updated LocationBean: " + Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude());

        LatLng pos = new LatLng(lat, lon);
    }

    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than ConnectionResult.SUCCESS, such as a missing or outdated Play
        // services install, counts as unavailable.
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            Toast.makeText(context, "Google services are available but not connected", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Each setPriority call replaces the one before it, so the request ends at PRIORITY_LOW_POWER
     * with a 180000 ms interval.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Returns only when neither fine nor coarse location permission is granted; either one
        // alone is enough to go on.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // getLastLocation can return null when no fix is cached yet; that case skips the save and
        // only asks for updates.
        Location mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mCurrentLocation != null) {
            LatLng pos = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            latitude = mCurrentLocation.getLatitude();
            longitude = mCurrentLocation.getLongitude();
            tempPrefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = tempPrefs.edit();
            // Coordinates are stored as decimal strings, for example "12.5" and "77.25", under
            // fixed keys that other screens can read.
            editor.putString("attendance_latitude", String.valueOf(latitude));
            editor.putString("attendance_longitude", String.valueOf(longitude));
            // commit writes synchronously, so the values are on disk before the SQLite save and
            // upload begin.
            editor.commit();
            // Saves the fix locally and then starts the upload of every stored row for userId.
            saveSqliteLocation(context, latitude, longitude);
        } else {
            startLocationUpdates(context);

        }
        // Runs whether or not a fix was found, so with no cached fix startLocationUpdates is
        // called twice in a row.
        startLocationUpdates(context);

    }

    /**
     * Does the same preference write as onConnected but skips the SQLite save and the upload.
     */
    public void saveLastKnownLocation(Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Location mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mCurrentLocation != null) {
            LatLng pos = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            latitude = mCurrentLocation.getLatitude();
            longitude = mCurrentLocation.getLongitude();
            tempPrefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = tempPrefs.edit();
            editor.putString("attendance_latitude", String.valueOf(latitude));
            editor.putString("attendance_longitude", String.valueOf(longitude));
            editor.commit();
        } else {
            startLocationUpdates(context);
        }
        startLocationUpdates(context);
    }

    @Override
    public void onConnectionSuspended(int i) {
        try {
            // CAUSE_SERVICE_DISCONNECTED and CAUSE_NETWORK_LOST are constants inherited from
            // GoogleApiClient.ConnectionCallbacks; any other cause shows nothing.
            if (i == CAUSE_SERVICE_DISCONNECTED) {
                Toast.makeText(context, "Disconnected. Please re-connect.", Toast.LENGTH_SHORT).show();
            } else if (i == CAUSE_NETWORK_LOST) {
                Toast.makeText(context, "Network lost. Please re-connect.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reconnects each time the activity becomes visible, pairing with the disconnect in
        // onStop.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Updates are removed only while the client is connected; the null checks cover a client
        // that was never built.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Reverse-geocodes the given point and posts it through insertLocation; any exception, such as
     * an IOException from the Geocoder, is swallowed and nothing is sent.
     */
    public void saveLocation(Double mLatitude, Double mLongitude) {
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        String location_type, country_code, state, country, locality, subLocality, phone_no, pincode;

        try {
            // 1 is the maximum number of results to return
            List<Address> addresses = geocoder.getFromLocation(mLatitude, mLongitude, 1);
            if (addresses != null) {
                Address returnAddress;
                try {
                    // An empty result list falls back to a blank Address, whose getters return
                    // null, so every field below becomes "-".
                    returnAddress = addresses.get(0);
                } catch (IndexOutOfBoundsException e) {
                    returnAddress = new Address(Locale.ENGLISH);
                }
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i < returnAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnAddress.getAddressLine(i)).append(" ");
                }
                returnAddress.getMaxAddressLineIndex();
                // Each null address part is replaced with "-", so the POST parameters built later
                // never hold null.
                state = returnAddress.getAdminArea();
                if (state == null) {
                    state = "-";
                }
                country_code = returnAddress.getCountryCode();
                if (country_code == null) {
                    country_code = "-";
                }
                country = returnAddress.getCountryName();
                if (country == null) {
                    country = "-";
                }
                locality = returnAddress.getLocality();
                if (locality == null) {
                    locality = "-";
                }
                phone_no = returnAddress.getPhone();
                if (phone_no == null) {
                    phone_no = "-";
                }
                pincode = returnAddress.getPostalCode();
                if (pincode == null) {
                    pincode = "-";
                }
                subLocality = returnAddress.getSubLocality();
                if (subLocality == null) {
                    subLocality = "-";
                }
                // Premises, thoroughfare and sub-thoroughfare go out positionally as add8,
                // address_name and street_number in insertLocation.
                location_type = returnAddress.getPremises();
                if (location_type == null) {
                    location_type = "-";
                }
                String location_type1 = returnAddress.getThoroughfare();
                if (location_type1 == null) {
                    location_type1 = "-";
                }
                String location_type2 = returnAddress.getSubThoroughfare();
                if (location_type2 == null) {
                    location_type2 = "-";
                }
                // Sends only when isNetConnected reports true; otherwise a toast is shown and this
                // fix is not kept anywhere.
                if (requiredFunctions.isNetConnected(context)) {
                    insertLocation(context, userId, clientId, mLatitude, mLongitude, state, country_code, country, locality, phone_no, pincode, subLocality, location_type, location_type1, location_type2, locationOf);
                } else {
                    try {
                        Toast.makeText(context, R.string.error_msg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            } else {
                status = "failure";
            }

        } catch (Exception e1) {
        }
    }

    /**
     * Saves one row with every address part set to "-", because geocoding is deferred to the
     * upload in saveSqliteToOnlineLocation.
     */
    public void saveSqliteLocation(Context context, final Double mLatitude, final Double mLongitude) {
        // Pattern such as yyyy-MM-dd HH:mm:ss with the default locale; this capture time goes to
        // the server as sq_loc_date.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        final String doa = dateFormat.format(date);

        try {
            LocationBean locationBean = new LocationBean();
            locationBean.setUser_id(userId);
            locationBean.setClient_id(clientId);
            // the stored coordinates come from the last known location fields
            locationBean.setLatitude(latitude);
            locationBean.setLongitude(longitude);
            locationBean.setState("-");
            locationBean.setCity("-");
            locationBean.setCountry_code("-");
            locationBean.setCountry("-");
            locationBean.setLocality("-");
            locationBean.setPhone_no("-");
            locationBean.setPincode("-");
            locationBean.setSub_locality("-");
            locationBean.setStreet_name("-");
            locationBean.setLocation_type("-");
            locationBean.setLocation_date(doa);
            locationBean.setLocation_of(locationOf);
            locationBean.setDevice_id(deviceId);
            locationBean.setDevice_name(deviceName);
            locationBean.setBattery(battery);
            // A failure while saving or showing the toast is swallowed, and the upload of stored
            // rows still runs afterwards.
            try {
                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
                dbHelperAdapter.saveLocation(locationBean);
                Toast.makeText(this, R.string.saved_successfully, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
            // Uploads every stored row for the user, including the one just saved, and then closes
            // the activity.
            getSqliteLocation(userId);
            finish();
        } catch (Exception e) {

        }
    }

    /**
     * Walks every stored row for userId and starts one independent upload per row; rows whose
     * upload fails stay stored for the next call.
     */
    public void getSqliteLocation(String userId) {
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
        List<LocationBean> locationBeans = dbHelperAdapter.allLocation(userId);
        for (int i = 0; i < locationBeans.size(); i++) {
            storedLocationId = locationBeans.get(i).getLocation_id();
            storedLatitude = locationBeans.get(i).getLatitude();
            storedLongitude = locationBeans.get(i).getLongitude();
            storedClientId = locationBeans.get(i).getClient_id();
            storedLocationDate = locationBeans.get(i).getLocation_date();
            storedLocationOf = locationBeans.get(i).getLocation_of();
            storedDeviceId = locationBeans.get(i).getDevice_id();
            storedDeviceName = locationBeans.get(i).getDevice_name();
            storedBattery = locationBeans.get(i).getBattery();
            // Each call copies the row's fields, so later overwrites of the stored* fields do not
            // alter a request that has already started.
            saveSqliteToOnlineLocation(storedLocationId, storedLatitude, storedLongitude, storedClientId, storedLocationDate, storedLocationOf, storedDeviceId, storedDeviceName, storedBattery);
            try {
                locationBeans.size();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Works like saveLocation for one stored row but sends the row's own id, date, device and
     * battery values, with the instance's current userId.
     */
    public void saveSqliteToOnlineLocation(final String storedLocationId, Double mLatitude, final Double mLongitude, final String storedClientId, final String storedDateTime, String storedLocationOf, final String storedDeviceId, final String storedDeviceName, final int storedBattery) {
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        String location_type, country_code, state, country, locality, subLocality, phone_no, pincode;
        try {
            // 1 is the maximum number of results to return
            List<Address> addresses = geocoder.getFromLocation(mLatitude, mLongitude, 1);

            if (addresses != null) {
                Address returnAddress;
                try {
                    returnAddress = addresses.get(0);
                } catch (IndexOutOfBoundsException e) {
                    // As in saveLocation, an empty result yields a blank Address, so all parts
                    // fall back to "-".
                    returnAddress = new Address(Locale.ENGLISH);
                }
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i < returnAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnAddress.getAddressLine(i)).append(" ");
                }
                returnAddress.getMaxAddressLineIndex();
                state = returnAddress.getAdminArea();
                if (state == null) {
                    state = "-";
                }
                country_code = returnAddress.getCountryCode();
                if (country_code == null) {
                    country_code = "-";
                }
                country = returnAddress.getCountryName();
                if (country == null) {
                    country = "-";
                }
                locality = returnAddress.getLocality();
                if (locality == null) {
                    locality = "-";
                }
                phone_no = returnAddress.getPhone();
                if (phone_no == null) {
                    phone_no = "-";
                }
                pincode = returnAddress.getPostalCode();
                if (pincode == null) {
                    pincode = "-";
                }
                subLocality = returnAddress.getSubLocality();
                if (subLocality == null) {
                    subLocality = "-";
                }
                location_type = returnAddress.getPremises();
                if (location_type == null) {
                    location_type = "-";
                }
                String location_type1 = returnAddress.getThoroughfare();
                if (location_type1 == null) {
                    location_type1 = "-";
                }
                String location_type2 = returnAddress.getSubThoroughfare();
                if (location_type2 == null) {
                    location_type2 = "-";
                }

                // When offline nothing is sent and no toast is shown; the row stays in SQLite for
                // a later pass.
                if (requiredFunctions.isNetConnected(context)) {
                    insertSqToOnlineLocation(context, storedLocationId, storedDateTime, userId, storedClientId, mLatitude, mLongitude, state, country_code, country, locality, phone_no, pincode, subLocality, location_type, location_type1, location_type2, storedLocationOf, storedDeviceId, storedDeviceName, storedBattery);
                }
            } else {
                status = "failure";
            }
        } catch (Exception e1) {
        }
    }


    /**
     * Builds a POST to AddLocation.php on the host in URL.ip; the parameters are captured as final
     * values for the anonymous request.
     */
    private void insertLocation(final Context context, final String user_id, final String client_auto_id, final double latitude, final double longitude, final String state, final String country_code, final String countryName, final String locality, final String phone, final String pincode, final String subLocaliy, final String add8, final String addressName, final String streetAdress, final String locationOf) {
        String urlAddress = "https://" + URL.ip + "/AddLocation.php";
        StringRequest requestNew = new StringRequest(Request.Method.POST, urlAddress,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers the reply on the main thread; the result only updates
                        // status.
                        checkLocationStatus(response, context, subLocaliy, locality);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any exception from showing the toast in the error path is swallowed.
                try {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("client_auto_id", client_auto_id);
                params.put("latitude", String.valueOf(latitude));
                params.put("longitude", String.valueOf(longitude));
                params.put("state", state);
                params.put("country_code", country_code);
                params.put("country_name", countryName);
                params.put("locality", locality);
                params.put("phone", phone);
                params.put("pincode", pincode);
                params.put("sub_locality", subLocaliy);
                params.put("street_number", streetAdress);
                params.put("add8", add8);
                params.put("address_name", addressName);
                params.put("location_of", locationOf);
                return params;
            }
        };
        // A new request queue is created for every call instead of sharing one.
        Volley.newRequestQueue(context).add(requestNew);
    }

    /**
     * Same as insertLocation plus the SQLite row id, original capture time, device details and
     * battery level, posted to AddLocationSqlite.php.
     */
    private void insertSqToOnlineLocation(final Context context, final String storedLocationId, final String dateTime, final String user_id, final String client_auto_id, final double latitude, final double longitude, final String state, final String country_code, final String countryName, final String locality, final String phone, final String pincode, final String subLocaliy, final String add8, final String addressName, final String streetAdress, final String locationOf, final String deviceId, final String deviceName, final int battery) {
        String urlAddress = "https://" + URL.ip + "/AddLocationSqlite.php";
        StringRequest requestNew = new StringRequest(Request.Method.POST, urlAddress,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On a non-failure reply this deletes storedLocationId from SQLite, so
                        // each row is removed only after the server accepts it.
                        checkStoredLocationStatus(response, context, subLocaliy, locality, storedLocationId);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("client_auto_id", client_auto_id);
                params.put("latitude", String.valueOf(latitude));
                params.put("longitude", String.valueOf(longitude));
                params.put("state", state);
                params.put("country_code", country_code);
                params.put("country_name", countryName);
                params.put("locality", locality);
                params.put("phone", phone);
                params.put("pincode", pincode);
                params.put("sub_locality", subLocaliy);
                params.put("street_number", streetAdress);
                params.put("add8", add8);
                params.put("address_name", addressName);
                params.put("location_of", locationOf);
                params.put("sq_loc_id", storedLocationId);
                params.put("sq_loc_date", dateTime);
                params.put("device_id", deviceId);
                params.put("device_name", deviceName);
                // The battery int is sent as a decimal string, for example 85 becomes "85".
                params.put("battery", String.valueOf(battery));
                return params;
            }
        };
        Volley.newRequestQueue(context).add(requestNew);
    }

    /**
     * Replaces mLocationRequest with a high-accuracy request using the 180000 ms interval and
     * fastest interval.
     */
    public void startLocationUpdates(Context context) {
        this.context = context;
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(UPDATE_INTERVAL).setFastestInterval(FASTEST_INTERVAL);
        // Unlike onConnected, this test passes when either permission is granted; with neither, no
        // updates are requested.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates are requested only on a connected client; otherwise the call does nothing.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                if (currentLocation != null) {
                    LatLng pos = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                } else {
                    // With currentLocation null, connect is called again on the client that is
                    // already connected.
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    /**
     * Reads the "response" key from the reply; a missing key or non-JSON text throws JSONException
     * and leaves status unchanged.
     */
    public void checkLocationStatus(String result, Context context, String area, String city) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String responses = jsonObject.getString("response");

            // The match ignores case, so "Failure" and "FAILURE" count as failure and any other
            // value, even an empty one, counts as success.
            if (responses.equalsIgnoreCase("failure")) {
                status = "failure";
            } else {
                status = "success";
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Same parsing as checkLocationStatus, with one extra step: a success reply deletes the
     * matching local row.
     */
    public void checkStoredLocationStatus(String result, Context context, String area, String city, String locationId) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            String responses = jsonObject.getString("response");

            if (responses.equalsIgnoreCase("failure")) {
                status = "failure";
            } else {
                status = "success";
                try {
                    DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
                    // A failed delete is swallowed, so that row would be uploaded again on the
                    // next pass.
                    dbHelperAdapter.removeLocation(locationId);
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
        }
    }
}
