/*
 * Watches a native ad request for load failures: the failure is logged with the unit id and error
 * code, then passed to the callback as a message. It does not override onAdLoaded.
 */
package ads.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import app.base.util.LogUtil;

/**
 * Passes a native ad's load failure on to the callback.
 */
class NativeAdListener extends AdListener {

    final AdManager.AdCallback callback;
    final String admobId;

    NativeAdListener(AdManager manager, String scr, AdManager.AdCallback callback, boolean test,
                     Context context, String placement, String admobId) {
        this.callback = callback;
        this.admobId = admobId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        LogUtil.log("native ad failed: " + admobId + " " + errorCode);
        if (callback != null) {
            // For example, error code 3 reaches the callback as "error code 3".
            callback.onAdFailed("error code " + errorCode);
        }
    }
}
