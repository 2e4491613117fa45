/* Stand-in for the Google Play services connection result (obfuscated name a_2); the local sign-in makes none. */
package com.google.android.gms.common;

public class a_2 {
}
