/*
 * Checks TabThemeActivity, the main theme page: its install view and source tracking, the splash
 * ad handover, theme activation with its apply ads, and the install dialog when the keyboard is
 * missing. Tests start it through launch or activateAndReturn, then read views, broadcasts,
 * started activities and Analytics messages. Setup stores the privacy answer and drains the apply
 * ad ids. Teardown runs pending main-thread work and resets the static ad status and the native
 * ad, since these singletons carry over between tests.
 */
package app.splash.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ads.admob.AdManager;
import ads.admob.ApplyAdLoader;
import ads.admob.ThemeAdManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.activity.AdmobInterstitialActivity;
import com.qisi.plugin.manager.AdConfigManager;
import com.qisi.plugin.themestore.activity.TabThemeActivity;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import lib.keyboard.status.ThemeDownloadManager;
import lib.theme.app.apply.ApplyAdHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import themes.model.ThemeType;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    /**
     * Prefix of the homepage show event, completed by the source and a closing brace, e.g. HOME +
     * "notif}".
     */
    static final String HOME = "themeapk_homepage show {source=";
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<TabThemeActivity> c;

    @Before
    public void agreePrivacy() {
        // Sets the same flag the privacy dialog stores, so the dialog does not come up during
        // these tests.
        pref("isAgree", true);
        while (ApplyAdLoader.getInstance().consumeAdId() != null) ;
    }

    @After
    public void reset() {
        // Runs work the test left queued before the static state is reset.
        idle();
        AdConfigManager.status = AdConfigManager.AdStatus.NONE;
        ThemeAdManager.getInstance().setNativeAd(null);
    }

    void pref(String k, boolean v) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(k, v).commit();
    }

    void idle() {
        shadowOf(getMainLooper()).idle();
    }

    void launch(Intent i) {
        c = Robolectric.buildActivity(TabThemeActivity.class, i).setup();
    }

    <T extends View> T v(int id) {
        return c.get().findViewById(id);
    }

    int logo() {
        return shadowOf(((ImageView) v(R.id.iv_logo)).getDrawable()).getCreatedFromResId();
    }

    List<String> events() {
        return ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    void installKeyboard() {
        PackageInfo p = new PackageInfo();
        p.packageName = ThemeType.MAIN_KEYBOARD;
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    /** Activates, then leaves and comes back: true when the return counts as a homepage show (no apply ad up). */
    boolean activateAndReturn() {
        launch(null);
        v(R.id.ctaBtn).performClick();
        c.pause().resume();
        return events().contains(HOME + "applied}");
    }

    @Test
    public void showsInstallViewAndTracksSource() {
        launch(new Intent().putExtra("source", "notif"));
        assertEquals(View.VISIBLE, v(R.id.iv_screenshot).getVisibility());
        assertEquals(app.getString(R.string.activate_theme), ((TextView) v(R.id.ctaBtn)).getText().toString());
        assertEquals(R.drawable.ic_logo_kika_without_word, logo());
        assertTrue(events().contains(HOME + "notif}"));
    }

    @Test
    public void readySplashAdShowsOnceAndNextIsPreloaded() {
        String id = "ca-app-pub-9/9";
        AdManager.getInstance().preloadInterstitial(app, "t", id, false, null);
        idle();
        AdConfigManager.getInstance().setAdReady(id);
        // Calls create, start and resume one by one instead of setup. The ready ad must be
        // consumed at once, leaving it unloaded with the status SHOWED.
        c = Robolectric.buildActivity(TabThemeActivity.class, new Intent().putExtra("ad_id", id)).create().start().resume();
        assertFalse(AdManager.getInstance().isInterstitialLoaded(id));
        assertEquals(AdConfigManager.AdStatus.SHOWED, AdConfigManager.status);
        idle();
        // After the next resume the same id is loaded again, which is the preload for the next
        // show.
        c.pause().resume();
        assertTrue(AdManager.getInstance().isInterstitialLoaded(id));
    }

    @Test
    public void activateAppliesThemeAndShowsLoadedApplySlotAd() {
        installKeyboard();
        ApplyAdLoader.getInstance().loadAll();
        idle();
        // The result is false because the loaded apply ad is up, so the return does not count as a
        // homepage show.
        assertFalse(activateAndReturn());
        // The first broadcast asks the main keyboard package to apply the theme.
        Intent b = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(ApplyAdHelper.ACTION_APPLY_THEME, b.getAction());
        assertEquals(ThemeType.MAIN_KEYBOARD, b.getPackage());
        String slot = app.getString(R.string.admob_native_id_theme_apply_1);
        // The apply slot is used up at once and only reloaded after the looper runs.
        assertFalse(AdManager.getInstance().isInterstitialLoaded(slot));
        idle();
        assertTrue(AdManager.getInstance().isInterstitialLoaded(slot));
    }

    @Test
    public void nativeApplyAdOpensInterstitialUnlessNoAd() {
        installKeyboard();
        // The callback stores the loaded native ad where activation will find it.
        ThemeAdManager.loadNativeAd(app, "ca-app-pub-9/8", a -> ThemeAdManager.getInstance().setNativeAd(a), null, null, 1);
        assertFalse(activateAndReturn());
        Intent n = shadowOf(app).getNextStartedActivity();
        assertEquals(AdmobInterstitialActivity.class.getName(), n.getComponent().getClassName());
        // With noAd set, activation shows no ad, so the return counts as a homepage show.
        pref("noAd", true);
        assertTrue(activateAndReturn());
    }

    @Test
    public void missingKeyboardWithGuideReadyShowsInstallDialog() {
        // A download list naming only the partner keyboard makes that keyboard the target and
        // switches the logo.
        ThemeDownloadManager.getInstance().saveDownloadList(app, Arrays.asList(ThemeType.PARTNER_KEYBOARD));
        launch(null);
        assertEquals(R.drawable.ic_logo_ikey, logo());
        v(R.id.ctaBtn).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // No apply broadcast goes out while the keyboard is missing.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + ThemeType.PARTNER_KEYBOARD, shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(d.isShowing());
        // The homepage show with source icon is expected exactly twice in the log.
        assertEquals(2, events().stream().filter((HOME + "icon}")::equals).count());
    }

    @Test
    public void smartCrossIntentGetsPushPresenter() {
        // A SmartCross open type with push data switches the page to the push presenter, which
        // shows in its description and in the push show event.
        launch(new Intent().putExtra("openType", "SmartCross")
                .putExtra("data", "{\"smart_cross_id\":\"7\",\"title\":\"X\",\"package_name\":\"com.x\"}"));
        assertEquals(app.getString(R.string.splash_install_theme_description_push),
                ((TextView) v(R.id.tv_description)).getText().toString());
        assertTrue(events().contains("push show tech {scenario=keyboard_install, push_id=7}"));
    }
}
