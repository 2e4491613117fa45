/* Stand-in for the support library's AppCompatActivity (obfuscated name d), on android.app.Activity. */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.b.q;

public class d extends Activity {
    private q fragmentManager;

    /** This activity's fragment manager. */
    public q e() {
        if (fragmentManager == null) {
            fragmentManager = new q(getFragmentManager());
        }
        return fragmentManager;
    }
}
