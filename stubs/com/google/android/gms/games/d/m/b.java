/* Stand-in for the Google Play games result of loading the player's leaderboard score (obfuscated name d.m.b). */
package com.google.android.gms.games.d.m;

import com.google.android.gms.common.api.Status;

public class b {
    private final Status status;
    private final Score score;

    public b(Status status, Score score) {
        this.status = status;
        this.score = score;
    }

    public Status b() {
        return status;
    }

    /** Null when the player has no score on the leaderboard. */
    public Score c() {
        return score;
    }
}
