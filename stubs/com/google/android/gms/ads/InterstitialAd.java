// Stand-in for the ad SDK (not served here): a full-screen ad that loads and shows once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        final boolean valid = StubAds.isValidUnitId(adUnitId);
        StubAds.post(() -> {
            loading = false;
            if (valid) {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Nothing is displayed and onAdClosed is never called, unlike the real SDK's full-screen ad.
     */
    public void show() {
        loaded = false;
    }
}
