package core.settings;

/**
 * The privacy consent answer of this run.
 */
public final class PrivacyState {

    /**
     * This is not stored, so it is false again on every process start.
     */
    public static boolean agreed = false;

    private PrivacyState() {
    }
}
