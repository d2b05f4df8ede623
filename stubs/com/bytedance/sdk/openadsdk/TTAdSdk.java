// Stand-in for the ad SDK's TTAdSdk: initialises at once and hands out an ad loader that never fills an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static boolean initSuccess;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = true;
        if (callback != null) callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return context -> new NoFillAdNative();
    }

    // Every load answers with an error, so callers take their no-ad path.
    private static final class NoFillAdNative implements TTAdNative {
        private static final int NO_AD = 20001;

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }
    }
}
