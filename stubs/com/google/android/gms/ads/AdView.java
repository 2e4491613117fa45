/* Stand-in for the banner ad view: with no ad network, a plain blank View whose loads report loaded on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the listener set by then that the ad loaded. */
    public void loadAd(AdRequest request) {
        // No load fails here, unlike the library, which can report onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Nothing is running. */
    public void resume() {
    }

    /** Nothing is running. */
    public void pause() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
