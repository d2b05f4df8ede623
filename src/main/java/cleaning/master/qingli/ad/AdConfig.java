/*
 * Keeps launch-wide ad settings in public static fields, so every caller shares one copy. These
 * are the off switches, the vacation level, the interstitial spacing for tab taps and deletes, and
 * the running counters that AdFragment and the ad BaseActivity compare against that spacing. Code
 * ids are read from string resources on each call.
 */
package cleaning.master.qingli.ad;

import cleaning.master.qingli.App;
import cleaning.master.three.R;

/**
 * Ad switches and counters, filled from the config server at launch.
 */
public class AdConfig {
    public static boolean hideAd = false;
    public static boolean adDisabled = false;
    public static int vacation;
    /** An ad every adFrequency tab taps, and every secondaryAdFrequency deletes. */
    public static int adFrequency = 10;
    /**
     * With the default 8, the eighth delete request since the last reset shows an interstitial.
     */
    public static int secondaryAdFrequency = 8;
    public static int adCounter;
    public static int secondaryAdCounter;
    /**
     * Read when the class is initialized, so App's context must be available before AdConfig is
     * first touched.
     */
    public static String umengAppKey = App.getContext().getString(R.string.umeng_app_key);

    private static String appName;
    private static String huaweiConfig;
    private static String vivoConfig;
    private static String xiaomiConfig;
    private static String oppoConfig;
    private static String threeConfig;

    public static String getSplashCodeId() {
        return App.getContext().getString(R.string.splash_code_id);
    }

    public static String getConfigKey() {
        return App.getContext().getString(R.string.config_key);
    }

    public static void setAppName(String appName) {
        AdConfig.appName = appName;
    }

    public static void setHuaweiConfig(String config) {
        huaweiConfig = config;
    }

    public static void setVivoConfig(String config) {
        vivoConfig = config;
    }

    public static void setXiaomiConfig(String config) {
        xiaomiConfig = config;
    }

    public static void setOppoConfig(String config) {
        oppoConfig = config;
    }

    public static void setThreeConfig(String config) {
        threeConfig = config;
    }
}
