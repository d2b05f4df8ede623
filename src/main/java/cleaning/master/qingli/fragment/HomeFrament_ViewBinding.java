/*
 * Connects HomeFrament's three view fields to the views with the matching ids inside the given
 * root view.
 */
package cleaning.master.qingli.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament_ViewBinding implements Unbinder {
  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.list = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list'", RecyclerView.class);
    target.iv_big = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'iv_big'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }


  @Override
  public void unbind() {
  }
}
