/*
 * Handles the install dialog's install button by opening the store page for the keyboard package
 * that KeyboardTypeManager names.
 */
package app.splash.ui;

import android.content.DialogInterface;

import com.qisi.plugin.manager.InstallGuideManager;
import com.qisi.plugin.manager.KeyboardTypeManager;

/**
 * The install dialog's install button: opens the keyboard's store page.
 */
class InstallDialogPositiveListener implements DialogInterface.OnClickListener {

    final ThemeApplyFragment fragment;

    InstallDialogPositiveListener(ThemeApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getHostContext prefers the activity captured in onCreateView and otherwise uses the
        // fragment's own context.
        InstallGuideManager.getInstance().openStore(fragment.getHostContext(),
                KeyboardTypeManager.INSTANCE.getKeyboardType(fragment.getHostContext()));
    }
}
