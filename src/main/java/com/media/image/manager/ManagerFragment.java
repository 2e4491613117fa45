/*
 * Relays its host's start, stop and destroy callbacks to a FragmentLifecycle, and low-memory
 * callbacks to an optional TrimCallbacks. On attach it asks ManagerRegistry for the manager
 * fragment of the activity's support fragment manager; if that is another instance, it registers
 * there as a child, and on detach it unregisters. The host must be an AppCompatActivity, because
 * onAttach casts to it.
 */
package com.media.image.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.media.image.TrimCallbacks;

import java.util.HashSet;

public class ManagerFragment extends Fragment {
    private final FragmentLifecycle lifecycle;
    private final FragmentListener lifecycleListener;
    /**
     * Manager fragments registered under this one. Being a HashSet, it keeps a single entry if the
     * same instance is added twice.
     */
    private final HashSet<ManagerFragment> childFragments;
    /**
     * Null before attach and after detach; it can be this fragment itself when it is the root.
     */
    private ManagerFragment parentFragment;
    private TrimCallbacks trimCallbacks;

    private class NoOpListener implements FragmentListener {
    }

    /**
     * Builds its own FragmentLifecycle; this is the constructor the system uses when it recreates
     * the fragment.
     */
    public ManagerFragment() {
        this(new FragmentLifecycle());
    }

    /**
     * Lint flags this because fragments are recreated through the no-arg constructor, and a
     * lifecycle passed here is not restored then.
     */
    @SuppressLint({"ValidFragment"})
    public ManagerFragment(FragmentLifecycle lifecycle) {
        this.lifecycleListener = new NoOpListener();
        this.childFragments = new HashSet<>();
        this.lifecycle = lifecycle;
    }

    private void addChild(ManagerFragment fragment) {
        this.childFragments.add(fragment);
    }

    private void removeChild(ManagerFragment fragment) {
        this.childFragments.remove(fragment);
    }

    public TrimCallbacks getTrimCallbacks() {
        return this.trimCallbacks;
    }

    public FragmentListener getLifecycleListener() {
        return this.lifecycleListener;
    }

    FragmentLifecycle getLifecycle() {
        return this.lifecycle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Register with the root fragment of the hosting activity
        this.parentFragment = ManagerRegistry.getInstance().getManagerFragment(((AppCompatActivity) getActivity()).getSupportFragmentManager());
        // The registry returns this very fragment when it is the root, and a root does not list
        // itself as its own child.
        if (this.parentFragment != this) {
            this.parentFragment.addChild(this);
        }
    }

    public void setTrimCallbacks(TrimCallbacks trimCallbacks) {
        this.trimCallbacks = trimCallbacks;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guarded so that a detach without a prior registration does nothing.
        if (this.parentFragment != null) {
            this.parentFragment.removeChild(this);
            this.parentFragment = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.lifecycle.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // trimCallbacks is optional; without it, low memory goes only to the superclass.
        if (this.trimCallbacks != null) {
            this.trimCallbacks.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.onDestroy();
    }
}
