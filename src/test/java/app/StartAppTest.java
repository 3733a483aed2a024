/*
 * Runs the whole launch path against a local download-list server, which the finally block stops
 * even when a step throws. start drives the pages in order. runFor advances the main looper in 50
 * ms slices and sleeps as long in real time, so the server and other threads can answer between
 * slices. show dumps the page and any showing dialog through write, which gathers the visible
 * texts with collect and numbers each PNG with the screens counter.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qisi.plugin.activity.SplashActivity;
import com.qisi.plugin.manager.KeyboardTypeManager;
import com.qisi.plugin.themestore.activity.TabThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import downloadlist.DownloadListServer;

/**
 * The start: Robolectric hosts the app with the download-list server up. The app runs its own
 * course from the launcher; the host only installs the keyboard app that the install page asks
 * for and taps the launcher again. Each screen's visible texts are printed and it is written as a
 * PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the screens written so far, so file names sort in the order shown, e.g. "1
     * SplashActivity.png" and then "2 SplashActivity.png".
     */
    private int screens;

    @Test
    public void start() throws Exception {
        DownloadListServer server = new DownloadListServer(DownloadListServer.PORT, DownloadListServer.LIST);
        server.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity page = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            // 3000 ms gives the first page sixty 50 ms slices to fetch the list and settle.
            runFor(3000);
            show(page);

            System.out.println("host: the user installs the keyboard app and opens the theme again");
            PackageInfo keyboard = new PackageInfo();
            // Installs whatever package the app reports as its keyboard type, so the second launch
            // finds it present.
            keyboard.packageName = KeyboardTypeManager.INSTANCE.getKeyboardType(app);
            shadowOf(app.getPackageManager()).installPackage(keyboard);
            // Drops the activities started by the first launch, so the poll below sees only what
            // the second launch starts.
            shadowOf(app).clearNextStartedActivities();
            page = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            show(page);
            Intent next = null;
            // Polls in 100 ms steps, at most 100 times (about 10 s of looper time), until some
            // activity has been started.
            for (int i = 0; i < 100 && next == null; i++) {
                runFor(100);
                next = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("-> " + next.getComponent().getClassName() + " " + next.getExtras());
            assertEquals(TabThemeActivity.class.getName(), next.getComponent().getClassName());
            page = Robolectric.buildActivity(TabThemeActivity.class, next).setup().get();
            runFor(500);
            show(page);
        } finally {
            server.stop();
        }
    }

    private void runFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            // Idling the shadow looper only moves virtual time. The real sleep lets background
            // threads progress as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void show(Activity page) throws Exception {
        String name = page.getClass().getSimpleName();
        write(page.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(dialog.getWindow().getDecorView(), name + " dialog");
        }
    }

    private void write(View root, String name) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + name + ":" + texts);
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still gets a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++screens) + " " + name + ".png");
        // Creates target/screens on first use; the result is ignored when the directory already
        // exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so only visible words are printed, each on its own indented
        // line, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
