/*
 * Writes debug messages to the system log under the fixed tag LogUtil.
 */
package app.base.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d("LogUtil", message);
    }
}
