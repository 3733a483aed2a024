package common;

import android.content.Context;

import analytics.Analytics;

public final class InstallStats {

    private InstallStats() {
    }

    /**
     * Reports a click on the install button for the keyboard app of that package.
     */
    public static void recordInstallClick(String keyboardPackage, Context context) {
        // The package goes in as the event's value, so clicks can be told apart per keyboard app.
        Analytics.reportEvent(context, "keyboard_install_click", keyboardPackage);
    }
}
