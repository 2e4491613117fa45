/*
 * Drives a full okey table under Robolectric with touch drags and button clicks, then checks the
 * rack layout, result dialogs, seat scores and the persisted score. Hands are planted with plant
 * and tiles. Tiles are moved with dropOn, which carries a view's centre onto a TileState's index
 * (x) and count (y). The computer seats play through untilYourTurn. Dropping on slot 32 discards
 * and dropping on slot 37, the centre, lays down a finished rack. Several tests depend on random
 * deals, so they loop over deals and check only the rounds whose outcome can be told apart.
 */
package com.cyvaren.okey.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.okey.MainActivity;
import com.cyvaren.okey.Player;
import com.cyvaren.okey.R;
import com.cyvaren.okey.Tile;
import com.cyvaren.okey.TilePlacer;
import com.cyvaren.okey.TileState;
import com.cyvaren.okey.data.ScoreStore;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A round on the table: arranging, finishing, an empty deck, the bonus, sound, back and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableRoundTest {

    /** Seri groups runs (loose tiles from slot 29 leftward), çift puts pairs first. */
    @Test
    public void seriAndCiftRearrangeTheRack() {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        // The okey is fixed as yesil13, which is not in the planted hand, so the arrangement does
        // not depend on a random okey.
        table.okeyTile.setColor("yesil");
        table.okeyTile.setNumber(13);
        // Slots and tiles pair up by position: slot 2 takes yesil11, slot 3 takes kirmizi3, and so
        // on to slot 20 taking kirmizi10.
        plant(table, new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 18, 19, 20},
                "yesil11 kirmizi3 mavi9 siyah6 kirmizi1 yesil7 mavi13 kirmizi5 siyah12 mavi9"
                        + " kirmizi2 yesil3 siyah8 kirmizi4 kirmizi10");

        activity.findViewById(R.id.seri).performClick();
        Table.idle(400);
        // The only run, kirmizi1 to kirmizi5, packs into slots 2 to 6, and the ten loose tiles
        // fill slots 29 down to 20, leaving 7 to 19 empty.
        assertEquals("2:kirmizi1 3:kirmizi2 4:kirmizi3 5:kirmizi4 6:kirmizi5 20:siyah6 21:siyah8"
                + " 22:siyah12 23:kirmizi10 24:mavi9 25:mavi9 26:mavi13 27:yesil3 28:yesil7"
                + " 29:yesil11", rack(table));

        activity.findViewById(R.id.cift).performClick();
        Table.idle(400);
        // The single pair, mavi9 mavi9, goes to slots 2 and 3. The thirteen other tiles fill
        // leftward from 29 to 18 and then jump to 13, because slots 14 to 17 fall outside columns
        // 2 to 13 of each sixteen-slot row (the same range draw searches).
        assertEquals("2:mavi9 3:mavi9 13:siyah6 18:siyah8 19:siyah12 20:kirmizi1 21:kirmizi2"
                + " 22:kirmizi3 23:kirmizi4 24:kirmizi5 25:kirmizi10 26:mavi13 27:yesil3"
                + " 28:yesil7 29:yesil11", rack(table));
    }

    /** An incomplete rack dropped on the centre goes back; a complete one finishes. */
    @Test
    public void finishingOnTheCentre() {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        List<TileState> slots = Table.slots(table);
        // The baseline is taken before anything finishes, so later checks can assert exact
        // differences.
        long stored = Long.parseLong(storedScore(activity));
        plantWinningHand(table);

        // Taking kirmizi 3 out of its run leaves the rack unfinished.
        ImageView middle = slots.get(4).getImage();
        dropOn(middle, slots.get(37));
        Table.idle(400);
        // On a rejected finish no dialog appears and the view returns to slot 4's x. The slot
        // stays disabled, which is how an occupied slot is marked.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(middle, slots.get(4).getImage());
        assertFalse(slots.get(4).isEnabled());
        assertEquals(slots.get(4).getIndex(), middle.getX(), 0);
        assertEquals(stored + "", storedScore(activity));

        // The planted tiles are copied before the finish so that, after play again, the test can
        // confirm none of these tile objects came back.
        List<Tile> planted = new ArrayList<Tile>(table.player4.getTiles());
        // The yesil9 in slot 25 is the one loose tile, so laying it on the centre leaves three
        // complete runs.
        dropOn(slots.get(25).getImage(), slots.get(37));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // Each losing seat drops 2 from its old score and the winner's score is unchanged. The
        // persisted score and the on-table score label both rise by 4.
        assertEquals(table.player1.getOldScore() - 2 + "", text(result, R.id.oyuncu1yeni));
        assertEquals(table.player3.getOldScore() - 2 + "", text(result, R.id.oyuncu3yeni));
        assertEquals(table.player4.getOldScore() + "", text(result, R.id.oyuncu4yeni));
        assertEquals(stored + 4 + "", storedScore(activity));
        assertEquals(stored + 4 + "",
                ((TextView) activity.findViewById(R.id.tv_oyuncu_puan)).getText().toString());

        // Play again closes the dialog and deals anew: player4 holds 14 new tiles, and rack()
        // shows 14 views, each checked to sit on its slot.
        result.findViewById(R.id.bidaha).performClick();
        Table.idle(400);
        assertFalse(result.isShowing());
        assertEquals(14, table.player4.getTiles().size());
        for (Tile tile : planted) {
            assertFalse(table.player4.getTiles().contains(tile));
        }
        assertEquals(14, rack(table).split(" ").length);
    }

    /** Finishing with the okey tile itself costs every other seat 4, not 2. */
    @Test
    public void finishingWithTheOkeyCostsFour() {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        List<TileState> slots = Table.slots(table);
        plantWinningHand(table);
        // Setting the okey after planting makes the loose yesil9 the okey itself, so laying it
        // down costs each losing seat 4 instead of 2.
        table.okeyTile.setColor("yesil");
        table.okeyTile.setNumber(9);

        dropOn(slots.get(25).getImage(), slots.get(37));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(table.player1.getOldScore() - 4 + "", text(result, R.id.oyuncu1yeni));
        assertEquals(table.player4.getOldScore() + "", text(result, R.id.oyuncu4yeni));
    }

    /** A computer seat completing its hand late in the game shows it; play again deals. */
    @Test
    public void computerSeatFinishing() {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        List<TileState> slots = Table.slots(table);
        table.okeyTile.setColor("yesil");
        table.okeyTile.setNumber(13);
        List<Tile> hand = table.player1.getTiles();
        hand.clear();
        // The three runs kirmizi1 to 5, mavi1 to 4 and siyah1 to 5 make 14 tiles, so player1 is
        // complete once it adds a tile and discards.
        hand.addAll(tiles("kirmizi1 kirmizi2 kirmizi3 kirmizi4 kirmizi5 mavi1 mavi2 mavi3 mavi4"
                + " siyah1 siyah2 siyah3 siyah4 siyah5"));
        List<Tile> planted = new ArrayList<Tile>(hand);
        String stored = storedScore(activity);
        table.drawCount = 40;
        // Drawing an okey would finish with it, which costs the others 4, not 2.
        table.deck.removeIf(tile -> tile.getNumber() == 13 && tile.getColor().equals("yesil"));
        // player4's leftmost rack tile is relabelled as yesil9 and discarded onto slot 32, which
        // hands the turn to player1.
        int from = firstRackSlot(slots);
        slots.get(from).setData(tiles("yesil9").get(0));

        dropOn(slots.get(from).getImage(), slots.get(32));
        // 1500 ms of looper time lets player1 play its turn and finish.
        Table.idle(1500);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("Bu eli Oyuncu1 Kazandı", text(result, R.id.kimKazandi));
        assertEquals(table.player1.getOldScore() + "", text(result, R.id.oyuncu1yeni));
        assertEquals(table.player4.getOldScore() - 2 + "", text(result, R.id.oyuncu4yeni));
        // The finishing hand holds 15 tiles, and the dialog shows the fifteenth in dg_tas15.
        assertEquals(15, hand.size());
        assertNotNull(((ImageView) result.findViewById(R.id.dg_tas15)).getDrawable());
        // A computer seat's win leaves the persisted score unchanged.
        assertEquals(stored, storedScore(activity));

        result.findViewById(R.id.bidaha).performClick();
        Table.idle(400);
        assertFalse(result.isShowing());
        for (Tile tile : planted) {
            assertFalse(table.player1.getTiles().contains(tile));
        }
        assertEquals(14, rack(table).split(" ").length);
    }

    /** A deck run out in play asks; "Devam Et" refills it with the discards passed over alone, and play goes on. */
    @Test
    public void emptyDeckContinueRefillsFromThePassedOverDiscards() {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        List<TileState> slots = Table.slots(table);
        // A short deck, so that it runs out within a few turns.
        table.deck.subList(8, table.deck.size()).clear();
        // Each turn draws only when the table is not already waiting for player4's discard,
        // discards the leftmost tile onto slot 32, then lets the computer seats play. The loop
        // ends as soon as any dialog shows.
        for (int turn = 0; turn < 10 && !asking(); turn++) {
            if (!table.awaitingDiscard) {
                draw(table);
            }
            dropOn(slots.get(firstRackSlot(slots)).getImage(), slots.get(32));
            untilYourTurn(table);
        }
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("Taş bitti"));
        // The positive button is "Devam Et".
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Table.idle(0);
        assertFalse(ask.isShowing());
        assertFalse(table.deck.isEmpty());
        Player[] seats = {table.player1, table.player2, table.player3};
        // Every refilled tile must be absent from the computer seats' hands and from every
        // occupied slot below 32, which covers player4's rack.
        for (Tile tile : table.deck) {
            for (Player seat : seats) {
                assertFalse(seat.getTiles().contains(tile));
            }
            for (int i = 0; i < 32; i++) {
                assertFalse(slots.get(i).getImage() != null && slots.get(i).getData() == tile);
            }
        }

        // After the refill, play reaches player4 again, the remaining-tiles label matches the new
        // deck size, and seats 1 to 3 each hold 14 tiles.
        untilYourTurn(table);
        assertEquals("oyuncu4", table.activeTurn);
        assertEquals(String.valueOf(table.deck.size()),
                ((TextView) activity.findViewById(R.id.text_kalan)).getText().toString());
        for (Player seat : seats) {
            assertEquals(14, seat.getTiles().size());
        }
    }

    /** "Yeniden Başla" on an empty deck deals anew; its bonus check sees the new deal alone, and no old turn replays. */
    @Test
    public void emptyDeckRestartDealsAnew() {
        // Deals are random and only some leave a case this test can tell apart. It therefore tries
        // up to 30 fresh launches and fails only if none qualifies.
        for (int attempt = 0; attempt < 30; attempt++) {
            ActivityController<MainActivity> controller = Table.launch();
            MainActivity activity = controller.get();
            TableFragment table = activity.gameFragment;
            List<TileState> slots = Table.slots(table);
            Player[] seats = {table.player1, table.player2, table.player3, table.player4};
            // After a deal's bonus, every seat's new score stands one above its old one.
            boolean bonus = table.player1.getNewScore() != table.player1.getOldScore();
            int[] scores = new int[4];
            for (int i = 0; i < 4; i++) {
                scores[i] = seats[i].getOldScore();
            }
            // player4's tiles from before the restart, kept to confirm the restart dealt new ones.
            List<Tile> before = new ArrayList<Tile>(table.player4.getTiles());
            Table.idle(3000);
            table.deck.clear();

            // With the deck cleared, this discard triggers the empty-deck question.
            dropOn(slots.get(firstRackSlot(slots)).getImage(), slots.get(32));
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            // The negative button is "Yeniden Başla".
            ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Table.idle(0);
            Player holder = holder(table, seats);
            // The new deal's first turn: player1 discards heldTile to player2, which keeps it or
            // draws instead.
            boolean moved = isIndicator(table, table.heldTile)
                    || holder == table.player2 && table.deck.size() < 48;
            // A restart tells only after a deal with a bonus, where the new deal's indicator did
            // not move and is not player1's, whose stale bonus would show alike.
            if (!bonus || moved || holder == table.player1) {
                continue;
            }
            assertFalse(ask.isShowing());
            for (Tile tile : before) {
                assertFalse(table.player4.getTiles().contains(tile));
            }
            ViewGroup bar = activity.findViewById(R.id.snackbarlocation);
            // Exactly one snackbar is shown when some seat holds the indicator, and none
            // otherwise.
            assertEquals(holder == null ? 0 : 1, bar.getChildCount());
            if (holder != null) {
                assertEquals(holder == table.player4 ? "Gösterge yaptınız"
                        : holder.getName() + "  gosterge yaptı", Table.message(activity));
            }
            for (int i = 0; i < 4; i++) {
                // Every seat other than the holder loses 1 from its pre-restart old score, and
                // with no holder nobody loses.
                int drop = holder == null || seats[i] == holder ? 0 : 1;
                assertEquals(scores[i] - drop, seats[i].getOldScore());
            }

            untilYourTurn(table);
            assertEquals("oyuncu4", table.activeTurn);
            // A pause and resume must not replay a turn from the old deal, so seats 1 to 3 still
            // hold 14 tiles afterwards.
            controller.pause();
            controller.resume();
            for (int i = 0; i < 3; i++) {
                assertEquals(14, seats[i].getTiles().size());
            }
            return;
        }
        throw new AssertionError("no deal left a bonus to settle");
    }

    /** The deal's indicator bonus is shown; only the touch seat's adds to the store. */
    @Test
    public void indicatorBonusAtTheDeal() {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        Player[] seats = {table.player1, table.player2, table.player3, table.player4};
        boolean computerSeen = false;
        boolean touchSeen = false;
        // Up to 500 random deals run until both a computer holder and player4 as holder have been
        // seen.
        for (int round = 0; round < 500 && !(computerSeen && touchSeen); round++) {
            // As after a play again: every seat starts the deal at its settled score.
            for (Player seat : seats) {
                // Setting both scores to 7 clears any bonus from the previous round, so each
                // round's change is measured from 7.
                seat.setOldScore(7);
                seat.setNewScore(7);
            }
            String stored = storedScore(activity);
            table.resetGame();
            // A round where the indicator may already have moved says nothing.
            Player holder = moved(table) ? null : holder(table, seats);
            if (holder == table.player4) {
                touchSeen = true;
                assertEquals("Gösterge yaptınız", Table.message(activity));
                // player4's bonus adds 2 to the persisted score, keeps player4 at 7 and takes 1
                // from the others, so player1 goes to 6.
                assertEquals(Long.parseLong(stored) + 2, Long.parseLong(storedScore(activity)));
                assertEquals(7, table.player4.getOldScore());
                assertEquals(6, table.player1.getOldScore());
            } else if (holder != null) {
                computerSeen = true;
                assertEquals(holder.getName() + "  gosterge yaptı", Table.message(activity));
                // A computer seat's bonus leaves the store as it was and costs player4 1.
                assertEquals(stored, storedScore(activity));
                assertEquals(6, table.player4.getOldScore());
            }
        }
        assertTrue(computerSeen && touchSeen);
    }

    /** The sound button turns the turn sounds off and on again, and remembers it. */
    @Test
    public void soundOnAndOff() {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        List<TileState> slots = Table.slots(table);
        ImageView button = (ImageView) activity.findViewById(R.id.ses);
        button.performClick();
        // Turning sound off stores the off value under "ses" in MyPrefs and swaps the icon to
        // ses_kapali.
        assertEquals("", prefs(activity).getString("ses", null));
        assertEquals(R.drawable.ses_kapali,
                shadowOf(button.getDrawable()).getCreatedFromResId());

        dropOn(slots.get(firstRackSlot(slots)).getImage(), slots.get(32));
        // With sound off, the turn that follows this discard creates no MediaPlayer.
        assertNull(table.mediaPlayer);

        button.performClick();
        assertEquals("acik", prefs(activity).getString("ses", null));
        assertEquals(R.drawable.ses_acik, shadowOf(button.getDrawable()).getCreatedFromResId());
        // 1200 ms lets the computer seats' turns play a sound, which may already have ended, so
        // either state passes.
        Table.idle(1200);
        MediaPlayer sound = table.mediaPlayer;
        assertNotNull(sound);
        ShadowMediaPlayer.State state = shadowOf(sound).getState();
        assertTrue(state == ShadowMediaPlayer.State.STARTED
                || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    /** Back on the table asks; "Vazgeç" stays, "Evet" leaves. */
    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = Table.launch().get();
        // Back shows "Oyundan Çık". The negative button keeps the activity, and the positive one
        // finishes it.
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Oyundan Çık", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Table.idle(0);
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                .performClick();
        Table.idle(0);
        assertTrue(activity.isFinishing());
    }

    /** The banner loads into place, and an interstitial shows on every other finish. */
    @Test
    public void adsBannerAndEveryOtherFinish() throws Exception {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        // The banner's bottom edge sits at a quarter of screenWidth: its y equals screenWidth / 4
        // minus its height.
        assertEquals(table.screenWidth / 4 - table.bannerAd.getHeight(),
                table.bannerAd.getY(), 0);
        // interstitialAd is private, so it is read by reflection.
        Field field = TableFragment.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(table);
        assertTrue(interstitial.isLoaded());

        // The expected outcome per finish: the first shows an ad, the second does not, the third
        // does.
        boolean[] shows = {true, false, true};
        for (boolean show : shows) {
            // Marking player4's turn as awaiting a discard makes the drop on the centre count as a
            // finish.
            table.activeTurn = "oyuncu4";
            table.awaitingDiscard = true;
            plantWinningHand(table);
            dropOn(Table.slots(table).get(25).getImage(), Table.slots(table).get(37));
            // Showing uses up the loaded ad, so isLoaded is false only after a finish that showed
            // one. 100 ms later it is loaded again.
            assertEquals(show, !interstitial.isLoaded());
            Table.idle(100);
            assertTrue(interstitial.isLoaded());
            // Held like a paused game, so the computer seats wait while the next hand is planted.
            table.paused = true;
            ShadowDialog.getLatestDialog().findViewById(R.id.bidaha).performClick();
        }
    }

    /** The seat holding the indicator tile, or null. */
    private static Player holder(TableFragment table, Player[] seats) {
        Player holder = null;
        for (Player seat : seats) {
            for (Tile tile : seat.getTiles()) {
                // Every seat is scanned, and the ternary keeps the last seat in array order that
                // holds an indicator tile.
                holder = isIndicator(table, tile) ? seat : holder;
            }
        }
        return holder;
    }

    /** Whether the deal's first turn may have moved the indicator: it was the discard, or a seat drew from the 48 left. */
    private static boolean moved(TableFragment table) {
        // A deck below 48 means a seat drew during the first turn.
        return isIndicator(table, table.heldTile) || table.deck.size() < 48;
    }

    /** Runs the computer seats until your turn comes or a dialog asks. */
    private static void untilYourTurn(TableFragment table) {
        // The looper is stepped 100 ms at a time, for up to 20 s of looper time, stopping early on
        // player4's turn or a showing dialog. A further 500 ms follows.
        for (int ms = 0; ms < 20000 && !table.activeTurn.equals("oyuncu4") && !asking(); ms += 100) {
            Table.idle(100);
        }
        Table.idle(500);
    }

    private static boolean asking() {
        // True only for the most recent dialog, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Your draw: the centre deck dropped with its centre inside a free rack slot. */
    private static void draw(TableFragment table) {
        List<TileState> slots = Table.slots(table);
        int free = 2;
        // Within each sixteen-slot row, only columns 2 to 13 that are still enabled count as free.
        // If 2 to 13 are all taken, 14 to 17 are skipped and the search lands on 18.
        while (free % 16 < 2 || free % 16 > 13 || !slots.get(free).isEnabled()) {
            free++;
        }
        View deck = table.centerDeckView;
        TileState target = new TileState();
        // dropOn moves the view's centre to the target, so adding half the deck's width and height
        // puts the deck's top-left on the free slot.
        target.setIndex(slots.get(free).getIndex() + deck.getWidth() / 2);
        target.setCount(slots.get(free).getCount() + deck.getHeight() / 2);
        dropOn(deck, target);
        Table.idle(400);
        // A successful draw leaves the table awaiting player4's discard.
        assertTrue(table.awaitingDiscard);
    }

    private static boolean isIndicator(TableFragment table, Tile tile) {
        // The indicator is one below the okey in the same colour, wrapping 13 round to 1. Okey
        // yesil13 makes yesil12 the indicator (12 % 13 + 1 = 13), and okey yesil1 makes yesil13
        // the indicator (13 % 13 + 1 = 1).
        return tile.getColor().equals(table.okeyTile.getColor())
                && tile.getNumber() % 13 + 1 == table.okeyTile.getNumber();
    }

    /** Puts a loose yesil 9 in slot 25 and a finished rack of three runs; the okey is yesil 13. */
    private static void plantWinningHand(TableFragment table) {
        table.okeyTile.setColor("yesil");
        table.okeyTile.setNumber(13);
        // By position, yesil9 goes to 25 and the runs to slots 2 to 6, 8 to 11 and 18 to 22.
        plant(table, new int[] {25, 2, 3, 4, 5, 6, 8, 9, 10, 11, 18, 19, 20, 21, 22},
                "yesil9 kirmizi1 kirmizi2 kirmizi3 kirmizi4 kirmizi5 mavi1 mavi2 mavi3 mavi4"
                        + " siyah1 siyah2 siyah3 siyah4 siyah5");
    }

    /** Empties the rack and places tileView1..15 with the given tiles, as the deal places them. */
    private static void plant(TableFragment table, int[] at, String hand) {
        List<TileState> slots = Table.slots(table);
        // All 32 rack slots are emptied and marked free before any are filled.
        for (int i = 0; i < 32; i++) {
            slots.get(i).setImage(null);
            slots.get(i).setEnabled(true);
        }
        ImageView[] views = {table.tileView1, table.tileView2, table.tileView3, table.tileView4,
                table.tileView5, table.tileView6, table.tileView7, table.tileView8,
                table.tileView9, table.tileView10, table.tileView11, table.tileView12,
                table.tileView13, table.tileView14, table.tileView15};
        // `at` needs an entry for every tile, and at most 15 tiles fit the 15 views.
        List<Tile> tiles = tiles(hand);
        table.player4.getTiles().clear();
        // player4's tile list is kept in step with the rack, so finishing and arranging see the
        // planted tiles.
        table.player4.getTiles().addAll(tiles);
        for (int i = 0; i < tiles.size(); i++) {
            new TilePlacer(views[i], slots, at[i], tiles.get(i));
        }
        Table.idle(400);
    }

    private static List<Tile> tiles(String names) {
        List<Tile> tiles = new ArrayList<Tile>();
        for (String name : names.split(" ")) {
            Tile tile = new Tile();
            // "kirmizi10" yields colour "kirmizi" and number 10. Only lowercase ASCII letters are
            // stripped, so any other letter makes parseInt throw NumberFormatException.
            tile.setColor(name.replaceAll("[0-9]", ""));
            tile.setNumber(Integer.parseInt(name.replaceAll("[a-z]", "")));
            tiles.add(tile);
        }
        return tiles;
    }

    /** The rack as "slot:tile" for each taken slot, checking each view sits on its slot. */
    private static String rack(TableFragment table) {
        StringBuilder rack = new StringBuilder();
        List<TileState> slots = Table.slots(table);
        // Output looks like "2:kirmizi1 3:kirmizi2" and is empty for an empty rack.
        for (int i = 0; i < 32; i++) {
            ImageView view = slots.get(i).getImage();
            if (view != null) {
                assertEquals(slots.get(i).getIndex(), view.getX(), 0);
                Tile tile = slots.get(i).getData();
                rack.append(rack.length() == 0 ? "" : " ").append(i).append(':')
                        .append(tile.getColor()).append(tile.getNumber());
            }
        }
        return rack.toString();
    }

    private static int firstRackSlot(List<TileState> slots) {
        int i = 0;
        // Returns the lowest occupied slot. At least one slot must hold a view, because the loop
        // has no bound of its own.
        while (slots.get(i).getImage() == null) {
            i++;
        }
        return i;
    }

    /** A finger takes the view and lets go with its centre on the target slot's position. */
    private static void dropOn(View view, TileState target) {
        long now = SystemClock.uptimeMillis();
        // The finger goes down at (0,0) and moves to (dx, dy), so the drag offset equals the
        // distance from the view's current centre to the target.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        float dx = target.getIndex() - (view.getX() + view.getWidth() / 2);
        float dy = target.getCount() - (view.getY() + view.getHeight() / 2);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, dx, dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, dx, dy, 0));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String storedScore(Context context) {
        // Reads the persisted score as the string ScoreStore returns.
        return new ScoreStore(context).load().getScore();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }
}
