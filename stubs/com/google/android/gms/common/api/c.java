/* Stand-in for the Google Play services sign-in client (obfuscated name c): signs in a local stand-in player. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class c {
    private final b callbacks;
    private boolean connected;

    private c(b callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects and tells the connection callbacks on the main thread; a connected client stays as it is. */
    public void b() {
        if (connected) {
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callbacks.a(null);
            }
        });
    }

    public void c() {
        connected = false;
    }

    public boolean d() {
        return connected;
    }

    public static class a {
        private b callbacks;

        public a(Context context) {
        }

        public a a(b callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** The local sign-in does not fail, so the failure listener is never told. */
        public a a(c_2 listener) {
            return this;
        }

        public a a(Api api) {
            return this;
        }

        public a a(Scope scope) {
            return this;
        }

        public c b() {
            return new c(callbacks);
        }
    }

    public interface b {
        void a(Bundle connectionHint);

        void b(int cause);
    }

    public interface c_2 {
        void a(com.google.android.gms.common.a_2 result);
    }
}
