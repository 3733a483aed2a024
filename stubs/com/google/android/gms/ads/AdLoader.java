// Stand-in for the ad SDK (not served here): loads one native ad built from the unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;
    private final AdListener adListener;

    private AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        appInstallListener = b.appInstallListener;
        contentListener = b.contentListener;
        adListener = b.adListener;
    }

    /**
     * The request is ignored: the ad is built locally and delivered on a later main-looper pass,
     * unlike the real SDK, which fetches it from ad servers.
     */
    public void loadAd(AdRequest request) {
        StubAds.post(this::deliver);
    }

    private void deliver() {
        if (!StubAds.isValidUnitId(adUnitId)) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
            return;
        }
        String digits = StubAds.slotDigits(adUnitId);
        boolean even = (digits.charAt(digits.length() - 1) - '0') % 2 == 0;
        String headline = "Ad " + digits;
        String body = "Sponsored: " + adUnitId;
        NativeAd.Image image = new NativeAd.Image(new ColorDrawable(0xFF000000 | adUnitId.hashCode()));
        // The real SDK lets the served ad decide the format; here an even last slot digit picks
        // app-install when both listeners are set.
        if (appInstallListener != null && (even || contentListener == null)) {
            appInstallListener.onAppInstallAdLoaded(
                    new NativeAppInstallAd(headline, body, "Install", image));
        } else if (contentListener != null) {
            contentListener.onContentAdLoaded(new NativeContentAd(headline, body, "Open", image));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
