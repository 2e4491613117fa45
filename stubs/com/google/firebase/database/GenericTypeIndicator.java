/* Stand-in for the Firebase Realtime Database generic type indicator. */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
