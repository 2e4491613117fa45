/*
 * Checks TileDeckBuilder by running many fresh deals into four new players, an empty deck list and
 * a blank okey tile, then counting what came out. Each deal must hand 14, 14, 14 and 15 tiles,
 * leave 48 in the deck, use every tile object once, and carry exactly two picked tiles that copy
 * the okey's color and number. Among the rest, the single color-number key seen once is taken as
 * the indicator, and the okey must be its number plus one, wrapping 13 to 1. Deals repeat until an
 * indicator of 13 appears, so the wrap is surely exercised.
 */
package com.cyvaren.okey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The deal under the table's start and play again. */
public class TileDeckBuilderTest {

    /** 104 tiles + 2 fake okeys - indicator: 14, 14, 14, 15 dealt, 48 left; okey = indicator + 1, 13 -> 1. */
    @Test
    public void dealsTheSetAndPicksTheOkey() {
        // The loop ends once a 13 indicator has been seen; 5000 deals bound it, and the final
        // assertion fails if none came.
        boolean wrapped = false;
        for (int deal = 0; deal < 5000 && !wrapped; deal++) {
            Player[] players = {new Player(), new Player(), new Player(), new Player()};
            List<Tile> deck = new ArrayList<>();
            Tile okey = new Tile();
            // The constructor alone fills the players, the deck and the okey; the builder object
            // is not kept.
            new TileDeckBuilder(players[0], players[1], players[2], players[3], deck, okey);
            assertEquals(14, players[0].getTiles().size());
            assertEquals(14, players[1].getTiles().size());
            assertEquals(14, players[2].getTiles().size());
            assertEquals(15, players[3].getTiles().size());
            assertEquals(48, deck.size());

            List<Tile> all = new ArrayList<>(deck);
            for (Player p : players) {
                all.addAll(p.getTiles());
            }
            // An identity map counts objects rather than equal tiles, so 105 entries means no tile
            // object was dealt twice: 14 * 3 + 15 + 48 = 105.
            IdentityHashMap<Tile, Boolean> distinct = new IdentityHashMap<>();
            Map<String, Integer> counts = new HashMap<>();
            int fakes = 0;
            for (Tile t : all) {
                distinct.put(t, true);
                if (t.isPicked()) {
                    fakes++;
                    assertEquals(okey.getColor(), t.getColor());
                    assertEquals(okey.getNumber(), t.getNumber());
                } else {
                    counts.merge(t.getColor() + t.getNumber(), 1, Integer::sum);
                }
            }
            assertEquals(105, distinct.size());
            assertEquals(2, fakes);
            // The 103 unpicked tiles form 52 color-number keys: 51 pairs and one key seen once,
            // the copy shown as indicator.
            assertEquals(52, counts.size());
            String indicator = null;
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                if (e.getValue() == 1) {
                    assertNull(indicator);
                    indicator = e.getKey();
                } else {
                    assertEquals(2, (int) e.getValue());
                }
            }
            // Stripping non-digits leaves the number and stripping digits leaves the color; an
            // indicator of 5 needs an okey of 5 % 13 + 1 = 6, and 13 needs 13 % 13 + 1 = 1.
            int shown = Integer.parseInt(indicator.replaceAll("\\D", ""));
            assertEquals(indicator.replaceAll("\\d", ""), okey.getColor());
            assertEquals(shown % 13 + 1, okey.getNumber());
            wrapped = shown == 13;
        }
        assertTrue(wrapped);
    }
}
