package app.splash.install;

import analytics.Analytics;

import com.qisi.plugin.manager.InstallGuideManager;
import com.qisi.plugin.view.SplashInstallView;

/**
 * The install button: reports the click with the install counts and opens the keyboard's store
 * page.
 */
class ThemeInstallListener implements SplashInstallView.OnInstallListener {

    final ThemeInstallPresenter presenter;

    ThemeInstallListener(ThemeInstallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInstall() {
        // The click is reported before the store opens, with the install counts as parameters.
        Analytics.trackEvent(presenter.context, "themeapk_splash", "click", presenter.collectInstallStats());
        // themeType names the keyboard package whose store page opens.
        InstallGuideManager.getInstance().openStore(presenter.context, presenter.themeType);
    }
}
