/* Stand-in for the interstitial ad (obfuscated name g): with no ad network, loads report loaded and showing reports closed, on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    /** The ad unit id; no network is asked for it. */
    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        mainHandler.post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        mainHandler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }
}
