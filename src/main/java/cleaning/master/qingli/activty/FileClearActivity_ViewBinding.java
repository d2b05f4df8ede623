package cleaning.master.qingli.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FileClearActivity_ViewBinding implements Unbinder {
  public FileClearActivity_ViewBinding(FileClearActivity target, View source) {
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
    target.bannerView=c.c(source,R.id.bannerView,"field 'bannerView'",FrameLayout.class);
  }

  /**
   * This is empty, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
