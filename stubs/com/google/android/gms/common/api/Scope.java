/* Stand-in for a Google Play services sign-in scope; the local client asks for none. */
package com.google.android.gms.common.api;

public final class Scope {
}
