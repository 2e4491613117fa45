/* Stand-in for the support library's Fragment, on android.app.Fragment. */
package android.support.v4.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** The framework's callbacks and getters serve under their own names. */
public class Fragment extends android.app.Fragment {

    /**
     * A transaction's enter and exit animations (FragmentTransaction.setCustomAnimations) are view
     * animations here, which the framework would wrongly load as animators: the view runs them,
     * and the returned animator only keeps an exiting view drawn for as long.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return null;
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        getView().startAnimation(animation);
        return ValueAnimator.ofFloat(0f, 1f).setDuration(animation.getDuration());
    }
}
