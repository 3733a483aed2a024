/*
 * Schedules a one-off job, a day later, that posts an install reminder when the theme's keyboard
 * app is missing, and keeps the exit-dialog flag in default shared preferences. scheduleReminder
 * uses the application context, so App.onCreate must have run before it. When the job runs,
 * onStartJob checks the package that KeyboardTypeManager picks from the saved download list. It
 * posts the notification only if that package is not installed, then ends at once.
 */
package com.qisi.plugin.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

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
public class KeyboardInstallNotificationService extends JobService {

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms; the L suffix keeps the product in long
     * arithmetic.
     */
    static final long REMINDER_DELAY_MS = 24 * 60 * 60 * 1000L;
    static final int NOTIFICATION_ID = 1;
    /**
     * A fixed job id means a new schedule call replaces any pending reminder rather than adding a
     * second one.
     */
    static final int JOB_ID = 1;
    private static final String CHANNEL_ID = "install_reminder";
    private static final String KEY_EXIT_DIALOG_SHOWN = "exit_dialog_shown";

    public static void scheduleReminder() {
        Context context = App.getContext();
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, KeyboardInstallNotificationService.class))
                .setMinimumLatency(REMINDER_DELAY_MS)
                .build();
        // Only a minimum latency is set, so the job can run later than a day after scheduling but
        // not sooner.
        context.getSystemService(JobScheduler.class).schedule(job);
    }

    public static void setExitDialogShown(Context context, boolean shown) {
        PrefsHelper.getPreferences(context).edit().putBoolean(KEY_EXIT_DIALOG_SHOWN, shown).apply();
    }

    public static boolean isExitDialogShown(Context context) {
        return PrefsHelper.getBoolean(context, KEY_EXIT_DIALOG_SHOWN, false);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!InstallChecker.isInstalled(this, KeyboardTypeManager.INSTANCE.getKeyboardType(this))) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // The channel must exist before notify uses CHANNEL_ID. Creating it again with the
            // same id on a later run does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            // Tapping the notification opens SplashActivity, and setAutoCancel below removes the
            // notification once it is tapped.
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
        // Returning false tells the system the work is already done, so no jobFinished call
        // follows. When the keyboard is installed, nothing is posted at all.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule the job if it is stopped early.
        return false;
    }
}
