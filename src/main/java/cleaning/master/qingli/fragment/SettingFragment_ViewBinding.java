/*
 * Binds SettingFragment's top bar and routes clicks on the feedback, policy and layoutPrivacy
 * views to its viewClick, passing the clicked view so that viewClick can switch on its id.
 */
package cleaning.master.qingli.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    // One local is reused for all three views; each view gets its own listener, and every listener
    // captures target rather than the view.
    View view;
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    // DebouncingOnClickListener ignores a click that arrives while a previous debounced click is
    // still being handled, so a fast double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
