/*
 * Launcher activity that checks whether the keyboard package from KeyboardTypeManager is installed
 * and places either the install page or the splash page in the content view. It keeps the install
 * fragment so the back key can first offer its exit dialog.
 */
package com.qisi.plugin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.qisi.plugin.manager.KeyboardTypeManager;

import app.base.util.InstallChecker;
import app.splash.ui.InstallDialogFragment;
import app.splash.ui.SplashFragment;

/**
 * The launcher: the install page while the theme's keyboard app is missing, else the splash.
 */
public class SplashActivity extends FragmentActivity {

    /**
     * Stays null when the splash was shown, which turns off the back-key check.
     */
    private InstallDialogFragment installFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked on every creation, so the choice follows a later install.
        if (!InstallChecker.isInstalled(this, KeyboardTypeManager.INSTANCE.getKeyboardType(this))) {
            installFragment = InstallDialogFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, installFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, SplashFragment.newInstance()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When showExitDialog returns true the press is consumed and the activity stays; otherwise
        // the default back handling finishes it.
        if (installFragment != null && installFragment.showExitDialog()) {
            return;
        }
        super.onBackPressed();
    }
}
