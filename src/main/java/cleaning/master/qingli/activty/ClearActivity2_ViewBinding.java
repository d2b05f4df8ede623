/*
 * Assigns ClearActivity2's four view fields from the inflated layout by id. A missing id or a view
 * of the wrong type fails with an error that names the field. unbind does nothing, so the fields
 * keep their views.
 */
package cleaning.master.qingli.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClearActivity2_ViewBinding implements Unbinder {
  /**
   * These writes require the target's fields to be visible in this package, not private.
   */
  public ClearActivity2_ViewBinding(ClearActivity2 target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", QMUIEmptyView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
