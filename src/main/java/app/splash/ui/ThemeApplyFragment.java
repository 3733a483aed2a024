/*
 * Theme activation screen inside TabThemeActivity, showing an install view with a preview and an
 * activate button. handleIntent reads push extras, which may create a push presenter and mark an
 * install as pending. onResume then takes one of three paths: show an ad for the pending push,
 * restart the splash after a fresh download, or show an interstitial or a delayed action.
 * applyTheme applies through an ApplyAdHelper and keeps its status. checkAdAfterApply closes a
 * showing apply ad or records a homepage visit. The source field carries the label sent with
 * analytics.
 */
package app.splash.ui;

import analytics.Analytics;
import lib.keyboard.status.ThemeDownloadManager;
import lib.keyboard.status.ThemeInfo;
import themes.model.ThemeType;
import app.theme.stats.StatsEvent.AnalyticsParams;
import lib.theme.app.ThemeFlags;
import lib.theme.app.apply.ApplyAdHelper;
import lib.theme.app.guide.listener.SplashInstallCallback;
import lib.theme.app.guide.listener.SplashInstallListener;

import ads.admob.AdManager;
import ads.admob.ApplyAdLoader;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ratedialog.RatingDialog;
import app.splash.push.PushInstallPresenter;

import ext.android.prefs.util.PrefsHelper;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.activity.SplashActivity;
import com.qisi.plugin.manager.AdConfigManager;
import com.qisi.plugin.manager.App;
import com.qisi.plugin.manager.InstallGuideManager;
import com.qisi.plugin.manager.JsonParserManager;
import com.qisi.plugin.manager.ThemeRouter;
import com.qisi.plugin.service.ActiveNotificationService;
import com.qisi.plugin.themestore.activity.TabThemeActivity;
import com.qisi.plugin.view.SplashInstallView;
import com.qisi.plugin.view.callback.SplashViewCallback;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import java.lang.ref.WeakReference;

public class ThemeApplyFragment extends ThemeBaseFragment implements SplashViewCallback, SplashInstallListener, SplashInstallCallback {

    /**
     * Set from rootView in onPrepareContent.
     */
    private ViewGroup contentContainer;
    private SplashInstallView installView;
    /**
     * Non-null only after a SmartCross intent. It decides whether pause and resume go to the
     * presenter or to the install view's guide.
     */
    private PushInstallPresenter pushPresenter;
    /**
     * Once true, the homepage visit is not tracked on first visit and the ad branch in onResume is
     * skipped, resetting it to false.
     */
    private boolean showAlert = false;
    /**
     * Cleared only after a visit is tracked.
     */
    private boolean firstVisit = true;
    /**
     * Analytics label; handleIntent and trackSourceShown fall back to "icon" when it is empty.
     */
    String source = null;

    // 应用广告
    private ApplyAdHelper applyAd;
    /**
     * Status returned by the last applyAd.apply, rewritten to STATUS_CLOSED when a showing ad is
     * closed.
     */
    private int themeStatus;
    private Animator pendingAnimator;

    /**
     * Weak, so a dismissed or collected dialog is not kept alive by this fragment.
     */
    private WeakReference<Dialog> installDialogRef = null;
    /**
     * Set only when push is enabled and no install guide is due; cleared at the end of every
     * onResume.
     */
    private boolean installPending = false;

    public static ThemeApplyFragment newInstance() {
        return new ThemeApplyFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_theme;
    }

    private void markInstallPending() {
        if (!ThemeFlags.pushEnabled) {
            return;
        }
        // A due install guide takes precedence, so nothing is marked pending.
        if (InstallGuideManager.getInstance().shouldShowInstallGuide(App.getContext())) {
            return;
        }
        showAlert = false;
        installPending = true;
    }

    final void onActivateClicked() {
        // An empty dismiss reason is recorded if an earlier dialog was still open.
        dismissInstallDialog("");
        ThemeInfo themeInfo = ThemeDownloadManager.getInstance().getKeyboardInfo(activity);
        // With the guide ready and the keyboard in state 1, an install dialog is shown. Any other
        // case applies the theme directly and preloads apply ads.
        if (InstallGuideManager.getInstance().isReady()
                && themeInfo != null && themeInfo.getState() == 1) {
            InstallDialogDismissListener dismissListener = new InstallDialogDismissListener(this);
            InstallDialogNegativeListener negativeListener = new InstallDialogNegativeListener(this);
            InstallDialogPositiveListener positiveListener = new InstallDialogPositiveListener(this);
            try {
                Dialog dialog = InstallGuideManager.getInstance()
                        .createInstallSplashDialog(activity, positiveListener, null,
                                null, dismissListener, negativeListener, R.string.tap_to_install_kika);
                // A null dialog gives a reference whose get() is null, which the dismiss check
                // skips. A creation exception leaves nothing shown and the old reference
                // unchanged.
                installDialogRef = new WeakReference<>(dialog);
            } catch (Exception e) {
            }
        } else {
            applyTheme();
            ApplyAdLoader.getInstance().loadAll();
            Analytics.trackEventWithLabel(App.getContext(), "active_click", "item_button");
        }
    }

