package cleaning.master.qingli.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import cleaning.master.qingli.entity.LargeFileModel;
import cleaning.master.three.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronous scans; callers run them off the main thread.
 */
public class FileScanner {
    private static final long LARGE_FILE_BYTES = 20L * 1024 * 1024;

    /** Every file of 20 MB or more under external storage. */
    public static List<LargeFileModel> getLargeFiles(Context context) {
        List<LargeFileModel> list = new ArrayList<>();
        MediaScanner.walk(Environment.getExternalStorageDirectory(), true, file -> {
            if (file.length() >= LARGE_FILE_BYTES) {
                String ext = MediaScanner.extensionOf(file.getName());
                int icon = "apk".equals(ext) ? R.mipmap.apk_item_icon
                        : MediaScanner.AUDIO_EXTENSIONS.contains(ext) ? R.mipmap.audio_item_icon
                        : R.mipmap.launcher_icon;
                LargeFileModel model = new LargeFileModel();
                model.setName(file.getName());
                model.setPath(file.getAbsolutePath());
                model.setSize(FileUtils.formatSize(file.length()));
                model.setIcon(ContextCompat.getDrawable(context, icon));
                list.add(model);
            }
        });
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
            LargeFileModel model = new LargeFileModel();
            model.setName(info.loadLabel(pm).toString());
            model.setPath(info.packageName);
            model.setIcon(info.loadIcon(pm));
            list.add(model);
        }
        return list;
    }
}
