/*
 * Robolectric tests of the two end-of-game dialogs, run against the activity's own TableFragment
 * and four players named P1 to P4. Each test sets old and new scores and builds a dialog, which
 * shows itself, then reads every player's row through the id tables ROWS, NAMES, OLD and NEW.
 * playAgain clicks the latest dialog's bidaha button and checks three things: both scores of every
 * player equal the settled values, player4's first tile has been dealt away, and the dialog is
 * closed.
 */
package com.cyvaren.okey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ResultDialogsTest {
    /**
     * Index i of each id array belongs to player i + 1, so row i is expected to show P(i + 1).
     */
    private static final int[] ROWS = {R.id.sira1, R.id.sira2, R.id.sira3, R.id.sira4};
    private static final int[] NAMES = {R.id.oyuncu1isim, R.id.oyuncu2isim, R.id.oyuncu3isim, R.id.oyuncu4isim};
    private static final int[] OLD = {R.id.oyuncu1eski, R.id.oyuncu2eski, R.id.oyuncu3eski, R.id.oyuncu4eski};
    private static final int[] NEW = {R.id.oyuncu1yeni, R.id.oyuncu2yeni, R.id.oyuncu3yeni, R.id.oyuncu4yeni};

    private MainActivity activity;
    private TableFragment table;
    private final Player[] players = new Player[4];

    @Before
    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // gameFragment is the table the dialogs act on, and its player4 hand is what playAgain
        // checks for a new deal.
        table = activity.gameFragment;
        for (int i = 0; i < 4; i++) {
            players[i] = new Player();
            players[i].setName("P" + (i + 1));
        }
    }

    /** ResultDialog shows the scores its caller set; play again carries new into old, or restarts all at the target count once one reaches 0, and deals anew. */
    @Test
    public void resultDialogScoring() {
        scores(9, 6, 3, 12);
        news(5, 2, 1, 12);
        // 800 and 480 are the same width and height as the configured screen in dp.
        new ResultDialog(table, activity, 800, 480, players[3], players[0], players[1], players[2], players[3]);
        assertShown(ShadowDialog.getLatestDialog(), new int[] {9, 6, 3, 12}, new int[] {5, 2, 1, 12});
        // No new score is 0, so play again carries new into old: 5, 2, 1, 12.
        playAgain(new int[] {5, 2, 1, 12});
        // P2 now reaches 0, so play again restarts all four at 7.
        news(3, 0, 1, 12);
        new ResultDialog(table, activity, 800, 480, players[3], players[0], players[1], players[2], players[3]);
        playAgain(new int[] {7, 7, 7, 7});
    }

    /** RoundResultDialog: the finisher keeps the score, the others lose 2, or 4 when its last tile is the unpicked okey; play again settles and deals anew. */
    @Test
    public void roundResultDialogScoring() {
        // The okey is an unpicked mavi 5, and each finisher ends on a different last tile: a
        // picked m5, the okey itself, a black 5 and a green 5.
        Tile okey = tile("mavi", 5, false);
        Tile[] lastTiles = {tile("mavi", 5, true), tile("mavi", 5, false), tile("siyah", 5, false), tile("yesil", 5, false)};
        // One row per finisher. P1 ends on a picked m5, so the others lose 2: 6 to 4, 3 to 1, 12
        // to 10. P2 ends on the unpicked okey, so the others lose 4: 9 to 5, 3 to -1, 12 to 8.
        // Scores may go below zero.
        int[][] expected = {{9, 4, 1, 10}, {5, 6, -1, 8}, {7, 4, 3, 10}, {7, 4, 1, 12}};
        for (int finisher = 0; finisher < 4; finisher++) {
            scores(9, 6, 3, 12);
            // i % 13 + 1 gives 1 to 13 and then 1 again, so the chosen tile is the fifteenth and
            // last.
            for (int i = 0; i < 14; i++) {
                players[finisher].getTiles().add(tile("kirmizi", i % 13 + 1, false));
            }
            players[finisher].getTiles().add(lastTiles[finisher]);
            new RoundResultDialog(table, okey, activity, 800, 480, players[finisher],
                    players[0], players[1], players[2], players[3], false);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertShown(dialog, new int[] {9, 6, 3, 12}, expected[finisher]);
            assertEquals("Bu eli P" + (finisher + 1) + " Kazand\u0131",
                    ((TextView) dialog.findViewById(R.id.kimKazandi)).getText().toString());
        }
        // This is P4's dialog; no new score is 0, so 7, 4, 1, 12 become the settled values.
        playAgain(expected[3]);
        scores(9, 6, 3, 12);
        // P2 finishing again gives the new scores of the loop's second case, 5, 6, -1, 8; P3 below
        // 0 makes play again restart everyone at 7.
        new RoundResultDialog(table, okey, activity, 800, 480, players[1],
                players[0], players[1], players[2], players[3], false);
        playAgain(new int[] {7, 7, 7, 7});
    }

    private void scores(int... old) {
        for (int i = 0; i < 4; i++) {
            players[i].setOldScore(old[i]);
        }
    }

    private void news(int... now) {
        for (int i = 0; i < 4; i++) {
            players[i].setNewScore(now[i]);
        }
    }

    private static void assertShown(Dialog dialog, int[] old, int[] now) {
        for (int i = 0; i < 4; i++) {
            View row = dialog.findViewById(ROWS[i]);
            assertEquals("P" + (i + 1), text(row, NAMES[i]));
            assertEquals(String.valueOf(old[i]), text(row, OLD[i]));
            assertEquals(String.valueOf(now[i]), text(row, NEW[i]));
        }
    }

    /** Presses play again on the latest dialog: scores settle to settled, the table deals anew and the dialog closes. */
    private void playAgain(int[] settled) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tile of player4 is saved before the click, and a new deal must leave the hand
        // without it.
        Tile dealt = table.player4.getTiles().get(0);
        dialog.findViewById(R.id.bidaha).performClick();
        for (int i = 0; i < 4; i++) {
            // Old and new are both checked, so play again has to update both scores.
            assertEquals(settled[i], players[i].getOldScore());
            assertEquals(settled[i], players[i].getNewScore());
        }
        assertFalse(table.player4.getTiles().contains(dealt));
        assertFalse(dialog.isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Tile tile(String color, int number, boolean picked) {
        Tile tile = new Tile();
        tile.setColor(color);
        tile.setNumber(number);
        tile.setPicked(picked);
        return tile;
    }
}
