package com.cyvaren.okey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaren.okey.menu.TableFragment;

import java.util.ArrayList;

/**
 * Arranges a player's hand entirely inside the constructor. Okeys are pulled out first, then runs
 * and groups are taken longest first, okeys are placed, and p's tile list is rebuilt as the melds,
 * then the unplaced okeys, then the loose tiles. p's groups and counts are set at the end.
 */
public class OkeyHandArranger {

    /**
     * Scratch list for extractGroups, refilled for each number. It holds at most one tile per
     * color.
     */
    private ArrayList<Tile> uniqueTiles = new ArrayList<>();
    /**
     * Scratch list for sortByColor. It is emptied after each use and must be empty on entry.
     */
    ArrayList<Tile> sortedTiles = new ArrayList<>();
    ArrayList<Tile> combinedTiles = new ArrayList<>();
    /**
     * Holds tiles set aside by removeDuplicates. Every caller must add them back to the hand and
     * clear the list, or they drop out of the hand.
     */
    ArrayList<Tile> duplicateTiles = new ArrayList<>();
    /**
     * Holds unpicked tiles matching the indicator's number and color, pulled out before melding.
     * They are always placed from index 0.
     */
    ArrayList<Tile> okeyTiles = new ArrayList<>();
    /**
     * Each meld keeps hand order. Two-tile melds are pairs and are not included in meldedCount.
     */
    ArrayList<ArrayList<Tile>> melds = new ArrayList<>();
    private Tile indicator;
    TableFragment table;
    private MainActivity activity;
    /**
     * Counts tiles in melds of three or more, including placed okeys. 14 is treated as a finished
     * hand and 15 as one tile too many.
     */
    int meldedCount;

