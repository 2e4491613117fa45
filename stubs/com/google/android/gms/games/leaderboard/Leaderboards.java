/* Stand-in for Google Play games' leaderboards: keeps, per leaderboard id, the score last submitted. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Leaderboards {
    private final Map<String, Long> scores = new ConcurrentHashMap<>();

    /** Status 0 with the score last submitted, or with no score before any; span and collection do not matter. */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int collection) {
        Long score = scores.get(leaderboardId);
        return new PendingResult<>(new LoadPlayerScoreResult(new Status(0), score == null ? null : new LeaderboardScore(score)));
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // Keeps the last score even when it is lower; the library's service keeps the player's
        // best.
        scores.put(leaderboardId, score);
    }

    /** An Intent naming the leaderboard screen; nothing here answers it. */
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    /** The result of loading the player's leaderboard score. */
    public static class LoadPlayerScoreResult {
        private final Status status;
        private final LeaderboardScore score;

        public LoadPlayerScoreResult(Status status, LeaderboardScore score) {
            this.status = status;
            this.score = score;
        }

        public Status getStatus() {
            return status;
        }

        /** Null when the player has no score on the leaderboard. */
        public LeaderboardScore getScore() {
            return score;
        }
    }
}
