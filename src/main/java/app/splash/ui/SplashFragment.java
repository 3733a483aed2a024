/*
 * Runs the splash screen: a logo, a spinning loading image, and a progress bar that advances one
 * percent per step while status text changes at two random thresholds. With network it starts a
 * banner ad load and launches the main screen on an "ad_loaded" local broadcast or on timeout.
 * Offline it only runs the animations and the shorter timeout. Every timed task is posted on one
 * Handler and cancelled together in stopTasks. launchMain opens TabThemeActivity at most once,
 * forwarding push extras and the ad id.
 */
package app.splash.ui;

import lib.theme.app.ThemeFlags;
import ads.admob.ApplyAdLoader;
import ads.admob.BannerAdLoader;

import lib.base.util.BackgroundUtils;
import lib.base.util.NetworkUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.AdConfigManager;
import com.qisi.plugin.themestore.activity.TabThemeActivity;

import java.util.Random;

public class SplashFragment extends Fragment {


    /**
     * Created in loadAd, then released and cleared in onPause.
     */
    private BannerAdLoader adLoader;

    private ImageView logoView;
    private ImageView loadingView;
    private TextView statusText;
    private ProgressBar progressBar;
    private TextView progressText;

    private ValueAnimator spinAnimator;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Static, so drawn once per class load and shared by every instance. The min lies in 20..54
     * and the max in 55..79, so min is always below max.
     */
    private static final int progressStartMin = 20 + new Random().nextInt(35);
    private static final int progressStartMax = 55 + new Random().nextInt(25);

    private boolean goToMainDisabled = false;

    // 关闭系统关闭dialog的receiver
    private BroadcastReceiver dialogReceiver = new SystemDialogReceiver(this);

    // 加载图帧动画下标
    private int logoIndex = 0;
    // 加载图帧动画效果
    private int[] logoFrames = new int[]{
            R.drawable.loading1, R.drawable.loading2,
            R.drawable.loading3, R.drawable.loading4, R.drawable.loading5
    };
    /**
     * Runs from 0 to 100; advanceProgress stops at 100.
     */
    private int progress = 0;
    /**
     * Both delays are set in onViewCreated: 70 ms and 7000 ms with network, 30 ms and 3000 ms
     * without.
     */
    private int timeoutMs;
    private int progressStepDelayMs;
    /**
     * Bound to the looper of the thread that constructs the fragment; all four tasks run there.
     */
    private Handler handler = new Handler();
    // 动画 切换
    private Runnable logoTask = new LogoSwitchTask(this);
    private Runnable progressTask = new ProgressStepTask(this);
    /**
     * Protected so the timeout can be removed or replaced alongside the other tasks.
     */
    protected Runnable timeoutTask = new TimeoutTask(this);

    private AdLoadedReceiver adReceiver;

    /**
     * Forwarded as the "ad_id" extra by launchMain only when non-empty.
     */
    String adId;
    // 是否已经启动主页
    boolean launched;


    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    private void startSpin() {
        // Spins about the vertical axis, one turn per 1200 ms, until stopTasks cancels it.
        spinAnimator = ObjectAnimator
                .ofFloat(loadingView, "rotationY", 0.0f, 360f)
                .setDuration(1200);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.start();
    }

    private void preloadApplyAds() {
        if (!ThemeFlags.preloadApplyAd) {
            return;
        }
        ApplyAdLoader.getInstance().loadAll();
    }

    /**
     * 加载帧切换
     */
    final void switchLogo() {
        // The index wraps with the frame count: with five frames, index 4 goes back to 0.
        logoIndex = (logoIndex + 1) % logoFrames.length;
        loadingView.setImageResource(logoFrames[logoIndex]);
        // Re-posts itself, so frames keep cycling every 600 ms until the task is removed.
        scheduleLogoSwitch();
    }

    private void scheduleLogoSwitch() {
        // Removing first keeps at most one pending copy of the task.
        handler.removeCallbacks(logoTask);
        handler.postDelayed(logoTask, 600);
    }

    /**
     * 计时
     */
    private void scheduleTimeout() {
        handler.removeCallbacks(timeoutTask);
        // Fires once after timeoutMs unless stopTasks removes it first.
        handler.postDelayed(timeoutTask, timeoutMs);
    }

