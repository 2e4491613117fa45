/* Stand-in for the Firebase Realtime Database generic type indicator (obfuscated name h). */
package com.google.firebase.database;

public abstract class h<T> {
}
