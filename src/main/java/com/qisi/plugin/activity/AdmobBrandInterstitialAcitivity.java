package com.qisi.plugin.activity;

/**
 * The brand placement of the native interstitial.
 */
public class AdmobBrandInterstitialAcitivity extends AdmobInterstitialActivity {
}