    /**
     * 进度条
     */
    private void scheduleProgressStep() {
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, progressStepDelayMs);
    }

    /**
     * One step per progressStepDelayMs. With network, 100 steps of 70 ms take about 7000 ms,
     * matching timeoutMs; offline, 100 × 30 ms is about 3000 ms, matching again.
     */
    final void advanceProgress() {
        if (progress >= 100) {
            return;
        }
        progress += 1;
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
        // Exact equality works because progress grows by one. With thresholds 37 and 60, the text
        // changes at 37% and again at 60%.
        if (progress == progressStartMin) {
            statusText.setText(R.string.check_progress_2);
        } else if (progress == progressStartMax) {
            statusText.setText(R.string.check_progress_3);
        }
        scheduleProgressStep();
    }

    private void registerAdReceiver() {
        // The receiver instance is reused if already built.
        if (adReceiver == null) {
            adReceiver = new AdLoadedReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("ad_loaded");
        filter.addAction("ad_failed_to_load");
        // A local broadcast, so only broadcasts sent within this app are delivered.
        localBroadcastManager.registerReceiver(adReceiver, filter);
    }

    private void registerDialogReceiver() {
        // Nulled after unregistering, so once launchMain or onDestroyView unregisters it, this
        // method does nothing.
        if (dialogReceiver != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            getContext().registerReceiver(dialogReceiver, filter);
        }
    }

    protected void loadAd() {
        // A fresh loader tagged "splash" on every call; results come back through
        // SplashLoadListener.
        adLoader = new BannerAdLoader("splash");
        adLoader.setListener(new SplashLoadListener(this));
        adLoader.loadAll();
    }

    private void setLogo() {
        logoView.setImageResource(R.drawable.ic_icon);
    }

    protected void stopTasks() {
        // Pending posts are removed before the runnables are dropped.
        handler.removeCallbacks(logoTask);
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(timeoutTask);
        logoTask = null;
        progressTask = null;
        timeoutTask = null;
        // Relies on startSpin having run in onCreateView, since spinAnimator is used without a
        // null check.
        spinAnimator.cancel();
        loadingView.clearAnimation();
    }

    protected void unregisterAdReceiver() {
        if (adReceiver != null) {
            // Any exception is swallowed, and the field is cleared only when unregistering
            // succeeded.
            try {
                localBroadcastManager.unregisterReceiver(adReceiver);
                adReceiver = null;
            } catch (Exception ignored) {
            }
        }
    }

    private void unregisterDialogReceiver() {
        if (this.dialogReceiver != null) {
            try {
                // Context.unregisterReceiver throws if the receiver is not registered; that case
                // is ignored here.
                getContext().unregisterReceiver(this.dialogReceiver);
                this.dialogReceiver = null;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        BackgroundUtils.applyBackground(this, R.drawable.splash_bg, view);
        logoView = view.findViewById(R.id.iv_keyboard_logo);
        loadingView = view.findViewById(R.id.iv_loading);
        statusText = view.findViewById(R.id.tv_status);
        progressBar = view.findViewById(R.id.pb_loading);
        progressText = view.findViewById(R.id.tv_progress);
        setLogo();
        startSpin();
        // Must be set here because onViewCreated registers the ad receiver through it.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Receivers are unregistered before tasks stop, so no broadcast triggers a launch during
        // teardown.
        unregisterAdReceiver();
        unregisterDialogReceiver();
        stopTasks();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loader is released on pause and nothing reloads it on resume, since loadAd is only
        // called from onViewCreated.
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            goToMainDisabled = argument.getBoolean("ARGUMENT_KEY_DISABLE_GO_TO_MAIN");
        } else {
            goToMainDisabled = false;
        }
        // Registered whether or not a network is available.
        registerDialogReceiver();
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressStepDelayMs = 70;
            timeoutMs = 7000;
            registerAdReceiver();
            // An ad that is already ready skips the whole splash. Returning here means no
            // progress, logo or timeout task is ever scheduled.
            if (isAdAvailable()) {
                // Also cancels the spin started in onCreateView.
                stopTasks();
                unregisterAdReceiver();
                goToMain();
                return;
            }
            loadAd();
            preloadApplyAds();
        } else {
            progressStepDelayMs = 30;
            timeoutMs = 3000;
            // Offline, no ad is loaded and no ad receiver is registered; only the timeout ends the
            // splash.
            Toast.makeText(getContext(), R.string.out_of_network, Toast.LENGTH_SHORT).show();
        }
        scheduleLogoSwitch();
        scheduleProgressStep();
        scheduleTimeout();
    }

    protected boolean isAdAvailable() {
        return AdConfigManager.getInstance().isAdReady();
    }

    /**
     * Ad loaded receiver
     */
    private class AdLoadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "ad_loaded" launches the main screen. A failed load is ignored, so the timeout
            // decides.
            switch (intent.getAction()) {
                case "ad_loaded": {
                    stopTasks();
                    goToMain();
                    break;
                }
                case "ad_failed_to_load": {
                    break;
                }
                default:
                    break;
            }
        }
    }

    protected void goToMain() {
        // A normal launch, so "skip_splash" is not added.
        launchMain(false);
    }

    final void launchMain(final boolean isUserApply) {
        // The launched flag is set only after startActivity and only with an attached activity. A
        // detached call leaves it false and changes nothing except unregistering the dialog
        // receiver.
        if (launched) {
            return;
        }
        unregisterDialogReceiver();
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TabThemeActivity.class);
            Intent activityIntent = activity.getIntent();
            // Push extras are forwarded only when all three are present; openType is always
            // rewritten to "SmartCross", and showAlert defaults to true.
            if (activityIntent.hasExtra("data")
                    && activityIntent.hasExtra("openType")
                    && activityIntent.hasExtra("showAlert")) {
                intent.putExtra("data", activityIntent.getStringExtra("data"));
                intent.putExtra("openType", "SmartCross");
                intent.putExtra("showAlert", activityIntent.getBooleanExtra("showAlert", true));
            }
            if (isUserApply) {
                intent.putExtra("skip_splash", true);
            }
            if (!TextUtils.isEmpty(adId)) {
                intent.putExtra("ad_id", adId);
            }
            // NEW_TASK with CLEAR_TOP starts the main screen over any existing instance before the
            // splash finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (ThemeFlags.pushEnabled) {
                // The local-push flag defaults to false when absent.
                intent.putExtra("IS_LOCAL_PUSH", activityIntent.getBooleanExtra("IS_LOCAL_PUSH", false));
            }
            startActivity(intent);
            launched = true;
            // The splash activity finishes right after the launch, so back does not return to it.
            activity.finish();
        }

    }

}
