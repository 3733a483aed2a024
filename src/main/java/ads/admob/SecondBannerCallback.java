/*
 * Handles the result of the second banner tier for a BannerAdLoader, updating that tier's state
 * and the loader's shared fields. A success is recorded in resultMap and is reported straight to
 * the listener only if it arrives after DEFAULT_DELAY while the first tier has not loaded. A
 * failure after the deadline falls through to the default tier only when the first tier has
 * failed. Results that arrive before the deadline are only counted through checkAllLoaded.
 */
package ads.admob;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

import java.util.HashMap;

class SecondBannerCallback implements AdManager.AdCallback{
        final BannerAdLoader loader;

        SecondBannerCallback(BannerAdLoader loader){
            this.loader=loader;
        }
        @Override
        public void onAdLoaded(Object result) {
            // Stored even when it is not reported now, so that ThirdBannerCallback can hand it to
            // the listener if the default tier fails later.
            loader. secondResult = result;
            if (loader.secondBanner != null) {
                loader.secondBanner.setLoadState(1);
            }
            String admobId = "";
            if (loader.secondBanner != null) {
                admobId = loader.secondBanner.getAdUnitId();
            }
            if (loader.resultMap == null) {
                loader.resultMap = new HashMap<>();
            }
            loader.resultMap.put("2", admobId);
            //判断是否超时，且第一层未加载成功
            if ((System.currentTimeMillis() - loader.startTime) > BannerAdLoader.DEFAULT_DELAY
                    && (loader.firstBanner == null || loader.firstBanner.getLoadState() != 1)){
                // Example: a success 3200 ms after start, with the first tier at state 0 or 2, is
                // reported as tier 2. The same success at 2500 ms is only recorded and counted.
                loader.reportLoaded(admobId, "2");
                if (loader.listener != null) {
                    loader.listener.onAdLoaded(result, admobId);
                }
            }
            // Counted on every success, before or after the deadline. On failure, only early
            // failures are counted (see the else branch below).
            loader.checkAllLoaded();
        }

        @Override
        public void onAdFailed(String msg) {
            if (loader.secondBanner != null) {
                loader.secondBanner. setLoadState(2);
            }
            //超时失败
            if ((System.currentTimeMillis() - loader.startTime) > BannerAdLoader.DEFAULT_DELAY){
                // A late failure does nothing if the first tier is loaded or still pending (state
                // 0). If the first tier has failed, the default tier's state decides: loaded means
                // its stored ad is reported, failed means overall failure is reported, and pending
                // means nothing happens yet.
                if (loader.firstBanner != null) {
                    if (loader.firstBanner .getLoadState() == 1) {
                        //第一个广告已加载成功，不做处理
                    }
                    else if (loader. firstBanner.getLoadState() == 2) {
                        if (loader.defaultBanner != null) {
                            if (loader.defaultBanner.getLoadState() == 1) {
                                //切换到第三个广告回调
                                String admobId = "";
                                if (loader.defaultBanner != null) {
                                    admobId = loader.defaultBanner.getAdUnitId();
                                }
                                loader.reportLoaded(admobId, "3");
                                if (loader. listener != null) {
                                    loader.listener.onAdLoaded(loader.thirdResult , admobId);
                                }
                            }
                            else if (loader.defaultBanner.getLoadState() == 2) {
                                //全部加载失败
                                String admobId = App.getContext().getString(R.string.banner_ad_unit_id);
                                loader. reportLoaded(admobId, "3");
                                if (loader.listener != null) {
                                    loader. listener.onAdFailed(msg);
                                }
                            }
                        }
                    }
                }
            }
            else {
                // A failure before the deadline only adds to the callback count, so checkAllLoaded
                // can report once three callbacks have arrived with none loaded.
                loader.checkAllLoaded();
            }
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdClosed() {

        }
    }
