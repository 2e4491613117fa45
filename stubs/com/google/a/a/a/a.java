/* Stand-in for the games sign-in helper (com.google.a.a.a.a): the local sign-in leaves nothing to resolve, so it shows the error. */
package com.google.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.c;

public class a {
    /** No connection result carries a resolution here: shows the error dialog and returns false. */
    public static boolean a(Activity activity, c client, a_2 result, int requestCode, int errorStringId) {
        showError(activity, errorStringId);
        return false;
    }

    /** Shows the error dialog for a failed sign-in result. */
    public static void a(Activity activity, int requestCode, int resultCode, int errorStringId) {
        showError(activity, errorStringId);
    }

    private static void showError(Activity activity, int errorStringId) {
        new AlertDialog.Builder(activity).setMessage(errorStringId).setNeutralButton(android.R.string.ok, null).show();
    }
}
