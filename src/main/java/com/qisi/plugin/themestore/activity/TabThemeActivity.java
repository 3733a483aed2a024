/*
 * Hosts the apply fragment in the content area and shows the privacy dialog on every creation. New
 * intents are passed to the fragment. The query methods let other code ask whether the privacy
 * dialog or the install dialog is up, and getCurrentTab always answers 0.
 */
package com.qisi.plugin.themestore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.qisi.plugin.manager.InstallGuideManager;

import app.privacy.PrivacyDialog;
import app.ratedialog.RatingDialog;
import app.splash.ui.ThemeApplyFragment;

/**
 * The main page: the apply tab, with the privacy dialog on top until it is answered.
 */
public class TabThemeActivity extends FragmentActivity {

    private ThemeApplyFragment applyFragment;
    private RatingDialog ratingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFragment = ThemeApplyFragment.newInstance();
        // Every onCreate commits a new fragment in place of whatever is in the content view, so
        // applyFragment always points at the one committed here.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, applyFragment).commit();
        PrivacyDialog.show(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the activity.
        setIntent(intent);
        applyFragment.handleIntent(intent);
    }

    public int getCurrentTab() {
        return 0;
    }

    public boolean isPopupShowing() {
        return PrivacyDialog.isShowing();
    }

    public boolean isGuideShowing() {
        return InstallGuideManager.getInstance().isGuideShowing();
    }

    public RatingDialog getRatingDialog() {
        return ratingDialog;
    }
}
