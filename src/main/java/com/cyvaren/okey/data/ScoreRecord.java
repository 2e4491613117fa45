/*
 * Mutable pair of strings that ScoreStore reads and writes as one unit; neither field is checked,
 * so a score that is not a number is kept as it is.
 */
package com.cyvaren.okey.data;

/**
 * The player's total score and the id of the signed-in player who claimed it, both as strings;
 * player id "0" means no player has claimed the record.
 */
public class ScoreRecord {
    private String score;
    private String playerId;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
