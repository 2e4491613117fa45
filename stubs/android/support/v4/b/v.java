/* Stand-in for the support library's FragmentTransaction (obfuscated name v), on android.app.FragmentTransaction. */
package android.support.v4.b;

import android.app.FragmentTransaction;

public class v {
    private final FragmentTransaction transaction;

    public v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Sets the enter and exit animations: view animations, which l runs. */
    public v a(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
        return this;
    }

    /** Replaces the fragments in the container with this one. */
    public v a(int containerId, l fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** Adds a fragment without a view container. */
    public v a(l fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    public int b() {
        return transaction.commit();
    }
}