    public OkeyHandArranger(TableFragment table, Activity c, Player p, Tile indicatorTile, boolean bonus) {
        // Set the instance variable indicator to the provided indicator tile
        indicator = indicatorTile;

        // Initialize the table and activity
        this.table = table;
        System.out.println("Okey" + indicatorTile.getColor() + indicatorTile.getNumber());
        // Throws ClassCastException unless c is a MainActivity.
        activity = (MainActivity) c;

        // If the bonus flag is true, add a bonus for the previous tile
        if (bonus) {
            // Runs before collectOkeys, so the whole hand is searched.
            bonusForPreviousTile(p, indicatorTile);
        }

        // Set the pair count to be the same as the sequence count
        p.setPairCount(p.getSequenceCount());

        // Collect all the okey tiles from the player
        collectOkeys(p, indicatorTile);

        // Twice: extract runs of five or more tiles
        for (int j = 0; j < 2; j++) {
            // The run scan only compares neighboring positions, so the hand must be ordered by
            // color and number with each number and color once. Longest runs go first so later
            // groups cannot cut them up.
            sortByColor(p);
            removeDuplicates(p);
            // Takes runs longer than 4, that is five or more tiles.
            extractRuns(p, 4);
            // Tiles set aside as duplicates return, so the second pass can use them. For example,
            // two copies of the same five-tile run give two melds.
            p.getTiles().addAll(duplicateTiles);
            duplicateTiles.clear();
        }

        // Twice: extract runs of four or more tiles
        for (int j = 0; j < 2; j++) {
            sortByColor(p);
            removeDuplicates(p);
            extractRuns(p, 3);
            p.getTiles().addAll(duplicateTiles);
            duplicateTiles.clear();
        }

        // Twice: extract groups of four tiles, then runs of three or more tiles
        for (int j = 0; j < 2; j++) {
            // Needs more than three colors of one number, so only four-tile groups are taken here,
            // before the three-tile runs.
            extractGroups(p, 3);
            sortByColor(p);
            removeDuplicates(p);
            extractRuns(p, 2);
            p.getTiles().addAll(duplicateTiles);
            duplicateTiles.clear();
        }

        // Twice: extract groups of three or more tiles
        for (int m = 0; m < 2; m++) {
            // Takes groups of three or four.
            extractGroups(p, 2);
            sortByColor(p);
            // Duplicates set aside here stay out of the hand through the splitting and okey
            // placement below. They return only after the two-tile run pass.
            removeDuplicates(p);
        }

        int count = 0;

        // Loop through all of the meld groups
        for (int i = 0; i < melds.size(); i++) {
            // If the group has more than 4 tiles
            if (melds.get(i).size() > 4) {
                System.out.println("pro4 ten büyük var");
                // Groups hold at most one tile per color, and sortByColor keeps only four colors,
                // so only runs can have more than four tiles here.
                count++;

                // Loop through the group from the third tile to the third-to-last tile
                for (int j = 2; j < melds.get(i).size() - 2; j++) {
                    // j stops two short of each end, so both halves of a split keep at least three
                    // tiles. For example, with the run 3,4,5,6,7,8 and a spare 5 of that color in
                    // hand, j = 2 leaves 3,4,5 and makes a new meld 5,6,7,8.
                    count++;

                    // Loop through all of the tiles in the player's hand, starting from the last tile
                    for (int m = p.getTiles().size() - 1; m > -1; m--) {
                        // If the current tile has the same number and color as the current tile in the group
                        if (p.getTiles().get(m).getNumber() == melds.get(i).get(j).getNumber() &&
                                p.getTiles().get(m).getColor().equalsIgnoreCase(melds.get(i).get(j).getColor())) {
                            System.out.println("proayni tas var");
                            System.out.println("pro basarili" + p.getTiles().get(m).getNumber());

                            // Add a new group in front of the current group
                            melds.add(i, new ArrayList<Tile>());
                            // Add the current tile to the new group
                            melds.get(i).add(p.getTiles().get(m));

                            // Move the tiles after the current position of the group into the new group
                            for (int k = melds.get(i + 1).size() - j - 1; k > 0; k--) {
                                // After the insert, the new piece sits at i and the original run
                                // has shifted to i + 1.
                                System.out.println("asd" + melds.get(i + 1).get(j + 1).getNumber());
                                // Add the tile to the new group and remove it from the current group
                                melds.get(i).add(melds.get(i + 1).get(j + 1));
                                // Each removal at j + 1 slides the next tile into j + 1, so the
                                // loop runs once for every tile after position j.
                                melds.get(i + 1).remove(j + 1);
                            }
                            // Remove the tile from the player's hand and increment the count
                            p.getTiles().remove(m);
                            // Only the spare tile is new to the melded count; the run's tiles were
                            // counted when the run was extracted.
                            meldedCount++;
                            break;
                        }
                    }
                }
            }
        }

        // If the hand is not complete yet
        if (meldedCount != 14)
            // Try to complete five-tile runs by filling a gap with an okey tile
            placeOkeyInQuads(p);

        // If the hand is not complete yet
        if (meldedCount != 14)
            // Try to complete four-tile runs by filling a gap with an okey tile
            placeOkeyInTriples(p);

        // Extract runs of two or more tiles from the remaining tiles in the player's hand
        extractRuns(p, 1);
        // These are the duplicates from the last group pass. From here they can only join two-tile
        // groups below or stay loose.
        p.getTiles().addAll(duplicateTiles);
        duplicateTiles.clear();

        // Extract groups of two or more tiles from the remaining tiles in the player's hand
        extractGroups(p, 1);

        // Try to turn remaining tiles in the player's hand into three-tile groups with pairs and longer melds
        absorbLoneTiles(p);

        // Try to build three-tile groups from two pairs and an end tile of a longer meld
        mergeMelds(p);

        // Try to extend two-tile melds with tiles taken from longer melds
        rebalanceMelds(indicatorTile);

        // Attach the remaining okey tiles to two-tile melds
        attachOkeysToPairs(p);

        // Only the loose tiles are sorted. Okeys sit in okeyTiles now, so they are not affected.
        sortByColor(p);

        // If there are 2 okey tiles left in the player's hand and the player has 13 melded tiles,
        // add one okey tile to a suitable meld
        if (okeyTiles.size() == 2 && meldedCount == 13) {
            for (int i = 0; i < melds.size(); i++) {
                // Uses the same parity rule: an odd sum of the first two numbers marks a run.
                // An odd sum of the first two tile numbers marks a run
                if ((melds.get(i).get(0).getNumber() + melds.get(i).get(1).getNumber()) % 2 != 0) {

                    // If the first tile in the group has a value of 1, append the okey tile to the end of the group
                    if (melds.get(i).get(0).getNumber() == 1)
                        melds.get(i).add(okeyTiles.get(0));
                        // Otherwise, prepend the okey tile to the start of the group
                    else
                        melds.get(i).add(0, okeyTiles.get(0));

                    okeyTiles.remove(0);
                    // Increment the count of melded tiles
                    meldedCount++;
                    // This brings the count from 13 to 14. The second okey stays in okeyTiles and
                    // lands after the melds.
                    break;
                }
                // If the group has fewer than 4 tiles and the previous condition did not apply,
                // prepend the okey tile to the start of the group
                else if (melds.get(i).size() < 4) {
                    // A three-tile group becomes a group of four.
                    melds.get(i).add(0, okeyTiles.get(0));
                    okeyTiles.remove(0);
                    // Increment the count of melded tiles
                    meldedCount++;
                    break;
                }
            }
        }
        // Combine the melds into a single list of tiles, including both the melded and unmelded tiles
        for (int i = 0; i < melds.size(); i++)
            combinedTiles.addAll(melds.get(i));

        // The order of melds, okeys and loose tiles is what the offset walk for a count of 15
        // relies on.
        combinedTiles.addAll(okeyTiles);
        combinedTiles.addAll(p.getTiles());

        // Clear the player's tile list and add the combined tiles
        p.getTiles().clear();
        p.getTiles().addAll(combinedTiles);
        System.out.println("olmayan" + p.getTiles().size());

        // If the melded count is 15 (one excess tile), find a group with more than 3 tiles, remove its first tile
        // and move that tile to the end of the hand, reducing the count to 14
        if (meldedCount == 15) {
            System.out.println("deger 15");

            // n is the hand index of meld i's first tile, because the rebuilt hand starts with the
            // melds in order. With meld sizes 3 and 5, the second meld qualifies and n = 3.
            int n = 0;
            for (int i = 0; i < melds.size(); i++) {
                if (melds.get(i).size() > 3) {
                    System.out.println("degerden bitti");

                    melds.get(i).remove(0);
                    meldedCount = 14;

                    // The tile is appended before the remove, so index n still points at it. The
                    // tile leaves the meld and moves to the end of the hand, which keeps the hand
                    // and the meld list in step.
                    p.getTiles().add(p.getTiles().get(n));
                    p.getTiles().remove(n);
                    break;
                }
                n += melds.get(i).size();
            }
        }

        // If the last tile in the hand is an unpicked okey tile, the hand is not complete and the seat is not 4,
        // move the last tile one place to the left
        if (isIndicatorAt(p, p.getTiles().size() - 1, indicatorTile) && meldedCount != 14 && p.getSeat() != 4) {
            // Example: a hand ending ..., A, O becomes ..., O, A. This needs at least two tiles.
            p.getTiles().add(p.getTiles().size() - 2, p.getTiles().get(p.getTiles().size() - 1));
            p.getTiles().remove(p.getTiles().size() - 1);
        }

        // If the player has 14 melded tiles and the draw count is above 25, or the last tile is an okey tile,
        // then set the sequence count to the melded count
        System.out.println("eldegeri" + meldedCount + "--" + table.drawCount);
        if (meldedCount == 14 && table.drawCount > 25 || isIndicatorAt(p, p.getTiles().size() - 1, indicatorTile)) {
            p.setSequenceCount(meldedCount);
        } else {
            p.setSequenceCount(p.getPairCount());
        }

        // Get the shared preferences
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Get the user's game difficulty level from the shared preferences
        String seviye = prefs.getString("seviye", "");

        // Set a draw count threshold based on the game difficulty level
        int threshold = seviye.equalsIgnoreCase("0") ? 55 : seviye.equalsIgnoreCase("") ? 40 : 25;

        // If the pair count is zero, set the pair count and sequence count to the melded count
        if (p.getPairCount() == 0) {
            p.setPairCount(meldedCount);
            p.setSequenceCount(meldedCount);
        }

        // If the melded count is 14 and the draw count is below the threshold,
        // keep the pair count as the sequence count
        if (meldedCount == 14 && table.drawCount < threshold) {
            // The pair count still holds the sequence count saved on entry, unless it was replaced
            // just above. A finished hand therefore keeps the old value until enough draws have
            // passed.
            p.setSequenceCount(p.getPairCount());
        } else {
            p.setSequenceCount(meldedCount);
        }

        // If the last tile in the player's hand is an okey tile, set the sequence count to the melded count
        if (isIndicatorAt(p, p.getTiles().size() - 1, indicatorTile)) {
            p.setSequenceCount(meldedCount);
        }

        // Set the player's groups to the melds
        p.setGroups(melds);
    }

