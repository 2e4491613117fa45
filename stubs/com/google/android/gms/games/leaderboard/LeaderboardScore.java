/* Stand-in for a Google Play games leaderboard score; getRawScore() is its value. */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long value;

    public LeaderboardScore(long value) {
        this.value = value;
    }

    public long getRawScore() {
        return value;
    }
}
