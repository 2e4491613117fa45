/* Stand-in for the support library's FragmentTransaction, on android.app.FragmentTransaction. */
package android.support.v4.app;

/**
 * Concrete here, passing each call to the framework transaction; the library's class is abstract.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    public FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** The enter and exit animations: view animations, which Fragment runs. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
        return this;
    }

    /** Replaces the fragments in the container with this one. */
    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** Adds a fragment without a view container. */
    public FragmentTransaction add(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
