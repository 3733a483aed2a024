package ads.admob;

/**
 * Receives the result of ThemeAdManager.showApplyAd.
 */
public interface ApplyCallback {

    /**
     * The ad arrives untyped; the receiver casts it to the format it expects.
     */
    void onAdLoaded(Object ad);

    void onAdFailed(String errorMsg);
}
