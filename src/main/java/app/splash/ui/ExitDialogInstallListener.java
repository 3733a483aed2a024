/*
 * Opens the store page of the keyboard the theme needs when the exit dialog's install button is
 * tapped; the package comes from KeyboardTypeManager.
 */
package app.splash.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.qisi.plugin.manager.InstallGuideManager;
import com.qisi.plugin.manager.KeyboardTypeManager;

/**
 * The exit dialog's install button: opens the keyboard's store page.
 */
class ExitDialogInstallListener implements DialogInterface.OnClickListener {

    final Activity activity;

    ExitDialogInstallListener(InstallDialogFragment fragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard type is looked up at each click rather than stored, using the activity as
        // context.
        InstallGuideManager.getInstance().openStore(activity, KeyboardTypeManager.INSTANCE.getKeyboardType(activity));
    }
}