    /**
     * 进入应用页面
     */
    private void trackSourceShown() {
        // Skipped on first visit while an alert is showing; firstVisit then stays true for a later
        // call.
        if (firstVisit && showAlert) {
            return;
        }
        if (firstVisit) {
            if (getActivity() != null) {
                // On first visit the intent's "source" extra replaces whatever the field held; a
                // missing extra then falls back to "icon".
                source = getActivity().getIntent().getStringExtra("source");
            }
        }
        if (TextUtils.isEmpty(source)) {
            source = "icon";
        }
        AnalyticsParams analyticsParams = new AnalyticsParams();
        analyticsParams.put("source", source);
        Analytics.trackEventWithParams(App.getContext(), "themeapk_homepage", "show", analyticsParams);
        firstVisit = false;
    }

    final void scheduleDelayedAction() {
        if (getActivity() == null) {
            return;
        }
        // Posted with a 200 ms delay, and only while attached.
        runDelayed(new DelayedApplyTask(this), 200);
    }

    public void applyTheme() {
        // Any later homepage tracking reports "applied".
        source = "applied";

        applyAd = ThemeRouter.createApplyHelper(null);
        // The preloaded apply ad id is taken here, so the loader hands each id out once.
        String adId = ApplyAdLoader.getInstance().consumeAdId();
        themeStatus = applyAd.apply(activity, adId);
        ActiveNotificationService.setActivated(true);

        // With the noAd preference set, an apply ad that just appeared is closed at once.
        if (PrefsHelper.getBoolean(activity, "noAd", false) && applyAd != null) {
            // With the noAd preference set, an apply ad that is showing is closed and the status
            // becomes STATUS_CLOSED.
            if (themeStatus == ApplyAdHelper.STATUS_INTERSTITIAL || themeStatus == ApplyAdHelper.STATUS_NATIVE) {
                applyAd.close();
                themeStatus = ApplyAdHelper.STATUS_CLOSED;
            }
        }
    }

