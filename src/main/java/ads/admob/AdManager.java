/*
 * Wraps the Google Mobile Ads SDK for native and interstitial ads. Loaded native ads and
 * interstitial objects are read from two static maps keyed by ad unit id, so every caller shares
 * them. Native ads go through loadNativeAd, which returns a cached ad at once when one exists and
 * otherwise builds an AdLoader with app-install and content listeners; createAdView then binds a
 * loaded ad into an inflated layout. Interstitials follow preloadInterstitial, then
 * isInterstitialLoaded or requestInterstitial, then showInterstitial. Several entry points return
 * early when ads are disabled in ThemeFlags or the unit id is empty.
 */
package ads.admob;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

import java.util.concurrent.ConcurrentHashMap;

import app.base.util.DeviceUtil;
import app.base.util.InstallChecker;
import app.base.util.LogUtil;
import app.theme.common.crypto.DigestUtil;
import lib.theme.app.ThemeFlags;
import app.theme.ads.widget.AdViewUtil;

public class AdManager {

    /**
     * Package-private and static, so classes in this package reach one shared cache. At most one
     * native ad is kept per ad unit id, and loadNativeAd answers a repeated request for an id from
     * here instead of loading again.
     */
    static ConcurrentHashMap<String, NativeAd> nativeAds = new ConcurrentHashMap<>();
    /**
     * Interstitial objects keyed by ad unit id. showInterstitial removes an entry once it is
     * shown, so each id has at most one live interstitial.
     */
    static ConcurrentHashMap<String, InterstitialAd> interstitialAds = new ConcurrentHashMap<>();

    /**
     * Lazily created singleton. The holder class is only initialised on the first call, and the
     * JVM makes that initialisation thread-safe without locking.
     */
    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    private static class AdManagerHolder {
        private static final AdManager instance = new AdManager();
    }

    /**
     * Reloads only an interstitial that is already in the map and is neither loaded nor loading.
     * This method never creates an entry, so preloadInterstitial must have been used for the id
     * first. Example: an entry that is not loaded and not loading gets a new request; a loaded or
     * loading one is left alone and "request failed" is logged.
     */
    public static void requestInterstitial(String admobId) {
        if (interstitialAds == null || !interstitialAds.containsKey(admobId)) {
            LogUtil.log("request failed");
            return;
        }
        if ((interstitialAds.get(admobId) == null) || interstitialAds.get(admobId).isLoaded() || interstitialAds.get(admobId).isLoading()) {
            LogUtil.log("request failed");
            return;
        }
        interstitialAds.get(admobId).loadAd(new AdRequest.Builder().build());
        LogUtil.log("request succcess");
    }

    /**
     * preloadInterstitial uses this to avoid starting a second load for the same id.
     */
    private boolean isInterstitialLoading(String admobId) {
        if (TextUtils.isEmpty(admobId))
            return false;
        if (!interstitialAds.containsKey(admobId) || interstitialAds.get(admobId) == null)
            return false;
        return interstitialAds.get(admobId).isLoading();
    }

    /**
     * Shows only an already-loaded ad and never triggers a load. After show() the entry is
     * removed, so a second call with the same id returns false until the id is loaded again.
     */
    public boolean showInterstitial(String admobId) {
        if (TextUtils.isEmpty(admobId) || !ThemeFlags.adsEnabled)
            return false;
        if (isInterstitialLoaded(admobId)) {
            interstitialAds.get(admobId).show();
            interstitialAds.remove(admobId);
            return true;
        }
        return false;
    }

    public interface AdCallback {
        void onAdStarted();

        void onAdLoaded(Object ad);

        void onAdFailed(String errorMsg);

        void onAdClosed();
    }

