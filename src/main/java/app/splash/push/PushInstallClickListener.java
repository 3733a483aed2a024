package app.splash.push;

import android.view.View;

/**
 * A tap anywhere on the push install page acts as the install button.
 */
class PushInstallClickListener extends PushInstallListener implements View.OnClickListener {

    PushInstallClickListener(PushInstallPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onClick(View view) {
        // Same report and store page as the install button itself.
        onInstall();
    }
}
