/*
 * Stores the keyboard download list as a JSON string in default shared preferences and parses it
 * back with the shared Gson. It also derives the keyboard's state from the package that
 * KeyboardTypeManager picks. That state depends on whether the package is installed and whether it
 * is the default input method. KeyboardTypeManager reads the saved list, so saving a new list
 * changes which package getKeyboardInfo checks.
 */
package lib.keyboard.status;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.reflect.TypeToken;
import com.qisi.plugin.manager.JsonParserManager;
import com.qisi.plugin.manager.KeyboardTypeManager;

import java.util.List;

import app.base.util.InstallChecker;
import ext.android.prefs.util.PrefsHelper;

/**
 * Keeps the download list from the theme config server and tells the state of the keyboard app.
 */
public class ThemeDownloadManager {

    private static final String KEY_DOWNLOAD_LIST = "download_list";
    private static final ThemeDownloadManager instance = new ThemeDownloadManager();

    public static ThemeDownloadManager getInstance() {
        return instance;
    }

    public void saveDownloadList(Context context, List<String> downloadList) {
        PrefsHelper.getPreferences(context).edit()
                .putString(KEY_DOWNLOAD_LIST, JsonParserManager.getInstance().getGson().toJson(downloadList))
                .apply();
    }

    /**
     * The saved keyboard package names, or null before a list was saved.
     */
    public List<String> getDownloadList(Context context) {
        String json = PrefsHelper.getPreferences(context).getString(KEY_DOWNLOAD_LIST, null);
        // Gson returns null for a null string, which gives the null result before any save. The
        // anonymous TypeToken keeps the List<String> element type for parsing.
        return JsonParserManager.getInstance().getGson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public ThemeInfo getKeyboardInfo(Context context) {
        String type = KeyboardTypeManager.INSTANCE.getKeyboardType(context);
        if (!InstallChecker.isInstalled(context, type)) {
            return new ThemeInfo(type, 1);
        }
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // DEFAULT_INPUT_METHOD holds a package/class component, so matching type + "/" keeps a
        // longer package with the same prefix from matching. For example, com.nova.keyboard.lite/X
        // does not count as com.nova.keyboard.
        return new ThemeInfo(type, ime != null && ime.startsWith(type + "/") ? 4 : 2);
    }
}
