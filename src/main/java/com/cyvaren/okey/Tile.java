package com.cyvaren.okey;

/**
 * HandArranger tells tiles apart by number and color, with color compared ignoring case. picked
 * starts false, and only unpicked tiles matching the okey are pulled out of a hand.
 */
public class Tile {

    private int number;
    private String color;
    private boolean joker;
    private boolean picked = false;
    private int imageRes = R.drawable.anasayfa;

    public Tile() {
    }

    /*
    * Sets number of the tile
    * @param number
    * */
    public void setNumber(int number) {
        this.number = number;
    }

    /*
    * set the color of tile
    * @params color
    * */
    public void setColor(String color) {
        this.color = color;
    }

    /*
    * marks the tile as a joker
    * */
    public void setJoker(boolean joker) {
        this.joker = joker;
    }

    public boolean isJoker() {
        return this.joker;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public boolean isPicked() {
        return this.picked;
    }

    /*
    * @return string color
    * */
    public String getColor() {
        return this.color;
    }

    public int getNumber() {
        return this.number;
    }
}
