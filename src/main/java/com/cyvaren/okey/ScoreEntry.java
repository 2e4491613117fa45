/*
 * Plain holder whose single string field is exposed read-only; nothing here sets it.
 */
package com.cyvaren.okey;

/**
 * One entry under "skor" in the database, as MainActivity writes it: {"score": "<total>"}.
 */
public class ScoreEntry {
    private String score;

    public ScoreEntry() {
    }

    public String getScore() {
        return score;
    }
}
