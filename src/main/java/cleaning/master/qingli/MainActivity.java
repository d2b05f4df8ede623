/*
 * Home screen with a three-page pager, a bottom tab segment and an optional banner ad. initView
 * builds the tabs first, then the pager, whose adapter serves a fixed list of three fragments, and
 * then links the tab segment to the pager. It loads the banner last, unless AdConfig switches ads
 * off. Swiping between pages is disabled, so pages change through tab taps.
 */
package cleaning.master.qingli;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import cleaning.master.qingli.ad.AdConfig;
import cleaning.master.qingli.ad.AdManager;
import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.qingli.base.BaseFragment;
import cleaning.master.qingli.fragment.HomeFrament;
import cleaning.master.qingli.fragment.SettingFragment;
import cleaning.master.qingli.fragment.Tab2Frament;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

  @BindView(R.id.pager) QMUIViewPager viewPager;
  @BindView(R.id.tabs) QMUITabSegment tabSegment;
  @BindView(R.id.bannerView) FrameLayout bannerView;

  private Map<String, QMUITab> tabMaps = new HashMap<>();
  /**
   * Pages in tab order: home, Tab2 and settings. The same list is passed to the adapter, so a
   * page's list index is also its tab index.
   */
  private ArrayList<BaseFragment> fragments;

  @Override protected int getLayoutId() {
    return R.layout.activity_main;
  }


  @Override protected void initView() {
    // Applies the fade animation as this screen opens.
    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    // Tabs are added here before initViewPager calls setupWithViewPager. The false passed there
    // keeps these tabs instead of building titles from the adapter.
    initTabs();
    initViewPager();
    initAd();
  }

  private void initViewPager() {
    fragments = new ArrayList<>();
    fragments.add(new HomeFrament());
    fragments.add(new Tab2Frament());
    fragments.add(new SettingFragment());

    MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setSwipeable(false);
    tabSegment.setupWithViewPager(viewPager, false);
  }

  private void initTabs() {
    // One builder is reused for all three tabs. The shared settings (bold type, 13sp text in both
    // states, icon scale 1, no icon tinting) are set once. Each later build only changes the icons
    // and the text.
    QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
    tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
    tabBuilder.setSelectedIconScale(1f);
    tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this,13),QMUIDisplayHelper.sp2px(this,13));
    tabBuilder.setDynamicChangeIconColor(false);
    tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
    tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
    tabBuilder.setText("首页");
    tabBuilder.setDynamicChangeIconColor(false);
    tabBuilder.skinChangeWithTintColor(false);
    QMUITab item1 = tabBuilder.build(this);

    tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
    tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
    tabBuilder.setText("清理");
    tabBuilder.setDynamicChangeIconColor(false);
    tabBuilder.skinChangeWithTintColor(false);
    QMUITab item2 = tabBuilder.build(this);

    tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
    tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
    tabBuilder.setText("我的");
    tabBuilder.setDynamicChangeIconColor(false);
    tabBuilder.skinChangeWithTintColor(false);
    QMUITab item3 = tabBuilder.build(this);

    tabSegment.addTab(item1);
    tabSegment.addTab(item2);
    tabSegment.addTab(item3);

    // Refreshes the segment so the three added tabs are drawn.
    tabSegment.notifyDataChanged();
  }

  private void initAd() {
    // With ads hidden, no banner is loaded and the banner container stays as the layout defines
    // it.
    if (AdConfig.hideAd) {
      return;
    }
    AdManager adManager = AdManager.getInstance();
    //加载和显示banner
    adManager.loadBannerAd(this);
    //设置不自动刷新
    adManager.setAutoRefresh(false);
    //显示banner
    showBanner(bannerView);
  }

  /**
   * Adapter over the fixed fragment list. Position i returns the i-th fragment, so position 0 is
   * home, 1 is Tab2 and 2 is settings, and the count is always the list size.
   */
  private class MainPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }
}
