// Stand-in for the ad SDK (not served here): shared helpers to check unit ids and post results.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

final class StubAds {
    private static final Pattern UNIT_ID = Pattern.compile("^ca-app-pub-\\d+/\\d+$");

    private StubAds() {
    }

    static boolean isValidUnitId(String adUnitId) {
        return adUnitId != null && UNIT_ID.matcher(adUnitId).matches();
    }

    /** Digits after the slash; only call with a valid unit id. */
    static String slotDigits(String adUnitId) {
        return adUnitId.substring(adUnitId.indexOf('/') + 1);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
