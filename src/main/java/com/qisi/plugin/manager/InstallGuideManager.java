/*
 * Builds the install and exit dialogs and records the install dialog in default shared preferences
 * under one key. createInstallSplashDialog sets that flag and keeps its dialog so isGuideShowing
 * can check it. clearHistory removes the flag, and shouldShowInstallGuide reads it back with false
 * as the default. So shouldShowInstallGuide returns true only after an install dialog was created
 * and before the next clear. The exit dialog is not kept, so isGuideShowing looks only at the
 * install dialog.
 */
package com.qisi.plugin.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ikeyboard.theme.classic_3d.mechanical.R;

import ext.android.prefs.util.PrefsHelper;
import lib.keyboard.status.ThemeDownloadManager;

/**
 * Builds the dialogs that guide the user to install the keyboard app, and keeps the guide history:
 * whether the install dialog was shown since the keyboard last became active.
 */
public class InstallGuideManager {

    private static final String KEY_GUIDE_SHOWN = "install_guide_shown";
    private static final InstallGuideManager instance = new InstallGuideManager();

    /**
     * Holds only the last install dialog created, and each createInstallSplashDialog call replaces
     * it. Nothing here sets it back to null, so after a dismissal isGuideShowing reads isShowing
     * as false.
     */
    private Dialog guideDialog;

    public static InstallGuideManager getInstance() {
        return instance;
    }

    /**
     * The guide can name the keyboard to install once the download list has arrived.
     */
    public boolean isReady() {
        // Each call reads and parses the saved list from preferences. A saved empty list still
        // counts as ready; only a list that was never saved does not.
        return ThemeDownloadManager.getInstance().getDownloadList(App.getContext()) != null;
    }

    public boolean shouldShowInstallGuide(Context context) {
        return PrefsHelper.getBoolean(context, KEY_GUIDE_SHOWN, false);
    }

    public void clearHistory(Context context) {
        PrefsHelper.getPreferences(context).edit().remove(KEY_GUIDE_SHOWN).apply();
    }

    public boolean isGuideShowing() {
        return guideDialog != null && guideDialog.isShowing();
    }

    public Dialog createExitDialog(Activity activity, CharSequence title,
                                   DialogInterface.OnDismissListener dismissListener,
                                   DialogInterface.OnClickListener installListener,
                                   DialogInterface.OnClickListener cancelListener) {
        // show() builds and displays the dialog in one step, so the caller gets back a dialog
        // already on screen.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.exit_dialog_message)
                .setPositiveButton(R.string.splash_install_theme, installListener)
                .setNegativeButton(R.string.exit_dialog_leave, cancelListener)
                .setOnDismissListener(dismissListener)
                .show();
        return dialog;
    }

    public Dialog createInstallSplashDialog(Activity activity, DialogInterface.OnClickListener positiveListener,
                                            CharSequence title, CharSequence message,
                                            DialogInterface.OnDismissListener dismissListener,
                                            DialogInterface.OnClickListener negativeListener, int positiveText) {
        // A null message falls back to the default guide text, while an empty message is shown as
        // it is.
        guideDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message != null ? message : activity.getString(R.string.install_guide_message))
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .setOnDismissListener(dismissListener)
                .show();
        // The flag is written right after show(), so it stays set even if the user dismisses the
        // dialog at once. apply() saves it asynchronously.
        PrefsHelper.getPreferences(activity).edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
        return guideDialog;
    }

    public void showExitGuide(Context context) {
        Toast.makeText(context, R.string.exit_guide, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the store page of the app with that package name.
     */
    public void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-activity context, such as the application context, start the store
        // page. If no app handles market: links, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
