/* Stand-in for the Firebase Realtime Database error (obfuscated name c); the in-memory database raises none. */
package com.google.firebase.database;

public class c {
}
