package analytics.consent;

import android.content.Context;
import android.util.Log;

import analytics.Analytics;
import core.settings.PrivacyState;

/**
 * Consent helper of the analytics stand-in for activity tracking: writes the consent answer to
 * the log.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void onAgreed(Context context) {
        // Logs whatever PrivacyState.agreed holds at call time.
        Log.i(Analytics.TAG, "consent activity " + PrivacyState.agreed);
    }
}
