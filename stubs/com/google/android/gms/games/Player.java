/* Stand-in for a Google Play games player. */
package com.google.android.gms.games;

/**
 * A class here; the library's Player is an interface.
 */
public class Player {
    private final String id;
    private final String name;
    private final String bannerUrl;

    Player(String id, String name, String bannerUrl) {
        this.id = id;
        this.name = name;
        this.bannerUrl = bannerUrl;
    }

    public String getPlayerId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public String getBannerImageLandscapeUrl() {
        return bannerUrl;
    }
}
