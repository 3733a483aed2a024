/*
 * Holds mutable static switches read across the app. The tests set adsEnabled to false to make ad
 * loads fail, and reset it afterwards.
 */
package lib.theme.app;

/**
 * Build switches of this theme.
 */
public final class ThemeFlags {

    public static boolean adsEnabled = true;
    public static boolean preloadApplyAd = true;
    public static boolean pushEnabled = true;
    public static boolean isEmojiBuild = false;
    public static boolean hasOwnLogo = true;

    private ThemeFlags() {
    }
}
