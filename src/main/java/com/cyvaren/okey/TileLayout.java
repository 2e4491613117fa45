/*
 * Fills in fixed screen-relative values for thirty-eight TileState entries in one constructor
 * pass, calling setIndex and setCount on each and setVisible(false) on some. Entries 0 to 15 form
 * one row and 16 to 31 a second, both stepping by the same width unit, while 32 to 37 take
 * separate fractions of the width and height. Nothing is stored in the object; all effect is on
 * the passed list, which must already hold its entries.
 */
package com.cyvaren.okey;

import java.util.List;

/*
  Layout class that sets the tile positions in the layout
  param java.util.List<TileState> holds a list that contains tile information
 */
public class TileLayout {

    /**
     * The list must hold at least 38 elements, since get(37) is reached; a shorter list makes
     * List.get throw IndexOutOfBoundsException partway, after earlier entries were already
     * changed.
     */
    public TileLayout(int width, int height, List<TileState> tileStateList) {
        // Dividing the int width by the double 16.15 gives a double that is then truncated: width
        // 1615 gives a unit of 100, width 1080 gives 66.
        int unitStockerX = (int) (width / 16.15);

        tileStateList.get(0).setIndex(0);
        // Integer division runs before the multiply, so height 600 gives 100 * 4 = 400 for every
        // entry 0 to 15, and height 601 also gives 400.
        tileStateList.get(0).setCount(height / 6 * 4);
        tileStateList.get(0).setVisible(false);
        tileStateList.get(1).setIndex(unitStockerX);
        tileStateList.get(1).setCount(height / 6 * 4);
        tileStateList.get(1).setVisible(false);
        tileStateList.get(2).setIndex(unitStockerX * 2);
        tileStateList.get(2).setCount(height / 6 * 4);
        // Only entries 0, 1, 14 and 15 of this row are set invisible; entries 2 to 13 get no
        // setVisible call and keep whatever visibility they had.
        tileStateList.get(3).setIndex(unitStockerX * 3);
        tileStateList.get(3).setCount(height / 6 * 4);
        tileStateList.get(4).setIndex(unitStockerX * 4);
        tileStateList.get(4).setCount(height / 6 * 4);
        tileStateList.get(5).setIndex(unitStockerX * 5);
        tileStateList.get(5).setCount(height / 6 * 4);
        tileStateList.get(6).setIndex(unitStockerX * 6);
        tileStateList.get(6).setCount(height / 6 * 4);
        tileStateList.get(7).setIndex(unitStockerX * 7);
        tileStateList.get(7).setCount(height / 6 * 4);
        tileStateList.get(8).setIndex(unitStockerX * 8);
        tileStateList.get(8).setCount(height / 6 * 4);
        tileStateList.get(9).setIndex(unitStockerX * 9);
        tileStateList.get(9).setCount(height / 6 * 4);
        tileStateList.get(10).setIndex(unitStockerX * 10);
        tileStateList.get(10).setCount(height / 6 * 4);
        tileStateList.get(11).setIndex(unitStockerX * 11);
        tileStateList.get(11).setCount(height / 6 * 4);
        tileStateList.get(12).setIndex(unitStockerX * 12);
        tileStateList.get(12).setCount(height / 6 * 4);
        tileStateList.get(13).setIndex(unitStockerX * 13);
        tileStateList.get(13).setCount(height / 6 * 4);
        tileStateList.get(14).setIndex(unitStockerX * 14);
        tileStateList.get(14).setCount(height / 6 * 4);
        tileStateList.get(14).setVisible(false);
        tileStateList.get(15).setIndex(unitStockerX * 15);
        tileStateList.get(15).setCount(height / 6 * 4);
        tileStateList.get(15).setVisible(false);
        // The second row restarts at unitStockerX * 0 with the same steps, but its count uses
        // double division: height 600 gives 600 / 6.05 * 5 = 495.87, truncated to 495.
        tileStateList.get(16).setIndex(unitStockerX * 0);
        tileStateList.get(16).setCount((int) (height / 6.05 * 5));
        tileStateList.get(16).setVisible(false);
        tileStateList.get(17).setIndex(unitStockerX * 1);
        tileStateList.get(17).setCount((int) (height / 6.05 * 5));
        tileStateList.get(17).setVisible(false);
        tileStateList.get(18).setIndex(unitStockerX * 2);
        tileStateList.get(18).setCount((int) (height / 6.05 * 5));
        // As in the first row, 18 to 29 keep their prior visibility while 16, 17, 30 and 31 are
        // hidden.
        tileStateList.get(19).setIndex(unitStockerX * 3);
        tileStateList.get(19).setCount((int) (height / 6.05 * 5));
        tileStateList.get(20).setIndex(unitStockerX * 4);
        tileStateList.get(20).setCount((int) (height / 6.05 * 5));
        tileStateList.get(21).setIndex(unitStockerX * 5);
        tileStateList.get(21).setCount((int) (height / 6.05 * 5));
        tileStateList.get(22).setIndex(unitStockerX * 6);
        tileStateList.get(22).setCount((int) (height / 6.05 * 5));
        tileStateList.get(23).setIndex(unitStockerX * 7);
        tileStateList.get(23).setCount((int) (height / 6.05 * 5));
        tileStateList.get(24).setIndex(unitStockerX * 8);
        tileStateList.get(24).setCount((int) (height / 6.05 * 5));
        tileStateList.get(25).setIndex(unitStockerX * 9);
        tileStateList.get(25).setCount((int) (height / 6.05 * 5));
        tileStateList.get(26).setIndex(unitStockerX * 10);
        tileStateList.get(26).setCount((int) (height / 6.05 * 5));
        tileStateList.get(27).setIndex(unitStockerX * 11);
        tileStateList.get(27).setCount((int) (height / 6.05 * 5));
        tileStateList.get(28).setIndex(unitStockerX * 12);
        tileStateList.get(28).setCount((int) (height / 6.05 * 5));
        tileStateList.get(29).setIndex(unitStockerX * 13);
        tileStateList.get(29).setCount((int) (height / 6.05 * 5));
        tileStateList.get(30).setIndex(unitStockerX * 14);
        tileStateList.get(30).setCount((int) (height / 6.05 * 5));
        tileStateList.get(30).setVisible(false);
        tileStateList.get(31).setIndex(unitStockerX * 15);
        tileStateList.get(31).setCount((int) (height / 6.05 * 5));
        tileStateList.get(31).setVisible(false);
        // These ignore unitStockerX and truncate width or height times a fixed fraction: width
        // 1615 gives 1307 for entries 32 and 33 and 200 for 34 and 35; 32 and 35 share the 0.426
        // height factor, 33 and 34 the 0.0883 one.
        tileStateList.get(32).setIndex((int) (width * 0.809689));
        tileStateList.get(32).setCount((int) (height * 0.426));
        tileStateList.get(33).setIndex((int) (width * 0.809689));
        tileStateList.get(33).setCount((int) (height * 0.0883));
        tileStateList.get(34).setIndex((int) (width * 0.124050));
        tileStateList.get(34).setCount((int) (height * 0.0883));
        tileStateList.get(35).setIndex((int) (width * 0.124050));
        tileStateList.get(35).setCount((int) (height * 0.426));
        tileStateList.get(36).setIndex((int) (width * 0.4296250));
        // Integer division again precedes the multiply: height 600 gives 100 * 1.57 = 157 for
        // entry 36 and 100 * 1.565, truncated to 156, for entry 37.
        tileStateList.get(36).setCount((int) (height / 6 * 1.57));
        tileStateList.get(37).setIndex((int) (width * 0.4937500));
        tileStateList.get(37).setCount((int) (height / 6 * 1.565));

    }
}
