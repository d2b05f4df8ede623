package cleaning.master.qingli.util;

import android.app.Application;

import cleaning.master.three.R;

import rxhttp.wrapper.param.RxHttp;

/**
 * Start-up setup run from App.onCreate.
 */
public class AppInitializer {

    public static void init(Application app) {
        // Base address of the config server (res/values/settings.xml).
        RxHttp.setDomain(app.getString(R.string.config_base_url));
    }
}
