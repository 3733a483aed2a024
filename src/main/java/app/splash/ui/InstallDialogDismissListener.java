package app.splash.ui;

import android.content.DialogInterface;

/**
 * Once the install dialog is gone the page is uncovered again: its show is settled and tracked.
 */
class InstallDialogDismissListener implements DialogInterface.OnDismissListener {

    final ThemeApplyFragment fragment;

    InstallDialogDismissListener(ThemeApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog is closed, so the check follows every dismissal.
        fragment.checkAdAfterApply();
    }
}
