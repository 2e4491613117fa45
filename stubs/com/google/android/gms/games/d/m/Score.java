/* Stand-in for a Google Play games leaderboard score; e() is its raw value. */
package com.google.android.gms.games.d.m;

public class Score {
    private final long value;

    public Score(long value) {
        this.value = value;
    }

    public long e() {
        return value;
    }
}
