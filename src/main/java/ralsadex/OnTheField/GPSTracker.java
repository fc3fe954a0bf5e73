/*
 * The constructor does all the work. getLocation picks a provider, seeds the coordinates from a
 * cached fix and registers this object for one update, which onLocationChanged applies through
 * setLocation. Callers then read canGetLocation, the coordinates and getTag; until a fix arrives
 * these stay false or true, 0.0, 0.0 and "-". The two alert methods share one dialog whose
 * Settings button opens the system location settings.
 */
package ralsadex.OnTheField;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * Reads the device position from Android's LocationManager, GPS first and the network provider
 * when GPS has no fix. The constructor takes the last known fix and asks that provider for one
 * fresh fix, which replaces the stored values when it arrives; callers never stop it, so nothing
 * stays registered after that single update.
 */
public class GPSTracker implements LocationListener {

    private final Context context;
    protected LocationManager locationManager;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    /**
     * Last non-null fix applied by setLocation; null until the first one.
     */
    Location location;
    /**
     * Both 0.0 until a fix is applied.
     */
    double latitude, longitude;
    // Provider of the last fix ("gps" or "network"), "-" while there is none
    String tag = "-";

    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    /**
     * Every exception is swallowed, leaving whatever had been set before it was thrown.
     */
    private void getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGPSEnabled || isNetworkEnabled) {
                // Set before the permission check, so it is true even when permission is missing
                // and no fix is read. Example: GPS on and no permission gives true with
                // coordinates 0.0.
                canGetLocation = true;
                // Returns only when both permissions are denied; either one granted is enough to
                // continue.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // GPS is preferred whenever it is enabled; network is used only when GPS is off.
                String provider = isGPSEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                setLocation(locationManager.getLastKnownLocation(provider));
                // The cached network fix is a fallback only when GPS was chosen and had none; the
                // fresh request below still goes to GPS.
                if (location == null && isGPSEnabled && isNetworkEnabled) {
                    setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                }
                // A null Looper delivers the callback on the calling thread, so the constructor
                // must run on a thread that has a Looper, such as the main thread.
                locationManager.requestSingleUpdate(provider, this, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null fixes are ignored, so earlier values survive.
     */
    private void setLocation(Location newLocation) {
        if (newLocation != null) {
            location = newLocation;
            latitude = newLocation.getLatitude();
            longitude = newLocation.getLongitude();
            tag = newLocation.getProvider();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTag() {
        return tag;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Asks the user to turn location on; "Settings" opens the location settings.
     */
    public void showSettingsAlert() {
        showAlert("GPS is not enabled. Do you want to go to settings menu?");
    }

    /**
     * Same dialog, asking for the high accuracy location mode.
     */
    public void showSettingsAlertJelly() {
        showAlert("Location is off. Please turn it on and set the mode to High accuracy.");
    }

    private void showAlert(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK lets the settings screen start even when the context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // May run after a caller has already read the coordinates; only later reads see this fix.
        setLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
