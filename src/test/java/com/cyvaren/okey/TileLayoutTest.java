/*
 * Checks the geometry TileLayout writes into 39 TileState objects for an 800x480 and a 1920x1080
 * screen. In these states getIndex carries an x position and getCount a y position: slots 0 to 15
 * form the upper rack row, 16 to 31 the lower, 32 to 35 the discard spots, 36 the indicator and 37
 * the deck. The test derives the table's tile size from the screen and checks spacing, which rack
 * columns show, the order of the spots and that nothing overlaps or leaves the screen.
 */
package com.cyvaren.okey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileLayoutTest {

    /** TileLayout: two rows of 16 evenly spaced slots, edge slots hidden, the other spots above the rack, all on screen. */
    @Test
    public void slotsFitTheScreen() {
        for (int[] size : new int[][] {{800, 480}, {1920, 1080}}) {
            int width = size[0];
            int height = size[1];
            // The table's tile size for this screen.
            int tileWidth = (int) (width / 14.9);
            int tileHeight = (int) (height / 6.25);
            List<TileState> slots = new ArrayList<>();
            for (int i = 0; i < 39; i++) {
                slots.add(new TileState());
            }
            // The layout fills the given states; the layout object itself is not kept.
            new TileLayout(width, height, slots);

            // Slot 1's x equals the step because slot 0 sits at x 0, as the loop below asserts for
            // every column.
            int step = slots.get(1).getIndex();
            int upper = slots.get(0).getCount();
            int lower = slots.get(16).getCount();
            // Neighbouring rack tiles overlap by under a tenth of a tile; the rows don't overlap.
            assertTrue(step > tileWidth * 9 / 10);
            assertTrue(upper + tileHeight <= lower && lower + tileHeight <= height);
            for (int i = 0; i < 16; i++) {
                // Only columns 2 to 13 show, 12 per row; columns 0, 1, 14 and 15 are laid out but
                // hidden.
                boolean shown = i >= 2 && i <= 13;
                assertEquals(i * step, slots.get(i).getIndex());
                assertEquals(i * step, slots.get(16 + i).getIndex());
                assertEquals(upper, slots.get(i).getCount());
                assertEquals(lower, slots.get(16 + i).getCount());
                assertEquals(shown, slots.get(i).isVisible());
                assertEquals(shown, slots.get(16 + i).isVisible());
            }
            // Even the hidden last column must fit: 15 steps plus one tile width within the screen
            // width.
            assertTrue(15 * step + tileWidth <= width);

            // Discard spots: 32 right and 35 left at one height, 33 right and 34 left above them.
            TileState right = slots.get(32);
            TileState rightTop = slots.get(33);
            TileState leftTop = slots.get(34);
            TileState left = slots.get(35);
            assertEquals(right.getIndex(), rightTop.getIndex());
            assertEquals(left.getIndex(), leftTop.getIndex());
            assertEquals(right.getCount(), left.getCount());
            assertEquals(rightTop.getCount(), leftTop.getCount());
            // A smaller y is higher on screen, so the top spots end above the lower ones and those
            // end above the upper rack row.
            assertTrue(rightTop.getCount() + tileHeight <= right.getCount());
            assertTrue(right.getCount() + tileHeight <= upper);
            assertTrue(right.getIndex() + tileWidth <= width);
            // Indicator (36) and deck (37) side by side between the left and right spots, above the rack.
            TileState indicator = slots.get(36);
            TileState deck = slots.get(37);
            assertTrue(left.getIndex() + tileWidth <= indicator.getIndex());
            assertTrue(indicator.getIndex() < deck.getIndex());
            assertTrue(deck.getIndex() + tileWidth <= right.getIndex());
            // The indicator and deck may differ in y by at most one pixel.
            assertTrue(Math.abs(indicator.getCount() - deck.getCount()) <= 1);
            assertTrue(indicator.getCount() + tileHeight <= upper);
        }
    }
}
