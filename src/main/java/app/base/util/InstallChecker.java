/*
 * Tells whether a package is installed by asking the package manager for its info.
 */
package app.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class InstallChecker {

    private InstallChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        // A null context or empty package name counts as not installed, without any query.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
