/*
 * Stores the activation flag in default shared preferences and cancels notification 2 through the
 * system NotificationManager. Both use the application context from App, so App.onCreate must have
 * run first.
 */
package com.qisi.plugin.service;

import android.app.NotificationManager;
import android.content.Context;

import com.qisi.plugin.manager.App;

import ext.android.prefs.util.PrefsHelper;

/**
 * Keeps whether the theme was activated, and cancels the notification that asks to activate it.
 */
public final class ActiveNotificationService {

    /**
     * Differs from the install reminder's id 1, so cancelling this one leaves that reminder in
     * place.
     */
    static final int NOTIFICATION_ID = 2;
    private static final String KEY_ACTIVATED = "theme_activated";

    private ActiveNotificationService() {
    }

    public static void setActivated(boolean activated) {
        PrefsHelper.getPreferences(App.getContext()).edit().putBoolean(KEY_ACTIVATED, activated).apply();
    }

    public static void dismissNotification() {
        NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
