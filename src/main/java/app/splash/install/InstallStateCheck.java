/*
 * Checks once per run whether the package named by the presenter's themeType is installed and, if
 * it is, starts the tabbed main page in a fresh task.
 */
package app.splash.install;

import android.content.Intent;

import com.qisi.plugin.themestore.activity.TabThemeActivity;

import app.base.util.InstallChecker;

/**
 * Once the keyboard app is installed, leaves the install page for the main page.
 */
class InstallStateCheck implements Runnable {

    final ThemeInstallPresenter presenter;

    InstallStateCheck(ThemeInstallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // While the package is missing nothing happens and the install page stays.
        if (InstallChecker.isInstalled(presenter.context, presenter.themeType)) {
            Intent intent = new Intent(presenter.context, TabThemeActivity.class);
            // NEW_TASK with CLEAR_TASK drops the install page's task, so back cannot return to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            presenter.context.startActivity(intent);
        }
    }
}
