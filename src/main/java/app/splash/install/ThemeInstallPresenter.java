/*
 * Drives the keyboard install splash screen through the AdPresenter lifecycle. onCreate starts
 * loading the theme list, whose callback may later replace the logo and description. It also wires
 * click and install listeners that reach back into this presenter's package-private fields. Each
 * resume triggers an install check on a worker thread, and destroying the screen without the
 * keyboard installed schedules a reminder.
 */
package app.splash.install;

import analytics.Analytics;
import base.presenter.AdPresenter;
import app.base.util.InstallChecker;
import common.InstallStats;
import ext.android.prefs.util.PrefsHelper;
import app.theme.stats.StatsEvent.AnalyticsParams;
import lib.theme.app.ThemeFlags;
import app.loader.ThemeListLoader;

import android.content.Context;
import android.content.SharedPreferences;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;
import com.qisi.plugin.manager.KeyboardTypeManager;
import com.qisi.plugin.service.KeyboardInstallNotificationService;
import com.qisi.plugin.view.SplashInstallView;

public class ThemeInstallPresenter implements AdPresenter {

    Context context;
    SplashInstallView view;
    private boolean resumed;
    String themeType;

    public ThemeInstallPresenter(SplashInstallView view, Context context) {
        this.view = view;
        this.context = context;
        this.themeType = KeyboardTypeManager.INSTANCE.getKeyboardType(context);
    }

    @Override
    public void onCreate() {
        setupViews();
        // These flag checks run after the load request; if the callback arrives later, its
        // description and logo replace the ones set here.
        if (ThemeFlags.isEmojiBuild) {
            view.setInstallDescription(context.getString(R.string.splash_install_theme_description_emoji));
        }
        if (!ThemeFlags.hasOwnLogo) {
            view.setLogo(R.drawable.ic_logo_ikey);
            view.setInstallDescription(context.getString(R.string.splash_install_theme_description_theme_ikey));
        }
        view.setKeyboardScreenshotRes(R.drawable.keyboard_preview_screenshot);
        view.setOnClickListener(new ThemeInstallClickListener(this));
        view.setOnInstallListener(new ThemeInstallListener(this));
    }



    @Override
    public void onDestroy() {
        // themeType may have been refreshed by the download callback since construction.
        if (!InstallChecker.isInstalled(context, themeType)) {
            KeyboardInstallNotificationService.scheduleReminder();
        }
    }

    @Override
    public void onPause() {
        view.pauseAnimation();
    }

    @Override
    public void onResume() {
        view.resumeAnimation();
        // The state check runs on the worker handler's thread instead of inside onResume itself.
        App.getWorkerHandler().post(new InstallStateCheck(this));
        // The first resume is the initial show; only later resumes are reported
        if (resumed) {
            reportShown();
        }
        resumed = true;
    }

    private void reportShown() {
        AnalyticsParams params = new AnalyticsParams();
        params.put("source", "gp");
        Analytics.trackEvent(App.getContext(), "themeapk_splash", "show", params);
    }

    /**
     * Records the click, then increments and saves the stored click counter, while the resume
     * count is only read. For example, a stored click count of 2 is reported and saved as 3.
     */
    final AnalyticsParams collectInstallStats() {
        InstallStats.recordInstallClick(themeType, context);
        AnalyticsParams analyticsParams = new AnalyticsParams();
        SharedPreferences sp = PrefsHelper.getPreferences(App.getContext());
        int resumedCount = sp.getInt("install_page_count", 0);
        int clickCount = sp.getInt("install_page_click_install_count", 0) + 1;
        analyticsParams.put("splash_install_resume_count", 
                resumedCount + "");
        analyticsParams.put("splash_install_click_count", clickCount   + "");
        sp.edit().putInt("install_page_click_install_count", clickCount).apply();
        return analyticsParams;
    }

    private void setupViews() {
        ThemeListLoader.INSTANCE.load(new ThemeDownloadCallback(this));
    }

}
