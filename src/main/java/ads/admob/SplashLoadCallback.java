/*
 * Handles the outcome of the first banner request of a BannerAdLoader by writing results and load
 * states straight into the loader's fields. A success stores the result, marks the first banner
 * loaded, reports it under slot "1" and notifies the listener. A failure marks the first banner
 * failed. Once DEFAULT_DELAY has passed it falls back to the second or default banner; before that
 * it defers to checkAllLoaded.
 */
package ads.admob;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

import java.util.HashMap;

/**
 * Forwards the banner load results to the loader's listener.
 */
class SplashLoadCallback implements AdManager.AdCallback {
    /**
     * The loader whose fields this callback reads and writes; each outcome changes its shared
     * state in place.
     */
    final BannerAdLoader loader;

    SplashLoadCallback(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(Object result) {
                // Stored before anything else so the later checkAllLoaded call can see the first
                // result.
                loader.firstResult = result;
                if (loader.firstBanner != null) {
                    loader.firstBanner.setLoadState(1);
                }
                // An empty id is reported when the first banner is missing.
                String admobId = loader.firstBanner != null ? loader.firstBanner.getAdUnitId() : "";
                loader.reportLoaded(admobId, "1");
                if (loader.listener != null) {
                    // The map is created lazily and only filled when a listener exists; key "1"
                    // marks the first slot.
                    if (loader.resultMap == null) {
                        loader.resultMap = new HashMap<>();
                    }
                    loader.resultMap.put("1", admobId);
                    if (loader.handler != null) {
                        // A null token clears every pending message and runnable on the loader's
                        // handler, so nothing queued there runs after this success is delivered.
                        loader.handler.removeCallbacksAndMessages(null);
                    }
                    loader.listener.onAdLoaded(result, admobId);
                }

        // Runs whether or not a listener was set.
        loader.checkAllLoaded();
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onAdFailed(String error) {
            if (loader.firstBanner != null) {
                // State 2 is the same value the fallback below treats as a failed default banner.
                loader.firstBanner.setLoadState(2);
            }

            // Once more than DEFAULT_DELAY ms have passed since startTime, falls back in order: the
            // second banner if it is in state 1, then the default banner. Before that point the
            // outcome is left to checkAllLoaded.
            if (System.currentTimeMillis() - loader.startTime > BannerAdLoader.DEFAULT_DELAY) {
                // With no second banner, this late branch reports nothing and never calls the
                // listener.
                if (loader.secondBanner != null) {
                    if (loader.secondBanner.getLoadState() == 1) {
                        String admobId = loader.secondBanner != null ? loader.secondBanner.getAdUnitId() : "";
                        loader.reportLoaded(admobId, "2");
                        if (loader.listener != null) loader.listener.onAdLoaded(loader.secondResult, admobId);
                    } else if (loader.defaultBanner != null) {
                        if (loader.defaultBanner.getLoadState() == 1) {
                            String admobId = loader.defaultBanner != null ? loader.defaultBanner.getAdUnitId() : "";
                            loader.reportLoaded(admobId, "3");
                            if (loader.listener != null) loader.listener.onAdLoaded(loader.thirdResult, admobId);
                        } else if (loader.defaultBanner.getLoadState() == 2) {
                            loader.reportLoaded(App.getContext().getString(R.string.banner_ad_unit_id), "3");
                            if (loader.listener != null) loader.listener.onAdFailed(error);
                        }
                    }
                }
            } else {

                loader.checkAllLoaded();
            }

    }

    @Override
    public void onAdClosed() {

    }
}
