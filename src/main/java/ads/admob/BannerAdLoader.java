/*
 * Loads three banner units for one placement together through AdManager.preloadInterstitial and
 * decides which tier's result goes to a BannerListener, preferring first, then second, then the
 * default unit. Each tier's callback sets its load state to loaded or failed. The callbacks read
 * each other's states, the stored results, resultMap and startTime through package-private fields.
 * startTimer posts TimeoutTask after DEFAULT_DELAY and records the start time, and checkAllLoaded
 * reports failure on the third counted callback if no tier recorded a result. release drops the
 * listener and the tiers and makes reportLoaded a no-op.
 */
package ads.admob;

import android.os.Handler;
import android.text.TextUtils;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.Analytics;
import app.theme.stats.StatsEvent;

public class BannerAdLoader {
    /**
     * Callback for the default (third) tier. Each tier has its own callback instance bound to this
     * loader.
     */
    private AdManager.AdCallback defaultListener= new ThirdBannerCallback(this);

    private AdManager.AdCallback secondListener= new SecondBannerCallback(this);

    /**
     * Set through setListener before loadAll. release sets it to null, so the callbacks check it
     * before use.
     */
    BannerAdLoader.BannerListener listener;
    private String placementId;

    /**
     * Created lazily by the getters. The callbacks read these to learn each tier's state, and a
     * null tier (after release) counts as not loaded.
     */
    BannerAd firstBanner = null;
    BannerAd secondBanner = null;
    BannerAd defaultBanner = null;

    private AdManager.AdCallback firstListener= new SplashLoadCallback(this);

    /**
     * Ad objects delivered by each tier, kept so that a later callback can report another tier's
     * ad when its own tier fails.
     */
    Object thirdResult = null;

    Object secondResult = null;

    Object firstResult = null;

    Handler handler;
    /**
     * The deadline: TimeoutTask runs after it, and the tier callbacks compare elapsed time with it.
     */
    final static long DEFAULT_DELAY = 3000;
    /**
     * Set in startTimer just before the loads begin. The callbacks compare the current time minus
     * this value against DEFAULT_DELAY.
     */
    long startTime;
    /**
     * Maps tier number to unit id for the tiers that loaded. checkAllLoaded only asks whether it
     * is empty.
     */
    HashMap<String, String> resultMap;

    /**
     * The map and the counter are created here and recreated lazily in checkAllLoaded and the
     * callbacks, because release sets them to null.
     */
    public BannerAdLoader(String placementId) {
        this.placementId = placementId;
        resultMap = new HashMap<>();
        counter = new AtomicInteger(0);
    }

    private BannerAd getDefaultBanner() {
        if (defaultBanner == null) {
            //最后启用banner_ad_unit_id
            defaultBanner = new DefaultBanner(App.getContext().getString(R.string.banner_ad_unit_id),this);
        }
        return defaultBanner;
    }

    private BannerAd getSecondBanner() {
        if (secondBanner == null) {
            secondBanner = new SecondBanner(App.getContext().getString(R.string.banner_ad_unit_id_2),this);
        }
        return secondBanner;
    }

    private BannerAd getFirstBanner() {
        if (firstBanner == null) {
            firstBanner = new FirstBanner(App.getContext().getString(R.string.banner_ad_unit_id_1),this);
        }
        return firstBanner;
    }

    /**
     * Handler() binds to the calling thread's Looper, so loadAll must run on a thread that has
     * one, normally the main thread.
     */
    private void startTimer() {
        handler = new Handler();
        handler.postDelayed(new TimeoutTask(this), DEFAULT_DELAY);

        startTime = System.currentTimeMillis();
    }

    private AtomicInteger counter;

    /**
     * Counts each callback that reaches it. On exactly the third, if resultMap is empty, the
     * listener gets onAdFailed(null). Example: second fails early (count 1), third fails early
     * (2), a third callback arrives (3) with nothing recorded, so failure is reported. Counts
     * above 3 never report again.
     */
    final void checkAllLoaded() {
        if (counter == null){
            counter = new AtomicInteger(0);
        }
        if (resultMap == null){
            resultMap = new HashMap<>();
        }
        int ret = counter.incrementAndGet();
        if (ret == 3 && resultMap.isEmpty()) {
            if (listener != null) {
                listener.onAdFailed(null);
            }
        }
    }

    public interface BannerListener{
        void onAdLoaded(Object ad, String admobId);

        void onAdFailed(String message);
    }

    /**
     * Per-tier state: the unit id, the owning loader and a load state of 0, 1 or 2. Loading is
     * delegated to AdManager.preloadInterstitial, with the placement passed as the tag.
     */
    static abstract class BannerAd {

        // 0 未加载，1 加载成功，2 加载失败
        protected int loadState = 0;
        private String adUnitId;
        protected BannerAdLoader owner;

        public BannerAd(String adUnitId,BannerAdLoader owner) {
            this.adUnitId = adUnitId;
            this.owner=owner;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public int getLoadState(){
            return loadState;
        }

        public void load(AdManager.AdCallback callback,String placement){
            AdManager.getInstance().preloadInterstitial(App.getContext(),
                    placement, adUnitId,false, callback);
        }

        public void setLoadState(int state) {
            loadState = state;
        }
    }

    private static class FirstBanner extends BannerAd {

        public FirstBanner(String adUnitId, BannerAdLoader owner) {
            super(adUnitId, owner);
        }
    }

    private static class SecondBanner extends BannerAd {

        public SecondBanner(String adUnitId, BannerAdLoader owner) {
            super(adUnitId, owner);
        }
    }

    private static class DefaultBanner extends BannerAd {

        public DefaultBanner(String adUnitId, BannerAdLoader owner) {
            super(adUnitId, owner);
        }
    }
    
    private boolean released = false;
    
    /**
     * Cancels the pending timeout and every other message on the handler, then nulls the listener,
     * the tiers, the map and the counter. Callbacks that still arrive see null tiers and recreate
     * the map and counter, while reportLoaded returns early.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        resultMap = null;
        listener = null;
        firstBanner = null;
        secondBanner = null;
        defaultBanner = null;
        counter = null;
        released = true;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * startTimer runs before any load so that startTime is set before a callback compares against
     * it. preloadInterstitial can call back synchronously, for example onAdFailed for an empty
     * unit id, and a zero startTime would make such a call look like a timeout.
     */
    public void loadAll() {
        // 初始化三层的广告
        firstBanner = getFirstBanner();
        secondBanner = getSecondBanner();
        defaultBanner = getDefaultBanner();
        // 开启超时检查
        startTimer();
        // 加载广告
        firstBanner.load(firstListener, placementId);
        secondBanner.load(secondListener, placementId);
        defaultBanner.load(defaultListener, placementId);
    }

    /**
     * Logs an analytics event with only the last four characters of the unit id (the whole id if
     * it has four or fewer), the milliseconds since startTime and the tier. Example: a
     * 10-character id loaded 3500 ms after start as tier 2 gives its last 4 characters,
     * duration=3500 and type=2. Errors are printed and swallowed.
     */
    final void reportLoaded(String admobId, String type) {
        try {
            if (released) {
                return;
            }
            if (TextUtils.isEmpty(admobId)) {
                return;
            }
            StatsEvent.AnalyticsParams params = new StatsEvent.AnalyticsParams();
            if (!TextUtils.isEmpty(admobId)  && admobId.length() > 4) {
                params.put("id", admobId.substring(admobId.length() - 4));
            }
            else {
                params.put("id", admobId);
            }
            params.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
            params.put("type", type);
            Analytics.logEvent(App.getContext(),"open_ad_loaded","duration",params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
