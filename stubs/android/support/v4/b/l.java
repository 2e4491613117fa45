/* Stand-in for the support library's Fragment (obfuscated name l), on android.app.Fragment. */
package android.support.v4.b;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.a.d;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The framework's callbacks call the hooks under the names the code overrides. The hooks do
 * nothing here, since subclasses call them through super.
 */
public class l extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        c();
    }

    @Override
    public void onStop() {
        super.onStop();
        d();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        q();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        b();
    }

    /**
     * A transaction's enter and exit animations (v.a(int, int)) are view animations here, which
     * the framework would wrongly load as animators: the view runs them, and the returned
     * animator only keeps an exiting view drawn for as long.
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

    /** Attached to the activity. */
    public void a(Activity activity) {
    }

    /** Created. */
    public void a(Bundle savedInstanceState) {
    }

    /** Creates the fragment's view; none by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The view from a(LayoutInflater, ViewGroup, Bundle) was created. */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** Started. */
    public void c() {
    }

    /** Stopped. */
    public void d() {
    }

    /** Destroyed. */
    public void q() {
    }

    /** Detached from the activity. */
    public void b() {
    }

    /** The activity this fragment is attached to. */
    public d g() {
        return (d) getActivity();
    }

    public Resources h() {
        return getResources();
    }

    /** The view made by a(LayoutInflater, ViewGroup, Bundle). */
    public View n() {
        return getView();
    }
}
