/* Stand-in for Google Play games' players: the only one is a local stand-in. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
    private final Player player = new Player("local", "Player", "");

    /** The local stand-in player while the client is connected, else null. */
    public Player getCurrentPlayer(GoogleApiClient client) {
        return client.isConnected() ? player : null;
    }
}
