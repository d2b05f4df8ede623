// Stand-in for the XXPermissions library: checks permissions and opens the system settings page for missing ones.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static boolean checkMode;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /**
     * Only stored and never read here, whereas the library's check mode validates each request and
     * throws on misuse.
     */
    public static void setCheckMode(boolean enabled) {
        checkMode = enabled;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String p : permissions) (isGranted(context, p) ? granted : denied).add(p);
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        // This stub never shows the system permission dialog: it opens a settings page and at once
        // reports every missing permission as denied, while the library asks at runtime and calls
        // back after the user answers.
        if (context instanceof Activity) startPermissionActivity((Activity) context, denied.toArray(new String[0]));
        callback.onGranted(granted, false);
        callback.onDenied(denied, false);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            boolean ok = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)
                    ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            if (!ok) return false;
        }
        return true;
    }

    public static void startPermissionActivity(Activity activity, String... permissions) {
        String action = Arrays.asList(permissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        Intent intent = new Intent(action, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 1025);
    }
}
