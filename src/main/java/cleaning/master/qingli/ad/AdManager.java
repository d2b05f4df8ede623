/*
 * Single shared instance that wraps the ad SDK's native-express loader for banner and interstitial
 * ads. A loaded banner is kept in bannerAd and reused by showBanner until a new load replaces it.
 * Loads are asynchronous, so a banner requested now only appears on a later showBanner call.
 * Interstitials are not kept: each call loads one, shows it on success and then runs the caller's
 * callback.
 */
package cleaning.master.qingli.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cleaning.master.three.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads and shows the banner and interstitial ads.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Last banner that loaded and was rendered; set back to null when a load fails.
     */
    private TTNativeExpressAd bannerAd;
    private boolean autoRefresh;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadBannerAd(Activity activity) {
        // The banner slot asks for a 600x90 express view.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(activity.getString(R.string.banner_code_id))
                .setImageAcceptedSize(600, 90)
                .build();
        TtAdManager.get().createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load drops the previously kept banner, so the next showBanner starts a
                // fresh load and shows nothing meanwhile.
                bannerAd = null;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first returned ad is used; render() prepares its express view for
                // getExpressAdView.
                bannerAd = ads.get(0);
                bannerAd.render();
            }
        });
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * Shows the kept banner in container; loads a new one when auto refresh is on or none is kept.
     */
    public void showBanner(Activity activity, ViewGroup container) {
        // The load started here finishes later, so this call still shows whatever banner was kept
        // before, or nothing on the very first call.
        if (autoRefresh || bannerAd == null) {
            loadBannerAd(activity);
        }
        if (bannerAd == null) {
            return;
        }
        View view = bannerAd.getExpressAdView();
        if (view == null) {
            return;
        }
        // A view can have only one parent, so detaching it from its old container lets the same
        // banner move between screens.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * done runs after the ad is shown, or at once when it fails to load.
     */
    public void loadInteractionAd(Activity activity, Runnable done) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(activity.getString(R.string.interstitial_code_id))
                .build();
        TtAdManager.get().createAdNative(activity).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                done.run();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    // done runs even when the list is null or empty, so an empty result still
                    // continues the caller's flow.
                    ads.get(0).showInteractionExpressAd(activity);
                }
                done.run();
            }
        });
    }
}
