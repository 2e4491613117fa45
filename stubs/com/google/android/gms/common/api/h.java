/* Stand-in for the Google Play services result callback (obfuscated name h). */
package com.google.android.gms.common.api;

public interface h<R> {
    void a(R result);
}
