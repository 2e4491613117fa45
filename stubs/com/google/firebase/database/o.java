/* Stand-in for the Firebase Realtime Database value listener (obfuscated name o). */
package com.google.firebase.database;

public interface o {
    void a(b snapshot);

    void a(c error);
}
