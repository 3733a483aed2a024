package app.base.util;

import android.content.Context;

public final class ConfigUtil {

    private ConfigUtil() {
    }

    /**
     * The app's string resource named by key, or null when there is none.
     */
    public static String getConfig(Context context, String key) {
        // getIdentifier returns 0 for an unknown name, hence the null result.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
