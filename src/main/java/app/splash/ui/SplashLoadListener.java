package app.splash.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.qisi.plugin.manager.AdConfigManager;
import com.qisi.plugin.manager.App;

import ads.admob.BannerAdLoader;

/**
 * Takes the splash ad race's result: a loaded ad is marked ready and announced with "ad_loaded",
 * a failure with "ad_failed_to_load".
 */
class SplashLoadListener implements BannerAdLoader.BannerListener {

    final SplashFragment fragment;

    SplashLoadListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(Object ad, String admobId) {
        // The winning unit id is stored before the ad is marked ready and announced.
        fragment.adId = admobId;
        AdConfigManager.getInstance().setAdReady(admobId);
        // Local broadcasts stay inside this app; receivers match on the action string.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent("ad_loaded"));
    }

    @Override
    public void onAdFailed(String message) {
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent("ad_failed_to_load"));
    }
}
