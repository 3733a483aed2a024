/*
 * Funnels each public event method into log, which writes one info line under TAG: the category, a
 * space, the action, and the params map when present. The variants differ only in how they build
 * the category and action strings.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service, which can't be had here: every event is written to the log
 * under the tag "Analytics".
 */
public final class Analytics {

    public static final String TAG = "Analytics";

    private Analytics() {
    }

    private static void log(String category, String action, Map<String, String> params) {
        // A null map adds nothing; otherwise a space and the map's toString follow, e.g. "theme
        // click {a=1}" for a one-entry map.
        Log.i(TAG, category + " " + action + (params == null ? "" : " " + params));
    }

    public static void logEvent(Context context, String category, String action, Map<String, String> params) {
        log(category, action, params);
    }

    public static void reportEvent(Context context, String category, String action) {
        log(category, action, null);
    }

    public static void reportTypedEvent(Context context, String category, String action, String type, Map<String, String> params) {
        // The type is joined to the action, so ("ad", "show", "2") logs "ad show 2" followed by
        // the params.
        log(category, action + " " + type, params);
    }

    public static void trackEvent(Context context, String category, String action, Map<String, String> params) {
        log(category, action, params);
    }

    public static void trackEvent(Context context, String event) {
        // The single event name becomes the category with an empty action, so the line ends in a
        // trailing space.
        log(event, "", null);
    }

    public static void trackEventWithLabel(Context context, String category, String label) {
        log(category, label, null);
    }

    public static void trackEventWithParams(Context context, String category, String action, Map<String, String> params) {
        log(category, action, params);
    }
}
