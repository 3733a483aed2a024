package lib.theme.app.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import ads.admob.AdManager;
import ads.admob.ApplyCallback;
import ads.admob.ThemeAdManager;

/**
 * Applies the theme to its keyboard app and shows the apply ad. The status tells what is up:
 * STATUS_INTERSTITIAL or STATUS_NATIVE while an apply ad shows, STATUS_CLOSED when none does.
 */
public class ApplyAdHelper implements ApplyCallback, NativeAppInstallAd.OnAppInstallAdLoadedListener,
        NativeContentAd.OnContentAdLoadedListener {

    public static final String ACTION_APPLY_THEME = "com.keyboard.action.APPLY_THEME";
    public static final String EXTRA_THEME_PACKAGE = "theme_package";
    /**
     * Callers compare against these constants, never against the raw numbers.
     */
    public static final int STATUS_INTERSTITIAL = 142;
    public static final int STATUS_NATIVE = 144;
    public static final int STATUS_CLOSED = 146;

    private final String keyboardPackage;
    private int status = STATUS_CLOSED;

    public ApplyAdHelper(String keyboardPackage) {
        this.keyboardPackage = keyboardPackage;
    }

    /**
     * Sends the theme to the keyboard app, then shows the interstitial loaded under adId, else the
     * stored native apply ad, else requests an apply ad to show when it loads. A new native apply
     * ad is loaded for next time.
     */
    public int apply(Activity activity, String adId) {
        Intent intent = new Intent(ACTION_APPLY_THEME);
        // setPackage limits the broadcast to that one keyboard app.
        intent.setPackage(keyboardPackage);
        // The keyboard learns which theme to apply from this app's package name.
        intent.putExtra(EXTRA_THEME_PACKAGE, activity.getPackageName());
        // The broadcast goes out before any ad, so the theme is sent even when no ad shows.
        activity.sendBroadcast(intent);

        // The order matters: a loaded interstitial first, then the stored native ad, and only then
        // a request.
        if (AdManager.getInstance().showInterstitial(adId)) {
            status = STATUS_INTERSTITIAL;
        } else if (ThemeAdManager.startInterstitial(activity)) {
            status = STATUS_NATIVE;
        } else {
            // The status stays CLOSED while the request runs, so onAdLoaded may still show an ad.
            status = STATUS_CLOSED;
            ThemeAdManager.showApplyAd(this);
        }
        // This runs on every apply, including right after a stored native ad was used, so the next
        // apply has one.
        loadNativeApplyAd(activity);
        return status;
    }

    public void close() {
        // After this, a late onAdLoaded may show an interstitial again.
        status = STATUS_CLOSED;
    }

    private void loadNativeApplyAd(Context context) {
        ThemeAdManager.loadNativeAd(context, ThemeAdManager.getAdUnitId("admob_native_id_theme_apply"),
                this, this, new AdListener() {
                }, 1);
    }

    @Override
    public void onAdLoaded(Object ad) {
        // Shows only while no apply ad is up, so a late load never lands on top of one.
        if (status == STATUS_CLOSED
                && AdManager.getInstance().showInterstitial(ThemeAdManager.getAdUnitId("banner_ad_unit_id"))) {
            status = STATUS_INTERSTITIAL;
        }
    }

    @Override
    public void onAdFailed(String errorMsg) {
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // Either native kind replaces the stored ad that startInterstitial shows next.
        ThemeAdManager.getInstance().setNativeAd(ad);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        ThemeAdManager.getInstance().setNativeAd(ad);
    }
}
