/*
 * A vertical layout whose children are looked up by id once inflation finishes. Setters fill in
 * the logo, text, screenshot and button. A looping bob animation on the guide view can be started,
 * paused, resumed and stopped. Images given by URL are fetched on App's worker thread and set back
 * on the main thread. Every setter and guide call uses fields filled in onFinishInflate, so the
 * view must come from a layout holding those ids.
 */
package com.qisi.plugin.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

import java.io.InputStream;
import java.net.URL;

/**
 * The install page: logo, description, keyboard screenshot, the CTA button and a guide animation
 * that points at it.
 */
public class SplashInstallView extends LinearLayout {

    public interface OnInstallListener {
        void onInstall();
    }

    private ImageView logoView;
    private TextView descriptionView;
    private ImageView screenshotView;
    private TextView ctaButton;
    private View guideView;
    private ValueAnimator guideAnimator;

    /**
     * This is the only constructor defined, so the view can be built from a layout but not from
     * code with a context alone.
     */
    public SplashInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logoView = findViewById(R.id.iv_logo);
        descriptionView = findViewById(R.id.tv_description);
        screenshotView = findViewById(R.id.iv_screenshot);
        ctaButton = findViewById(R.id.ctaBtn);
        guideView = findViewById(R.id.v_guide);
        // Moves the guide 16 px up over 600 ms. INFINITE with REVERSE makes it go 0 → -16 → 0 and
        // so on until it is cancelled.
        guideAnimator = ObjectAnimator.ofFloat(guideView, "translationY", 0f, -16f).setDuration(600);
        guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    public void setLogo(String imageUrl) {
        loadImage(logoView, imageUrl);
    }

    public void setInstallDescription(CharSequence description) {
        descriptionView.setText(description);
    }

    public void setKeyboardScreenshotRes(int resId) {
        screenshotView.setImageResource(resId);
    }

    public void setKeyboardScreenshotImageUrl(String imageUrl) {
        // The screenshot is made visible before the load starts, so it shows its previous image,
        // or none, until the bitmap arrives. The resource setter does not change visibility.
        screenshotView.setVisibility(VISIBLE);
        loadImage(screenshotView, imageUrl);
    }

    public void showThemePreview() {
        screenshotView.setVisibility(VISIBLE);
    }

    public void setCta(int resId) {
        ctaButton.setText(resId);
    }

    public void showCtaButton() {
        ctaButton.setVisibility(VISIBLE);
    }

    public void setOnInstallListener(final OnInstallListener listener) {
        // Each call replaces the previous click listener, so only the listener passed last is
        // called.
        ctaButton.setOnClickListener(v -> listener.onInstall());
    }

    public void startGuide() {
        guideView.setVisibility(VISIBLE);
        guideAnimator.start();
    }

    public void stopGuide() {
        // cancel stops the animation wherever it is, and hiding the view keeps that offset out of
        // sight; startGuide runs it again from 0.
        guideAnimator.cancel();
        guideView.setVisibility(GONE);
    }

    /**
     * pause and resume are ignored by an animator that has not been started or has already ended.
     */
    public void pauseAnimation() {
        guideAnimator.pause();
    }

    public void resumeAnimation() {
        guideAnimator.resume();
    }

    /**
     * pause and resume only forward to the animation calls, so each pair of names acts the same.
     */
    public void pause() {
        pauseAnimation();
    }

    public void resume() {
        resumeAnimation();
    }

    /**
     * Reads the image on the worker thread and shows it on the main thread; a failure leaves the
     * view as it is.
     */
    private void loadImage(final ImageView view, final String imageUrl) {
        // The worker handler is null until App.onCreate runs. Loads posted here run one at a time,
        // in posting order.
        App.getWorkerHandler().post(() -> {
            try (InputStream in = new URL(imageUrl).openStream()) {
                // decodeStream returns null for data it cannot decode, and that null is still
                // posted, which clears the image.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may be changed only on the main thread, so the result is posted there.
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                // Catching Exception covers MalformedURLException from a bad or null URL as well
                // as I/O errors; only a warning with the URL is logged.
                Log.w("SplashInstallView", "image not loaded: " + imageUrl);
            }
        });
    }
}
