package com.qisi.plugin.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.activity.SplashActivity;
import com.qisi.plugin.manager.App;
import com.qisi.plugin.manager.KeyboardTypeManager;

import app.base.util.InstallChecker;
import ext.android.prefs.util.PrefsHelper;

/**
 * Reminds the user to install the keyboard app: the reminder is scheduled when the install page is
 * left, and shows a notification that opens the app if the keyboard is still missing. Also keeps
 * whether the install page's exit dialog was shown.
 */
public class KeyboardInstallNotificationService extends Service {

    static final long REMINDER_DELAY_MS = 24 * 60 * 60 * 1000L;
    static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "install_reminder";
    private static final String KEY_EXIT_DIALOG_SHOWN = "exit_dialog_shown";

    public static void scheduleReminder() {
        Context context = App.getContext();
        PendingIntent pending = PendingIntent.getService(context, 0,
                new Intent(context, KeyboardInstallNotificationService.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + REMINDER_DELAY_MS, pending);
    }

    public static void setExitDialogShown(Context context, boolean shown) {
        PrefsHelper.getPreferences(context).edit().putBoolean(KEY_EXIT_DIALOG_SHOWN, shown).apply();
    }

    public static boolean isExitDialogShown(Context context) {
        return PrefsHelper.getBoolean(context, KEY_EXIT_DIALOG_SHOWN, false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!InstallChecker.isInstalled(this, KeyboardTypeManager.INSTANCE.getKeyboardType(this))) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            PendingIntent open = PendingIntent.getActivity(this, 0,
                    new Intent(this, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.install_reminder))
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build();
            manager.notify(NOTIFICATION_ID, notification);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
