/* Stand-in for the Firebase Realtime Database reference: a path in the in-memory database g. */
package com.google.firebase.database;

public class Reference {
    private final String path;

    Reference(String path) {
        this.path = path;
    }

    public Reference a(String child) {
        return new Reference(path + "/" + child);
    }

    /** A new child under a unique, time-ordered key. */
    public Reference a() {
        return a(g.a().pushKey());
    }

    public void a(Object value) {
        g.a().set(path, value);
    }

    public Query b(String child) {
        return new Query(path, child, Integer.MAX_VALUE);
    }

    public void a(a listener) {
        g.a().addChildListener(path, listener);
    }

    /** The listener hears no more changes. */
    public void b(a listener) {
        g.a().removeChildListener(listener);
    }
}
