/*
 * Click handler for the exit dialog's leave button that finishes the activity passed in, ending
 * the install page.
 */
package app.splash.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The exit dialog's leave button: closes the install page.
 */
class ExitDialogCancelListener implements DialogInterface.OnClickListener {

    /**
     * Held so the click can finish the host page.
     */
    final Activity activity;

    ExitDialogCancelListener(InstallDialogFragment fragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
