package android.app.wallpaper;

/**
 * Stand-in for a class of Android 16 that android-all 15 lacks but Robolectric's own
 * ShadowWallpaperManager names in its methods: without it WallpaperManager can't even load under
 * sdk 35. Nothing calls it.
 */
public final class WallpaperDescription {
}
