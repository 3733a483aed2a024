package themes.model;

/**
 * The keyboard apps a theme can be applied to, by package name.
 */
public final class ThemeType {

    /**
     * The IME check matches these as a prefix followed by a slash.
     */
    public static final String MAIN_KEYBOARD = "com.nova.keyboard";
    public static final String MAIN_KEYBOARD_ALT = "com.nova.keyboard.lite";
    public static final String PARTNER_KEYBOARD = "com.lumo.keyboard";

    private ThemeType() {
    }
}
