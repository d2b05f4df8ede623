/*
 * Displays an ArticleModel1 passed in the intent under "model" without fetching anything itself.
 * The name becomes the title, the url field is shown as the body text, and Glide loads the img
 * value into the image view. The right top-bar button finishes the activity, and a banner is
 * shown.
 */
package cleaning.master.qingli.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.qingli.entity.ArticleModel1;
import cleaning.master.three.R;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ArticleDetailActivity1 extends BaseActivity {

  @BindView(R.id.topbar) QMUITopBarLayout topbar;
  @BindView(R.id.img) ImageView img;
  @BindView(R.id.content) TextView content;
  @BindView(R.id.bannerView) ViewGroup bannerView;

  @Override protected int getLayoutId() {
    return R.layout.activity_tab2_ui;
  }

  @Override protected void initView() {
    ArticleModel1 model = (ArticleModel1) getIntent().getSerializableExtra("model");
    topbar.setTitle(model.name);
    content.setText(model.url);
    Glide.with(this).load(model.img).into(img);

    topbar.addRightImageButton(R.mipmap.back_white_icon,R.id.topbar_right_btn).setOnClickListener(v->onBackClick(v));
    showBanner(bannerView);
  }

  private void onBackClick(View v) {
    finish();
  }
}