    /**
     * Requires a valid index. Matching uses number and color, ignoring case, and skips picked
     * tiles.
     */
    private Boolean isIndicatorAt(Player p, int i, Tile indicator) {
        // Determine if the tile at the given index in the player's hand matches the indicator tile and is not picked
        return p.getTiles().get(i).getNumber() == indicator.getNumber() &&
                p.getTiles().get(i).getColor().equalsIgnoreCase(indicator.getColor()) &&
                !p.getTiles().get(i).isPicked() ? true : false;
    }

    /**
     * Removes from the highest index down so lower indices stay valid. Reading pickedTiles back
     * from its end restores hand order: above = 3, index = 5 removes 7,6,5 and the meld gets
     * 5,6,7.
     */
    private void moveToMeld(int above, int index, Player p) {
        // Create an array list to hold the tiles that will be moved to the meld stack
        ArrayList<Tile> pickedTiles = new ArrayList<>();

        // Iterate over the range of indices that correspond to the tiles to be moved
        for (int i = index + above - 1; i >= index; i--) {
            // Print some debugging information
            System.out.println("asd" + i + p.getTiles().get(i).getColor() + p.getTiles().get(i).getNumber());

            // Add the tile to the pickedTiles array and remove it from the player's hand
            pickedTiles.add(p.getTiles().get(i));
            p.getTiles().remove(i);
        }

        // Add a new meld to the meld stack
        melds.add(new ArrayList<>());

        // Add the tiles from pickedTiles to the new meld in the correct order
        for (int i = pickedTiles.size() - 1; i > -1; i--) {
            melds.get(melds.size() - 1).add(pickedTiles.get(i));

            // Remove the added tile from pickedTiles and print some debugging information
            pickedTiles.remove(i);

            System.out.println("denm2" + melds.get(melds.size() - 1).size());
        }
    }

    /**
     * For each number 1 to 13, takes the first tile of each color by hand position. Duplicates of
     * a color stay in the hand. A meld is made only with more than `group` colors.
     */
    private void extractGroups(Player p, int group) {
        ArrayList<Integer> pos = new ArrayList<>();

        // Iterate over the possible tile numbers
        for (int i = 1; i < 14; i++) {
            pos.clear();
            uniqueTiles.clear();

            // Iterate over all tiles in the player's hand
            for (int j = 0; j < p.getTiles().size(); j++) {
                // Check if the current tile has the current number
                if (p.getTiles().get(j).getNumber() == i) {
                    boolean unique = true;

                    // Check if a tile with the same number and color is already in the uniqueTiles list
                    for (int k = 0; k < uniqueTiles.size(); k++)
                        if (uniqueTiles.get(k).getColor().equalsIgnoreCase(p.getTiles().get(j).getColor()))
                            unique = false;

                    // If a tile with the same number and color is not already in the uniqueTiles list, add it to the list and record its index
                    if (unique) {
                        uniqueTiles.add(p.getTiles().get(j));
                        pos.add(j);
                    }
                }
            }

            // If there are more than "group" unique tiles with the current number,
            // remove those tiles from the player's hand and add them to the melds list
            if (pos.size() > group) {
                for (int t = 0; t < p.getTiles().size(); t++) {
                    // Reorder the recorded positions ascending so they can be removed from the back
                    for (int d = 0; d < pos.size(); d++) {
                        if (pos.get(d) == t) {
                            pos.remove(d);
                            pos.add(t);
                            break;
                        }
                    }
                }

                // Remove the tiles with the current number from the player's hand
                for (int j = pos.size() - 1; j > -1; j--)
                    p.getTiles().remove((int) pos.get(j));

                // Add the unique tiles with the current number to a new meld group in the melds list
                melds.add(new ArrayList<>());
                // addAll copies the tiles into the new meld, so clearing uniqueTiles for the next
                // number leaves this meld intact.
                melds.get(melds.size() - 1).addAll(uniqueTiles);

                // Update the meldedCount
                if (uniqueTiles.size() > 2)
                    meldedCount += uniqueTiles.size();
            }
        }
    }

