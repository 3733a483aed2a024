/*
 * Drives the banner loader through its three tiers and checks what reaches its listener. Each test
 * swaps in tiers built by tier(), runs loadAll or calls a tier callback directly, then advances
 * the main looper by the loader's default delay with pastDeadline so the timeout task runs.
 * AdManager.interstitialAds is static, so reset clears it before every test to stop loads carrying
 * over from earlier tests.
 */
package ads.admob;

import static ads.admob.AdManagerTest.idle;
import static org.junit.Assert.*;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {
    final Rec r = new Rec();
    final BannerAdLoader l = new BannerAdLoader("splash");
    final String id1 = id(R.string.banner_ad_unit_id_1), id2 = id(R.string.banner_ad_unit_id_2), id3 = id(R.string.banner_ad_unit_id);

    static String id(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    static void pastDeadline() {
        ShadowLooper.idleMainLooper(BannerAdLoader.DEFAULT_DELAY, TimeUnit.MILLISECONDS);
    }

    /**
     * Wraps the real banner so that a null id never starts a load. Such a tier stays silent, which
     * lets a test see what the loader does while one tier has not answered.
     */
    BannerAdLoader.BannerAd tier(String id) {
        return new BannerAdLoader.BannerAd(id, l) {
            public void load(AdManager.AdCallback c, String p) {
                if (id != null) super.load(c, p);
            }
        };
    }

    void tiers(String a, String b, String c) {
        l.firstBanner = tier(a);
        l.secondBanner = tier(b);
        l.defaultBanner = tier(c);
    }

    @Before
    public void reset() {
        AdManager.interstitialAds.clear();
        l.setListener(r);
    }

    @Test // job 4
    public void firstTierReachesListenerAndIsLogged() {
        l.loadAll();
        idle();
        pastDeadline();
        assertEquals(List.of("loaded:" + id1 + ":" + id1), r.ev);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        assertEquals(1, logs.size());
        // The duration varies from run to run, so it is matched as any digits.
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches("open_ad_loaded duration \\{id=0001, duration=\\d+, type=1}"));
    }

    @Test
    public void allTiersFailingBeforeDeadlineFailOnce() {
        tiers("b1", "b2", "b3");
        l.loadAll();
        idle();
        // Only the third callback is failed by hand here, yet the single expected event carries
        // null rather than the "e" passed in.
        new ThirdBannerCallback(l).onAdFailed("e");
        pastDeadline();
        assertEquals(List.of("failed:null"), r.ev);
    }

    @Test
    public void timeoutTaskHandsOnNextLoadedTierOnceFirstFailed() {
        // Each row gives the first, second and third id, then the id expected at the deadline. In
        // row one the first fails and the second loads, so id2 is handed on. In row two the first
        // two fail, so id3 is handed on. In row three the first tier never answers, so nothing is
        // delivered even though the others loaded.
        String[][] cases = {{"b1", id2, id3, id2}, {"b1", "b2", id3, id3}, {null, id2, id3, null}};
        for (String[] c : cases) {
            r.ev.clear();
            AdManager.interstitialAds.clear();
            tiers(c[0], c[1], c[2]);
            l.loadAll();
            idle();
            // Nothing may reach the listener before the deadline passes.
            assertTrue(r.ev.isEmpty());
            pastDeadline();
            assertEquals(c[3] == null ? List.of() : List.of("loaded:" + c[3] + ":" + c[3]), r.ev);
        }
    }

    @Test
    public void lateTierAnswersFollowTheCallbacks() {
        // Each row gives the callback that fires (0 splash, 1 second or 2 third failing with "e",
        // 3 the second loading "x"), then the three tier load states, then the expected event or
        // null for none. For example, the first row fails the splash callback with states 0, 1, 0
        // and expects the second tier's stored result r2.
        Object[][] cases = {{0, 0, 1, 0, "loaded:B:r2"}, {0, 0, 2, 1, "loaded:C:r3"}, {0, 0, 2, 2, "failed:e"},
                {1, 1, 0, 1, null}, {1, 2, 0, 1, "loaded:C:r3"}, {1, 2, 0, 2, "failed:e"},
                {2, 2, 1, 0, "loaded:B:r2"}, {2, 2, 2, 0, "failed:e"}, {3, 2, 0, 0, "loaded:B:x"}};
        for (Object[] c : cases) {
            r.ev.clear();
            tiers("A", "B", "C");
            l.firstBanner.setLoadState((int) c[1]);
            l.secondBanner.setLoadState((int) c[2]);
            l.defaultBanner.setLoadState((int) c[3]);
            l.secondResult = "r2";
            l.thirdResult = "r3";
            // Puts the start 4000 ms in the past before any callback reads it.
            l.startTime = System.currentTimeMillis() - 4000;
            AdManager.AdCallback[] cb = {new SplashLoadCallback(l), new SecondBannerCallback(l), new ThirdBannerCallback(l)};
            if ((int) c[0] < 3) cb[(int) c[0]].onAdFailed("e");
            else cb[1].onAdLoaded("x");
            assertEquals(c[4] == null ? List.of() : List.of(c[4]), r.ev);
        }
    }

    @Test
    public void nothingReachesListenerAfterRelease() {
        l.loadAll();
        // Release comes before the looper runs, so every pending load answer and the timeout task
        // run against a released loader and must neither notify nor log.
        l.release();
        idle();
        pastDeadline();
        assertTrue(r.ev.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
    }
}
