/*
 * On dismissal, clears the fragment's exitDialogRef so the exit dialog is no longer treated as
 * showing.
 */
package app.splash.ui;

import android.content.DialogInterface;

/**
 * Forgets the exit dialog once it is gone.
 */
class ExitDialogDismissListener implements DialogInterface.OnDismissListener {

    final InstallDialogFragment fragment;

    ExitDialogDismissListener(InstallDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog goes away, whether by a button or the back key.
        fragment.exitDialogRef = null;
    }
}
