/* Stand-in for the support library's AlertDialog (obfuscated name c) and its builder c.a, on android.app.AlertDialog. */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class c extends AlertDialog {

    protected c(Context context) {
        super(context);
    }

    /** The builder sets everything on the dialog it will hand out. */
    public static class a {
        private final c dialog;

        public a(Context context) {
            dialog = new c(context);
        }

        /** The text the dialog shows. */
        public a a(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** The positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** The negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /** The content view. */
        public a b(View view) {
            dialog.setView(view);
            return this;
        }

        /** The dialog. */
        public c b() {
            return dialog;
        }
    }
}
