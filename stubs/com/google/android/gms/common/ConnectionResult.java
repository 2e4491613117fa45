/* Stand-in for the Google Play services connection result; the local sign-in makes none. */
package com.google.android.gms.common;

public class ConnectionResult {
}
