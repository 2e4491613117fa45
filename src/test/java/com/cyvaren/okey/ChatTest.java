/*
 * Robolectric tests that drive the Chat service's floating bubble and chat window through
 * dispatched touch and key events, with messages pushed into the database under "aaa". Every
 * action helper ends with idle, which runs the main looper for one second so database listeners,
 * toasts and posted work finish before the asserts. The chat test starts MainActivity first and
 * builds Chat from the service intent the activity started; the second test creates Chat on its
 * own.
 */
package com.cyvaren.okey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen size and density fix the pixel geometry that the touch coordinates and window
 * positions below are checked against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class ChatTest {

    /** The in-memory database lives as long as the test process: each test starts with no messages. */
    @Before
    public void noMessages() {
        // An empty map removes every child of "aaa", so the rows and chat.messages start from
        // zero.
        FirebaseDatabase.getInstance().getReference("aaa").setValue(Collections.emptyMap());
    }

    /** Received messages show the bubble, list and badge; tap opens, send posts, back collapses, a drag to the bottom closes. */
    @Test
    public void chat() {
        // The media player shadow needs media info for any source it is asked to prepare: a 100 ms
        // duration and no preparation delay let any sound the activity plays load at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // getNextStartedService returns the intent MainActivity passed to startService, so Chat is
        // created with exactly that intent.
        Chat chat = Robolectric.buildService(Chat.class, shadowOf(activity).getNextStartedService())
                .create().get();
        idle();
        // The root view of the input field is taken as the bubble; its visibility and window
        // layout params stand for the whole floating window.
        View bubble = chat.inputField.getRootView();
        TextView badge = bubble.findViewById(R.id.mesaj_sayisi);
        // Message rows are the children of the list's first child, so its child count is the
        // number of messages shown.
        ViewGroup rows = (ViewGroup) chat.messageList.getChildAt(0);
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", 0);
        assertEquals(View.GONE, bubble.getVisibility());

        receive("Selam");
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("true", prefs.getString("chatacik", ""));
        assertEquals("Yeni mesaj geldi       :    Selam", ShadowToast.getTextOfLatestToast());
        // Down and up at (10, 10) with no movement is a tap, which opens the chat window.
        touch(bubble, 10, 10, 10, 10);
        assertEquals(View.VISIBLE, chat.chatView.getVisibility());
        assertEquals(1, rows.getChildCount());
        assertEquals("Selam", text(rows, 0));
        // Back leaves the chat collapsed, so the next message arrives while it is closed and
        // raises the badge.
        back(chat);

        receive("Naber");
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Only messages received while collapsed are counted: Selam was seen on opening, so Naber
        // alone makes the badge 1, while the list now holds both.
        assertEquals("1", badge.getText().toString());
        assertEquals(2, rows.getChildCount());

        touch(bubble, 10, 10, 10, 10);
        assertEquals(View.GONE, chat.collapseView.getVisibility());
        assertEquals(View.VISIBLE, chat.chatView.getVisibility());

        chat.inputField.setText("Merhaba");
        // Sending clears the input and appends the sent text as the third row, and the badge, at 1
        // until now, is hidden.
        chat.sendButton.performClick();
        idle();
        assertEquals("", chat.inputField.getText().toString());
        assertEquals(3, rows.getChildCount());
        assertEquals("Merhaba", text(rows, 2));
        assertEquals(View.GONE, badge.getVisibility());
        // A second click with the field now empty adds nothing: messages stays at 3, Selam, Naber
        // and Merhaba.
        chat.sendButton.performClick();
        idle();
        assertEquals(3, chat.messages.size());

        back(chat);

        // A drag in the open chat's top-right area collapses it to a bubble at the finger.
        touch(bubble, 10, 10, 10, 10);
        // The press lands at y 20 and the lift at y 60, so the collapsed bubble's window is
        // checked at (600, 60), where the finger was lifted, not where it went down.
        touch(bubble, 600, 20, 600, 60);
        assertEquals(View.VISIBLE, chat.collapseView.getVisibility());
        assertTopLeft(bubble, 600, 60);

        // A press at y 10 lifted at y 1000 is a long downward drag that closes the chat instead of
        // moving the bubble: the bubble is hidden and chatacik is written as "false".
        touch(bubble, 10, 10, 10, 1000);
        assertEquals(View.GONE, bubble.getVisibility());
        assertEquals("false", prefs.getString("chatacik", ""));
    }

    /** A stopped chat takes its windows away and hears no more messages. */
    @Test
    public void destroyedChatLeavesNothingBehind() {
        // Chat is built without MainActivity here, from a plain service intent, so only the
        // service's own windows and listener are involved.
        ServiceController<Chat> service = Robolectric.buildService(Chat.class).create();
        Chat chat = service.get();
        receive("Selam");
        // heard is taken after the first message, so the final check does not depend on how many
        // messages the listener had collected.
        int heard = chat.messages.size();
        assertTrue(chat.closeButton.isAttachedToWindow());
        // Destroy has to both take the views off the window manager and stop the database
        // listener; doing only one of them fails one of the two checks that follow.
        service.destroy();
        assertFalse(chat.closeButton.isAttachedToWindow());
        receive("Naber");
        assertEquals(heard, chat.messages.size());
    }

    /** Back in the input field collapses the chat to the bubble, at the top-left corner. */
    private static void back(Chat chat) {
        // Only an ACTION_DOWN event is sent, so the collapse must happen on that single event.
        chat.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, chat.collapseView.getVisibility());
        assertEquals(View.GONE, chat.chatView.getVisibility());
        // Collapsing through back puts the bubble window back at (0, 0), whatever position an
        // earlier drag gave it.
        assertTopLeft(chat.inputField.getRootView(), 0, 0);
    }

    /** The bubble's window is placed x and y from the screen's top-left corner. */
    private static void assertTopLeft(View bubble, int x, int y) {
        // The cast holds because the bubble is added to the window manager as its own window, so
        // its layout params are window params.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(x, params.x);
        assertEquals(y, params.y);
    }

    private static String text(ViewGroup rows, int row) {
        // Rows are inflated views; the message text sits in the child with id ara_bar_aciklama.
        return ((TextView) rows.getChildAt(row).findViewById(R.id.ara_bar_aciklama)).getText().toString();
    }

    /** Another player's message arriving in the database. */
    private static void receive(String message) {
        // push adds a child under a fresh generated key, so repeated messages never overwrite each
        // other; the value is a map with a single "message" field.
        FirebaseDatabase.getInstance().getReference("aaa").push().setValue(Collections.singletonMap("message", message));
        idle();
    }

    /** A finger pressed at one point, moved to another and lifted there. */
    private static void touch(View view, float x1, float y1, float x2, float y2) {
        // All three events share the same down time, and event times 50 and 100 ms later give the
        // move and the lift a real duration.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    private static void idle() {
        // idleFor advances the paused main looper's clock by one second and runs everything due by
        // then, including delayed posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
