package app.splash.ui;

import com.qisi.plugin.manager.AdConfigManager;

/**
 * Shortly after the main page comes back, shows the ready splash ad, if any.
 */
class DelayedApplyTask implements Runnable {

    final ThemeApplyFragment fragment;

    DelayedApplyTask(ThemeApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // tryShowAd's result becomes the fragment's alert state.
        fragment.setShowAlert(AdConfigManager.getInstance().tryShowAd(null, true));
    }
}
