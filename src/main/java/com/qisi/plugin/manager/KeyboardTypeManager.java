package com.qisi.plugin.manager;

import android.content.Context;

import java.util.List;

import lib.keyboard.status.ThemeDownloadManager;
import themes.model.ThemeType;

/**
 * Names the keyboard app of this theme: the first of the saved download list, else the main
 * keyboard.
 */
public enum KeyboardTypeManager {
    INSTANCE;

    public String getKeyboardType(Context context) {
        List<String> list = ThemeDownloadManager.getInstance().getDownloadList(context);
        // A missing list and an empty one both fall back to the main keyboard.
        return list == null || list.isEmpty() ? ThemeType.MAIN_KEYBOARD : list.get(0);
    }
}
