/*
 * Two flags set by forwarded callbacks: started toggles with onStart and onStop, while destroyed,
 * once set by onDestroy, is never cleared.
 */
package com.media.image.manager;

/**
 * Keeps the lifecycle state a ManagerFragment forwards to it.
 */
public class FragmentLifecycle {
    private boolean started;
    private boolean destroyed;

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
