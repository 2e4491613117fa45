/*
 * Drives the settings dialog of a running MainActivity under Robolectric and checks that each
 * control both stores its value in the "MyPrefs" shared preferences and pushes it into the live
 * table at once, with no save step. The before method prepares media, builds and sets up the
 * activity, idles the main looper so the deal finishes, then clicks the settings button and keeps
 * the newest dialog. Both tests then act on that dialog and read the preferences and the table
 * fragment's players and labels.
 */
package com.cyvaren.okey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvaren.okey.menu.TableFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsDialogTest {
    private MainActivity activity;
    private TableFragment table;
    private Dialog dialog;
    private SharedPreferences prefs;

    @Before
    public void openSettings() {
        // Every sound source gets media info of 100 ms length and no preparation delay, so the
        // activity's media players have info to find when sounds are set up.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second of looper time runs the work the deal posts, so the table and its players are
        // complete before the dialog opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        table = activity.gameFragment;
        prefs = activity.getSharedPreferences("MyPrefs", 0);
        activity.findViewById(R.id.ayarlar).performClick();
        // The tests act on this dialog's views, not the activity's; getLatestDialog returns the
        // one the click just showed.
        dialog = ShadowDialog.getLatestDialog();
    }

    /** Level, speed, target count (scores shift) and names (the table's labels follow) are set from the table. */
    @Test
    public void settingsFromTable() {
        dialog.findViewById(R.id.seviyeZor).performClick();
        assertEquals("1", prefs.getString("seviye", null));
        ((SeekBar) dialog.findViewById(R.id.sbSeviyeler)).setProgress(8);
        // Moving the seek bar alone stores its progress as a string and updates the speed label,
        // with 8 shown after the 10.
        assertEquals("8", prefs.getString("hiz", null));
        assertEquals("Oyun H\u0131z\u0131  10/8", text(R.id.tvHiz));
        // The score is read before the click because the target count moves from 7 to 11, so every
        // score shifts by 11 - 7 = 4.
        int score = table.player2.getNewScore();
        dialog.findViewById(R.id.bitis).performClick();
        assertEquals("11", prefs.getString("elSayisi", null));
        assertEquals(score + 4, table.player2.getNewScore());
        ((EditText) dialog.findViewById(R.id.input_oyuncu1)).setText("Ali");
        ((EditText) dialog.findViewById(R.id.input_oyuncu4)).setText("Veli");
        // Text set into the inputs reaches the table immediately: the first name shows on its
        // label and in the player, and the fourth is stored under "isim4".
        assertEquals("Ali", table.player1NameView.getText().toString());
        assertEquals("Ali", table.player1.getName());
        assertEquals("Veli", table.player4.getName());
        assertEquals("Veli", prefs.getString("isim4", null));
    }

    /** The target count cycles 7, 11, 21, 31, 41, 7, shifting every player's old and new score by the gap. */
    @Test
    public void targetCountCycle() {
        String[] counts = {"11", "21", "31", "41", "7"};
        int[] shifts = {4, 10, 10, 10, -34};
        Player[] players = {table.player1, table.player2, table.player3, table.player4};
        assertEquals("B\u0130T\u0130\u015e : 7", text(R.id.bitis));
        for (int step = 0; step < 5; step++) {
            int[] before = new int[8];
            for (int i = 0; i < 4; i++) {
                before[i] = players[i].getOldScore();
                before[i + 4] = players[i].getNewScore();
            }
            dialog.findViewById(R.id.bitis).performClick();
            assertEquals(counts[step], prefs.getString("elSayisi", null));
            assertEquals("B\u0130T\u0130\u015e : " + counts[step], text(R.id.bitis));
            for (int i = 0; i < 4; i++) {
                assertEquals(before[i] + shifts[step], players[i].getOldScore());
                assertEquals(before[i + 4] + shifts[step], players[i].getNewScore());
            }
        }
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
