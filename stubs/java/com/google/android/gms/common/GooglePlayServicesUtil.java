// Stand-in for Google Play Services common (not served as a jar): Play Services always counts as
// available; the error dialog is a plain AlertDialog saying it is not.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Both codes are ignored, unlike Play Services.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("O Google Play Services não está disponível.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
