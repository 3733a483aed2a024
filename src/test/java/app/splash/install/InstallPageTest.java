/*
 * Exercises the keyboard install page that SplashActivity shows while the keyboard is missing.
 * serve puts a download list on the local server, await polls the main looper until a condition
 * holds, and idleWorker flushes the app's worker thread and then the main thread. Assertions read
 * the description, the logo resource, the next started activity and the last Analytics message.
 * tearDown stops any server and restores the static ThemeFlags.hasOwnLogo, which one test turns
 * off.
 */
package app.splash.install;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.widget.*;
import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.activity.SplashActivity;
import com.qisi.plugin.manager.App;
import com.qisi.plugin.service.KeyboardInstallNotificationService;
import com.qisi.plugin.themestore.activity.TabThemeActivity;
import downloadlist.DownloadListServer;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import lib.keyboard.status.ThemeDownloadManager;
import lib.theme.app.ThemeFlags;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class InstallPageTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    DownloadListServer server;

    @After public void tearDown() {
        if (server != null) server.stop();
        ThemeFlags.hasOwnLogo = true;
    }

    void serve(String list) throws Exception {
        File f = tmp.newFile();
        // Wraps the given JSON array as the downloadList of a reply with errorCode 0, so every
        // test serves the same reply shape.
        Files.writeString(f.toPath(), "{\"errorCode\":0,\"data\":{\"downloadList\":" + list + "}}");
        server = new DownloadListServer(DownloadListServer.PORT, f.toPath());
        server.start();
    }

    static void await(BooleanSupplier done) throws Exception {
        // Waits at most 600 rounds of 50 ms (about 30 s of real time) for the reply, which arrives
        // on another thread. The final assert fails the test if the condition never held.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static void idleWorker() {
        // Runs the worker first and then main, so anything the worker posts to the main thread
        // also runs.
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ActivityController<SplashActivity> open() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
    }

    static String text(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_description)).getText().toString();
    }

    static int logo(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId();
    }

    String nextStarted() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // A store intent is reported by its market URI data, any other start by its target class
        // name, and null means nothing was started.
        return i == null ? null : i.getDataString() != null ? i.getDataString() : i.getComponent().getClassName();
    }

    String lastEvent() {
        java.util.List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("Analytics");
        // Throws when no Analytics message has been logged yet.
        return l.get(l.size() - 1).msg;
    }

    @Test public void installPageFollowsListAndCtaOpensStoreCountingClicks() throws Exception {
        serve("[\"com.lumo.keyboard\",\"com.nova.keyboard\"]");
        SplashActivity a = open().get();
        ImageView shot = a.findViewById(R.id.iv_screenshot);
        // The screenshot is already shown from onCreate, before the list arrives.
        assertTrue(shot.isShown());
        assertEquals(R.drawable.keyboard_preview_screenshot, shadowOf(shot.getDrawable()).getCreatedFromResId());
        await(() -> ThemeDownloadManager.getInstance().getDownloadList(app) != null);
        // The description and logo follow the first package in the served list.
        assertEquals("This theme needs the Lumo Keyboard. Install it to use the theme.", text(a));
        assertEquals(R.drawable.ic_logo_ikey, logo(a));
        idleWorker();
        Button cta = a.findViewById(R.id.ctaBtn);
        // Two clicks check that each one opens the same store page and raises the click count by
        // one, while the resume count stays 0.
        for (int n = 1; n <= 2; n++) {
            cta.performClick();
            assertEquals("market://details?id=com.lumo.keyboard", nextStarted());
            assertEquals("themeapk_splash click {splash_install_resume_count=0, splash_install_click_count=" + n + "}", lastEvent());
        }
    }

    @Test public void mainKeyboardListGivesNovaTextAndLogo() throws Exception {
        serve("[\"com.nova.keyboard.lite\"]");
        SplashActivity a = open().get();
        await(() -> text(a).contains("Nova Keyboard"));
        assertEquals(R.drawable.ic_logo_kika_without_word, logo(a));
    }

    @Test public void serverDownKeepsOnCreateViews() throws Exception {
        // Turned off only here; tearDown turns it back on.
        ThemeFlags.hasOwnLogo = false;
        // No server is started, so the list request cannot succeed; the DataCallback log shows
        // that the request has answered.
        SplashActivity a = open().get();
        await(() -> !ShadowLog.getLogsForTag("DataCallback").isEmpty());
        assertNull(ThemeDownloadManager.getInstance().getDownloadList(app));
        // With no list, the views set in onCreate stay, and the CTA falls back to the default
        // keyboard's store page.
        assertEquals(app.getString(R.string.splash_install_theme_description_theme_ikey), text(a));
        assertEquals(R.drawable.ic_logo_ikey, logo(a));
        a.findViewById(R.id.ctaBtn).performClick();
        assertEquals("market://details?id=com.nova.keyboard", nextStarted());
    }

    @Test public void leavingWhileMissingSchedulesReminder() {
        // Leaving while the keyboard is missing must leave job 1 pending.
        open().pause().stop().destroy();
        assertNotNull(app.getSystemService(android.app.job.JobScheduler.class).getPendingJob(1));
    }

    @Test public void installedKeyboardMovesOnAndNeedsNoReminder() {
        ActivityController<SplashActivity> c = open();
        idleWorker();
        assertNull(nextStarted());
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = "com.nova.keyboard";
        shadowOf(app.getPackageManager()).installPackage(p);
        // Pausing and resuming makes the page check again for the keyboard.
        c.pause().resume();
        idleWorker();
        assertEquals(TabThemeActivity.class.getName(), nextStarted());
        c.pause().stop().destroy();
        // Once the keyboard is installed, destroying the page schedules no reminder.
        assertNull(app.getSystemService(android.app.job.JobScheduler.class).getPendingJob(1));
    }

    @Test public void backShowsExitDialogOnceAndNextPageShowsGuide() {
        SplashActivity a = open().get();
        assertNull(ShadowToast.getLatestToast());
        a.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        // The first back press opens the exit dialog instead of finishing, and records that the
        // dialog was shown.
        assertTrue(KeyboardInstallNotificationService.isExitDialogShown(app));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.nova.keyboard", nextStarted());
        // A second back press finishes at once without a new dialog, and the next launch shows the
        // exit guide toast.
        a.onBackPressed();
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(a.isFinishing());
        open();
        assertEquals(app.getString(R.string.exit_guide), ShadowToast.getTextOfLatestToast());
    }

    @Test public void exitDialogLeaveButtonFinishes() {
        SplashActivity a = open().get();
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test public void autoExitTimerClosesExitDialog() {
        open().get().onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Ten seconds of looper time let the auto-exit timer close the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertFalse(d.isShowing());
    }
}