    /**
     * On the early paths the callback is answered synchronously: onAdFailed for a null context, an
     * empty id or disabled ads, and onAdLoaded with the cached ad on a cache hit. Otherwise
     * results arrive later through the listeners attached to the loader.
     */
    public void loadNativeAd(Context context, String scr, String admobId, AdCallback callback, boolean test) {
        if (context == null || TextUtils.isEmpty(admobId) || !ThemeFlags.adsEnabled) {
            if (callback != null)
                callback.onAdFailed("context is null or admob_ad_unit_id is't exist");
            return;
        }

        NativeAd nativeAd = getNativeAd(admobId);
        if (nativeAd != null) {
            if (callback != null)
                callback.onAdLoaded(nativeAd);
            return;
        }

        // The application context is used, so the loader keeps no reference to a short-lived
        // context such as an activity. Both native formats are requested, and each gets its own
        // listener carrying this manager, the id and the callback.
        AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), admobId)
                .forAppInstallAd(new AppInstallListener(this, admobId, callback))
                .forContentAd(new ContentListener(this, admobId, callback));
        builder.withAdListener(new NativeAdListener(this, scr, callback, test, context, scr, admobId));
        // Requests one image only and video that starts muted, with AdChoices placement 3, which
        // lies within the 0 to 3 range that ThemeAdManager.loadNativeAd clamps to.
        NativeAdOptions options = new NativeAdOptions.Builder().setRequestMultipleImages(false)
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                .setAdChoicesPlacement(3)
                .build();
        builder.withNativeAdOptions(options);
        loadAdWithBuilder(builder, test);

    }

    /**
     * Returns null while ads are disabled even if an ad is cached, so callers treat disabled ads
     * like a cache miss.
     */
    public NativeAd getNativeAd(String admobId) {
        if (!TextUtils.isEmpty(admobId) && ThemeFlags.adsEnabled) {
            if (nativeAds.containsKey(admobId) && nativeAds.get(admobId) != null)
                return nativeAds.get(admobId);
        }
        return null;
    }

    /**
     * Destroys the cached ad to release its SDK resources, then removes it so the next
     * loadNativeAd fetches a new one. Anything that is not an app-install ad is cast to
     * NativeContentAd, so any other NativeAd subtype in the map would throw ClassCastException
     * here.
     */
    public void destroyNativeAd(String admobId) {
        if (TextUtils.isEmpty(admobId))
            return;

        if (nativeAds == null || !nativeAds.containsKey(admobId) || nativeAds.get(admobId) == null)
            return;

        NativeAd nativeAd = nativeAds.get(admobId);
        if (nativeAd instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) nativeAd).destroy();
        } else {
            ((NativeContentAd) nativeAd).destroy();
        }
        nativeAds.remove(admobId);
    }

    /**
     * Builds the AdLoader and starts the request at once. When test is set, one fixed device id is
     * registered as a test device. Always returns true, which reports that the request was issued,
     * not how it turned out.
     */
    public boolean loadAdWithBuilder(AdLoader.Builder builder, boolean test) {
        AdRequest.Builder request = new AdRequest.Builder();
        if (test) {
            request.addTestDevice("B7745726C16EE042DF913A53A235FAF5");
        }
        builder.build().loadAd(request.build());
        return true;
    }

    /**
     * Four paths. Invalid input or disabled ads leads to onAdFailed. A load already running
     * returns silently with no callback. An ad already loaded, with a listener given, leads to
     * onAdLoaded with the stored ad. Otherwise a new InterstitialAd is created, and its
     * InterstitialListener receives this manager, the tag, the callback, the id and the ad itself.
     */
    public void preloadInterstitial(Context context, final String scr, String admobId, boolean test, AdCallback listener) {
        if (TextUtils.isEmpty(admobId) || context == null || !ThemeFlags.adsEnabled) {
            LogUtil.log("preLoadInterstitialAd: " + admobId);
            if (listener != null) {
                listener.onAdFailed("context or admob_ad_unit_id is null");
            }
            return;
        }
        if (isInterstitialLoading(admobId))
            return;
        if (isInterstitialLoaded(admobId) && listener != null) {
            listener.onAdLoaded(interstitialAds.get(admobId));
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(admobId);
        interstitialAd.setAdListener(new InterstitialListener(this, scr, listener, admobId, interstitialAd, test));
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest.Builder request = new AdRequest.Builder();
            addTestDevices(request);
            interstitialAd.loadAd(request.build());
            // The listener's onAdClosed fires synchronously as soon as the request is issued, not
            // when an ad is dismissed. The load result arrives later through InterstitialListener.
            if (listener != null) {
                listener.onAdClosed();
            }
            Log.d("mInterstitialAd", "mInterstitialAd init");
        } else {
            if (listener != null) {
                listener.onAdFailed("InterstitialAd is not init");
            }
        }
    }

    /**
     * Null-safe lookup: an empty id, a missing entry or a null value all count as not loaded.
     */
    public boolean isInterstitialLoaded(String admobId) {
        if (TextUtils.isEmpty(admobId))
            return false;
        if (!interstitialAds.containsKey(admobId) || interstitialAds.get(admobId) == null)
            return false;
        return interstitialAds.get(admobId).isLoaded();
    }

    /**
     * 创建Admob Ad View
     */
    public View createAdView(Context context, Object object) {
        // Copies the headline, the icon or logo, the call-to-action and the body into an inflated
        // layout and registers them as asset views. setNativeAd is called last, after every asset
        // view is set. Returns null for any other object type, and also when inflation or a
        // missing view throws.
        try {
            if (object instanceof NativeAppInstallAd) {
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) object;
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.splash_ad_admob_app_install_ad_view, null, false);
                TextView adHeadlineTv = appInstallAdView.findViewById(R.id.nativeAdTitle);
                adHeadlineTv.setText(nativeAppInstallAd.getHeadline());
                ImageView adIconImg = appInstallAdView.findViewById(R.id.nativeAdIcon);
                NativeAd.Image icon = nativeAppInstallAd.getIcon();
                // The icon may be absent from the ad and the ImageView from the layout, so both
                // are checked. The text views are not checked: a missing one throws, and the catch
                // returns null.
                if (icon != null && adIconImg != null)
                    adIconImg.setImageDrawable(icon.getDrawable());
                TextView adCallToActionTv = appInstallAdView.findViewById(R.id.nativeAdCallToAction);
                adCallToActionTv.setText(nativeAppInstallAd.getCallToAction());
                TextView adBodyTv = appInstallAdView.findViewById(R.id.nativeAdBody);
                adBodyTv.setText(nativeAppInstallAd.getBody());
                AdViewUtil.applyStyle(adCallToActionTv, true);

                appInstallAdView.setHeadlineView(adHeadlineTv);
                appInstallAdView.setIconView(adIconImg);
                appInstallAdView.setCallToActionView(adCallToActionTv);
                appInstallAdView.setBodyView(adBodyTv);

                MediaView mediaView = appInstallAdView.findViewById(R.id.nativeAdMedia);
                // The hierarchy listener receives this manager and reacts when child views are
                // added to or removed from the MediaView.
                mediaView.setOnHierarchyChangeListener(new AppInstallMediaListener(this));
                appInstallAdView.setMediaView(mediaView);

                appInstallAdView.setNativeAd(nativeAppInstallAd);
                return appInstallAdView;
            }
            if (object instanceof NativeContentAd) {
                NativeContentAd nativeContentAd = (NativeContentAd) object;
                NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(context).inflate(R.layout.splash_ad_admob_app_content_ad_view, null, false);
                TextView adHeadlineTv = contentAdView.findViewById(R.id.nativeAdTitle);
                adHeadlineTv.setText(nativeContentAd.getHeadline());
                ImageView adIconImg = contentAdView.findViewById(R.id.nativeAdIcon);
                // Content ads carry a logo instead of an app icon, so the same ImageView is
                // registered as the logo view.
                NativeAd.Image logo = nativeContentAd.getLogo();
                if (logo != null && adIconImg != null)
                    adIconImg.setImageDrawable(logo.getDrawable());
                TextView adCallToActionTv = contentAdView.findViewById(R.id.nativeAdCallToAction);
                adCallToActionTv.setText(nativeContentAd.getCallToAction());
                TextView adBodyTv = contentAdView.findViewById(R.id.nativeAdBody);
                adBodyTv.setText(nativeContentAd.getBody());
                AdViewUtil.applyStyle(adCallToActionTv, true);

                contentAdView.setHeadlineView(adHeadlineTv);
                contentAdView.setLogoView(adIconImg);
                contentAdView.setCallToActionView(adCallToActionTv);
                contentAdView.setBodyView(adBodyTv);

                MediaView mediaView = contentAdView.findViewById(R.id.nativeAdMedia);
                mediaView.setOnHierarchyChangeListener(new ContentMediaListener(this));
                contentAdView.setMediaView(mediaView);

                contentAdView.setNativeAd(nativeContentAd);
                return contentAdView;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Registers this device as a test device only when one particular package is installed. The id
     * added is the uppercased digest of the device id. Any failure while reading or hashing the id
     * is swallowed, so the request goes out as a normal one.
     */
    public void addTestDevices(AdRequest.Builder builder) {
        if (InstallChecker.isInstalled(App.getContext(), "com.willme.topactivity")) {
            try {
                String device = DeviceUtil.getDeviceId(App.getContext());
                if (!TextUtils.isEmpty(device)) {
                    builder.addTestDevice(DigestUtil.digest(device).toUpperCase());
                }
            } catch (Exception e) {
            }
        }
    }
}
