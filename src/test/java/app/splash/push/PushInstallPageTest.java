/*
 * Checks the push variant of the install page, which is chosen when SplashActivity receives a JSON
 * data extra naming an app. open builds the page with that extra, events joins the Analytics
 * messages that share a prefix with "|", and ctaTarget clicks the button and returns the data URI
 * of the started activity. The tests cover the pushed app's page and reports, the clearing of the
 * extra, and the fallback when parsing yields nothing.
 */
package app.splash.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;
import app.splash.ui.InstallDialogFragment;
import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.activity.SplashActivity;
import com.qisi.plugin.manager.App;
import java.io.File;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushInstallPageTest {
    Application app = RuntimeEnvironment.getApplication();

    ActivityController<SplashActivity> open(String data) {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("data", data)).setup();
    }

    String events(String prefix) {
        return ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(prefix)).collect(Collectors.joining("|"));
    }

    String ctaTarget(SplashActivity a) {
        a.findViewById(R.id.ctaBtn).performClick();
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test public void pushPageShowsPushedAppReportsAndOpensItsStore() {
        // Uses a local file URI for both images, so loading them needs no network.
        String png = new File("src/main/res/drawable/ic_icon.png").toURI().toString();
        ActivityController<SplashActivity> c = open("{\"smart_cross_id\":\"42\",\"title\":\"Wow\",\"icon\":\"" + png
                + "\",\"impression_screenshot_url\":\"" + png + "\",\"package_name\":\"com.wow.app\"}");
        SplashActivity a = c.get();
        // Pausing and resuming, then draining the worker and main loopers, lets the images load
        // and the views fill in.
        c.pause().resume();
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) a.findViewById(R.id.iv_logo)).getDrawable());
        ImageView shot = a.findViewById(R.id.iv_screenshot);
        assertTrue(shot.isShown());
        assertNotNull(shot.getDrawable());
        assertEquals(app.getString(R.string.splash_install_theme_description_push),
                ((TextView) a.findViewById(R.id.tv_description)).getText().toString());
        TextView cta = a.findViewById(R.id.ctaBtn);
        assertTrue(cta.isShown());
        assertEquals(app.getString(R.string.splash_install_theme), cta.getText().toString());
        // Each event is compared as a whole string, so the key order in the logged map matters.
        assertEquals("push show tech {scenario=keyboard_install, push_id=42}", events("push show"));
        assertEquals("market://details?id=com.wow.app", ctaTarget(a));
        assertEquals("push click tech {push_id=42, app=Wow, scenario=keyboard_install}", events("push click"));
    }

    @Test public void dataIsClearedSoSecondPageIsThemeInstallPage() {
        SplashActivity a = open("{\"package_name\":\"com.wow.app\"}").get();
        // The extra is emptied once it has been read, so a later page created for this activity
        // does not see the push again.
        assertEquals("", a.getIntent().getStringExtra("data"));
        // Replacing the content with a new install fragment must give the theme install page, with
        // its default store target and no second push event.
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, InstallDialogFragment.newInstance()).commit();
        assertEquals("market://details?id=com.nova.keyboard", ctaTarget(a));
        assertEquals(1, events("push show").split("\\|").length);
        assertEquals("", events("push click"));
    }

    @Test public void dataParsingToNothingFallsBackToThemeInstallPage() {
        // A JSON null parses to no data, so the normal page appears and no push event is logged.
        SplashActivity a = open("null").get();
        assertEquals("market://details?id=com.nova.keyboard", ctaTarget(a));
        assertEquals("", events("push"));
    }
}
