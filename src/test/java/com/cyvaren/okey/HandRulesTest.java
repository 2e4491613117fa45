/*
 * Unit tests for the hand-finishing rules. HandScorer is fed racks laid out in 40 TileState slots,
 * while HandArranger and OkeyHandArranger rearrange a Player's 14 tiles into groups. tile, hand
 * and score build tiles from short codes, and names and groups turn results back into codes, so
 * the checks compare strings. assertSameTiles then checks by identity that the arrangers only
 * reorder tiles, neither copying nor dropping any. The okey passed to every call is m7, so any m7
 * in a hand is either the okey itself or, when picked, a fake okey.
 */
package com.cyvaren.okey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.cyvaren.okey.menu.TableFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hand rules under finishing and the seri/çift buttons. Tiles are written as colour letter and
 * number (k kirmizi, s siyah, m mavi, y yesil); O is the okey m7, F a fake okey (a picked m7).
 */
@RunWith(RobolectricTestRunner.class)
public class HandRulesTest {
    private static final String[] COLOURS = {"kirmizi", "siyah", "mavi", "yesil"};
    /**
     * evaluate returns two flags: the first is set for a hand finished as runs and sets, the
     * second for one finished as seven pairs, and both false mean not finished.
     */
    private static final List<Boolean> RUNS = Arrays.asList(true, false);
    private static final List<Boolean> PAIRS = Arrays.asList(false, true);
    private static final List<Boolean> NONE = Arrays.asList(false, false);

    /** HandScorer finishes runs and sets, seven pairs, the 12-13-1 wrap and okeys as wildcards. */
    @Test
    public void scorerAcceptsFinishedHands() {
        assertEquals(RUNS, score("k1 k2 k3 . m2 m3 m4 m5 / s7 y7 k7 . y10 y11 y12 y13"));
        // A 1 may follow 13 at the end of a run, as in k12 k13 k1 and y11 y12 y13 y1.
        assertEquals(RUNS, score("k12 k13 k1 . m2 m3 m4 m5 / s7 y7 k7 . y11 y12 y13 y1"));
        // Seven pairs fill both rack rows, four above and three below, each pair of one colour and
        // number.
        assertEquals(PAIRS, score("k5 k5 . m2 m2 . y9 y9 . s3 s3 / k11 k11 . m12 m12 . y1 y1"));
        assertEquals(RUNS, score("k1 O k3 . m2 m3 m4 m5 / s7 y7 O . y10 y11 y12 y13"));
        // The leading okey stands for k1, and F counts as the okey's own tile m7, which ends the
        // run m4 m5 m6.
        assertEquals(RUNS, score("O k2 k3 . m4 m5 m6 F / s7 y7 k7 . y10 y11 y12 y13"));
    }

    /** HandScorer rejects a hand one tile off: colour, number, set, 13-1-2 wrap, pair, fake okey. */
    @Test
    public void scorerRejectsNearMisses() {
        assertEquals(NONE, score("k1 k2 m3 . m2 m3 m4 m5 / s7 y7 k7 . y10 y11 y12 y13"));
        assertEquals(NONE, score("k1 k2 k3 . m2 m3 m4 m6 / s7 y7 k7 . y10 y11 y12 y13"));
        assertEquals(NONE, score("k1 k2 k3 . m2 m3 m4 m5 / s7 y7 s7 . y10 y11 y12 y13"));
        assertEquals(NONE, score("k1 k2 k3 . m2 m3 m4 m5 / s7 y7 k8 . y10 y11 y12 y13"));
        // The wrap goes only from 13 into 1 at a run's end, so k13 k1 k2 is rejected.
        assertEquals(NONE, score("k13 k1 k2 . m2 m3 m4 m5 / s7 y7 k7 . y10 y11 y12 y13"));
        assertEquals(NONE, score("k5 k5 . m2 y2 . y9 y9 . s3 s3 / k11 k11 . m12 m12 . y1 y1"));
        // F is no wildcard: it counts only as m7, so it cannot stand for k2.
        assertEquals(NONE, score("k1 F k3 . m2 m3 m4 m5 / s7 y7 k7 . y10 y11 y12 y13"));
        // Okey, okey, k5 is one set of three, not also a descending run: s7 y7 k8 is no set.
        assertEquals(NONE, score("O O k5 . m2 m3 m4 m5 / s7 y7 k8 . y10 y11 y12 y13"));
        // The same tiles with the groups in other places must also fail, so the result does not
        // depend on which group is scored first.
        assertEquals(NONE, score("m2 m3 m4 m5 . s7 y7 k8 / O O k5 . y10 y11 y12 y13"));
    }

    /** A run led by an okey must still be of one colour. */
    @Test
    public void scorerChecksColoursAfterALeadingOkey() {
        // The okey takes the place of k1, so the switch from k2 to m3 must still be caught.
        assertEquals(NONE, score("O k2 m3 . m2 m3 m4 m5 / s7 y7 k7 . y10 y11 y12 y13"));
        // Colour is also checked on the last tile of a four-tile run led by an okey: k13 after y11
        // y12 fails.
        assertEquals(NONE, score("k1 k2 k3 . m2 m3 m4 m5 / s7 y7 k7 . O y11 y12 k13"));
    }

