/* Stand-in for the Firebase Realtime Database error; the in-memory database raises none. */
package com.google.firebase.database;

public class DatabaseError {
}
