// Stand-in for the ad SDK (not served here): a native ad promoting an app install.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image icon) {
        super(headline, body, callToAction, icon);
    }

    public NativeAd.Image getIcon() {
        return image;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
