/*
 * Stand-in for Google Play games (obfuscated name d_2): its API and scope for the sign-in client, the leaderboards
 * kept in memory, and the players, of which the only one is a local stand-in.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c;
import com.google.android.gms.games.d.m.Score;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class d_2 {
    public static final Api c_3 = new Api();
    public static final Scope b = new Scope();
    public static final Leaderboards j = new Leaderboards();
    public static final Players o = new Players();

    private d_2() {
    }

    /** Keeps, per leaderboard id, the score last submitted. */
    public static class Leaderboards {
        private final Map<String, Long> scores = new ConcurrentHashMap<>();

        /** Status 0 with the score last submitted, or with no score before any; span and collection do not matter. */
        public PendingResult<com.google.android.gms.games.d.m.b> a(c client, String leaderboardId, int span, int collection) {
            Long score = scores.get(leaderboardId);
            return new PendingResult<>(new com.google.android.gms.games.d.m.b(new Status(0), score == null ? null : new Score(score)));
        }

        public void a(c client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }

        /** An Intent naming the leaderboard screen; nothing here answers it. */
        public Intent a(c client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }

    public static class Players {
        private final h_2 player = new h_2("local", "Player", "");

        /** The local stand-in player while the client is connected, else null. */
        public h_2 a(c client) {
            return client.d() ? player : null;
        }
    }
}
