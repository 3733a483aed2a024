/*
 * Handles the result of the default, lowest-priority banner tier for a BannerAdLoader. A success
 * is stored and recorded in resultMap, and is reported directly only after DEFAULT_DELAY when
 * neither the first nor the second tier has loaded. A late failure hands the second tier's stored
 * ad to the listener if the first tier failed and the second loaded, or reports overall failure if
 * both failed. Early failures are only counted.
 */
package ads.admob;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

import java.util.HashMap;

class ThirdBannerCallback implements AdManager.AdCallback{
        final BannerAdLoader loader;

        ThirdBannerCallback(BannerAdLoader loader){
            this.loader=loader;
        }
        @Override
        public void onAdLoaded(Object result) {
            // Kept so that SecondBannerCallback can deliver it if the second tier fails after the
            // deadline.
            loader.thirdResult = result;
            if (loader.defaultBanner != null){
                loader.defaultBanner.setLoadState(1);
            }
            String admobId = "";
            if (loader.defaultBanner != null) {
                admobId = loader.defaultBanner.getAdUnitId();
            }
            if (loader.resultMap == null){
                loader.resultMap = new HashMap<>();
            }
            loader.resultMap.put("3", admobId);
            //判断是否超时，且前两层都未加载成功
            if ((System.currentTimeMillis() - loader.startTime) > BannerAdLoader.DEFAULT_DELAY
                    && (loader.firstBanner == null || loader.firstBanner.getLoadState() != 1)
                    && (loader.secondBanner == null || loader.secondBanner.getLoadState() != 1)){
                // Example: at 3400 ms, with the first tier failed (2) and the second pending (0),
                // this default ad is reported. If the second tier had loaded (1), nothing would be
                // sent from here.
                loader.reportLoaded(admobId, "3");
                if (loader.listener != null) {
                    loader.listener.onAdLoaded(result, admobId);
                }
            }
            loader.checkAllLoaded();
        }

        @Override
        public void onAdFailed(String msg) {
            if (loader.defaultBanner != null) {
                loader. defaultBanner.setLoadState(2);
            }

            //超时失败
            if ((System.currentTimeMillis() - loader.startTime) > BannerAdLoader.DEFAULT_DELAY){
                // If the first tier is loaded or pending, or the second tier is still pending, a
                // late failure does nothing here.
                if (loader.firstBanner != null) {
                    if (loader.firstBanner .getLoadState() == 1) {
                        //第一个广告已加载成功，不做处理
                    }
                    else if (loader.firstBanner.getLoadState() == 2) {
                        if (loader.secondBanner != null) {
                            if (loader.secondBanner.getLoadState() == 1) {
                                //切换到第二个广告回调
                                String admobId = "";
                                if (loader.secondBanner != null) {
                                    admobId = loader.secondBanner.getAdUnitId();
                                }
                                loader.reportLoaded(admobId, "2");
                                if (loader.listener != null) {
                                    loader.listener.onAdLoaded(loader.secondResult, admobId);
                                }
                            }
                            else if (loader.secondBanner.getLoadState() == 2) {
                                //全部加载失败
                                String admobId = App.getContext().getString(R.string.banner_ad_unit_id);
                                loader.reportLoaded(admobId, "3");
                                if (loader.listener != null) {
                                    loader.listener.onAdFailed(msg);
                                }
                            }
                        }
                    }
                }
            }
            else {
                // An early failure only counts toward the three callbacks that checkAllLoaded
                // waits for.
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
