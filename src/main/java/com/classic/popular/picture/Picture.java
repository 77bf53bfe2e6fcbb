package com.classic.popular.picture;

/**
 * One picture asset: its file name, the URL the image loader reads and its path inside the assets.
 */
public class Picture {
    String name;
    String url;
    String assetPath;

    public Picture(String name, String url, String assetPath) {
        this.name = name;
        this.url = url;
        this.assetPath = assetPath;
    }

    public String getName() {
        return name;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getUrl() {
        return url;
    }
}
