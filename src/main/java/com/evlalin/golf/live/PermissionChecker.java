/*
 * Checks and requests the write-external-storage runtime permission for one activity.
 * checkPermission gathers ungranted permissions through addPermission; if any are missing it
 * requests them directly, or, when the system reports that no rationale is to be shown, first
 * shows an OK/Cancel dialog whose OK button makes the request. The activity must forward its
 * permission callback to onRequestPermissionsResult, which matches the shared request code and
 * shows a toast when any result is not granted.
 */
package com.evlalin.golf.live;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
    /**
     * Request code shared by both requestPermissions calls and the result switch; results carrying
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    private Activity mActivity;

    public PermissionChecker(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Returns true only when at least one result exists and every entry is PERMISSION_GRANTED, so
     * an empty array counts as denied.
     */
    private boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean checkPermission() {
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write external storage");

        // A non-empty list means at least one permission is missing; the message joins the
        // readable names with commas, e.g. "A, B".
        if (permissionsNeeded.size() > 0) {
            String message = "You need to grant access to " + permissionsNeeded.get(0);
            for (int i = 1; i < permissionsNeeded.size(); i++)
                message = message + ", " + permissionsNeeded.get(i);

            // In this branch the request waits for the dialog's OK, and Cancel requests nothing.
            // Both branches return false, so callers learn the outcome only through
            // onRequestPermissionsResult.
            if (!mActivity.shouldShowRequestPermissionRationale(permissionsList.get(0))) {
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                });
                return false;
            }
            mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Adds the permission to the list only when it is not yet granted, and returns whether it was
     * already granted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                if (!verifyPermissions(grantResults)) {
                    Toast.makeText(mActivity, "some permissions denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
