/*
 * Drives the main menu fragment's wheel, settings and score areas. A first launch through Table
 * writes the settings; a second activity is then created with screen set to 0 before the rest of
 * its lifecycle, so the menu rather than the table fills the frame. The test drags the wheel one
 * item down and back, checks item labels and positions, clicks the score and settings areas, and
 * finally taps the wheel at 0.3 of its track height, which must switch to screen 1 with the game
 * fragment in the frame. The drag helper builds raw down, move and up events.
 */
package com.cyvaren.okey.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvaren.okey.MainActivity;
import com.cyvaren.okey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuFragmentTest {

    /** The menu's wheel scrolls and snaps, its second item opens the table, and the settings and score areas act; it shows no score it did not read. */
    @Test
    public void mainMenu() {
        // A first run on the table writes the settings; the next start shows screen 0 first.
        Table.launch();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // The field is set after create and before start, so the remaining lifecycle steps run
        // with screen 0.
        activity.screen = 0;
        controller.start().postCreate(null).resume().visible();
        Table.idle(1000);
        MainMenuFragment menu = (MainMenuFragment) activity.getFragmentManager().findFragmentById(R.id.frame);
        View wheel = activity.findViewById(R.id.disKaydirmaButon);
        // One item's travel on the wheel is the gap between the first two item slots.
        float step = menu.yPositions.get(1) - menu.yPositions.get(0);
        // No score is read here, so none shows.
        assertEquals("", ((TextView) activity.findViewById(R.id.tvPuan)).getText().toString());

        // Dragging one item down wraps the last label to the top; the items snap back to their slots.
        drag(wheel, 100, 100 + step);
        Table.idle(1000);
        assertEquals("HIZLI OYUN13", menu.menuItems.get(0).getText().toString());
        assertEquals("HIZLI OYUN", menu.menuItems.get(1).getText().toString());
        for (int i = 0; i < 5; i++) {
            // Each item must settle within one pixel of its slot's y after the snap.
            assertEquals(menu.yPositions.get(i), menu.menuItems.get(i).getY(), 1f);
        }
        // Dragging back by the same step restores the second item's original label.
        drag(wheel, 100 + step, 100);
        Table.idle(1000);
        assertEquals("SAYIDAN D\u00dc\u015e", menu.menuItems.get(1).getText().toString());

        activity.findViewById(R.id.rlPuan).performClick();
        // The score area started no activity for result, since no score was read.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.findViewById(R.id.rlAyarlar).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.bitis).performClick();
        // A single click on the target count stores "11".
        assertEquals("11", activity.getSharedPreferences("MyPrefs", 0).getString("elSayisi", null));
        settings.dismiss();
        // Changing settings from the menu creates no table; gameFragment stays null.
        assertNull(activity.gameFragment);

        // A tap on the second item opens the table.
        float y = menu.trackHeight * 0.3f;
        drag(wheel, y, y);
        Table.idle(1000);
        assertEquals(1, activity.screen);
        assertSame(activity.gameFragment, activity.getFragmentManager().findFragmentById(R.id.frame));
    }

    /** Presses the wheel at from, moves to to and lifts. */
    private static void drag(View view, float from, float to) {
        // Events share one down time; the move comes 50 ms and the release 100 ms after the press,
        // always at x 10.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, from, 0));
        // With equal ends no move is sent, so the gesture is a plain tap.
        if (from != to) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, to, 0));
    }
}
