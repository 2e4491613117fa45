package com.cyvaren.okey;

import java.util.ArrayList;

/**
 * Reorders a player's hand in place. Pairs come first, then unpicked copies of the okey tile, then
 * the remaining tiles sorted by color and number. The pair groups are stored on the player.
 */
public class HandArranger {
    ArrayList<Tile> sortedTiles = new ArrayList<>();
    ArrayList<Tile> ordered = new ArrayList<>();
    ArrayList<Tile> spare = new ArrayList<>();
    ArrayList<Tile> okeyTiles = new ArrayList<>();
    ArrayList<ArrayList<Tile>> pairGroups = new ArrayList<>();
    private ArrayList<Tile> tempTiles = new ArrayList<>();

    public HandArranger(Player p, Tile okey, boolean is) {
        System.out.println("hatabul1--" + p.getTiles().size());
        // The order matters. Okey copies are removed first so they are neither sorted nor paired.
        // Sorting must come before extractPairs, which only compares neighbouring tiles.
        extractMatching(p, okey);
        System.out.println("hatabul2--" + okeyTiles.size());
        sortByColor(p);
        extractPairs(p);
        System.out.println("hatabul3--" + p.getTiles().size());
        for (int i = 0; i < pairGroups.size(); i++) {
            ordered.addAll(pairGroups.get(i));
        }
        System.out.println("hatabul4--" + ordered.size());
        ordered.addAll(okeyTiles);
        ordered.addAll(p.getTiles());
        System.out.println("hatabul5--" + ordered.size());
        p.getTiles().clear();
        // The player's own list is refilled rather than replaced, so anyone holding a reference to
        // it sees the new order.
        p.getTiles().addAll(ordered);

        for (int i = 0; i < p.getTiles().size(); i++) {
            System.out.println("hata bul" + p.getTiles().get(i).getColor() + p.getTiles().get(i).getNumber());
        }
        p.setGroups(pairGroups);
    }


    /*orders the tiles of a player by number within each color, in black red blue green order.
     * The sorted tiles are collected in sortedTiles and then put back into the hand.
     * p stands for player
     */
    private void sortByColor(Player p) {


        // Only numbers 1 to 13 in the four named colors, compared ignoring case, are copied back.
        // Any other tile leaves the hand when it is cleared below.
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < p.getTiles().size(); j++) {
                if (p.getTiles().get(j).getNumber() == i) {
                    if (p.getTiles().get(j).getColor().equalsIgnoreCase("siyah")) {
                        sortedTiles.add(p.getTiles().get(j));
                    }
                }
            }
        }
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < p.getTiles().size(); j++) {
                if (p.getTiles().get(j).getNumber() == i) {
                    if (p.getTiles().get(j).getColor().equalsIgnoreCase("kirmizi")) {
                        sortedTiles.add(p.getTiles().get(j));
                    }
                }
            }
        }
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < p.getTiles().size(); j++) {
                if (p.getTiles().get(j).getNumber() == i) {
                    if (p.getTiles().get(j).getColor().equalsIgnoreCase("mavi")) {
                        sortedTiles.add(p.getTiles().get(j));
                    }
                }
            }
        }
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < p.getTiles().size(); j++) {
                if (p.getTiles().get(j).getNumber() == i) {
                    if (p.getTiles().get(j).getColor().equalsIgnoreCase("yesil")) {
                        sortedTiles.add(p.getTiles().get(j));
                    }
                }
            }
        }
        p.getTiles().clear();
        p.getTiles().addAll(sortedTiles);
        sortedTiles.clear();

    }

    /*
    * extracts pairs from the hand of a player
    * p stands for player
    * pairs are stored in a group list array. pairs has only two items
    * */
    public void extractPairs(Player p) {
        // The bound is re-read on every pass because removals shrink the list. For R5,R5,R5,B7 the
        // result is one pair [R5,R5], and R5,B7 stay in the hand.
        for (int i = 0; i < p.getTiles().size() - 1; i++) {

            if (p.getTiles().get(i).getNumber() == p.getTiles().get(i + 1).getNumber()) {
                if (p.getTiles().get(i).getColor().equalsIgnoreCase(p.getTiles().get(i + 1).getColor())) {
                    pairGroups.add(new ArrayList<Tile>());
                    pairGroups.get(pairGroups.size() - 1).add(p.getTiles().get(i));
                    p.getTiles().remove(i); //because the list order will change when we remove an item at index i, we don't increase i.
                    pairGroups.get(pairGroups.size() - 1).add(p.getTiles().get(i));
                    p.getTiles().remove(i);
                    // Together with i++, this keeps i pointing at the tile that followed the
                    // removed pair.
                    i--;
                }
            }
        }
    }

    /*
    * extracts copies of the okey tile that were not picked from the hand of player, if there are any.
    * p stands for player
    * @param p, player
    * @param okey, Tile
    * */
    public void extractMatching(Player p, Tile okey) {
        // The loop walks backwards so that removing index i never shifts tiles that have not been
        // visited yet. Copies marked picked stay in the hand.
        for (int i = p.getTiles().size() - 1; i > -1; i--) {
            if (p.getTiles().get(i).getNumber() == okey.getNumber() && p.getTiles().get(i).getColor().equalsIgnoreCase(okey.getColor())) {
                if (!p.getTiles().get(i).isPicked()) {
                    System.out.println("okey var");
                    okeyTiles.add(p.getTiles().get(i));
                    System.out.println("boyutu" + okeyTiles.size());
                    p.getTiles().remove(i);
                }
            }
        }
    }
}
