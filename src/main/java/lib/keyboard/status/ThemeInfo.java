package lib.keyboard.status;

/**
 * The keyboard app a theme needs and its state: 1 not installed, 2 installed, 4 the active input
 * method.
 */
public class ThemeInfo {

    private final String type;
    /**
     * This is 1, 2 or 4 when made by getKeyboardInfo. The constructor does not check it.
     */
    private final int state;

    public ThemeInfo(String type, int state) {
        this.type = type;
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
