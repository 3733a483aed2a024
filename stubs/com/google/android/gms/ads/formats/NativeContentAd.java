// Stand-in for the ad SDK (not served here): a native ad showing content with a logo.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image logo) {
        super(headline, body, callToAction, logo);
    }

    public NativeAd.Image getLogo() {
        return image;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
