package com.media.image.manager;

import android.support.v4.b.q;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each activity's fragment manager one root ManagerFragment, added under TAG. A root just
 * added is kept in pending until the tag lookup finds it, since the add is committed later.
 */
public class ManagerRegistry {
    private static final String TAG = "com.media.image.manager.root";
    private static final ManagerRegistry instance = new ManagerRegistry();
    private final Map<q, ManagerFragment> pending = new HashMap<>();

    public static ManagerRegistry getInstance() {
        return instance;
    }

    public ManagerFragment getManagerFragment(q fragmentManager) {
        ManagerFragment fragment = (ManagerFragment) fragmentManager.a(TAG);
        if (fragment != null) {
            pending.remove(fragmentManager);
            return fragment;
        }
        fragment = pending.get(fragmentManager);
        if (fragment == null) {
            fragment = new ManagerFragment();
            pending.put(fragmentManager, fragment);
            fragmentManager.a().a(fragment, TAG).b();
        }
        return fragment;
    }
}
