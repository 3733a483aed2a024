/*
 * Robolectric tests of the ad layer cover interstitial loading and showing, native ad caching and
 * views, and the ordered apply-ad slots with their fallback. They also cover the native
 * interstitial activities and ad-unit lookup. Loads complete only when the main looper is idled,
 * so each test calls idle() between a request and its checks. reset() runs before and after every
 * test to empty the static caches and restore adsEnabled, because that state outlives a single
 * test. Rec records each callback as a string, in order, so a test can compare a whole sequence at
 * once.
 */
package ads.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.ads.formats.*;
import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.activity.*;
import java.util.*;
import lib.theme.app.ThemeFlags;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Per the tests below, EVEN and ODD load successfully, and BAD fails with FAIL's message. EVEN
     * yields an app-install native ad and ODD a content ad.
     */
    static final String EVEN = "ca-app-pub-1/2", ODD = "ca-app-pub-1/3", BAD = "bad", FAIL = "failed:error code 1";
    final AdManager am = AdManager.getInstance();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each method, so every test starts with an empty
     * recorder.
     */
    final Rec r = new Rec();

    static void idle() {
        // Runs every task queued on the main looper, which is where the test ad loads deliver
        // their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Running both before and after keeps tests apart even when one fails midway, since the caches
     * it clears are static.
     */
    @Before
    @After
    public void reset() {
        AdManager.nativeAds.clear();
        AdManager.interstitialAds.clear();
        ThemeAdManager.getInstance().setNativeAd(null);
        ThemeFlags.adsEnabled = true;
        ApplyAdLoader.getInstance().loadedKeys.clear();
    }

    @Test // job 1
    public void interstitialLoadsOnMainLooperAndShowsOnce() {
        Rec busy = new Rec();
        // Two preloads of the same unit go out before idling. Only the first callback gets the
        // result, and the second, busy one, hears nothing.
        am.preloadInterstitial(app, "t", EVEN, false, r);
        am.preloadInterstitial(app, "t", EVEN, false, busy);
        // Nothing has arrived before the looper runs, so load results are asynchronous.
        assertTrue(r.ev.isEmpty());
        assertFalse(am.isInterstitialLoaded(EVEN));
        idle();
        assertTrue(busy.ev.isEmpty());
        assertEquals(EVEN, Rec.unit(r.ad));
        assertTrue(am.isInterstitialLoaded(EVEN));
        // A loaded interstitial shows once; the second show fails because showing uses the ad up.
        assertTrue(am.showInterstitial(EVEN));
        assertFalse(am.showInterstitial(EVEN));
        // Once shown, the unit is no longer kept idle, so this request reloads nothing and r still
        // holds only the first event.
        AdManager.requestInterstitial(EVEN);
        idle();
        assertEquals(List.of("loaded"), r.ev);
    }

    @Test
    public void badEmptyOrDisabledInterstitialFails() {
        // A successful load with a null callback shows that no listener is required.
        am.preloadInterstitial(app, "t", EVEN, false, null);
        idle();
        // With ads disabled the preload reports the null-unit failure, and the ad loaded above can
        // no longer be shown.
        ThemeFlags.adsEnabled = false;
        am.preloadInterstitial(app, "t", EVEN, false, r);
        assertFalse(am.showInterstitial(EVEN));
        ThemeFlags.adsEnabled = true;
        // An empty unit id gives the same failure message as disabled ads. BAD reaches the loader
        // and fails with the load error instead, which is why FAIL comes last.
        am.preloadInterstitial(app, "t", "", false, r);
        am.preloadInterstitial(app, "t", BAD, false, r);
        idle();
        String f = "failed:context or admob_ad_unit_id is null";
        assertEquals(List.of(f, f, FAIL), r.ev);
    }

    @Test
    public void requestInterstitialReloadsOnlyKeptIdleAd() {
        AdManager.requestInterstitial(BAD);
        am.preloadInterstitial(app, "t", BAD, false, r);
        AdManager.requestInterstitial(BAD);
        idle();
        // Only one failure is recorded: neither the request before the preload nor the one while
        // it was pending started another load.
        assertEquals(1, r.ev.size());
        // BAD failed and is kept idle, so this request reloads it and adds the second FAIL, while
        // EVEN's load adds "loaded".
        AdManager.requestInterstitial(BAD);
        am.preloadInterstitial(app, "t", EVEN, false, r);
        idle();
        // EVEN is loaded and waiting to show, so this request adds no event.
        AdManager.requestInterstitial(EVEN);
        idle();
        assertEquals(List.of(FAIL, FAIL, "loaded"), r.ev);
    }

    @Test // job 2
    public void nativeAdIsCachedBuiltIntoItsViewAndDestroyed() {
        // BAD's load fails, giving the single FAIL at the start of the expected events.
        am.loadNativeAd(app, "t", BAD, r, false);
        for (String id : new String[]{EVEN, ODD}) {
            am.loadNativeAd(app, "t", id, r, false);
            idle();
            NativeAd ad = am.getNativeAd(id);
            assertSame(r.ad, ad);
            r.ad = null;
            // Loading a cached unit hands the cached ad straight back, before any idle, and still
            // records "loaded". That gives two "loaded" events per id.
            am.loadNativeAd(app, "t", id, r, false);
            assertSame(ad, r.ad);
            View v = am.createAdView(app, ad);
            assertTrue(id == EVEN ? v instanceof NativeAppInstallAdView : v instanceof NativeContentAdView);
            // substring(13) drops the 13-character "ca-app-pub-1/" prefix. So EVEN's view reads
            // "Ad 2|Sponsored: ca-app-pub-1/2|Install", and the content ad's button says "Open".
            assertEquals("Ad " + id.substring(13) + "|Sponsored: " + id + "|" + (id == EVEN ? "Install" : "Open"),
                    text(v, R.id.nativeAdTitle) + "|" + text(v, R.id.nativeAdBody) + "|" + text(v, R.id.nativeAdCallToAction));
            // destroyNativeAd removes the cache entry, so getNativeAd returns null afterwards.
            am.destroyNativeAd(id);
            assertNull(am.getNativeAd(id));
        }
        assertEquals(List.of(FAIL, "loaded", "loaded", "loaded", "loaded"), r.ev);
    }

    @Test // job 3
    public void applySlotsAreHandedOutInOrderOnce() {
        ApplyAdLoader l = ApplyAdLoader.getInstance();
        // After the slots load, consumeAdId hands out _1, then _2, then the plain apply unit. It
        // gives null once all three are taken.
        l.loadAll();
        idle();
        assertEquals(Arrays.asList(app.getString(R.string.admob_native_id_theme_apply_1),
                app.getString(R.string.admob_native_id_theme_apply_2), app.getString(R.string.admob_native_id_theme_apply), null),
                Arrays.asList(l.consumeAdId(), l.consumeAdId(), l.consumeAdId(), l.consumeAdId()));
    }

    @Test
    public void threeSlotFailuresRequestConfiguredUnitOnce() {
        ApplyAdLoader l = ApplyAdLoader.getInstance();
        String[] ids = {l.nativeIdOne, l.nativeIdTwo, l.nativeIdThree};
        // Ids that fail make every slot load fail. finally restores the real ids because the
        // loader is a shared singleton.
        l.nativeIdOne = "b1";
        l.nativeIdTwo = "b2";
        l.nativeIdThree = "b3";
        try {
            l.loadAll();
            idle();
            // After the failed slots and an explicit onLoadFailed, no slot id is handed out. The
            // native_theme_apply unit is loaded as an interstitial, and the fallback is logged
            // once.
            l.onLoadFailed();
            idle();
            assertNull(l.consumeAdId());
            assertTrue(am.isInterstitialLoaded(app.getString(R.string.native_theme_apply)));
            assertEquals(1, fallbacks());
            // The extra onLoadFailed call added no second fallback, but a new loadAll round logs
            // another one, giving 2.
            l.loadAll();
            idle();
            assertEquals(2, fallbacks());
        } finally {
            l.nativeIdOne = ids[0];
            l.nativeIdTwo = ids[1];
            l.nativeIdThree = ids[2];
        }
    }

    static long fallbacks() {
        // Counts the "fallback loaded" lines the loader logged under its tag.
        return ShadowLog.getLogsForTag("ApplyAdLoader").stream().filter(i -> i.msg.equals("fallback loaded")).count();
    }

    String next() {
        // Reads the class name of the next activity the app was asked to start, from Robolectric's
        // record of started intents.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test // job 5
    public void nativeInterstitialShowsStoredAd() {
        ThemeAdManager tam = ThemeAdManager.getInstance();
        // With no native ad stored, neither start method launches anything, and the interstitial
        // activity finishes itself at once.
        assertFalse(ThemeAdManager.startInterstitial(app) || ThemeAdManager.startBrandInterstitial(app));
        assertTrue(Robolectric.buildActivity(AdmobInterstitialActivity.class).setup().get().isFinishing());
        for (String id : new String[]{EVEN, ODD}) {
            // The loaded listeners store the ad, and the activity built afterwards shows its
            // title, e.g. "Ad 2" for EVEN.
            ThemeAdManager.loadNativeAd(app, id, tam::setNativeAd, tam::setNativeAd, null, 1);
            idle();
            Activity a = Robolectric.buildActivity(AdmobInterstitialActivity.class).setup().get();
            assertEquals("Ad " + id.substring(13), text(a.getWindow().getDecorView(), R.id.nativeAdTitle));
        }
        // With an ad stored, both start methods return true, and each starts its own activity
        // class.
        assertTrue(ThemeAdManager.startInterstitial(app));
        assertEquals(AdmobInterstitialActivity.class.getName(), next());
        assertTrue(ThemeAdManager.startBrandInterstitial(app));
        assertEquals(AdmobBrandInterstitialAcitivity.class.getName(), next());
    }

    @Test
    public void adUnitConfigAndApplyAdResult() {
        String id = app.getString(R.string.banner_ad_unit_id);
        // getAdUnitId reads a string resource by name and gives null for a name with no resource.
        assertEquals(id, ThemeAdManager.getAdUnitId("banner_ad_unit_id"));
        assertNull(ThemeAdManager.getAdUnitId("no_such_key"));
        // showApplyAd loads the banner_ad_unit_id interstitial and reports it to the callback.
        // With ads disabled it fails with the null-unit message.
        ThemeAdManager.showApplyAd(r);
        idle();
        assertEquals(id, Rec.unit(r.ad));
        ThemeFlags.adsEnabled = false;
        ThemeAdManager.showApplyAd(r);
        assertEquals(List.of("loaded", "failed:context or admob_ad_unit_id is null"), r.ev);
    }
}

/**
 * Records every callback as a string in ev and keeps the last ad passed to the one-argument
 * onAdLoaded. One instance serves as ad, banner and apply callback.
 */
class Rec implements AdManager.AdCallback, BannerAdLoader.BannerListener, ApplyCallback {
    final List<String> ev = new ArrayList<>();
    Object ad;

    public void onAdLoaded(Object a) {
        ad = a;
        ev.add("loaded");
    }

    /**
     * The two-argument form records the id and the unit the ad is stored under, but leaves ad
     * unchanged.
     */
    public void onAdLoaded(Object a, String id) {
        ev.add("loaded:" + id + ":" + unit(a));
    }

    /** The unit id that AdManager keeps this interstitial under, or the ad itself. */
    static String unit(Object a) {
        return AdManager.interstitialAds.entrySet().stream().filter(e -> e.getValue() == a)
                .map(Map.Entry::getKey).findFirst().orElse(String.valueOf(a));
    }

    public void onAdFailed(String m) {
        ev.add("failed:" + m);
    }

    /**
     * Start and close events are ignored, so ev holds only load results.
     */
    public void onAdStarted() {
    }

    public void onAdClosed() {
    }
}
