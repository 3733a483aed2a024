package ads.admob;

import android.util.Log;

/**
 * The configured apply unit, requested once all three slots have failed: its result is logged.
 */
class FallbackAdCallback implements AdManager.AdCallback {

    /**
     * No loader is kept, so this result changes no slot state.
     */
    FallbackAdCallback(ApplyAdLoader loader) {
    }

    @Override
    public void onAdLoaded(Object ad) {
        // Only load and failure are logged; start and close are ignored.
        Log.d("ApplyAdLoader", "fallback loaded");
    }

    @Override
    public void onAdFailed(String errorMsg) {
        Log.d("ApplyAdLoader", "fallback failed: " + errorMsg);
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdClosed() {
    }
}
