/* Stand-in for the Firebase Realtime Database child listener (obfuscated name a). */
package com.google.firebase.database;

public interface a {
    void a(b snapshot, String previousKey);

    void b(b snapshot, String previousKey);

    void a(b snapshot);

    void c(b snapshot, String previousKey);

    void a(c error);
}
