package app.splash.install;

import android.view.View;

/**
 * A tap anywhere on the install page acts as the install button.
 */
class ThemeInstallClickListener extends ThemeInstallListener implements View.OnClickListener {

    ThemeInstallClickListener(ThemeInstallPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onClick(View view) {
        // Same report and store page as the install button itself.
        onInstall();
    }
}
