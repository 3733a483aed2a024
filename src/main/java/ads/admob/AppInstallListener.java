package ads.admob;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Caches a loaded native ad under its unit id and hands it to the callback. ContentListener uses
 * the same body.
 */
class AppInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
        NativeContentAd.OnContentAdLoadedListener {

    final String admobId;
    final AdManager.AdCallback callback;

    /**
     * The manager argument is not kept; only the unit id and callback are.
     */
    AppInstallListener(AdManager manager, String admobId, AdManager.AdCallback callback) {
        this.admobId = admobId;
        this.callback = callback;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        onLoaded(ad);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        onLoaded(ad);
    }

    private void onLoaded(NativeAd ad) {
        // Cached before the callback runs, so the callback can already find the ad under admobId.
        AdManager.nativeAds.put(admobId, ad);
        // With a null callback the ad is only cached.
        if (callback != null) {
            callback.onAdLoaded(ad);
        }
    }
}
