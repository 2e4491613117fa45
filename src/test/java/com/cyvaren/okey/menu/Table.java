/*
 * Shared helper for the menu tests. launch gives every sound source media info, runs MainActivity
 * through Robolectric's setup (create, start, post-create, resume, visible) and idles a second so
 * the deal completes; idle advances the main looper clock; message reads the last child of the
 * snackbar location; slots reaches the table fragment's private slot list by reflection. The other
 * helpers assume an activity started by launch or by the caller's own lifecycle calls.
 */
package com.cyvaren.okey.menu;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.okey.MainActivity;
import com.cyvaren.okey.R;
import com.cyvaren.okey.TileState;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test helper: starts MainActivity as the host does and reads the table's slots. */
final class Table {
    /**
     * The private constructor keeps the class a holder of static helpers.
     */
    private Table() {
    }

    /** Creates, starts and resumes MainActivity and runs the main looper through the deal. */
    static ActivityController<MainActivity> launch() {
        // The host's media info for the raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // A second of looper time runs the deal's posted steps before callers look at the table.
        idle(1000);
        return controller;
    }

    static void idle(long millis) {
        // Runs every main-looper task due within the given time and moves the looper clock forward
        // by it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The newest message shown at the bottom of the table. */
    static String message(Activity activity) {
        ViewGroup bar = activity.findViewById(R.id.snackbarlocation);
        // The bar must hold at least one child; the newest message is taken as its last child,
        // with spaces trimmed.
        return ((TextView) bar.getChildAt(bar.getChildCount() - 1)).getText().toString().trim();
    }

    @SuppressWarnings("unchecked")
    static List<TileState> slots(TableFragment table) {
        try {
            // The list is read by its declared name, so renaming the field breaks every caller.
            Field field = TableFragment.class.getDeclaredField("slots");
            field.setAccessible(true);
            return (List<TileState>) field.get(table);
        } catch (ReflectiveOperationException e) {
            // Failures are rethrown as AssertionError so the calling test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
