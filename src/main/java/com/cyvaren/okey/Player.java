/*
 * Holds one player's hand, grouped tiles, name, seat, pair and sequence counts, and old and new
 * scores, all through plain getters and setters with no checks.
 */
package com.cyvaren.okey;

import java.util.ArrayList;

public class Player {

    /**
     * Package-private and replaced outright by setGroups; HandArranger passes its pairGroups list
     * there, so both refer to one list.
     */
    ArrayList<ArrayList<Tile>> groups = new ArrayList<>();
    private ArrayList<Tile> tiles = new ArrayList<>();
    private String name;
    private int seat;
    private int pairCount;
    private int sequenceCount;
    private int oldScore;
    private int newScore;

    public ArrayList<ArrayList<Tile>> getGroups() {
        return groups;
    }

    public void setNewScore(int newScore) {
        this.newScore = newScore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroups(ArrayList<ArrayList<Tile>> groups) {
        this.groups = groups;
    }

    public int getNewScore() {
        return newScore;
    }

    public void setOldScore(int oldScore) {
        this.oldScore = oldScore;
    }

    public int getOldScore() {
        return oldScore;
    }

    public void setSequenceCount(int sequenceCount) {
        this.sequenceCount = sequenceCount;
    }

    public int getSequenceCount() {
        return sequenceCount;
    }

    public void setPairCount(int pairCount) {
        this.pairCount = pairCount;
    }

    public int getPairCount() {
        return pairCount;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getSeat() {
        return this.seat;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the live list, not a copy: HandArranger clears and refills it in place, so the
     * player's hand changes through this reference.
     */
    public ArrayList<Tile> getTiles() {
        return this.tiles;
    }
}
