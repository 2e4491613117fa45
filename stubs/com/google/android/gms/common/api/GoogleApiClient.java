/* Stand-in for the Google Play services sign-in client: signs in a local stand-in player. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Concrete here; the library's client is abstract.
 */
public class GoogleApiClient {
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    private GoogleApiClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects and tells the connection callbacks on the main thread; a connected client stays as it is. */
    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        // Always succeeds, with a null hint; the library may tell the failure listener instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** The local sign-in does not fail, so the failure listener is never told. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }
}
