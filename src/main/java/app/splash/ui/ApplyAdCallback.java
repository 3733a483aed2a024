package app.splash.ui;

import ads.admob.AdManager;
import app.base.util.LogUtil;

/**
 * The main page's preload of its next interstitial: the result is logged.
 */
class ApplyAdCallback implements AdManager.AdCallback {

    /**
     * The fragment is not kept, so the result only reaches the log.
     */
    ApplyAdCallback(ThemeApplyFragment fragment) {
    }

    @Override
    public void onAdLoaded(Object ad) {
        LogUtil.log("next interstitial loaded");
    }

    @Override
    public void onAdFailed(String errorMsg) {
        LogUtil.log("next interstitial failed: " + errorMsg);
    }

    /**
     * The preload's start and close need no action.
     */
    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdClosed() {
    }
}
