/*
 * Requests runtime permissions for an activity and reports the outcome through
 * PermissionResultCallback. check_permission stores the list, the dialog text and the request code
 * in fields. It then reports success at once or starts a system request. The activity must forward
 * its own onRequestPermissionsResult here, and that method uses the stored fields to drop results
 * with other codes and to ask again. Only the latest request is tracked, because each new call
 * overwrites those fields.
 */
package ralsadex.Permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions on behalf of an activity that implements PermissionResultCallback.
 * The activity forwards its onRequestPermissionsResult here, and the outcome comes back through
 * one of the callback's four methods.
 */
public class PermissionUtils {

    Context context;
    Activity currentActivity;
    PermissionResultCallback permissionResultCallback;

    /**
     * The list from the latest check_permission call; the dialog's Ok button passes it again to
     * repeat the request.
     */
    ArrayList<String> permissionList = new ArrayList<>();
    /**
     * Rebuilt on each check and filled only with the permissions not yet granted.
     */
    ArrayList<String> listPermissionsNeeded = new ArrayList<>();
    String dialogContent = "";
    /**
     * Code of the latest request; onRequestPermissionsResult ignores results that carry any other
     * code.
     */
    int reqCode;

    public PermissionUtils(Context context) {
        this.context = context;
        // Both casts throw ClassCastException unless the context is an Activity that also
        // implements PermissionResultCallback.
        this.currentActivity = (Activity) context;
        permissionResultCallback = (PermissionResultCallback) context;
    }

    /**
     * Requests every permission of the list that is not granted yet; when all are granted already
     * (or the platform grants at install time) PermissionGranted is called at once.
     */
    public void check_permission(ArrayList<String> permissions, String dialog_content, int request_code) {
        this.permissionList = permissions;
        this.dialogContent = dialog_content;
        this.reqCode = request_code;

        // Below API 23 permissions are granted at install time, so success is reported without any
        // request.
        if (Build.VERSION.SDK_INT >= 23) {
            // false means a system dialog is now pending, so no callback fires here; the answer
            // arrives later through onRequestPermissionsResult.
            if (checkAndRequestPermissions(permissions, request_code)) {
                permissionResultCallback.PermissionGranted(request_code);
            }
        } else {
            permissionResultCallback.PermissionGranted(request_code);
        }
    }

    private boolean checkAndRequestPermissions(ArrayList<String> permissions, int request_code) {
        // An empty list skips the check and returns true, so an empty request is reported as
        // granted.
        if (permissions.size() > 0) {
            listPermissionsNeeded = new ArrayList<>();
            for (int i = 0; i < permissions.size(); i++) {
                int hasPermission = ContextCompat.checkSelfPermission(currentActivity, permissions.get(i));
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(permissions.get(i));
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // Only the missing permissions are requested. For example, with camera granted and
                // location not, only location is asked for, and the result arrays then hold only
                // location.
                ActivityCompat.requestPermissions(currentActivity,
                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), request_code);
                return false;
            }
        }
        return true;
    }

    /**
     * All granted: PermissionGranted. Some denied that may still be asked for: a dialog with the
     * explanation offers to ask again; cancelling it gives PartialPermissionGranted (when any was
     * granted) or PermissionDenied. Denied for good: NeverAskAgain.
     */
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as with an interrupted request, returns here, and no
        // callback fires at all.
        if (requestCode != reqCode || grantResults.length == 0) {
            return;
        }
        final ArrayList<String> grantedPermissions = new ArrayList<>();
        ArrayList<String> pendingPermissions = new ArrayList<>();
        // The loop is bounded by both arrays so that arrays of different lengths cannot cause an
        // index error.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permissions[i]);
            } else {
                pendingPermissions.add(permissions[i]);
            }
        }

        if (pendingPermissions.isEmpty()) {
            permissionResultCallback.PermissionGranted(requestCode);
            return;
        }

        // shouldShowRequestPermissionRationale returns false for a permission denied with "don't
        // ask again", so askAgain stays false only when no denied permission may still be asked
        // for.
        boolean askAgain = false;
        for (int i = 0; i < pendingPermissions.size(); i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, pendingPermissions.get(i))) {
                askAgain = true;
            }
        }

        if (askAgain) {
            showMessageOKCancel(dialogContent, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Ok repeats the whole original list; checkAndRequestPermissions drops the
                        // ones already granted, so only the denied ones are asked for again.
                        check_permission(permissionList, dialogContent, requestCode);
                    } else if (grantedPermissions.size() > 0) {
                        permissionResultCallback.PartialPermissionGranted(requestCode, grantedPermissions);
                    } else {
                        permissionResultCallback.PermissionDenied(requestCode);
                    }
                }
            });
        } else {
            // Reported even when some permissions were granted, because grantedPermissions is not
            // passed on this path.
            permissionResultCallback.NeverAskAgain(requestCode);
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by `which`. setCancelable(false)
     * means a tap outside or the back key cannot dismiss the dialog, so exactly one callback
     * follows.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(currentActivity)
                .setMessage(message)
                .setPositiveButton("Ok", okListener)
                .setNegativeButton("Cancel", okListener)
                .setCancelable(false)
                .create()
                .show();
    }
}