    /** çift: HandArranger puts pairs first, then the okey, then the rest by colour and number. */
    @Test
    public void handArrangerPairsThenOkeyThenSorted() {
        // The hand holds four pairs (k5, m2, y9, s3), the okey, the fake okey and the singles y1,
        // m13, k8 and k7.
        Player p = hand("k5 m2 y9 k5 O m2 s3 F y1 s3 m13 k8 y9 k7");
        List<Tile> before = new ArrayList<>(p.getTiles());
        new HandArranger(p, tile("O"), true);
        assertEquals("[s3 s3][k5 k5][m2 m2][y9 y9]", groups(p));
        // F sorts as m7, between k8 and m13, so the fake okey is placed by the tile it stands for.
        assertEquals("s3 s3 k5 k5 m2 m2 y9 y9 O k7 k8 F m13 y1", names(p.getTiles()));
        assertSameTiles(before, p.getTiles());
    }

    /** seri: OkeyHandArranger melds runs, sets and the okey, and counts a finished hand as 14; a pair takes one donor tile. */
    @Test
    public void okeyHandArrangerMeldsAndCounts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // k4 completes k1 k2 O k4 with the okey in the place of k3, giving four melds.
        Player p = hand("k4 y10 s7 m5 k1 O y12 k7 m4 F y7 k2 m6 y11");
        List<Tile> before = new ArrayList<>(p.getTiles());
        new OkeyHandArranger(new TableFragment(), activity, p, tile("O"), true);
        assertEquals("[m4 m5 m6 F][y10 y11 y12][s7 k7 y7][k1 k2 O k4]", groups(p));
        // Every tile is in a meld: 4 + 3 + 3 + 4 = 14.
        assertEquals(14, p.getSequenceCount());
        assertEquals(14, p.getPairCount());
        assertSameTiles(before, p.getTiles());

        // With k5 in place of k4 the run stops at k1 k2 O, k5 goes last at index 13, and the count
        // drops to 4 + 3 + 3 + 3 = 13.
        p = hand("k5 y10 s7 m5 k1 O y12 k7 m4 F y7 k2 m6 y11");
        before = new ArrayList<>(p.getTiles());
        new OkeyHandArranger(new TableFragment(), activity, p, tile("O"), true);
        assertEquals("[m4 m5 m6 F][y10 y11 y12][s7 k7 y7][k1 k2 O]", groups(p));
        assertEquals("k5", names(p.getTiles().subList(13, 14)));
        assertEquals(13, p.getSequenceCount());
        assertSameTiles(before, p.getTiles());

        // The two-tile run k5 k6 takes k4 from the group of 4s and is done: the group of 6s keeps its k6.
        p = hand("k5 k6 k4 m4 s4 y4 k6 m6 s6 y6 m10 s12 y1 k13");
        new OkeyHandArranger(new TableFragment(), activity, p, tile("O"), false);
        // Three 4s, four 6s and the run of three make 3 + 4 + 3 = 10; m10, s12, y1 and k13 are in
        // no group.
        assertEquals("[s4 m4 y4][s6 k6 m6 y6][k4 k5 k6]", groups(p));
        assertEquals(10, p.getSequenceCount());
    }

    private static Tile tile(String s) {
        Tile t = new Tile();
        // O and F are both m7; only the picked flag tells the fake okey apart, just as names
        // prints an unpicked m7 as O.
        if (s.equals("O") || s.equals("F")) {
            t.setColor("mavi");
            t.setNumber(7);
            t.setPicked(s.equals("F"));
        } else {
            // The colour letter indexes "ksmy", which runs in step with COLOURS; any other letter
            // gives index -1 and an ArrayIndexOutOfBoundsException.
            t.setColor(COLOURS["ksmy".indexOf(s.charAt(0))]);
            t.setNumber(Integer.parseInt(s.substring(1)));
        }
        return t;
    }

    private static Player hand(String tiles) {
        Player p = new Player();
        for (String s : tiles.split(" ")) {
            p.getTiles().add(tile(s));
        }
        return p;
    }

    /** Lays the tiles on a 40-slot rack from slot 2 ("." leaves a slot free, "/" goes to slot 18). */
    private static List<Boolean> score(String rack) {
        List<TileState> slots = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            slots.add(new TileState());
        }
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        // For example "k1 k2 k3 . m2" fills slots 2, 3 and 4, leaves 5 free and puts m2 at 6;
        // after "/" the second row starts at 18.
        int slot = 2;
        for (String s : rack.split(" ")) {
            if (s.equals("/")) {
                slot = 18;
                continue;
            }
            if (!s.equals(".")) {
                slots.get(slot).setData(tile(s));
                slots.get(slot).setEnabled(false);
                slots.get(slot).setImage(image);
            }
            slot++;
        }
        // A fresh Player and the m7 okey are passed, so only the slots carry the hand.
        return new HandScorer().evaluate(slots, new Player(), tile("O"));
    }

    private static String names(List<Tile> tiles) {
        StringBuilder b = new StringBuilder();
        for (Tile t : tiles) {
            // The colour's first letter and the number rebuild the code, and every m7 is printed
            // as O or F.
            String name = t.getColor().charAt(0) + "" + t.getNumber();
            if (name.equals("m7")) {
                name = t.isPicked() ? "F" : "O";
            }
            b.append(b.length() > 0 ? " " : "").append(name);
        }
        return b.toString();
    }

    private static String groups(Player p) {
        StringBuilder b = new StringBuilder();
        for (List<Tile> g : p.getGroups()) {
            b.append('[').append(names(g)).append(']');
        }
        return b.toString();
    }

    private static void assertSameTiles(List<Tile> before, List<Tile> after) {
        assertEquals(before.size(), after.size());
        // IdentityHashMap compares references, so each original tile, such as either of two equal
        // k5s, must be the very object found afterwards; with equal sizes, finding every original
        // means none was replaced.
        IdentityHashMap<Tile, Boolean> seen = new IdentityHashMap<>();
        for (Tile t : after) {
            seen.put(t, true);
        }
        for (Tile t : before) {
            assertTrue(seen.containsKey(t));
        }
    }
}
