/*
 * Binds MainActivity's pager, tab segment and banner container by looking each id up in the given
 * view. findRequiredViewAsType throws when a view is absent or has another type, and names the
 * field in the message. The binder keeps no references of its own, so unbind has nothing to
 * release.
 */
package cleaning.master.qingli;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(final MainActivity activity, View view) {
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    activity.tabSegment = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    activity.bannerView = Utils.findRequiredViewAsType(view,R.id.bannerView,"field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
