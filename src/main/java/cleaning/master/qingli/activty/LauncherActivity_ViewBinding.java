/*
 * Binds the splash container view to LauncherActivity's field by its id.
 */
package cleaning.master.qingli.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaning.master.three.R;

/**
 * unbind is empty, so the field keeps its view after unbinding.
 */
public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity target, View view) {
        target.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
