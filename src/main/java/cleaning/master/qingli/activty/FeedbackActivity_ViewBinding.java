package cleaning.master.qingli.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds three fields and routes btnSubmit clicks to the target's onViewClick.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    View view;
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = c.c(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.bannerView=c.c(source,R.id.bannerView,"field 'bannerView'",FrameLayout.class);
    // The btnSubmit id must exist in the layout, and onViewClick must stay callable from this
    // class.
    view = c.b(source, R.id.btnSubmit, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * This is empty, so the click listener and field references stay in place after unbinding.
   */
  @Override
  public void unbind() {
  }
}