    /**
     * Tells groups from runs by the parity of the first two numbers. An even sum means equal
     * numbers (7 + 7) and so a group; an odd sum means consecutive numbers (6 + 7) and so a run.
     * 13 and 1 sum to 14 but form a wrap, so they are kept out of the group branch.
     */
    private void rebalanceMelds(Tile indicator) {
        // Loop through all melds
        for (int i = 0; i < melds.size(); i++) {
            // Check if the meld contains only two tiles
            if (melds.get(i).size() == 2) {
                // Calculate the sum of the first two tiles
                int sum = melds.get(i).get(0).getNumber();
                sum += melds.get(i).get(1).getNumber();

                // An even sum is treated as a partial group, unless the tiles are 13 and 1
                if (sum % 2 == 0 && (melds.get(i).get(0).getNumber() != 13 || melds.get(i).get(1).getNumber() != 1)) {
                    // Donors need more than three tiles so they still have three after giving one
                    // up. Melds holding an unpicked okey are never taken from.
                    for (int a = 0; a < melds.size(); a++) {
                        boolean hasIndicator = false;
                        // Check if the meld contains an unpicked indicator tile
                        for (int b = 0; b < melds.get(a).size(); b++) {
                            if (melds.get(a).get(b).getNumber() == indicator.getNumber() &&
                                    melds.get(a).get(b).getColor().equalsIgnoreCase(indicator.getColor())
                                    && !melds.get(a).get(b).isPicked())
                                hasIndicator = true;
                        }

                        // If the candidate meld has more than three tiles and doesn't contain the indicator tile
                        if (melds.get(a).size() > 3 && !hasIndicator) {
                            // Calculate the sum of the first two tiles in the candidate meld
                            sum = melds.get(a).get(0).getNumber();
                            sum += melds.get(a).get(1).getNumber();

                            // If the candidate is a group starting with the same number as the current meld
                            if (sum % 2 == 0 && melds.get(a).get(0).getNumber() == melds.get(i).get(0).getNumber()) {
                                // Take a tile from the candidate meld that has a different color than both current tiles
                                for (int d = 0; d < 4; d++) {
                                    // Reads four tiles, so this relies on a donor group with the
                                    // same first number holding all four colors.
                                    if (!melds.get(a).get(d).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor()) &&
                                            !melds.get(a).get(d).getColor().equalsIgnoreCase(melds.get(i).get(1).getColor())) {
                                        melds.get(i).add(melds.get(a).get(d));
                                        melds.get(a).remove(d);
                                        // Adds 2 because the pair, uncounted before, now counts 3
                                        // while the donor loses 1.
                                        meldedCount += 2;
                                        break;
                                    }
                                }
                                // Goes on to the next donor only when no tile of a third color was
                                // found; a pair that got its third tile is done.
                                if (melds.get(i).size() > 2)
                                    break;
                                continue;
                            }

                            // Take the first tile of the candidate meld if it has the same number and a different color
                            if (melds.get(a).get(0).getNumber() == melds.get(i).get(0).getNumber()
                                    && !melds.get(a).get(0).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())
                                    && !melds.get(a).get(0).getColor().equalsIgnoreCase(melds.get(i).get(1).getColor())) {
                                melds.get(i).add(melds.get(a).get(0));
                                melds.get(a).remove(0);
                                meldedCount += 2;
                                break;
                            }

                            // Take the last tile of the candidate meld if it has the same number and a different color
                            if (melds.get(a).get(melds.get(a).size() - 1).getNumber() == melds.get(i).get(0).getNumber()
                                    && !melds.get(a).get(melds.get(a).size() - 1).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())
                                    && !melds.get(a).get(melds.get(a).size() - 1).getColor().equalsIgnoreCase(melds.get(i).get(1).getColor())) {
                                melds.get(i).add(melds.get(a).get(melds.get(a).size() - 1));
                                melds.get(a).remove(melds.get(a).size() - 1);
                                meldedCount += 2;
                                break;
                            }
                        }
                    }

                    // Otherwise the two tiles are treated as a partial run, unless the first tile is 13
                } else if (melds.get(i).get(0).getNumber() != 13) {
                    for (int a = 0; a < melds.size(); a++) {
                        boolean hasIndicator = false;
                        // Check if the meld contains an unpicked indicator tile
                        for (int b = 0; b < melds.get(a).size(); b++) {
                            if (melds.get(a).get(b).getNumber() == indicator.getNumber() &&
                                    melds.get(a).get(b).getColor().equalsIgnoreCase(indicator.getColor())
                                    && !melds.get(a).get(b).isPicked())
                                hasIndicator = true;
                        }

                        // If the candidate meld has more than three tiles and doesn't contain the indicator tile
                        if (melds.get(a).size() > 3 && !hasIndicator) {
                            // Calculate the sum of the first two tiles in the candidate meld
                            sum = melds.get(a).get(0).getNumber();
                            sum += melds.get(a).get(1).getNumber();
                            // An odd sum marks the candidate meld as a run
                            if (sum % 2 != 0) {
                                // The candidate's second tile matches the current first tile: take the candidate's first tile
                                if (melds.get(a).get(1).getNumber() == melds.get(i).get(0).getNumber()
                                        && melds.get(a).get(0).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())) {
                                    // Example: pair 5,6 and donor 4,5,6,7 of that color give 4,5,6
                                    // and 5,6,7.
                                    melds.get(i).add(0, melds.get(a).get(0));
                                    melds.get(a).remove(0);
                                    meldedCount += 2;
                                    break;
                                }
                                // The candidate's last tile is one below the current first tile: prepend it
                                if (melds.get(a).get(melds.get(a).size() - 1).getNumber() == melds.get(i).get(0).getNumber() - 1
                                        && melds.get(a).get(1).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())) {
                                    // Example: pair 5,6 and donor 1,2,3,4 give 4,5,6 and 1,2,3.
                                    melds.get(i).add(0, melds.get(a).get(melds.get(a).size() - 1));
                                    melds.get(a).remove(melds.get(a).size() - 1);
                                    meldedCount += 2;
                                    break;
                                }
                                // The candidate's first tile is one above the current second tile: append it
                                if (melds.get(a).get(0).getNumber() == melds.get(i).get(1).getNumber() + 1
                                        && melds.get(a).get(0).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())) {
                                    // Example: pair 3,4 and donor 5,6,7,8 give 3,4,5 and 6,7,8.
                                    melds.get(i).add(melds.get(a).get(0));
                                    melds.get(a).remove(0);
                                    meldedCount += 2;
                                    break;
                                }
                                // The candidate's last tile is one above the current second tile: append it
                                if (melds.get(a).get(melds.get(a).size() - 1).getNumber() == melds.get(i).get(1).getNumber() + 1
                                        && melds.get(a).get(0).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())) {
                                    melds.get(i).add(melds.get(a).get(melds.get(a).size() - 1));
                                    melds.get(a).remove(melds.get(a).size() - 1);
                                    meldedCount += 2;
                                    break;
                                }
                            }
                            // The candidate meld is a group
                            else {
                                // If the group's number is one below the current first tile
                                if (melds.get(a).get(0).getNumber() == melds.get(i).get(0).getNumber() - 1) {
                                    // Find a tile of the same color as the first tile in the current meld
                                    for (int d = 0; d < 4; d++) {
                                        // Example: pair 5,6 and a four-tile group of 4s gives up
                                        // the 4 of the pair's color, making 4,5,6.
                                        if (melds.get(a).get(d).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())) {
                                            // Add the tile to the beginning of the current meld and remove it from the candidate meld
                                            melds.get(i).add(0, melds.get(a).get(d));
                                            melds.get(a).remove(d);
                                            meldedCount += 2;
                                            break;
                                        }
                                    }
                                    // A pair that got its third tile is done, as after a run donor.
                                    if (melds.get(i).size() > 2)
                                        break;
                                    continue;
                                }
                                // If the group's number is one above the current second tile
                                if (melds.get(a).get(0).getNumber() == melds.get(i).get(1).getNumber() + 1) {
                                    for (int d = 0; d < 4; d++) {
                                        // Find a tile of the same color as the first tile in the current meld
                                        if (melds.get(a).get(d).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())) {
                                            // Add the tile to the end of the current meld and remove it from the candidate meld
                                            melds.get(i).add(melds.get(a).get(d));
                                            melds.get(a).remove(d);
                                            meldedCount += 2;
                                            break;
                                        }
                                    }
                                    if (melds.get(i).size() > 2)
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a loose tile, one tile of a pair and an end tile of a meld of four or more into a
     * three-color group. The pair's other tile returns to the hand.
     */
    private void absorbLoneTiles(Player p) {
        // Loop through all the tiles in the player's hand
        for (int t = 0; t < p.getTiles().size(); t++) {
            // If the current tile is not the indicator tile
            if (!isIndicatorAt(p, t, indicator)) {
                boolean absorbed = false;

                // Loop through the player's melds
                for (int a = 0; a < melds.size(); a++) {
                    // If the current meld has 2 tiles
                    if (melds.get(a).size() == 2) {
                        // Loop through the 2 tiles in the meld
                        for (int b = 0; b < 2; b++) {
                            // If the current tile has the same number as the current tile in the meld
                            if (p.getTiles().get(t).getNumber() == melds.get(a).get(b).getNumber()) {
                                // Look for a longer meld that starts or ends with a tile of the same number
                                for (int c = 0; c < melds.size(); c++) {
                                    // Only melds of four or more qualify, so giving up an end tile
                                    // leaves three.
                                    if (melds.get(c).size() > 3) {
                                        // If the first tile in the other meld has the same number as the current tile in the meld
                                        if (melds.get(c).get(0).getNumber() == melds.get(a).get(b).getNumber()) {
                                            // If the color of the current tile is different from the tile
                                            // in the other meld and the tile in the current meld
                                            if (!p.getTiles().get(t).getColor().equalsIgnoreCase(melds.get(a).get(b).getColor()) &&
                                                    !p.getTiles().get(t).getColor().equalsIgnoreCase(melds.get(c).get(0).getColor()) &&
                                                    !melds.get(c).get(0).getColor().equalsIgnoreCase(melds.get(a).get(b).getColor())) {
                                                // The three tiles form a group of three different colors
                                                ArrayList<Tile> sortable = new ArrayList<>();
                                                sortable.add(p.getTiles().get(t));
                                                p.getTiles().remove(t);

                                                sortable.add(melds.get(a).get(b));
                                                melds.get(a).remove(b);

                                                sortable.add(melds.get(c).get(0));
                                                melds.get(c).remove(0);

                                                // The leftover pair tile is appended unsorted and
                                                // the pair is dropped.
                                                p.getTiles().addAll(melds.get(a));
                                                melds.remove(a);

                                                // The new group goes after the last meld of four or
                                                // more tiles, or at the front if there is none.
                                                int x = 0;
                                                for (int k = 0; k < melds.size(); k++) {
                                                    if (melds.get(k).size() > 3)
                                                        x = k + 1;
                                                }
                                                melds.add(x, sortable);

                                                absorbed = true;
                                                // Adds 2 because the new group counts 3 while the
                                                // long meld loses 1; the pair was uncounted.
                                                meldedCount += 2;
                                                break;
                                            }
                                            // If the last tile in the other meld has the same number as
                                            // the current tile in the meld but a different color
                                        } else if (melds.get(c).get(melds.get(c).size() - 1).getNumber() == melds.get(a).get(b).getNumber()) {
                                            if (!p.getTiles().get(t).getColor().equalsIgnoreCase(melds.get(a).get(b).getColor()) &&
                                                    !p.getTiles().get(t).getColor().equalsIgnoreCase(melds.get(c).get(melds.get(c).size() - 1).getColor()) &&
                                                    !melds.get(c).get(melds.get(c).size() - 1).getColor().equalsIgnoreCase(melds.get(a).get(b).getColor())) {
                                                // The hand tile, the pair tile and the last tile of the longer meld
                                                // form a group of three different colors
                                                ArrayList<Tile> sortable = new ArrayList<>();
                                                sortable.add(p.getTiles().get(t));
                                                p.getTiles().remove(t);

                                                sortable.add(melds.get(a).get(b));
                                                melds.get(a).remove(b);

                                                sortable.add(melds.get(c).get(melds.get(c).size() - 1));
                                                melds.get(c).remove(melds.get(c).get(melds.get(c).size() - 1));

                                                p.getTiles().addAll(melds.get(a));
                                                melds.remove(a);

                                                int x = 0;
                                                for (int k = 0; k < melds.size(); k++)
                                                    if (melds.get(k).size() > 3)
                                                        x = k + 1;
                                                melds.add(x, sortable);

                                                absorbed = true;
                                                meldedCount += 2;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (absorbed)
                                    break;
                            }
                        }

                        if (absorbed)
                            break;
                    }
                }
            }
        }
    }

    /**
     * Finds runs in the sorted, de-duplicated hand by reading neighboring positions only: numbers
     * i, i+1, ... of one color. Only runs longer than `run` are moved into melds.
     */
    private void extractRuns(Player p, int run) {
        // Variable to store the current color being checked
        String color = null;

        // Iterate through each color, numbered 1 to 4
        for (int c = 1; c < 5; c++) {
            // Pick the color for this pass
            switch (c) {
                case 1:
                    color = "mavi";
                    break;
                case 2:
                    color = "siyah";
                    break;
                case 3:
                    color = "yesil";
                    break;
                case 4:
                    color = "kirmizi";
                    break;
            }

            // Iterate through each number, numbered 1 to 13
            for (int i = 1; i < 14; i++) {
                // Iterate through each tile in the player's hand
                for (int j = 0; j < p.getTiles().size(); j++) {
                    // Variable to store the length of the current run being checked
                    int length = 0;

                    // Check if there are eligible tiles remaining in the player's hand
                    if (p.getTiles().size() - j > 1) {
                        // If the current tile has the current number and color,
                        // check if the next tile in the player's hand is the next number in sequence
                        if (p.getTiles().get(j).getNumber() == i && p.getTiles().get(j + 1).getNumber() == i + 1 &&
                                p.getTiles().get(j).getColor().equalsIgnoreCase(color) && p.getTiles().get(j + 1).getColor().equalsIgnoreCase(color)) {
                            // If the next tile in the sequence is present and has the same color,
                            // keep checking if the following tiles are also present and have the same color
                            length = 2;
                            if (p.getTiles().size() - j > 2 && p.getTiles().get(j + 1).getNumber() == i + 1 &&
                                    p.getTiles().get(j + 2).getNumber() == i + 2 && p.getTiles().get(j + 1).getColor().equalsIgnoreCase(color) &&
                                    p.getTiles().get(j + 2).getColor().equalsIgnoreCase(color)) {
                                length = 3;
                                if (p.getTiles().size() - j > 3) {
                                    if (p.getTiles().get(j + 2).getNumber() == i + 2 &
                                            p.getTiles().get(j + 3).getNumber() == i + 3 &&
                                            p.getTiles().get(j + 2).getColor().equalsIgnoreCase(color) &&
                                            p.getTiles().get(j + 3).getColor().equalsIgnoreCase(color)) {
                                        length = 4;
                                        if (p.getTiles().size() - j > 4) {
                                            if (p.getTiles().get(j + 3).getNumber() == i + 3 &
                                                    p.getTiles().get(j + 4).getNumber() == i + 4 &&
                                                    p.getTiles().get(j + 3).getColor().equalsIgnoreCase(color) &&
                                                    p.getTiles().get(j + 4).getColor().equalsIgnoreCase(color)) {
                                                length = 5;
                                                if (p.getTiles().size() - j > 5) {
                                                    if (p.getTiles().get(j + 4).getNumber() == i + 4 &
                                                            p.getTiles().get(j + 5).getNumber() == i + 5 &&
                                                            p.getTiles().get(j + 4).getColor().equalsIgnoreCase(color) &&
                                                            p.getTiles().get(j + 5).getColor().equalsIgnoreCase(color)) {
                                                        length = 6;
                                                        if (p.getTiles().size() - j > 6) {
                                                            if (p.getTiles().get(j + 5).getNumber() == i + 5 &
                                                                    p.getTiles().get(j + 6).getNumber() == i + 6 &&
                                                                    p.getTiles().get(j + 5).getColor().equalsIgnoreCase(color) &&
                                                                    p.getTiles().get(j + 6).getColor().equalsIgnoreCase(color)) {
                                                                length = 7;
                                                                if (p.getTiles().size() - j > 7) {
                                                                    if (p.getTiles().get(j + 6).getNumber() == i + 6 &
                                                                            p.getTiles().get(j + 7).getNumber() == i + 7 &&
                                                                            p.getTiles().get(j + 6).getColor().equalsIgnoreCase(color) &&
                                                                            p.getTiles().get(j + 7).getColor().equalsIgnoreCase(color)) {
                                                                        length = 8;
                                                                        if (p.getTiles().size() - j > 8) {
                                                                            if (p.getTiles().get(j + 7).getNumber() == i + 7 &
                                                                                    p.getTiles().get(j + 8).getNumber() == i + 8 &&
                                                                                    p.getTiles().get(j + 7).getColor().equalsIgnoreCase(color) &&
                                                                                    p.getTiles().get(j + 8).getColor().equalsIgnoreCase(color)) {
                                                                                length = 9;
                                                                                if (p.getTiles().size() - j > 9) {
                                                                                    if (p.getTiles().get(j + 8).getNumber() == i + 8 &
                                                                                            p.getTiles().get(j + 9).getNumber() == i + 9 &&
                                                                                            p.getTiles().get(j + 8).getColor().equalsIgnoreCase(color) &&
                                                                                            p.getTiles().get(j + 9).getColor().equalsIgnoreCase(color)) {
                                                                                        length = 10;
                                                                                        if (p.getTiles().size() - j > 10) {
                                                                                            if (p.getTiles().get(j + 9).getNumber() == i + 9 &
                                                                                                    p.getTiles().get(j + 10).getNumber() == i + 10 &&
                                                                                                    p.getTiles().get(j + 9).getColor().equalsIgnoreCase(color) &&
                                                                                                    p.getTiles().get(j + 10).getColor().equalsIgnoreCase(color)) {
                                                                                                length = 11;
                                                                                                if (p.getTiles().size() - j > 11) {
                                                                                                    if (p.getTiles().get(j + 10).getNumber() == i + 10 &
                                                                                                            p.getTiles().get(j + 11).getNumber() == i + 11 &&
                                                                                                                    p.getTiles().get(j + 10).getColor().equalsIgnoreCase(color) &&
                                                                                                                    p.getTiles().get(j + 11).getColor().equalsIgnoreCase(color)) {
                                                                                                        length = 12;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // If the run is long enough and the last tile in the run is a 13,
                    // try adding a 1 from the player's hand to the end of the run
                    if (length > run - 1 && p.getTiles().get(j).getNumber() + length == 14) {
                        for (int k = 0; k < p.getTiles().size(); k++) {
                            if (length != 13) {
                                if (p.getTiles().get(k).getNumber() == 1 &&
                                        p.getTiles().get(k).getColor().equalsIgnoreCase(p.getTiles().get(j).getColor())) {
                                    p.getTiles().add(j + length, p.getTiles().get(k));
                                    p.getTiles().remove(k);
                                    // When the 1 sat before the run, removing it shifts the run
                                    // left by one, and j-- keeps j on the run's first tile.
                                    j--;
                                    length++;
                                    break;
                                }
                            }
                        }
                    }

                    if (length > run) {
                        moveToMeld(length, j, p);
                        // The tile that slid into position j has not been checked yet.
                        j--;

                        // Two-tile runs become melds but are not counted.
                        if (length > 2)
                            meldedCount = meldedCount + length;
                    }
                }
            }
        }
    }

    /**
     * Looks for the tile one below the indicator, with 1 wrapping to 13 (indicator 1 looks for 13
     * of the same color). The score rises by one at most, however many copies are found.
     */
    private void bonusForPreviousTile(Player p, Tile indicator) {
        Tile foundIndicator = new Tile();
        if (indicator.getNumber() > 1) {
            foundIndicator.setColor(indicator.getColor());
            foundIndicator.setNumber(indicator.getNumber() - 1);
        } else {
            foundIndicator.setColor(indicator.getColor());
            foundIndicator.setNumber(13);
        }

        for (int i = 0; i < p.getTiles().size(); i++) {
            if (p.getTiles().get(i).getNumber() == foundIndicator.getNumber() &&
                    p.getTiles().get(i).getColor().equalsIgnoreCase(foundIndicator.getColor())) {
                p.setNewScore(p.getOldScore() + 1);
                break;
            }
        }
    }

    /**
     * Gives each pair one okey, in meld order, until none are left. A pair starting at 1 gets the
     * okey appended, since nothing comes before 1; others get it prepended. Adds 3 because the
     * pair was uncounted.
     */
    private void attachOkeysToPairs(Player p) {

        for (int i = 0; i < melds.size(); i++) {
            if (melds.get(i).size() == 2) {
                if (okeyTiles.size() > 0) {
                    if (melds.get(i).get(0).getNumber() == 1)
                        melds.get(i).add(okeyTiles.get(0));
                    else
                        melds.get(i).add(0, okeyTiles.get(0));

                    okeyTiles.remove(0);
                    meldedCount = meldedCount + 3;
                }
            }
        }
    }

    /**
     * Relies on the hand still being in sortByColor order; removals keep that order. Example
     * patterns: 4,5,7 becomes 4,5,okey,7, and 4,6,7 becomes 4,okey,6,7.
     */
    private void placeOkeyInTriples(Player p) {
        // This function searches for three tiles in the player's hand that form a four-tile run
        // when an okey tile fills the missing number
        for (int n = p.getTiles().size() - 1; n >= 0; n--) {
            System.out.println("okey yerlestir a" + n);
            if (n > 1) {
                // Check for tiles x, x + 1 and x + 3 where the first and last share a color
                if (p.getTiles().get(n).getColor().equalsIgnoreCase(p.getTiles().get(n - 2).getColor())
                        && p.getTiles().get(n).getNumber() == p.getTiles().get(n - 1).getNumber() + 2
                        && p.getTiles().get(n).getNumber() == p.getTiles().get(n - 2).getNumber() + 3) {
                    System.out.println("okey yerlestirme basarili" + okeyTiles.size());
                    if (okeyTiles.size() > 0) {
                        // Create a new meld and add the first two tiles
                        melds.add(new ArrayList<Tile>());
                        melds.get(melds.size() - 1).add(p.getTiles().get(n - 2));
                        melds.get(melds.size() - 1).add(p.getTiles().get(n - 1));
                        // Add an okey tile in place of the missing tile
                        melds.get(melds.size() - 1).add(okeyTiles.get(0));
                        melds.get(melds.size() - 1).add(p.getTiles().get(n));
                        // Remove the used okey tile and the 3 tiles from the player's hand
                        okeyTiles.remove(0);
                        // Removes from the highest index down so n - 1 and n - 2 stay valid.
                        p.getTiles().remove(n);
                        p.getTiles().remove(n - 1);
                        p.getTiles().remove(n - 2);
                        // Together with the loop's n--, the scan resumes below the three tiles
                        // used.
                        n = n - 2;
                        meldedCount = meldedCount + 4;
                    }
                } else {
                    // Check for tiles x, x + 2 and x + 3 where the first and last share a color
                    if (p.getTiles().get(n).getColor().equalsIgnoreCase(p.getTiles().get(n - 2).getColor())
                            && p.getTiles().get(n).getNumber() == p.getTiles().get(n - 1).getNumber() + 1
                            && p.getTiles().get(n).getNumber() == p.getTiles().get(n - 2).getNumber() + 3) {
                        System.out.println("okey yerlestirme basarili" + okeyTiles.size());
                        if (okeyTiles.size() > 0) {
                            // Create a new meld and add the first tile
                            melds.add(new ArrayList<Tile>());
                            melds.get(melds.size() - 1).add(p.getTiles().get(n - 2));
                            // Add an okey tile in place of the missing tile
                            melds.get(melds.size() - 1).add(okeyTiles.get(0));
                            melds.get(melds.size() - 1).add(p.getTiles().get(n - 1));
                            melds.get(melds.size() - 1).add(p.getTiles().get(n));
                            // Remove the used okey tile and the 3 tiles from the player's hand
                            okeyTiles.remove(0);
                            p.getTiles().remove(n);
                            p.getTiles().remove(n - 1);
                            p.getTiles().remove(n - 2);
                            n = n - 2;
                            meldedCount = meldedCount + 4;
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks for x, x+1, x+3, x+4 in neighboring positions, for example 5,6,_,8,9. The okey fills
     * x+2 to make a five-tile run.
     */
    private void placeOkeyInQuads(Player p) {
        // Loop through the player's tiles
        for (int n = p.getTiles().size() - 1; n >= 0; n--) {
            System.out.println("okey yerlestir a" + n);

            // Check if the meld can be completed with an okey tile
            if (n > 2) {
                if (p.getTiles().get(n).getColor().equalsIgnoreCase(p.getTiles().get(n - 3).getColor())
                        && p.getTiles().get(n).getNumber() == p.getTiles().get(n - 1).getNumber() + 1
                        && p.getTiles().get(n).getNumber() == p.getTiles().get(n - 2).getNumber() + 3
                        && p.getTiles().get(n).getNumber() == p.getTiles().get(n - 3).getNumber() + 4) {
                    System.out.println("okey yerlestirme basarili" + okeyTiles.size());
                    if (okeyTiles.size() > 0) {
                        // Add the meld to the list of melds
                        melds.add(new ArrayList<Tile>());
                        melds.get(melds.size() - 1).add(p.getTiles().get(n - 3));
                        melds.get(melds.size() - 1).add(p.getTiles().get(n - 2));
                        melds.get(melds.size() - 1).add(okeyTiles.get(0));
                        melds.get(melds.size() - 1).add(p.getTiles().get(n - 1));
                        melds.get(melds.size() - 1).add(p.getTiles().get(n));
                        okeyTiles.remove(0);
                        // Remove the tiles that were used in the meld from the player's hand
                        p.getTiles().remove(n);
                        p.getTiles().remove(n - 1);
                        p.getTiles().remove(n - 2);
                        p.getTiles().remove(n - 3);
                        // Together with the loop's n--, the scan resumes below the four tiles
                        // used.
                        n = n - 3;
                        meldedCount = meldedCount + 5;
                    }
                }
            }
        }
    }

    /**
     * Orders the hand siyah, kirmizi, mavi, yesil, each by number 1 to 13. Any tile with another
     * color or a number outside 1 to 13 is not copied back and leaves the hand. Equal tiles keep
     * their relative order, so duplicates end up adjacent.
     */
    private void sortByColor(Player p) {
        // Loop through the numbers 1 to 13
        for (int i = 1; i < 14; i++) {
            // Loop through the player's tiles
            for (int j = 0; j < p.getTiles().size(); j++) {
                // Check if the current tile has the desired number
                if (p.getTiles().get(j).getNumber() == i) {
                    // If the current tile is black, add it to the sorted tiles list
                    if (p.getTiles().get(j).getColor().equalsIgnoreCase("siyah"))
                        sortedTiles.add(p.getTiles().get(j));
                }
            }
        }

        // Repeat the process for each of the other colors, in the following order:
        // red, blue, and green
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < p.getTiles().size(); j++) {
                if (p.getTiles().get(j).getNumber() == i) {
                    if (p.getTiles().get(j).getColor().equalsIgnoreCase("kirmizi"))
                        sortedTiles.add(p.getTiles().get(j));
                }
            }
        }
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < p.getTiles().size(); j++) {
                if (p.getTiles().get(j).getNumber() == i) {
                    if (p.getTiles().get(j).getColor().equalsIgnoreCase("mavi"))
                        sortedTiles.add(p.getTiles().get(j));
                }
            }
        }
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < p.getTiles().size(); j++) {
                if (p.getTiles().get(j).getNumber() == i) {
                    if (p.getTiles().get(j).getColor().equalsIgnoreCase("yesil"))
                        sortedTiles.add(p.getTiles().get(j));
                }
            }
        }

        // Clear the player's tiles list and add the sorted tiles back to it
        p.getTiles().clear();
        p.getTiles().addAll(sortedTiles);
        sortedTiles.clear();
    }

    /**
     * Takes an end tile of a meld of four or more plus one matching tile from each of two pairs,
     * all three colors different, to form a group. Adds 2 for the same reason as in
     * absorbLoneTiles.
     */
    private void mergeMelds(Player p) {
        for (int i = 0; i < melds.size(); i++) {
            // If the meld has more than 3 tiles, try to combine one of its end tiles with tiles from two pairs
            if (melds.get(i).size() > 3) {
                boolean absorbed = false;

                for (int j = 0; j < melds.size(); j++) {
                    if (melds.get(j).size() == 2) {
                        for (int n = 0; n < melds.size(); n++) {
                            if (melds.get(n).size() == 2 && j != n) {
                                for (int k = 0; k < melds.get(j).size(); k++) {
                                    for (int m = 0; m < melds.get(n).size(); m++) {
                                        // If a tile of each pair has the same number
                                        if (melds.get(n).get(m).getNumber() == melds.get(j).get(k).getNumber()) {
                                            // If the meld's first tile has that number, move it into a new group with the two pair tiles
                                            if (melds.get(i).get(0).getNumber() == melds.get(j).get(k).getNumber()) {
                                                // Only if all three tiles have different colors
                                                if (!melds.get(n).get(m).getColor().equalsIgnoreCase(melds.get(j).get(k).getColor()) &&
                                                        !melds.get(i).get(0).getColor().equalsIgnoreCase(melds.get(j).get(k).getColor()) &&
                                                        !melds.get(n).get(m).getColor().equalsIgnoreCase(melds.get(i).get(0).getColor())) {
                                                    melds.add(new ArrayList<Tile>());
                                                    melds.get(melds.size() - 1).add(melds.get(i).get(0));
                                                    melds.get(melds.size() - 1).add(melds.get(j).get(k));
                                                    melds.get(melds.size() - 1).add(melds.get(n).get(m));
                                                    melds.get(i).remove(0);
                                                    melds.get(j).remove(k);
                                                    melds.get(n).remove(m);

                                                    // The pairs' remaining tiles go back to the hand
                                                    // before the pairs are dropped.
                                                    p.getTiles().add(melds.get(j).get(0));
                                                    p.getTiles().add(melds.get(n).get(0));
                                                    // Removes the higher index first so the lower one
                                                    // still points at the right pair.
                                                    if (j > n) {
                                                        melds.remove(j);
                                                        melds.remove(n);
                                                    } else {
                                                        melds.remove(n);
                                                        melds.remove(j);
                                                    }

                                                    int x = 0;
                                                    for (int c = 0; c < melds.size(); c++)
                                                        if (melds.get(c).size() > 3)
                                                            x = c + 1;

                                                    // Moves the new group from the end to just after the
                                                    // last meld of four or more.
                                                    melds.add(x, melds.get(melds.size() - 1));
                                                    melds.remove(melds.size() - 1);
                                                    absorbed = true;
                                                    meldedCount = meldedCount + 2;
                                                    break;
                                                }
                                            }
                                            // If the meld's last tile has that number, move it into a new group with the two pair tiles
                                            else if (melds.get(i).get(melds.get(i).size() - 1).getNumber() == melds.get(j).get(k).getNumber()) {
                                                if (!melds.get(n).get(m).getColor().equalsIgnoreCase(melds.get(j).get(k).getColor()) &&
                                                        !melds.get(i).get(melds.get(i).size() - 1).getColor().equalsIgnoreCase(melds.get(j).get(k).getColor()) &&
                                                        !melds.get(n).get(m).getColor().equalsIgnoreCase(melds.get(i).get(melds.get(i).size() - 1).getColor())) {
                                                    melds.add(new ArrayList<Tile>());
                                                    melds.get(melds.size() - 1).add(melds.get(i).get(melds.get(i).size() - 1));
                                                    melds.get(melds.size() - 1).add(melds.get(j).get(k));
                                                    melds.get(melds.size() - 1).add(melds.get(n).get(m));
                                                    melds.get(i).remove(melds.get(i).size() - 1);
                                                    melds.get(j).remove(k);
                                                    melds.get(n).remove(m);

                                                    p.getTiles().add(melds.get(j).get(0));
                                                    p.getTiles().add(melds.get(n).get(0));
                                                    if (j > n) {
                                                        melds.remove(j);
                                                        melds.remove(n);
                                                    } else {
                                                        melds.remove(n);
                                                        melds.remove(j);
                                                    }

                                                    int x = 0;
                                                    for (int c = 0; c < melds.size(); c++)
                                                        if (melds.get(c).size() > 3)
                                                            x = c + 1;

                                                    melds.add(x, melds.get(melds.size() - 1));
                                                    melds.remove(melds.size() - 1);
                                                    absorbed = true;
                                                    meldedCount = meldedCount + 2;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    if (absorbed)
                                        break;
                                }

                                if (absorbed)
                                    break;
                            }
                        }

                        if (absorbed)
                            break;
                    }
                }
            }
        }
    }


    /**
     * Only neighboring tiles are compared, so the hand must be sorted first.
     */
    public void removeDuplicates(Player p) {
        for (int i = 0; i < p.getTiles().size() - 1; i++) {
            if (p.getTiles().get(i).getNumber() == p.getTiles().get(i + 1).getNumber() &&
                    p.getTiles().get(i).getColor().equalsIgnoreCase(p.getTiles().get(i + 1).getColor())) {
                // The caller must return these tiles from duplicateTiles to the hand.
                duplicateTiles.add(p.getTiles().get(i + 1));
                p.getTiles().remove(i + 1);
            }
        }
    }

    /**
     * Walks from the end so removals don't skip tiles. okeyTiles therefore ends up in reverse hand
     * order.
     */
    public void collectOkeys(Player p, Tile indicator) {
        for (int i = p.getTiles().size() - 1; i > -1; i--) {
            if (p.getTiles().get(i).getNumber() == indicator.getNumber() &&
                    p.getTiles().get(i).getColor().equalsIgnoreCase(indicator.getColor()) &&
                    !p.getTiles().get(i).isPicked()) {
                System.out.println("okey var");
                okeyTiles.add(p.getTiles().get(i));
                System.out.println("boyutu" + okeyTiles.size());
                p.getTiles().remove(i);
            }
        }
    }
}
