/*
 * Runs SplashActivity under Robolectric and checks which activity it opens next, with which ad id
 * and extras, and after how much main-looper time. Tests set static inputs (AdConfigManager state,
 * ThemeFlags.adsEnabled, the active network) before launch(), then advance the looper clock by
 * hand with idle() and read the outcome through next() and assertMainStarted(). installKeyboard()
 * pauses the Choreographer and registers the keyboard package before every test. reset() drains
 * the looper and restores the two static values that other tests assume.
 */
package app.splash.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.activity.SplashActivity;
import com.qisi.plugin.manager.AdConfigManager;
import com.qisi.plugin.themestore.activity.TabThemeActivity;
import java.time.Duration;
import lib.theme.app.ThemeFlags;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import themes.model.ThemeType;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch() and read by res(), text() and assertMainStarted(), so those helpers need a
     * launch first.
     */
    SplashActivity a;

    @Before
    public void installKeyboard() {
        // else each frame of the endless spin animation advances the clock; no window (visible()) is made
        ShadowChoreographer.setPaused(true);
        // Registers a package named ThemeType.MAIN_KEYBOARD with the shadow package manager, so
        // lookups of that name succeed during the test.
        PackageInfo p = new PackageInfo();
        p.packageName = ThemeType.MAIN_KEYBOARD;
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    @After
    public void reset() {
        // Runs tasks still queued on the main looper while this test's flag values are still in
        // force.
        shadowOf(getMainLooper()).idle();
        // Statics outlive the test instance, so later tests would otherwise inherit this test's ad
        // state and flag.
        AdConfigManager.status = AdConfigManager.AdStatus.NONE;
        ThemeFlags.adsEnabled = true;
    }

    SplashActivity launch(Intent i) {
        return a = Robolectric.buildActivity(SplashActivity.class, i).create().start().resume().get();
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Robolectric's shadow records which resource the drawable came from, which lets tests tell
     * the loading frames apart.
     */
    int res(int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * adId is the expected "ad_id" extra, null when no ad took part.
     */
    void assertMainStarted(String adId) {
        Intent n = next();
        assertEquals(TabThemeActivity.class.getName(), n.getComponent().getClassName());
        assertEquals(adId, n.getStringExtra("ad_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstLoadedAdEndsSplashWithItsId() {
        launch(null);
        // The stub ad SDK posts load results to the main looper, so one idle delivers them; the
        // expected id is the first banner unit id.
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.ic_icon, res(R.id.iv_keyboard_logo));
        assertMainStarted(app.getString(R.string.banner_ad_unit_id_1));
    }

    @Test
    public void withoutAdShowsLoadingAndLeavesAfter7s() {
        ThemeFlags.adsEnabled = false;
        launch(null);
        assertEquals(R.drawable.loading1, res(R.id.iv_loading));
        // The checks assume one progress step per 70 ms: 54*70 = 3780 ms gives 54%, and 80*70 =
        // 5600 ms reaches the third status text.
        idle(600);
        assertEquals(R.drawable.loading2, res(R.id.iv_loading));
        idle(54 * 70 - 600);
        assertEquals("54%", text(R.id.tv_progress));
        assertEquals(54, ((ProgressBar) a.findViewById(R.id.pb_loading)).getProgress());
        assertEquals(app.getString(R.string.check_progress_2), text(R.id.tv_status));
        idle(26 * 70);
        assertEquals(app.getString(R.string.check_progress_3), text(R.id.tv_status));
        // 7000 - 5600 - 1 = 1399 ms brings the clock to 6999 ms, one short of the exit, so nothing
        // has started yet.
        idle(7000 - 80 * 70 - 1);
        assertNull(next());
        idle(1);
        assertMainStarted(null);
    }

    @Test
    public void offlineShowsToastAndLeavesAfter3s() {
        // With no active network info, the device reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch(null);
        assertEquals(app.getString(R.string.out_of_network), ShadowToast.getTextOfLatestToast());
        // Idling 2999 ms and then 1 ms pins the exit to exactly 3000 ms after launch.
        idle(2999);
        assertNull(next());
        idle(1);
        assertMainStarted(null);
    }

    @Test
    public void closingSystemDialogsEndsSplash() {
        ThemeFlags.adsEnabled = false;
        launch(null);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(getMainLooper()).idle();
        assertMainStarted(null);
    }

    @Test
    public void readyAdLeavesAtOnceForwardingPushExtrasOnlyWhenComplete() {
        // With an ad already ready, create() alone is expected to start the next activity, with no
        // idle and no ad_id.
        AdConfigManager.getInstance().setAdReady("x");
        Intent i = new Intent().putExtra("data", "d").putExtra("openType", "o");
        // The copy also carries showAlert and IS_LOCAL_PUSH, and the test expects data kept,
        // openType replaced by SmartCross and both flags forwarded.
        Robolectric.buildActivity(SplashActivity.class, new Intent(i).putExtra("showAlert", false)
                .putExtra("IS_LOCAL_PUSH", true)).create();
        Intent n = next();
        assertEquals("d", n.getStringExtra("data"));
        assertEquals("SmartCross", n.getStringExtra("openType"));
        assertFalse(n.getBooleanExtra("showAlert", true));
        assertTrue(n.getBooleanExtra("IS_LOCAL_PUSH", false));
        assertNull(n.getStringExtra("ad_id"));
        // Without those two flags, the same data and openType extras are expected to be dropped.
        launch(i);
        n = next();
        assertFalse(n.hasExtra("data") || n.hasExtra("openType"));
        assertFalse(n.getBooleanExtra("IS_LOCAL_PUSH", true));
    }
}
