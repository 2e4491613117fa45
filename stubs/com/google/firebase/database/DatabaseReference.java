/* Stand-in for the Firebase Realtime Database reference: a path in the in-memory FirebaseDatabase. */
package com.google.firebase.database;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(path + "/" + child);
    }

    /** A new child under a unique, time-ordered key. */
    public DatabaseReference push() {
        // Keys here are 19 digits; the library's push ids are 20-character strings, also in time
        // order.
        return child(FirebaseDatabase.getInstance().pushKey());
    }

    public void setValue(Object value) {
        FirebaseDatabase.getInstance().set(path, value);
    }

    public Query orderByChild(String child) {
        return new Query(path, child, Integer.MAX_VALUE);
    }

    public void addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().addChildListener(path, listener);
    }

    /** The listener hears no more changes. */
    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().removeChildListener(listener);
    }
}
