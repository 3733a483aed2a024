package com.qisi.plugin.manager;

import android.text.TextUtils;

import ads.admob.AdManager;

/**
 * The splash ad's status: ready once a tier has loaded, showed once it was shown.
 */
public class AdConfigManager {

    public enum AdStatus {
        NONE, READY, SHOWED
    }

    public static AdStatus status = AdStatus.NONE;

    private static final AdConfigManager instance = new AdConfigManager();

    private String adId;

    public static AdConfigManager getInstance() {
        return instance;
    }

    public void setAdReady(String adId) {
        this.adId = adId;
        status = AdStatus.READY;
    }

    public boolean isAdReady() {
        return status == AdStatus.READY;
    }

    /**
     * Shows the ready interstitial (adId, or the splash's when null) and, if asked, preloads the
     * next one under the same id. Returns whether an ad was shown.
     */
    public boolean tryShowAd(String adId, boolean preloadNext) {
        // An empty adId falls back the same way as null. The splash's id stays null until
        // setAdReady has run.
        String id = TextUtils.isEmpty(adId) ? this.adId : adId;
        // The status is checked first, so nothing is shown unless a tier is ready. A show that
        // fails leaves the status READY.
        if (!isAdReady() || !AdManager.getInstance().showInterstitial(id)) {
            return false;
        }
        status = AdStatus.SHOWED;
        if (preloadNext) {
            // The status stays SHOWED, so this preloaded ad is shown here only after setAdReady
            // runs again.
            AdManager.getInstance().preloadInterstitial(App.getContext(), "apply", id, false, null);
        }
        return true;
    }
}
