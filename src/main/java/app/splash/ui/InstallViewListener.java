/*
 * Bridges SplashInstallView's install callback to the fragment's onActivateClicked, so the view
 * needs no fragment type.
 */
package app.splash.ui;

import com.qisi.plugin.view.SplashInstallView;

/**
 * The main page's button: activates the theme.
 */
class InstallViewListener implements SplashInstallView.OnInstallListener {

    final ThemeApplyFragment fragment;

    InstallViewListener(ThemeApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInstall() {
        fragment.onActivateClicked();
    }
}
