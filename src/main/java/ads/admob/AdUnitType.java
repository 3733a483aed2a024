package ads.admob;

/**
 * Configured ad units; ConfigManager reads each from the string resource of its lower-cased name.
 */
public enum AdUnitType {
    /**
     * Lower-cased, this gives the resource key native_theme_apply.
     */
    Native_Theme_Apply
}
