/* Stand-in for the Google sign-in button: a framework Button showing a word. */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button here; the library's SignInButton is a FrameLayout.
 */
public class SignInButton extends Button {
    public static final int SIZE_ICON_ONLY = 2;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in");
    }

    /** There is no icon here, so every size shows the word. */
    public void setSize(int size) {
    }
}
