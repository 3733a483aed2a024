package ads.admob;

/**
 * An apply-ad slot's callback: a load marks the slot's key in loadedKeys, a failure counts toward
 * the fallback. The other slots share this body with their own key.
 */
class ApplyAdOneCallback implements AdManager.AdCallback {

    final ApplyAdLoader loader;
    final String key;

    ApplyAdOneCallback(ApplyAdLoader loader) {
        // Slot one uses key "1"; the subclasses pass "2" and "3".
        this(loader, "1");
    }

    ApplyAdOneCallback(ApplyAdLoader loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The key maps to itself, so loadedKeys acts as a set and a repeat load leaves one entry.
        loader.loadedKeys.put(key, key);
    }

    @Override
    public void onAdFailed(String errorMsg) {
        // The error text is not kept; the loader only counts the failure.
        loader.onLoadFailed();
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdClosed() {
    }
}
