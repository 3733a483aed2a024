package ads.admob;

/**
 * Runs at the loader's deadline. While the first tier is still pending its own callback decides;
 * once it has failed, the next loaded tier in order is handed on, as the tier callbacks do after
 * the deadline.
 */
class TimeoutTask implements Runnable {

    final BannerAdLoader loader;

    TimeoutTask(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // State 2 means failed. While the first tier is pending or loaded, its own callback
        // settles the result.
        if (loader.firstBanner == null || loader.firstBanner.getLoadState() != 2) {
            return;
        }
        BannerAdLoader.BannerAd tier = null;
        Object result = null;
        String type = null;
        // State 1 means loaded. The second tier wins if loaded; the default tier wins only once
        // the second has failed too.
        if (loader.secondBanner != null && loader.secondBanner.getLoadState() == 1) {
            tier = loader.secondBanner;
            result = loader.secondResult;
            type = "2";
        } else if (loader.secondBanner != null && loader.secondBanner.getLoadState() == 2
                && loader.defaultBanner != null && loader.defaultBanner.getLoadState() == 1) {
            tier = loader.defaultBanner;
            result = loader.thirdResult;
            type = "3";
        }
        if (tier != null) {
            // Reported before the listener hears, with type "2" or "3" naming the tier.
            loader.reportLoaded(tier.getAdUnitId(), type);
            if (loader.listener != null) {
                loader.listener.onAdLoaded(result, tier.getAdUnitId());
            }
        }
    }
}
