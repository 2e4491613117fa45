/*
 * Checks that a ManagerFragment added to a running MainActivity is linked under the root
 * ManagerFragment found in the framework fragment manager. It also checks that the activity's
 * start, stop and destroy reach the child. The private childFragments set is read by reflection to
 * observe the link.
 */
package com.media.image.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvaren.okey.MainActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ManagerFragmentTest {

    /** A ManagerFragment added to MainActivity links under the root one and forwards start, stop and destroy. */
    @Test
    public void linksUnderRootAndForwardsLifecycle() throws ReflectiveOperationException {
        // Every media source gets info with a 100 ms duration and no prepare delay, so the
        // activity's sounds can be prepared by the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        MainActivity activity = controller.get();
        ManagerFragment fragment = new ManagerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "image").commit();
        // Idling the main looper applies the commit, which attaches the fragment.
        shadowOf(getMainLooper()).idle();

        // The root is looked up through the framework getFragmentManager, not the support manager
        // used to add the child.
        ManagerFragment root = (ManagerFragment) activity.getFragmentManager()
                .findFragmentByTag("com.media.image.manager.root");
        assertEquals(Collections.singleton(fragment), children(root));
        assertTrue(children(fragment).isEmpty());
        assertTrue(fragment.getLifecycle().isStarted());
        // Stopping leaves the child neither started nor destroyed. Only destroy ends it, and the
        // root then drops it from its children.
        controller.pause().stop();
        assertFalse(fragment.getLifecycle().isStarted());
        assertFalse(fragment.getLifecycle().isDestroyed());
        controller.destroy();
        assertTrue(fragment.getLifecycle().isDestroyed());
        assertTrue(children(root).isEmpty());
    }

    private static Set<?> children(ManagerFragment fragment) throws ReflectiveOperationException {
        Field field = ManagerFragment.class.getDeclaredField("childFragments");
        field.setAccessible(true);
        return (Set<?>) field.get(fragment);
    }
}
