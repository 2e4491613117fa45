/* Stand-in for the Firebase Realtime Database child listener. */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousKey);

    void onChildChanged(DataSnapshot snapshot, String previousKey);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousKey);

    void onCancelled(DatabaseError error);
}
