package app.splash.push;

import com.qisi.plugin.manager.InstallGuideManager;
import com.qisi.plugin.view.SplashInstallView;

/**
 * The install button of a pushed app: reports the click and opens the app's store page.
 */
class PushInstallListener implements SplashInstallView.OnInstallListener {

    final PushInstallPresenter presenter;

    PushInstallListener(PushInstallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInstall() {
        // The click is reported first; the pushed package name picks the store page.
        presenter.reportClick();
        InstallGuideManager.getInstance().openStore(presenter.context, presenter.pushContent.getPackage_name());
    }
}
