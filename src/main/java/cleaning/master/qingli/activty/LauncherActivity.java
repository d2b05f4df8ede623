/*
 * Runs the launch screen: it fetches ad settings from the server, fills the static fields on
 * AdConfig with them, then shows a splash ad or goes straight to MainActivity. initView picks one
 * of two config requests. Each request's result, or its last failure, ends in onConfigReady, which
 * waits one second and then calls initAdAndShowSplash. That method decides from
 * AdConfig.adDisabled whether to start the TT ad SDK and load the splash ad. Every ad outcome
 * (error, timeout, skip, time over, failed SDK start) ends in navigateToMain, which opens
 * MainActivity and closes this screen without a transition animation. Both request methods count
 * their attempts in the shared retryCount field.
 */
package cleaning.master.qingli.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import cleaning.master.qingli.MainActivity;
import cleaning.master.qingli.ad.AdConfig;
import cleaning.master.qingli.ad.TtAdManager;
import cleaning.master.qingli.base.BaseActivity;
import cleaning.master.qingli.entity.AdConfigModel;
import cleaning.master.three.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * Entry activity that other screens start once the first-run gate has been passed.
 */
public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Set in loadSplashAd and kept so the splash load is made through one ad-native instance from
     * TtAdManager.
     */
    private TTAdNative adNative;
    /**
     * Attempt counter used by both loadAdConfig and loadFallbackConfig. It starts at 1, so a run
     * of failures gives three requests in all: 1→2, 2→3, then 3 > 2 stops retrying.
     */
    private int retryCount = 1;
    // Holds the delayed ad setup, so that leaving the screen before it runs cancels it.
    private final Handler handler = new Handler();

    /**
     * Every exit path of this screen leads here, whether the ad was skipped, finished, failed or
     * timed out, or ads were disabled. finish() is overridden below to suppress the animation.
     */
    private void navigateToMain() {
        startActivity(new android.content.Intent(context, MainActivity.class));
        finish();
    }

    /**
     * Asks the server for the config stored under AdConfig.getConfigKey() and writes the result
     * into AdConfig's static fields. RxLife.toMain delivers the callbacks on the main thread and
     * ties the subscription to this activity's lifecycle.
     */
    private void loadAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getConfigKey());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(LauncherActivity.this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Retry the request until the retry budget is used up, then continue anyway
                if (retryCount > 2) {
                    // Gives up and goes on with whatever AdConfig already holds. adDisabled keeps
                    // its earlier value because no response was parsed.
                    onConfigReady();
                } else {
                    retryCount++;
                    // Sends a fresh request that shares the same counter.
                    loadAdConfig();
                }
            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                // onNext always finishes with onConfigReady, whatever the response code. Each
                // branch only decides adDisabled and the frequencies first.
                if (adConfigModel.getCode() == 200) {
                    Map<String, String> adObj = adConfigModel.getObj();
                    if (adObj != null) {
                        // First rule: a status of "0" together with the channel's entry equal to
                        // "1.1" disables ads without any other check.
                        if ("0".equals(adObj.get("status")) && "1.1".equalsIgnoreCase((adObj.get(getString(R.string.channel))))) {
                            AdConfig.adDisabled = true;
                        } else {
                            final String channel = getString(R.string.channel);
                            // For channels other than huawei and vivo, and for any channel when
                            // closeAd is -1, the map entry for the channel decides. For huawei or
                            // vivo with an explicit closeAd, that flag decides. Example: channel
                            // "vivo" with closeAd 0 gives false whatever the map holds.
                            if (adConfigModel.getCloseAd() == -1 || !"huawei".equals(channel) && !"vivo".equals(channel)) {
                                AdConfig.adDisabled = "1.1".equalsIgnoreCase(adObj.get(getString(R.string.channel)));
                            } else {
                                AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                            }
                        }
                        AdConfig.vacation = adConfigModel.getVacation();
                        // Sets default frequencies from vacation: 0 gives 10/8, 1 gives 3/3, 2
                        // gives 1/1. Any other value leaves the earlier frequencies in place.
                        switch (AdConfig.vacation) {
                            case 0:
                                AdConfig.adFrequency = 10;
                                AdConfig.secondaryAdFrequency = 8;
                                break;
                            case 1:
                                AdConfig.adFrequency = 3;
                                AdConfig.secondaryAdFrequency = 3;
                                break;
                            case 2:
                                AdConfig.adFrequency = 1;
                                AdConfig.secondaryAdFrequency = 1;
                                break;
                        }
                        // A numeric "meizu" entry overrides adFrequency after the switch. For
                        // example, "5" makes it 5 in every vacation mode. A non-numeric entry is
                        // logged and the switch value stays.
                        String meizuIds = adObj.get("meizu");
                        if (!TextUtils.isEmpty(meizuIds)) {
                            try {
                                AdConfig.adFrequency = Integer.parseInt(meizuIds);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // The "baidu" entry overrides secondaryAdFrequency in the same way.
                        String baiduIds = adObj.get("baidu");

                        if (!TextUtils.isEmpty(baiduIds)) {
                            try {
                                AdConfig.secondaryAdFrequency = Integer.parseInt(baiduIds);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With no map in the response, only the closeAd flag decides: exactly 1
                        // disables ads.
                        AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                }
                onConfigReady();
            }
        });
    }

    /**
     * Starts the analytics SDK with the app key and build channel and turns on automatic page
     * collection. It is only called when ads are enabled.
     */
    private void initUmengAnalytics() {
        UMConfigure.init(
                LauncherActivity.this,
                AdConfig.umengAppKey,
                getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE,
                "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Either goes straight to MainActivity or brings up the ad SDK and then loads the splash. If
     * the SDK is already running, its start step is skipped.
     */
    private void initAdAndShowSplash() {
        if (!AdConfig.adDisabled) {
            initUmengAnalytics();

            Log.i("广告TAG", "开始初始化");
            TTAdSdk.InitCallback callback = new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // A failed SDK start disables ads for the rest of the process as well, because
                    // the flag is static.
                    AdConfig.adDisabled = true;
                    navigateToMain();
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    loadSplashAd();
                }
            };
            // Covers a relaunch in the same process, where the SDK was started earlier and need
            // not be started again.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                TtAdManager.init(callback);
            }
        } else {
            navigateToMain();
        }
    }

    /**
     * Requests one splash ad for the configured code id, sized 1080x1920. The download type is 1
     * only when vacation is 0. The last argument, 3000, limits the wait, and onTimeout handles it.
     */
    private void loadSplashAd() {
        adNative = TtAdManager.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .setDownloadType(AdConfig.vacation == 0 ? 1 : 0)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                navigateToMain();
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad gets no navigation call here.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The view is only attached while the activity is still alive and bound. Otherwise
                // the user is sent on at once.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    // Clears any earlier view so only one splash view sits in the container.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // Because adDisabled can be set after loading started, the ad is then still
                    // shown but neither the container nor the view takes clicks.
                    if (AdConfig.adDisabled) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    navigateToMain();
                }
                // Skip and time over are the normal ends of a shown splash. Both continue to
                // MainActivity, while a click or show is only logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        navigateToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        navigateToMain();
                    }
                });
                // Download-type ads
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Set on the first progress callback of a download and left true after
                        // that.
                        boolean downloadStarted = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadStarted) {
                                downloadStarted = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                navigateToMain();
            }
        }, 3000);
    }

    /**
     * Same request as loadAdConfig, but it uses the fixed key "cleaning.master.three". initView
     * uses it when the configured key is "1" or there is no splash code id.
     */
    private void loadFallbackConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "cleaning.master.three");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(LauncherActivity.this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Retry the request until the retry budget is used up, then continue anyway
                if (retryCount > 2) {
                    // Same retry rule and shared counter as loadAdConfig. Once retries are used up
                    // the screen still moves on.
                    onConfigReady();
                } else {
                    retryCount++;
                    loadFallbackConfig();
                }
            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                if (adConfigModel.getCode() == 200) {
                    Map<String, String> adObj = adConfigModel.getObj();
                    if (adObj != null) {
                        // Stores the app name and the per-channel config strings before the
                        // disable decision. The splash code id checked later in onConfigReady may
                        // depend on these setters.
                        AdConfig.setAppName(adObj.get("appName"));
                        AdConfig.setHuaweiConfig(adObj.get("huawei"));
                        AdConfig.setVivoConfig(adObj.get("vivo"));
                        AdConfig.setXiaomiConfig(adObj.get("xiaomi"));
                        AdConfig.setOppoConfig(adObj.get("oppo"));
                        AdConfig.setThreeConfig(adObj.get("three"));
                        final String channel = getString(R.string.channel);
                        // Same channel rule as loadAdConfig, but with no status "0" shortcut
                        // before it.
                        if (adConfigModel.getCloseAd() == -1 || !"huawei".equals(channel) && !"vivo".equals(channel)) {
                            AdConfig.adDisabled = "1.1".equalsIgnoreCase(adObj.get(getString(R.string.channel)));
                        } else {
                            AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                        }
                        AdConfig.vacation = adConfigModel.getVacation();
                        switch (AdConfig.vacation) {
                            case 0:
                                AdConfig.adFrequency = 10;
                                AdConfig.secondaryAdFrequency = 8;
                                break;
                            // Unlike loadAdConfig, vacation 1 sets adFrequency to 4 here.
                            case 1:
                                AdConfig.adFrequency = 4;
                                AdConfig.secondaryAdFrequency = 3;
                                break;
                            case 2:
                                AdConfig.adFrequency = 1;
                                AdConfig.secondaryAdFrequency = 1;
                                break;
                        }
                        String meizuIds = adObj.get("meizu");
                        if (!TextUtils.isEmpty(meizuIds)) {
                            try {
                                AdConfig.adFrequency = Integer.parseInt(meizuIds);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baiduIds = adObj.get("baidu");
                        if (!TextUtils.isEmpty(baiduIds)) {
                            try {
                                AdConfig.secondaryAdFrequency = Integer.parseInt(baiduIds);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                }
                onConfigReady();
            }
        });
    }

    /**
     * Shared end point of both config paths. An empty splash code id forces ads off, since no slot
     * could be requested. The one-second delay is posted on the handler that onDestroy clears.
     */
    private void onConfigReady() {
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisabled = true;
        }
        handler.postDelayed(() -> initAdAndShowSplash(),1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // Started again on top of an existing task: just close
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Resets both ad counters on every fresh launch so frequency counting starts from
            // zero.
            AdConfig.adCounter = 0;
            AdConfig.secondaryAdCounter = 0;
            // Uses the keyed config only when a real key and a splash code id already exist.
            // Otherwise it falls back to the fixed key, which also fills in the channel configs.
            if (!"1".equals(AdConfig.getConfigKey()) && !TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
                loadAdConfig();
            } else {
                loadFallbackConfig();
            }
        }
    }

    /**
     * Every close of this screen, navigateToMain included, goes through here, so no exit animation
     * is played.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The window feature has to be requested before any content view is set, so both window calls
     * come before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the ad view so the container no longer holds it once the activity is gone.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
