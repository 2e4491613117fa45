/*
 * Single shared registry that returns the same root fragment for repeated calls on one fragment
 * manager, even before the add transaction has run, so a second call does not add a second root.
 * The pending map bridges the time between the add and the tag lookup finding it.
 */
package com.media.image.manager;

import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each activity's fragment manager one root ManagerFragment, added under TAG. A root just
 * added is kept in pending until the tag lookup finds it, since the add is committed later.
 */
public class ManagerRegistry {
    private static final String TAG = "com.media.image.manager.root";
    private static final ManagerRegistry instance = new ManagerRegistry();
    private final Map<FragmentManager, ManagerFragment> pending = new HashMap<>();

    public static ManagerRegistry getInstance() {
        return instance;
    }

    public ManagerFragment getManagerFragment(FragmentManager fragmentManager) {
        ManagerFragment fragment = (ManagerFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            // Once the tag lookup finds the fragment, its pending entry is dropped so the map
            // stops holding on to the fragment manager.
            pending.remove(fragmentManager);
            return fragment;
        }
        fragment = pending.get(fragmentManager);
        if (fragment == null) {
            fragment = new ManagerFragment();
            pending.put(fragmentManager, fragment);
            fragmentManager.beginTransaction().add(fragment, TAG).commit();
        }
        return fragment;
    }
}
