/*
 * Builds a full-screen page from the native ad held by ThemeAdManager, filling the inflated
 * native_ad_template layout.
 */
package com.qisi.plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ikeyboard.theme.classic_3d.mechanical.R;

import ads.admob.ThemeAdManager;

/**
 * Shows ThemeAdManager's native ad full screen; closes at once when there is none.
 */
public class AdmobInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the template's root layout params are not applied yet.
        View template = getLayoutInflater().inflate(R.layout.native_ad_template, null);
        View adView = ThemeAdManager.createNativeAdView(this, ThemeAdManager.getInstance().getNativeAd(), template);
        // A null view means there is no ad to show; returning after finish keeps setContentView
        // from running.
        if (adView == null) {
            finish();
            return;
        }
        setContentView(adView);
    }
}
