/*
 * Plays the table through real touch events on tile views. round launches a table, runs a turn
 * callback that ends in a discard, then idles in 100 ms steps until activeTurn reads "oyuncu4"
 * again, relaunching up to three times; drag moves a view by the gap between it and a slot and
 * lifts; rack lists occupied slots below 32; freeSlot finds the first enabled slot in a visible
 * column. Slots come from Table.slots, where a state's index is its x, its count its y, its image
 * the tile view in it, and enabled means free.
 */
package com.cyvaren.okey.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.okey.Chat;
import com.cyvaren.okey.MainActivity;
import com.cyvaren.okey.R;
import com.cyvaren.okey.Tile;
import com.cyvaren.okey.TileState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Playing on the table with a finger: the deal, drawing, taking, discarding, rearranging, the okey flip, pausing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TablePlayTest {

    /**
     * Slot 32 is the discard spot you drop on; it is also the first slot past both rack rows, so
     * rack stops there.
     */
    private static final int DISCARD = 32;

    /** Launch: the 15 rack tiles, indicator, names, score and remaining count show; the chat service runs. */
    @Test
    public void launchDealsTheTableAndStartsChat() {
        MainActivity activity = Table.launch().get();
        TableFragment table = activity.gameFragment;
        List<TileState> slots = Table.slots(table);
        HashSet<Tile> shown = new HashSet<>();
        // Every occupied rack slot must show its view with a drawable; the collected tiles must
        // match player4's tiles exactly, 15 of them.
        for (int i : rack(table)) {
            assertTrue(slots.get(i).getImage().isShown());
            assertNotNull(slots.get(i).getImage().getDrawable());
            shown.add(slots.get(i).getData());
        }
        assertEquals(new HashSet<>(table.player4.getTiles()), shown);
        assertEquals(15, shown.size());
        // Slot 36 holds the indicator view.
        assertSame(table.okeyView, slots.get(36).getImage());
        assertNotNull(table.okeyView.getDrawable());
        assertEquals("Oyuncu1", table.player1NameView.getText().toString());
        assertEquals("Oyuncu2", table.player2NameView.getText().toString());
        assertEquals("Oyuncu3", table.player3NameView.getText().toString());
        assertEquals("Siz", text(table, R.id.tv_oyuncu_adi));
        // The score label shows exactly the string the score record returns.
        assertEquals(activity.scoreRecord.getScore(), text(table, R.id.tv_oyuncu_puan));
        assertEquals("48", text(table, R.id.text_kalan));
        assertEquals(48, table.deck.size());

        // MainActivity asks for the chat service at launch; Robolectric only records the intent,
        // so the test starts the service itself.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(Chat.class.getName(), intent.getComponent().getClassName());
        Chat chat = Robolectric.buildService(Chat.class, intent).create().startCommand(0, 1).get();
        // The window manager's shadow lists the views the service added; one of them must contain
        // root_container.
        ShadowWindowManagerImpl windows = Shadow.extract(chat.getSystemService(Context.WINDOW_SERVICE));
        boolean bubble = false;
        for (View window : windows.getViews()) {
            bubble |= window.findViewById(R.id.root_container) != null;
        }
        assertTrue(bubble);
    }

    /** Your draw: the centre deck dragged onto a free rack slot puts a deck tile there; the new count shows; a discard is owed next. */
    @Test
    public void drawFromTheCentreDeck() {
        // Discarding in the turn callback makes round return at your next draw.
        TableFragment table = round((controller, t) -> discard(t));
        List<TileState> slots = Table.slots(table);
        int free = freeSlot(slots);
        // At your draw, selectedView is the view the test expects to end in the free slot holding
        // the drawn tile.
        ImageView view = table.selectedView;
        // A copy of the deck before the draw: removing the tile now in the slot must leave exactly
        // the table's deck, so one tile and nothing else left it.
        List<Tile> deck = new ArrayList<>(table.deck);

        drag(table, table.centerDeckView, free);
        assertSame(view, slots.get(free).getImage());
        assertFalse(slots.get(free).isEnabled());
        assertEquals(slots.get(free).getIndex(), view.getX(), 0);
        assertTrue(deck.remove(slots.get(free).getData()));
        assertEquals(deck, table.deck);
        assertEquals(String.valueOf(deck.size()), text(table, R.id.text_kalan));
        // The count label must show and not be painted over by a later sibling.
        assertSeen(table.playerNameView.getRootView().findViewById(R.id.text_kalan));
        assertEquals(15, rack(table).size());
        assertTrue(table.awaitingDiscard);
        // The centre deck view returns to slot 37's x, ready for the next draw.
        assertEquals(slots.get(37).getIndex(), table.centerDeckView.getX(), 0);
        assertEquals(View.VISIBLE, table.player4Tile.getVisibility());
    }

    /** Your draw: the tile the seat before you discarded, dragged onto a free rack slot, is taken; the deck stays. */
    @Test
    public void takeTheOfferedTile() {
        TableFragment table = round((controller, t) -> discard(t));
        List<TileState> slots = Table.slots(table);
        int free = freeSlot(slots);
        // Slot 35 holds the tile the seat before you discarded; it must also be the table's
        // heldTile.
        ImageView view = slots.get(35).getImage();
        Tile offered = slots.get(35).getData();
        assertSame(table.heldTile, offered);
        int deck = table.deck.size();

        drag(table, view, free);
        assertSame(view, slots.get(free).getImage());
        assertSame(offered, slots.get(free).getData());
        assertEquals(slots.get(free).getIndex(), view.getX(), 0);
        // The taken tile's old spot is empty, and the deck size is unchanged since nothing came
        // from it.
        assertNull(slots.get(35).getImage());
        assertEquals(deck, table.deck.size());
        assertEquals(15, rack(table).size());
        assertTrue(table.awaitingDiscard);
    }

    /** A discard lets the computer seats play and the turn come back; out of turn or before the draw, a message and the tile goes back. */
    @Test
    public void discardPlaysTheComputerSeats() {
        // The callback plays your first turn and the out-of-turn checks before round idles the
        // computer seats.
        TableFragment table = round((controller, t) -> {
            List<TileState> slots = Table.slots(t);
            // With 15 tiles from the deal you must discard first, so this draw is refused with a
            // message and the deck keeps 48.
            drag(t, t.centerDeckView, freeSlot(slots));
            assertEquals("Taş Atma Sırası Sizde", Table.message(t.getActivity()));
            assertEquals(48, t.deck.size());

            int from = rack(t).get(0);
            Tile discarded = slots.get(from).getData();
            drag(t, slots.get(from).getImage(), DISCARD);
            // After the discard activeTurn is empty, the freed slot is enabled again, and the tile
            // is in player1's hand, so player1 plays next.
            assertEquals("", t.activeTurn);
            assertTrue(slots.get(from).isEnabled());
            assertTrue(t.player1.getTiles().contains(discarded));

            // While the seats play, a rack tile dropped on the discard goes back with this
            // message, and a deck drag is refused with the deck view back at slot 37's x.
            assertGoesBack(t, "Taş atma sırası sizde değil");
            drag(t, t.centerDeckView, freeSlot(slots));
            assertEquals("Sıra Sizde Değil", Table.message(t.getActivity()));
            assertEquals(slots.get(37).getIndex(), t.centerDeckView.getX(), 0);
        });
        List<TileState> slots = Table.slots(table);
        // After round returns, each computer seat is back to 14 tiles and the deck is 48 less the
        // discard pile's size.
        assertFalse(table.awaitingDiscard);
        assertEquals(14, table.player1.getTiles().size());
        assertEquals(14, table.player2.getTiles().size());
        assertEquals(14, table.player3.getTiles().size());
        assertEquals(48 - table.discardPile.size(), table.deck.size());
        // The tile the seat before you discarded waits in slot 35 as both heldTile and
        // selectedView, at that slot's x.
        assertSame(table.heldTile, slots.get(35).getData());
        assertSame(table.selectedView, slots.get(35).getImage());
        assertEquals(slots.get(35).getIndex(), table.selectedView.getX(), 0);
        // The centre marker shows and drawCount reads 4 after the seats' turns.
        assertEquals(View.VISIBLE, table.centerMarker.getVisibility());
        assertEquals(4, table.drawCount);
        // At your turn but before drawing, a discard is refused with this message and the tile
        // returns.
        assertGoesBack(table, "Önce Taş Çekiniz");
    }

    /** Rearranging: a tile dropped on a free slot moves there; one dropped on an occupied slot shifts that tile right. */
    @Test
    public void rearrangeTheRack() {
        TableFragment table = Table.launch().get().gameFragment;
        List<TileState> slots = Table.slots(table);
        // Searches slots 2 to 28 for one in columns 2 to 12 that is free with a free right
        // neighbour; capping at 12 keeps the neighbour in column 13 or lower, still visible, so
        // the shift has room.
        int free = 2;
        while (free < 29 && !(free % 16 >= 2 && free % 16 <= 12 && slots.get(free).isEnabled()
                && slots.get(free + 1).isEnabled())) {
            free++;
        }
        // Reaching 29 means no such pair was found.
        assertTrue(free < 29);
        int a = rack(table).get(0);
        int b = rack(table).get(1);
        ImageView viewA = slots.get(a).getImage();
        ImageView viewB = slots.get(b).getImage();
        Tile tileA = slots.get(a).getData();
        Tile tileB = slots.get(b).getData();

        // A drop on a free slot moves tile A there and frees its old slot.
        drag(table, viewA, free);
        assertSame(viewA, slots.get(free).getImage());
        assertSame(tileA, slots.get(free).getData());
        assertNull(slots.get(a).getImage());
        assertTrue(slots.get(a).isEnabled());

        // Dropping B on A's slot puts B there and shifts A one slot right, both views at their
        // slots' x, with B's old slot freed and still 15 tiles on the rack.
        drag(table, viewB, free);
        assertSame(viewB, slots.get(free).getImage());
        assertSame(tileB, slots.get(free).getData());
        assertSame(viewA, slots.get(free + 1).getImage());
        assertSame(tileA, slots.get(free + 1).getData());
        assertFalse(slots.get(free + 1).isEnabled());
        assertEquals(slots.get(free + 1).getIndex(), viewA.getX(), 0);
        assertEquals(slots.get(free).getIndex(), viewB.getX(), 0);
        assertTrue(slots.get(b).isEnabled());
        assertEquals(15, rack(table).size());
    }

    /** Holding a dealt okey still for 800 ms lifts it and flips it to its face, to blank and back; moving over 5 px cancels. */
    @Test
    public void holdingAnOkeyTileFlipsIt() {
        // Up to 40 deals are launched until your rack holds a tile that is a joker, not picked,
        // and matches the okey's color and number; the test returns after the first one checked.
        for (int deal = 0; deal < 40; deal++) {
            TableFragment table = Table.launch().get().gameFragment;
            for (int slot : rack(table)) {
                Tile tile = Table.slots(table).get(slot).getData();
                if (tile.isJoker() && !tile.isPicked()
                        && tile.getColor().equals(table.okeyTile.getColor())
                        && tile.getNumber() == table.okeyTile.getNumber()) {
                    assertFlips(table, slot);
                    return;
                }
            }
        }
        // No deal in 40 gave such a tile.
        throw new AssertionError("no deal gave you an okey");
    }

    private static void assertFlips(TableFragment table, int slot) {
        TileState state = Table.slots(table).get(slot);
        ImageView view = state.getImage();
        Tile tile = state.getData();
        // The dealt bitmap is kept to tell the face image apart from it.
        Bitmap dealt = bitmap(view);

        // The first hold shows the face: not a joker, a different bitmap, the view back at its
        // slot's y and still in that slot.
        hold(view, 0);
        assertFalse(tile.isJoker());
        Bitmap face = bitmap(view);
        assertFalse(face.sameAs(dealt));
        assertEquals(state.getCount(), view.getY(), 0);
        assertSame(view, state.getImage());
        // The second hold shows the blank resource with the tile a joker again; the third returns
        // to the same face pixels.
        hold(view, 0);
        assertTrue(tile.isJoker());
        assertEquals(R.drawable.bos_tas, shadowOf(view.getDrawable()).getCreatedFromResId());
        hold(view, 0);
        assertFalse(tile.isJoker());
        assertTrue(face.sameAs(bitmap(view)));
        // A 6 px move is the smallest whole step past the limit, so the hold cancels and the face
        // stays.
        hold(view, 6);
        assertFalse(tile.isJoker());
    }

    /** Pausing with a tile held puts it back and holds the computer seats' turn; resuming plays it on to you. */
    @Test
    public void pausingHoldsTheTurnAndResumingPlaysIt() {
        TableFragment table = round((controller, t) -> {
            List<TileState> slots = Table.slots(t);
            discard(t);
            int slot = rack(t).get(0);
            ImageView view = slots.get(slot).getImage();
            // Pressing at 0,0 and moving by 40, -60 lifts the tile out of its slot while the
            // finger stays down.
            touch(view, MotionEvent.ACTION_DOWN, 0, 0);
            touch(view, MotionEvent.ACTION_MOVE, 40, -60);
            controller.pause();
            // Ten seconds paused must leave activeTurn empty, and the held tile back at its slot's
            // x and y with the slot still occupied.
            Table.idle(10000);
            assertSame(view, slots.get(slot).getImage());
            assertFalse(slots.get(slot).isEnabled());
            assertEquals(slots.get(slot).getIndex(), view.getX(), 0);
            assertEquals(slots.get(slot).getCount(), view.getY(), 0);
            assertEquals("", t.activeTurn);
            // After resume, round waits for your turn; paused must then be false and pausedPlayer
            // null.
            controller.resume();
        });
        assertFalse(table.paused);
        assertNull(table.pausedPlayer);
    }

    /** Launches the table, plays turn (which discards) and runs the seats until your draw; anew if a seat finished. */
    private static TableFragment round(BiConsumer<ActivityController<MainActivity>, TableFragment> turn) {
        // Each attempt starts a fresh activity; three attempts whose turn never returns end in an
        // AssertionError.
        for (int attempt = 0; attempt < 3; attempt++) {
            ActivityController<MainActivity> controller = Table.launch();
            TableFragment table = controller.get().gameFragment;
            turn.accept(controller, table);
            // At most 20 seconds of looper time, checked every 100 ms.
            for (int ms = 0; ms < 20000 && !table.activeTurn.equals("oyuncu4"); ms += 100) {
                Table.idle(100);
            }
            if (table.activeTurn.equals("oyuncu4")) {
                // An extra 500 ms lets work posted at the turn change run before the caller reads
                // the table.
                Table.idle(500);
                return table;
            }
        }
        throw new AssertionError("the turn did not come back");
    }

    private static void discard(TableFragment table) {
        // Drags the first occupied rack slot's tile onto the discard spot.
        drag(table, Table.slots(table).get(rack(table).get(0)).getImage(), DISCARD);
    }

    /** A rack tile dropped on the discard spot shows the message and goes back to its slot. */
    private static void assertGoesBack(TableFragment table, String message) {
        // The tile must end back in its own slot, still occupying it, at the slot's exact x and y.
        TileState slot = Table.slots(table).get(rack(table).get(0));
        ImageView view = slot.getImage();
        drag(table, view, DISCARD);
        assertEquals(message, Table.message(table.getActivity()));
        assertSame(view, slot.getImage());
        assertFalse(slot.isEnabled());
        assertEquals(slot.getIndex(), view.getX(), 0);
        assertEquals(slot.getCount(), view.getY(), 0);
    }

    /** Presses view for two seconds, moving dx to the right, and lifts. */
    private static void hold(View view, float dx) {
        // Two seconds of looper time with the finger down exceed the 800 ms hold; 400 ms after the
        // release let the animations run.
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, dx, 0);
        Table.idle(2000);
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        Table.idle(400);
    }

    /** A finger presses view, moves it until its corner lies on the slot's position, lifts, and the animations run. */
    private static void drag(TableFragment table, View view, int slot) {
        TileState target = Table.slots(table).get(slot);
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        // The move is the gap from the view's x, y to the slot's, measured from the press at 0,0.
        touch(view, MotionEvent.ACTION_MOVE, target.getIndex() - view.getX(),
                target.getCount() - view.getY());
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        Table.idle(400);
    }

    /** Dispatches an event at (x, y) in the view's own coordinates. */
    private static void touch(View view, int action, float x, float y) {
        // Down and event times are both 0; the event is recycled once dispatched since obtain
        // takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The rack slots holding a tile view, in order. */
    private static List<Integer> rack(TableFragment table) {
        List<Integer> rack = new ArrayList<>();
        // A slot counts as occupied when it holds an image; only slots 0 to 31 are scanned.
        for (int i = 0; i < DISCARD; i++) {
            if (Table.slots(table).get(i).getImage() != null) {
                rack.add(i);
            }
        }
        return rack;
    }

    private static int freeSlot(List<TileState> slots) {
        // Starts at column 2 and skips hidden columns 0, 1, 14 and 15 and occupied slots; with no
        // free slot it runs past the list and throws.
        int i = 2;
        while (i % 16 < 2 || i % 16 > 13 || !slots.get(i).isEnabled()) {
            i++;
        }
        return i;
    }

    /** The view shows, and no view drawn after it on the table paints over it. */
    private static void assertSeen(View view) {
        assertTrue(view.isShown());
        ViewGroup table = (ViewGroup) view.getParent();
        // Only siblings after the view are drawn over it; each that shows and overlaps must paint
        // nothing: no background and, for an image, alpha 0.
        for (int i = table.indexOfChild(view) + 1; i < table.getChildCount(); i++) {
            View over = table.getChildAt(i);
            if (over.isShown() && area(over).intersect(area(view))) {
                assertNull(over.getBackground());
                assertTrue(!(over instanceof ImageView) || ((ImageView) over).getImageAlpha() == 0);
            }
        }
    }

    private static RectF area(View view) {
        // The area uses the view's translated x and y, so moved tile views are measured where they
        // are drawn.
        return new RectF(view.getX(), view.getY(), view.getX() + view.getWidth(),
                view.getY() + view.getHeight());
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static String text(TableFragment table, int id) {
        View view = table.playerNameView.getRootView().findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
