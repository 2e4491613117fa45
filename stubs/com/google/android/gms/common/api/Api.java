/* Stand-in for a Google Play services API a sign-in client is built with; the local client uses none. */
package com.google.android.gms.common.api;

public final class Api {
}
