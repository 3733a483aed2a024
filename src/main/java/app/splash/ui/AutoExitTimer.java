/*
 * A countdown that dismisses the fragment's exit dialog when the given time runs out; the ticks in
 * between do nothing.
 */
package app.splash.ui;

import android.os.CountDownTimer;

/**
 * Closes the install page's exit dialog when it runs out.
 */
class AutoExitTimer extends CountDownTimer {

    final InstallDialogFragment fragment;

    AutoExitTimer(InstallDialogFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Runs once, after millisInFuture has passed.
        fragment.dismissExitDialog();
    }
}
