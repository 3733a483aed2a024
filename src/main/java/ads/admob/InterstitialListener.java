package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import app.base.util.LogUtil;

/**
 * Keeps the interstitial in the cache under its unit id from the moment it is requested, and
 * passes its load and failure on. A failed ad stays cached, idle, for requestInterstitial.
 */
class InterstitialListener extends AdListener {

    final AdManager.AdCallback listener;
    final String admobId;
    final InterstitialAd interstitialAd;

    /**
     * scr and test are not kept.
     */
    InterstitialListener(AdManager manager, String scr, AdManager.AdCallback listener, String admobId,
                         InterstitialAd interstitialAd, boolean test) {
        this.listener = listener;
        this.admobId = admobId;
        this.interstitialAd = interstitialAd;
        // Cached here, before any result, so a pending or failed ad can already be found under
        // admobId.
        AdManager.interstitialAds.put(admobId, interstitialAd);
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded(interstitialAd);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Logged even without a listener, so a failure always leaves a trace.
        LogUtil.log("interstitial failed: " + admobId + " " + errorCode);
        if (listener != null) {
            // Only the numeric code is passed on; for example, code 3 becomes "error code 3".
            listener.onAdFailed("error code " + errorCode);
        }
    }
}
