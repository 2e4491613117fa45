/*
 * Fills the caller's tileList with two copies of each number 1 to 13 in four colours and picks a
 * random indicator tile. The number after the indicator, with its colour, is written into okey and
 * into two extra tiles. The indicator is then removed, and the four players' hands are cleared and
 * refilled by random draws that take each tile out of tileList. tileList ends holding only the
 * undealt tiles, and all results go into the passed-in objects.
 */
package com.cyvaren.okey;

import java.util.List;
import java.util.Random;

public class TileDeckBuilder {

    public TileDeckBuilder(Player player1, Player player2, Player player3, Player player4, List<Tile> tileList,Tile okey) {
        // j is used as the list index of each tile just added, which holds only when tileList is
        // empty on entry; otherwise the setters land on earlier tiles.
        int j = 0;
        // Each colour block adds the 13 numbers twice, 26 tiles, so the four blocks give 104 and
        // leave j at 104.
        for (int i = 1; i < 14; i++) {
            for (int s = 0; s < 2; s++) {
                tileList.add(new Tile());
                tileList.get(j).setNumber(i);
                tileList.get(j).setColor("yesil");
                j++;
            }
        }

        for (int i = 1; i < 14; i++) {
            for (int s = 0; s < 2; s++) {
                tileList.add(new Tile());
                tileList.get(j).setNumber(i);
                tileList.get(j).setColor("mavi");
                j++;
            }
        }

        for (int i = 1; i < 14; i++) {
            for (int s = 0; s < 2; s++) {
                tileList.add(new Tile());
                tileList.get(j).setNumber(i);
                tileList.get(j).setColor("siyah");
                j++;
            }
        }

        for (int i = 1; i < 14; i++) {
            for (int s = 0; s < 2; s++) {
                tileList.add(new Tile());
                tileList.get(j).setNumber(i);
                tileList.get(j).setColor("kirmizi");
                j++;
            }
        }
        Random rand = new Random();
        // Drawn before the two extra tiles are appended, so with an empty start it falls among the
        // 104 numbered tiles, 0 to 103.
        int indicatorIndex = rand.nextInt(tileList.size());


        // The following number wraps 13 to 1: an indicator of kirmizi 5 gives kirmizi 6 here, and
        // one of siyah 13 gives siyah 1.
        tileList.add(new Tile());
        if (tileList.get(indicatorIndex).getNumber() == 13) {
            tileList.get(j).setNumber(1);
        } else
            tileList.get(j).setNumber(tileList.get(indicatorIndex).getNumber() + 1);
        String indColor = tileList.get(indicatorIndex).getColor();
        tileList.get(j).setColor(indColor);
        tileList.get(j).setPicked(true);
        j++;

        tileList.add(new Tile());
        if (tileList.get(indicatorIndex).getNumber() == 13) {
            tileList.get(j).setNumber(1);
        } else
            tileList.get(j).setNumber(tileList.get(indicatorIndex).getNumber() + 1);
        tileList.get(j).setPicked(true);
        indColor = tileList.get(indicatorIndex).getColor();
        tileList.get(j).setColor(indColor);
        j++;
        // okey receives that same next number and colour, not the drawn tile itself.
        if (tileList.get(indicatorIndex).getNumber() < 13) {

            okey.setNumber(tileList.get(indicatorIndex).getNumber() + 1);
        } else {

            okey.setNumber(1);
        }
        okey.setColor(tileList.get(indicatorIndex).getColor());


        // Removal shifts the two extra tiles down one place and leaves 105 tiles to deal from.
        tileList.remove(indicatorIndex);
        player1.getTiles().clear();
        player2.getTiles().clear();
        player3.getTiles().clear();
        player4.getTiles().clear();
        // each draw avoids the index used by the previous draw while more than one tile is left
        int p1 = 0;
        // Each pick is removed right after being copied to the hand, so no tile is dealt twice.
        for (int i = 0; i < 14; i++) {
            int next;
            do {
                next = rand.nextInt(tileList.size());
            }while (next==p1 && (tileList.size()>1));
            player1.getTiles().add(tileList.get(next));

            tileList.remove(next);
            p1 = next;
        }

        int p2 = 0;
        for (int i = 0; i < 14; i++) {
            int next;
            do {
                next = rand.nextInt(tileList.size());
            }while (next==p2 && (tileList.size()>1));
            player2.getTiles().add(tileList.get(next));

            tileList.remove(next);
            p2 = next;
        }


        int p3 = 0;
        for (int i = 0; i < 14; i++) {
            int next;
            do {
                next = rand.nextInt(tileList.size());
            }while (next==p3 && (tileList.size()>1));
            player3.getTiles().add(tileList.get(next));

            tileList.remove(next);
            p3 = next;
        }


        int p4 = 0;
        // The fourth hand takes 15 tiles against 14 for the others, so 57 tiles are dealt in total
        // and 48 stay in tileList.
        for (int i = 0; i < 15; i++) {
            int next;
            do {
                next = rand.nextInt(tileList.size());
            }while (next==p4 && (tileList.size()>1));
            player4.getTiles().add(tileList.get(next));

            tileList.remove(next);
            p4 = next;
        }
    }

}
