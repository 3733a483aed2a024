package com.qisi.plugin.manager;

import android.text.TextUtils;

import lib.theme.app.apply.ApplyAdHelper;

public final class ThemeRouter {

    private ThemeRouter() {
    }

    /**
     * An apply helper for that keyboard package, or for this theme's keyboard when null.
     */
    public static ApplyAdHelper createApplyHelper(String keyboardPackage) {
        // Empty counts as unset just as null does. The first package of the saved download list is
        // used then.
        if (TextUtils.isEmpty(keyboardPackage)) {
            keyboardPackage = KeyboardTypeManager.INSTANCE.getKeyboardType(App.getContext());
        }
        return new ApplyAdHelper(keyboardPackage);
    }
}
