/*
 * Gives an upper-case country code for the device, taken from telephony with the default locale as
 * fallback.
 */
package core.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryUtils {

    private CountryUtils() {
    }

    /**
     * The SIM's country, else the locale's, upper-cased.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or an empty SIM value falls back to the locale. A locale
        // with no country gives an empty string.
        String code = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing independent of the device language.
        return code.toUpperCase(Locale.US);
    }
}
