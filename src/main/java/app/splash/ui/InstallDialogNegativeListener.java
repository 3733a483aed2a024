/*
 * Handles the install dialog's cancel button by dismissing the dialog, after which any dismiss
 * listener set on it runs.
 */
package app.splash.ui;

import android.content.DialogInterface;

/**
 * The install dialog's cancel button: closes it.
 */
class InstallDialogNegativeListener implements DialogInterface.OnClickListener {

    final ThemeApplyFragment fragment;

    InstallDialogNegativeListener(ThemeApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