    public void checkAdAfterApply() {
        if (applyAd != null) {
            // Same status rule as in applyTheme. When it triggers, tracking is skipped for this
            // call, and the status becomes STATUS_CLOSED, so the next call passes through.
            if (themeStatus == ApplyAdHelper.STATUS_INTERSTITIAL || themeStatus == ApplyAdHelper.STATUS_NATIVE) {
                applyAd.close();
                themeStatus = ApplyAdHelper.STATUS_CLOSED;
                return;
            }
        }
        // Tracked only on the first tab with no popup or guide covering it.
        if (activity instanceof TabThemeActivity) {
            TabThemeActivity ta = (TabThemeActivity) activity;
            if (ta.getCurrentTab() == 0 && !ta.isPopupShowing() && !ta.isGuideShowing()) {
                trackSourceShown();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        installView = (SplashInstallView) findView(R.id.splash_install_view);
        // The theme preview and screenshot are shown with an empty description.
        installView.setKeyboardScreenshotRes(R.drawable.keyboard_preview_screenshot);
        installView.showThemePreview();
        installView.setInstallDescription("");

        // The ad image is hidden and the call-to-action reads as activate.
        findView(R.id.adIV).setVisibility(View.GONE);
        ((TextView) findView(R.id.ctaBtn)).setText(R.string.activate_theme);

        installView.setOnInstallListener(new InstallViewListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recorded with reason "activity_destroy" when a dialog was still open.
        dismissInstallDialog("activity_destroy");
        if (this.pendingAnimator != null) {
            pendingAnimator = null;
        }
        if (pushPresenter != null) {
            pushPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.pendingAnimator != null) {
            // Cancelled on pause; onDestroy only drops the reference.
            this.pendingAnimator.cancel();
        }
        if (pushPresenter != null) {
            pushPresenter.onPause();
        } else {
            installView.stopGuide();
        }
        installView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activity != null) {
            // Assumes the host is a TabThemeActivity; the cast throws otherwise. A non-empty
            // rating dialog source replaces the current label.
            TabThemeActivity ta = (TabThemeActivity) activity;
            RatingDialog rd = ta.getRatingDialog();
            if (rd != null && !TextUtils.isEmpty(rd.getSource())) {
                source = rd.getSource();
            }
        }
        ThemeInfo themeInfo = ThemeDownloadManager.getInstance().getKeyboardInfo(getHostContext());

        int keyboardState = themeInfo.getState();
        // State 4 closes any install dialog and clears the install guide history.
        if (keyboardState == 4) {
            dismissInstallDialog("keyboard_activate");
            InstallGuideManager.getInstance().clearHistory(activity);
        }
        boolean justDownloaded = InstallGuideManager.getInstance().shouldShowInstallGuide(activity);

        // Branches are checked in this order: a pending push install first, then a fresh download
        // in state 1, which restarts the splash, then showing an ad unless an apply ad is
        // showing.
        if (ThemeFlags.pushEnabled && installPending) {
            // With ads allowed, showAlert records whether the ad was actually shown; otherwise it
            // keeps its value.
            if (!PrefsHelper.getBoolean(activity, "noAd", false)) {
                showAlert = AdConfigManager.getInstance().tryShowAd(null, true);
            }
            source = "applied";
        } else if (justDownloaded && keyboardState == 1) {
            source = "applied";
            // A fresh download in state 1 restarts the splash with source "applied" and finishes
            // this host, clearing activities above the splash.
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("source", "applied");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finishHost();
        } else if (!(applyAd != null
                && (themeStatus == ApplyAdHelper.STATUS_INTERSTITIAL || themeStatus == ApplyAdHelper.STATUS_NATIVE))) {
            if (!showAlert
                    && !PrefsHelper.getBoolean(getActivity(), "noAd", false)) {
                if (AdConfigManager.getInstance().isAdReady()) {
                    // With an ad ready and an "ad_id" extra, the interstitial for that id is shown
                    // and the next one preloaded with the same id. An empty id does nothing here
                    // but still sets source to "applied".
                    if (getActivity() != null && getActivity().getIntent() != null
                            && getActivity().getIntent().hasExtra("ad_id")) {
                        String adId = getActivity().getIntent().getStringExtra("ad_id");
                        if (!TextUtils.isEmpty(adId)) {
                            AdConfigManager.status = AdConfigManager.AdStatus.SHOWED;
                            showAlert = AdManager.getInstance().showInterstitial(adId);
                            AdManager.getInstance().preloadInterstitial(App.getContext(), "apply",
                                    adId, false, new ApplyAdCallback(this));
                        }
                    } else {
                        // Ready but with no "ad_id" extra, the delayed action runs instead.
                        scheduleDelayedAction();
                    }
                    source = "applied";
                } else {
                    scheduleDelayedAction();
                }
            } else {
                // A shown alert or the noAd preference skips the ad, and the flag is reset for the
                // next resume.
                showAlert = false;
                scheduleDelayedAction();
            }
        }
        installPending = false;
        // Runs after the branch above, so an apply ad still showing is closed here instead of
        // triggering tracking.
        checkAdAfterApply();
        if (pushPresenter != null) {
            pushPresenter.onResume();
        } else {
            installView.startGuide();
            ThemeInfo activeTheme = ThemeDownloadManager.getInstance().getKeyboardInfo(activity);
            String themeType = activeTheme.getType();
            int logoRes;
            // Either main keyboard type gets the wordless logo, the partner type its own logo, and
            // any other type the pro logo.
            if (ThemeType.MAIN_KEYBOARD.equals(themeType) || ThemeType.MAIN_KEYBOARD_ALT.equals(themeType)) {
                logoRes = R.drawable.ic_logo_kika_without_word;
            } else if (ThemeType.PARTNER_KEYBOARD.equals(themeType)) {
                logoRes = R.drawable.ic_logo_ikey;
            } else {
                logoRes = R.drawable.ic_logo_pro;
            }
            installView.setLogo(logoRes);
        }
        installView.resume();
    }

    @Override
    protected void onPrepareContent(Bundle savedInstanceState) {
        contentContainer = (ViewGroup) rootView;
        // Reads the host intent once the content root is available.
        handleIntent(activity.getIntent());
        try {
            // A SecurityException from dismissing the notification is logged and ignored.
            ActiveNotificationService.dismissNotification();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String openType = intent.getStringExtra("openType");
        boolean localPush = intent.getBooleanExtra("IS_LOCAL_PUSH", false);
        // SmartCross pushes default showAlert to true, parse the "data" payload into a push
        // presenter, and then may mark an install pending.
        if (!TextUtils.isEmpty(openType) && "SmartCross".equals(openType)) {
            this.showAlert = intent.getBooleanExtra("showAlert", true);
            String data = intent.getStringExtra("data");
            PushMsgContentSmartCrossList smartCross = JsonParserManager.getInstance().getGson().fromJson(data, PushMsgContentSmartCrossList.class);
            pushPresenter = new PushInstallPresenter(getContext(), installView, smartCross);
            pushPresenter.onCreate();
            markInstallPending();
        } else if (localPush) {
            markInstallPending();
        }
        // Overwritten on every call, whatever was set before.
        source = intent.getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "icon";
        }
    }

    /**
     * Tracks the dismissal only when a live dialog was actually closed, with the given reason and
     * the package name when available.
     */
    private void dismissInstallDialog(String dismissBy) {
        if (installDialogRef != null && installDialogRef.get() != null) {
            installDialogRef.get().dismiss();
            installDialogRef = null;
            AnalyticsParams params = new AnalyticsParams();
            params.put("dismiss_reason", dismissBy);
            if (App.getContext() != null) {
                params.put("pkgName", App.getContext().getPackageName());
            }
            Analytics.trackEventWithParams(App.getContext(), "store_page_guide_install_dialog", "dismiss", params);
        }
    }

}
