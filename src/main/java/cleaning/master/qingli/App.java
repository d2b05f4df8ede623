/*
 * Application subclass that stores itself in a static field during onCreate, so getContext returns
 * null before onCreate has run. Multidex is installed in attachBaseContext, before onCreate.
 * Startup then sets up permission checking, the LitePal database, the QMUI swipe-back manager,
 * AppInitializer and a Umeng pre-init with the channel string. Two helpers return storage folders,
 * creating them on demand: a theme folder under the cache dir and a Screenshots folder.
 */
package cleaning.master.qingli;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import cleaning.master.qingli.ad.AdConfig;
import cleaning.master.qingli.util.AppInitializer;
import cleaning.master.qingli.util.FileUtils;
import cleaning.master.three.R;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import com.hjq.permissions.XXPermissions;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    /**
     * Returns <cacheDir>/theme and calls mkdirs when that path is missing or is a plain file.
     */
    public File getThemeDir() {
        File dir =  new File(this.getCacheDir().getAbsolutePath() + "/theme");
        if (!dir.exists() || dir.isFile()) {
            dir.mkdirs();
        }

        return dir;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    /**
     * A type of 1 selects DCIM and any other value selects Pictures. For example, type 1 yields
     * <DCIM>/Screenshots. FileUtils creates the folder before the path is returned.
     */
    public String getScreenshotPath(int type) {
        String screenshotPath = "";
        File externalPublicDir = Environment.getExternalStoragePublicDirectory(type == 1 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES);
        String systemPath = externalPublicDir.getAbsolutePath();
        screenshotPath = systemPath + "/Screenshots";
        System.out.println("getSystemScreenshotPath: "+screenshotPath);
        FileUtils.createDir(screenshotPath);
        return screenshotPath;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below run, so getContext already returns this instance
        // while they execute.
        instance = this;
        XXPermissions.setCheckMode(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        AppInitializer.init(this);

        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }
}
