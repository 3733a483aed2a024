/*
 * Loads three interstitial units for the theme-apply screen in parallel through
 * AdManager.preloadInterstitial, each with its own callback class that receives this loader. A
 * shared counter starts at 3, and each call to onLoadFailed decrements it. When it reaches 0, a
 * fallback unit id from ConfigManager is loaded instead. consumeAdId hands out one marked unit id
 * per call, checking the first, then the second, then the third.
 */
package ads.admob;

import android.util.Log;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;
import com.qisi.plugin.manager.ConfigManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同时加载三个主题应用广告位，三个都失败时改用配置中的广告位
 */
public class ApplyAdLoader {

    /**
     * consumeAdId reads and removes the keys "1" to "3"; a key that is present means that unit's
     * id can be handed out.
     */
    HashMap<String, String> loadedKeys = new HashMap<>();

    private AtomicInteger remainingErrors = new AtomicInteger(3);

    String nativeIdOne = App.getContext().getString(R.string.admob_native_id_theme_apply_1);

    String nativeIdTwo = App.getContext().getString(R.string.admob_native_id_theme_apply_2);

    String nativeIdThree = App.getContext().getString(R.string.admob_native_id_theme_apply);

    private void loadApplyAdThree() {
        AdManager.getInstance().preloadInterstitial(App.getContext(), "apply",
                nativeIdThree, false, new ApplyAdThreeCallback(this));
    }

    private void loadApplyAdTwo() {
        AdManager.getInstance().preloadInterstitial(App.getContext(), "apply",
                nativeIdTwo, false, new ApplyAdTwoCallback(this));
    }

    private ApplyAdLoader() {

    }

    final void onLoadFailed() {
        // Example: after loadAll the count is 3, and failures take it to 2, 1 and then 0, so only
        // the third failure triggers the fallback. A fourth failure gives -1 and triggers nothing.
        int v = remainingErrors.decrementAndGet();
        Log.d("ApplyAdLoader", "errorCount = " + v);
        if (v == 0) {
            String admobId = ConfigManager.getInstance().getUnitId(AdUnitType.Native_Theme_Apply.ordinal());
            AdManager.getInstance().preloadInterstitial(App.getContext(), "apply",
                    admobId, false, new FallbackAdCallback(this));
        }
    }

    private void loadApplyAdOne() {
        AdManager.getInstance().preloadInterstitial(App.getContext(), "apply",
                nativeIdOne, false, new ApplyAdOneCallback(this));
    }

    private static class ApplyAdLoaderHolder {
        private static final ApplyAdLoader instance = new ApplyAdLoader();
    }

    public static ApplyAdLoader getInstance() {
        return ApplyAdLoaderHolder.instance;
    }

    /**
     * Removes the key it returns. Example: with all three keys present, two calls give id one,
     * then id two. Returns null when no key is present.
     */
    public String consumeAdId() {
        if (loadedKeys.containsKey("1")) {
            Log.d("ApplyAdLoader", "applyAdType = 1");
            loadedKeys.remove("1");
            return nativeIdOne;
        } else if (loadedKeys.containsKey("2")) {
            Log.d("ApplyAdLoader", "applyAdType = 2");
            loadedKeys.remove("2");
            return nativeIdTwo;
        } else if (loadedKeys.containsKey("3")) {
            Log.d("ApplyAdLoader", "applyAdType = 3");
            loadedKeys.remove("3");
            return nativeIdThree;
        } else {
            return null;
        }
    }

    public void loadAll() {
        // Reset before the three requests so that failures from the new round are counted down
        // from 3 again.
        remainingErrors.set(3);
        loadApplyAdOne();
        loadApplyAdTwo();
        loadApplyAdThree();
    }
}
