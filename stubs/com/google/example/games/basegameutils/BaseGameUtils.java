/* Stand-in for the games sign-in helper BaseGameUtils: the local sign-in leaves nothing to resolve, so it shows the error. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    /** No connection result carries a resolution here: shows the error dialog and returns false. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, int errorStringId) {
        showError(activity, errorStringId);
        return false;
    }

    /** Shows the error dialog for a failed sign-in result. */
    public static void showActivityResultError(Activity activity, int requestCode, int resultCode, int errorStringId) {
        // Every result code gets the given message; the library's helper shows other messages for
        // some games result codes.
        showError(activity, errorStringId);
    }

    private static void showError(Activity activity, int errorStringId) {
        new AlertDialog.Builder(activity).setMessage(errorStringId).setNeutralButton(android.R.string.ok, null).show();
    }
}
