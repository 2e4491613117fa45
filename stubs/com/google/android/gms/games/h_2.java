/* Stand-in for a Google Play games player (obfuscated name h_2). */
package com.google.android.gms.games;

public class h_2 {
    private final String id;
    private final String name;
    private final String bannerUrl;

    h_2(String id, String name, String bannerUrl) {
        this.id = id;
        this.name = name;
        this.bannerUrl = bannerUrl;
    }

    public String b() {
        return id;
    }

    public String c() {
        return name;
    }

    public String getBannerImageLandscapeUrl() {
        return bannerUrl;
    }
}
