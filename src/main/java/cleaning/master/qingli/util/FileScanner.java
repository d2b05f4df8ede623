package cleaning.master.qingli.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cleaning.master.qingli.entity.LargeFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Synchronous scans; callers run them off the main thread.
 */
public class FileScanner {
    private static final long LARGE_FILE_BYTES = 20L * 1024 * 1024;

    /** Installed apps that are not system apps whose package file is 20 MB or more; path holds the package name. */
    public static List<LargeFileModel> getLargeFiles(Context context) {
        PackageManager pm = context.getPackageManager();
        List<LargeFileModel> list = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.sourceDir == null) {
                continue;
            }
            File apk = new File(info.sourceDir);
            if (!apk.canRead() || apk.length() < LARGE_FILE_BYTES) {
                continue;
            }
            list.add(appModel(pm, info));
        }
        return list;
    }

    /** Installed apps that are not system apps; path holds the package name. */
    public static List<LargeFileModel> loadAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<LargeFileModel> list = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            list.add(appModel(pm, info));
        }
        return list;
    }

    private static LargeFileModel appModel(PackageManager pm, ApplicationInfo info) {
        LargeFileModel model = new LargeFileModel();
        model.setName(info.loadLabel(pm).toString());
        model.setPath(info.packageName);
        model.setIcon(info.loadIcon(pm));
        return model;
    }
}
