/*
 * Initializes the ad SDK with the app id and name from string resources, passing the caller's
 * callback through. It also exposes the SDK's manager, which AdManager uses to create ad loaders.
 */
package cleaning.master.qingli.ad;

import cleaning.master.qingli.App;
import cleaning.master.three.R;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Entry to the ad SDK.
 */
public class TtAdManager {

    public static void init(TTAdSdk.InitCallback callback) {
        App app = App.getContext();
        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(app.getString(R.string.ad_app_id))
                .appName(app.getString(R.string.app_name))
                .build(), callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
