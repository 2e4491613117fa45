/* Stand-in for the ads listener (obfuscated name a_2): closed, failed, left, opened and loaded do nothing unless overridden. */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
