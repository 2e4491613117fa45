/* Stand-in for the support library's FragmentManager (obfuscated name q), on android.app.FragmentManager. */
package android.support.v4.b;

import android.app.FragmentManager;

public class q {
    private final FragmentManager manager;

    public q(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public v a() {
        return new v(manager.beginTransaction());
    }

    /** The fragment added under this tag, or null. */
    public l a(String tag) {
        return (l) manager.findFragmentByTag(tag);
    }
}
