// Stand-in for the QMUI arch library's QMUISwipeBackActivityManager: keeps a list of the app's live activities.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class QMUISwipeBackActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application app) {
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // This stub's list has no getter, unlike the library's manager, which exposes the
            // previous activity for swipe-back.
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }
}
