/*
 * Checks that MainActivity shows exactly three tabs and, for each index, the tab label. Selecting
 * a tab must move the pager to the same index. The page must be HomeFrament, Tab2Frament or
 * SettingFragment in that order, with a top-bar title equal to its tab label.
 */
package cleaning.master.qingli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import cleaning.master.qingli.fragment.HomeFrament;
import cleaning.master.qingli.fragment.SettingFragment;
import cleaning.master.qingli.fragment.Tab2Frament;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void mainActivityShowsThreeTabsAndSwitchesPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        String[] labels = {"首页", "清理", "我的"};
        Class<?>[] pages = {HomeFrament.class, Tab2Frament.class, SettingFragment.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], tabs.getTab(i).getText().toString());
            tabs.selectTab(i);
            // Idling lets the tab selection reach the pager before its current item and page are
            // read.
            TestSupport.idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(pages[i].isInstance(page));
            QMUITopBarLayout bar = page.getView().findViewById(R.id.topbar);
            assertEquals(labels[i], bar.getTopBar().getTitleView().getText().toString());
        }
    }
}
