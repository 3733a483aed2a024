/*
 * Holds one native ad for the theme screens and provides static helpers around it. The
 * start*Interstitial methods open one of two full-screen activities, but only when an ad has been
 * stored through setNativeAd. loadNativeAd issues a request for both native formats with a clamped
 * AdChoices placement. createNativeAdView wraps a caller-supplied layout in the matching SDK ad
 * view. showApplyAd preloads an interstitial whose unit id comes from the app config.
 */
package ads.admob;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.activity.AdmobBrandInterstitialAcitivity;
import com.qisi.plugin.activity.AdmobInterstitialActivity;
import com.qisi.plugin.manager.App;

import app.base.util.ConfigUtil;

public class ThemeAdManager {

    /**
     * getInstance creates this lazily without any locking.
     */
    private static ThemeAdManager instance;

    /**
     * This class never destroys the ad; it stays until it is replaced through setNativeAd.
     */
    private NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    //用于获取插页广告成功后 主动打开插页广告
    public static boolean startBrandInterstitial(Context context) {
        // Only checks that an ad is stored. NEW_TASK lets a non-activity context, such as the
        // application context, start the activity. Returns false and starts nothing when no ad is
        // set.
        NativeAd ad = ThemeAdManager.getInstance().getNativeAd();
        if (ad != null) {
            Intent intent = new Intent(context, AdmobBrandInterstitialAcitivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    //用于获取插页广告成功后 主动打开插页广告
    public static boolean startInterstitial(Context context) {
        // Same check as startBrandInterstitial, but this one opens the other interstitial
        // activity.
        NativeAd ad = ThemeAdManager.getInstance().getNativeAd();
        if (ad != null) {
            Intent intent = new Intent(context, AdmobInterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static ThemeAdManager getInstance() {
        if (instance == null) {
            instance = new ThemeAdManager();
        }
        return instance;
    }

    /**
     * Reads the unit id from the app config by key. An empty key returns null without reading the
     * config.
     */
    public static String getAdUnitId(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return ConfigUtil.getConfig(App.getContext(), key);
    }



    /**
     * 加载Admob广告，placement 超出 0~3 时使用 3
     */
    public static AdLoader.Builder loadNativeAd(Context context, String admobId, NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener, NativeContentAd.OnContentAdLoadedListener contentListener, AdListener adListener, int placement) {
        // Example: placement -1 or 7 becomes 3, while 0 to 3 pass through unchanged. The request
        // starts immediately, so the returned builder has already been built and its loader has
        // already been asked to load.
        if (placement < 0 || placement > 3) {
            placement = 3;
        }
        // Unlike AdManager.loadNativeAd, this uses the caller's context as given and adds no test
        // device.
        AdLoader.Builder builder = new AdLoader.Builder(context, admobId);
        builder.forAppInstallAd(appInstallListener)
                .forContentAd(contentListener)
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().setRequestMultipleImages(false)
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                        .setAdChoicesPlacement(placement)
                        .build())
                .build()
                .loadAd(new AdRequest.Builder()
                        .build());
        return builder;
    }

    /**
     * Wraps viewTemplate in a new SDK ad view of the matching type, then binds the headline, the
     * icon or logo, the call-to-action and the body into the template's views and registers them,
     * with setNativeAd last. Returns null for other object types and whenever a step throws, for
     * example when the template lacks a text view or the media view. viewTemplate must not already
     * have a parent, because addView would throw and the method would return null.
     */
    public static View createNativeAdView(Context context, Object object, View viewTemplate) {
        try {
            NativeAdView adView = null;
            // Applied before the template is added, so it fills the ad view.
            viewTemplate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (object instanceof NativeAppInstallAd) {
                NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(context);
                adView = appInstallAdView;
                adView.addView(viewTemplate);
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) object;
                TextView adHeadlineTv = viewTemplate.findViewById(R.id.nativeAdTitle);
                adHeadlineTv.setText(nativeAppInstallAd.getHeadline());
                ImageView adIconImg = viewTemplate.findViewById(R.id.nativeAdIcon);
                NativeAd.Image icon = nativeAppInstallAd.getIcon();
                if (icon != null && adIconImg != null)
                    adIconImg.setImageDrawable(icon.getDrawable());
                TextView adCallToActionTv = viewTemplate.findViewById(R.id.nativeAdCallToAction);
                adCallToActionTv.setText(nativeAppInstallAd.getCallToAction());
                TextView adBodyTv = viewTemplate.findViewById(R.id.nativeAdBody);
                adBodyTv.setText(nativeAppInstallAd.getBody());

                appInstallAdView.setHeadlineView(adHeadlineTv);
                appInstallAdView.setIconView(adIconImg);
                appInstallAdView.setCallToActionView(adCallToActionTv);
                appInstallAdView.setBodyView(adBodyTv);

                MediaView mediaView = viewTemplate.findViewById(R.id.nativeAdMedia);
                mediaView.setOnHierarchyChangeListener(new ApplyAppInstallMediaListener());
                appInstallAdView.setMediaView(mediaView);

                appInstallAdView.setNativeAd(nativeAppInstallAd);
            } else if (object instanceof NativeContentAd) {
                NativeContentAdView contentAdView = new NativeContentAdView(context);
                adView = contentAdView;
                adView.addView(viewTemplate);

                NativeContentAd nativeContentAd = (NativeContentAd) object;
                TextView adHeadlineTv = viewTemplate.findViewById(R.id.nativeAdTitle);
                adHeadlineTv.setText(nativeContentAd.getHeadline());
                ImageView adIconImg = viewTemplate.findViewById(R.id.nativeAdIcon);
                NativeAd.Image logo = nativeContentAd.getLogo();
                if (logo != null && adIconImg != null)
                    adIconImg.setImageDrawable(logo.getDrawable());
                TextView adCallToActionTv = viewTemplate.findViewById(R.id.nativeAdCallToAction);
                adCallToActionTv.setText(nativeContentAd.getCallToAction());
                TextView adBodyTv = viewTemplate.findViewById(R.id.nativeAdBody);
                adBodyTv.setText(nativeContentAd.getBody());

                contentAdView.setHeadlineView(adHeadlineTv);
                contentAdView.setLogoView(adIconImg);
                contentAdView.setCallToActionView(adCallToActionTv);
                contentAdView.setBodyView(adBodyTv);

                // Looked up through adView, which now contains the template; the app-install
                // branch searches the template directly instead.
                MediaView mediaView = adView.findViewById(R.id.nativeAdMedia);
                mediaView.setOnHierarchyChangeListener(new ApplyContentMediaListener());
                // Only the content branch forces the media view to be visible; the app-install
                // branch keeps the template's own visibility.
                mediaView.setVisibility(View.VISIBLE);
                contentAdView.setMediaView(mediaView);

                contentAdView.setNativeAd(nativeContentAd);
            }
            return adView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 预加载应用主题时的广告
     */
    public static void showApplyAd(ApplyCallback callback) {
        // The unit id comes from the app config entry banner_ad_unit_id. When that entry is
        // missing or empty, nothing is requested and the callback is never called, because
        // ApplyAdListener is created only on the load path.
        String admobId = ThemeAdManager.getAdUnitId("banner_ad_unit_id");
        if (!TextUtils.isEmpty(admobId)) {
            AdManager.getInstance().preloadInterstitial(App.getContext(), "apply", admobId, false, new ApplyAdListener(callback));
        }
    }

}
