/*
 * Forwards an ad request's load and failure results to an ApplyCallback, dropping them when the
 * callback is null; start and close events are ignored.
 */
package ads.admob;

/**
 * Passes the apply ad's load and failure on to its ApplyCallback.
 */
class ApplyAdListener implements AdManager.AdCallback {

    final ApplyCallback callback;

    ApplyAdListener(ApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(Object ad) {
        if (callback != null) {
            callback.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailed(String errorMsg) {
        if (callback != null) {
            callback.onAdFailed(errorMsg);
        }
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdClosed() {
    }
}
