/*
 * Fills the install splash view with a pushed cross-promotion item and reports its show and click
 * events. onCreate sets the icon, screenshot, text and button from pushContent, attaches listeners
 * that call back into this presenter and reports the show at once. onPause and onResume only pause
 * and resume the view's animation.
 */
package app.splash.push;

import analytics.Analytics;
import base.presenter.AdPresenter;
import app.theme.stats.StatsEvent.AnalyticsParams;

import android.content.Context;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.view.SplashInstallView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

public class PushInstallPresenter implements AdPresenter {

    /**
     * Must be non-null before onCreate, which reads it without a check.
     */
    PushMsgContentSmartCrossList pushContent;
    Context context;
    private SplashInstallView view;

    public PushInstallPresenter(Context context, SplashInstallView view, PushMsgContentSmartCrossList pushContent) {
        this.context = context;
        this.view = view;
        this.pushContent = pushContent;
    }

    @Override
    public void onCreate() {
        view.setLogo(pushContent.getIcon());
        view.setKeyboardScreenshotImageUrl(pushContent.getImpression_screenshot_url());
        view.setInstallDescription(context.getText(R.string.splash_install_theme_description_push));
        view.setCta(R.string.splash_install_theme);
        view.showCtaButton();
        view.setOnClickListener(new PushInstallClickListener(this));
        view.setOnInstallListener(new PushInstallListener(this));
        reportShow();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
        view.pauseAnimation();
    }

    @Override
    public void onResume() {
        view.resumeAnimation();
    }

    /**
     * String.valueOf turns a null title into the text "null" instead of throwing; this event and
     * the show event carry the same push id and scenario values.
     */
    final void reportClick() {
        AnalyticsParams params = new AnalyticsParams();
        params.put("push_id", String.valueOf(pushContent.getSmart_cross_id()));
        params.put("app", String.valueOf(pushContent.getTitle()));
        params.put("scenario", "keyboard_install");
        Analytics.reportTypedEvent(context, "push", "click", "tech", params);

    }

    private void reportShow() {
        AnalyticsParams params = new AnalyticsParams();
        params.put("scenario", "keyboard_install");
        params.put("push_id", String.valueOf(pushContent.getSmart_cross_id()));
        Analytics.reportTypedEvent(context, "push", "show", "tech", params);
    }
}
