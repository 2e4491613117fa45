/* Stand-in for the support library's Snackbar, shown as a TextView at the bottom of a CoordinatorLayout. */
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaren.okey.R;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final CoordinatorLayout parent;
    private final TextView view;
    private final int millis;

    private Snackbar(CoordinatorLayout parent, CharSequence text, int duration) {
        this.parent = parent;
        view = new TextView(parent.getContext());
        view.setId(R.id.snackbar_text);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        millis = duration == LENGTH_SHORT ? 1500 : 2750;
    }

    /** A message showing this text in the layout for the duration. */
    public static Snackbar make(CoordinatorLayout parent, CharSequence text, int duration) {
        return new Snackbar(parent, text, duration);
    }

    /** The message's view, which holds the text view with id snackbar_text (here it is that view). */
    public View getView() {
        return view;
    }

    /** Shows the message at the bottom of the layout and takes it away after its duration. */
    public void show() {
        // Each call adds another view, so messages shown together overlap; the library queues them
        // and shows one at a time, sliding in.
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(new Runnable() {
            public void run() {
                parent.removeView(view);
            }
        }, millis);
    }
}
