/*
 * Shows the splash install screen, picking a presenter from the host intent's "data" extra and
 * forwarding lifecycle calls to it. A parsed push payload gets a push presenter; anything else
 * gets a theme presenter that also shows the theme preview. Once the view exists, a one-shot
 * auto-exit timer starts. The exit dialog is created through InstallGuideManager and held only
 * weakly, so this fragment never keeps it alive.
 */
package app.splash.ui;

import analytics.Analytics;
import base.presenter.AdPresenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.splash.install.ThemeInstallPresenter;
import app.splash.push.PushInstallPresenter;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.InstallGuideManager;
import com.qisi.plugin.manager.JsonParserManager;
import com.qisi.plugin.service.KeyboardInstallNotificationService;
import com.qisi.plugin.view.SplashInstallView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import java.lang.ref.WeakReference;

public class InstallDialogFragment extends Fragment {

    SplashInstallView installView;
    private AdPresenter presenter;

    /**
     * Cleared after dismissal; the dialog may also be collected while this reference is still set,
     * which the null checks handle.
     */
    WeakReference<Dialog> exitDialogRef = null;
    /**
     * Set before the dialog is built, so a second call made meanwhile returns false.
     */
    private boolean exitDialogShowing = false;
    /**
     * Created at most once because of the null check in startAutoExitTimer.
     */
    CountDownTimer autoExitTimer;
    boolean pending;

    /**
     * Falls back to the fragment's own context when detached. When the "data" extra parses into a
     * payload, the extra is overwritten with "" and written back to the activity. A later call
     * then sees an empty string and builds a theme presenter, so the push payload is consumed only
     * once.
     */
    private AdPresenter createPresenter() {
        AdPresenter ret;
        Activity activity = getActivity();
        if (activity == null) {
            ret = new ThemeInstallPresenter(installView, getContext());
        } else {
            Intent intent = activity.getIntent();
            String data = intent.getStringExtra("data");

            if (!TextUtils.isEmpty(data)) {
                PushMsgContentSmartCrossList smartCross = JsonParserManager.getInstance().getGson().fromJson(data, PushMsgContentSmartCrossList.class);
                if (smartCross != null) {
                    intent.putExtra("data", "");
                    activity.setIntent(intent);
                    ret = new PushInstallPresenter(activity.getApplicationContext(), installView, smartCross);
                } else {
                    ret = new ThemeInstallPresenter(installView, activity.getApplicationContext());
                }
            } else {
                ret = new ThemeInstallPresenter(installView, activity.getApplicationContext());
            }
        }
        return ret;
    }

    private void startAutoExitTimer() {
        if (autoExitTimer == null) {
            // A total of 10000 ms with a 10000 ms tick interval, so the timer runs about ten
            // seconds. CountDownTimer.start returns the timer, which is what gets stored.
            autoExitTimer = new AutoExitTimer(this, 10000, 10000).start();
        }
    }

    final void dismissExitDialog() {
        if (exitDialogRef != null && exitDialogRef.get() != null) {
            // Dismissed before the reference is dropped, so the next show starts from an empty
            // slot.
            exitDialogRef.get().dismiss();
            exitDialogRef = null;
        }
    }

    public boolean showExitDialog() {
        // Any dialog still referenced is closed before a new one is considered.
        dismissExitDialog();
        FragmentActivity activity = getActivity();
        // Returns false when already showing, detached, or when creating the dialog threw.
        // Otherwise it returns true, even if no dialog was created.
        if (exitDialogShowing || activity == null) {
            return false;
        }
        exitDialogShowing = true;
        try {
            ExitDialogDismissListener dismissListener = new ExitDialogDismissListener(this);
            ExitDialogInstallListener confirmListener = new ExitDialogInstallListener(this, activity);
            ExitDialogCancelListener cancelListener = new ExitDialogCancelListener(this, activity);
            Dialog dialog = InstallGuideManager.getInstance()
                    .createExitDialog(activity, null, dismissListener,
                            confirmListener, cancelListener);
            // A null dialog still leaves the flag set and the method returns true, but no
            // analytics or shown-flag are recorded.
            if (dialog != null) {
                exitDialogRef = new WeakReference<>(dialog);
                Analytics.trackEvent(activity, "splash_install_exit_dialog_show");
                KeyboardInstallNotificationService.setExitDialogShown(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reset only on failure, so a later call can try again.
            exitDialogShowing = false;
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied. The
        // presenter is built afterwards because it needs this view.
        installView = (SplashInstallView) inflater.inflate(R.layout.splash_install_view, null);
        presenter = createPresenter();
        // Only the theme presenter path shows the preview; the push presenter drives the view
        // itself.
        if (presenter instanceof ThemeInstallPresenter) {
            installView.showThemePreview();
        }
        return installView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so the auto-exit does not fire on a destroyed fragment.
        if (autoExitTimer != null) {
            autoExitTimer.cancel();
        }
        if (presenter != null) presenter.onDestroy();
        // Done last so a dialog left open does not outlive the fragment.
        dismissExitDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
        installView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
        installView.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's onCreate waits until the view exists, and the auto-exit timer starts
        // right after it.
        if (presenter != null) presenter.onCreate();
        startAutoExitTimer();
        // If the exit dialog was shown in an earlier session, the exit guide is shown instead.
        if (KeyboardInstallNotificationService.isExitDialogShown(getContext())) {
            InstallGuideManager.getInstance().showExitGuide(getContext());
        }
    }

    public static InstallDialogFragment newInstance() {
        return new InstallDialogFragment();
    }
}
