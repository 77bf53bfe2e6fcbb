package android.app.wallpaper;

/**
 * The host's part, not the app's: Robolectric 4.18.1's ShadowWallpaperManager names this
 * Android 16 class in its members, so on SDK 35 (where it does not exist) WallpaperManager
 * cannot load. This empty class lets the shadow load; SDK 35 never makes one.
 */
public final class WallpaperDescription {
}
