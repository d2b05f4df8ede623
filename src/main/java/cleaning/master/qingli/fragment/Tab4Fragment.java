/*
 * Quotes tab that binds a list and a top bar and only sets the title; its onShow does nothing.
 */
package cleaning.master.qingli.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cleaning.master.qingli.ad.AdFragment;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("语录");
    }

    /**
     * Empty, so this tab runs no work of its own when it is shown.
     */
    @Override
    protected void onShow() {
    }
}
