/*
 * Settings tab that titles its top bar and sends taps on three entries either to feedback or to
 * the privacy screen in one of two modes.
 */
package cleaning.master.qingli.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cleaning.master.qingli.activty.FeedbackActivity;
import cleaning.master.qingli.activty.PrivacyActivity;
import cleaning.master.qingli.base.BaseFragment;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

//我的页面
public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
    }
//隐私政策启动界面，根据点击的 View id 区分跳转到“隐私协议页”还是“隐私政策页”
    @OnClick({R.id.feedback,R.id.layoutPrivacy, R.id.policy})
    public void viewClick(View view){
        // An id not listed in the switch does nothing. PrivacyActivity.start gets 0 for
        // layoutPrivacy and 1 for policy, so that integer alone tells the two entries apart.
        switch (view.getId()){
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));//意图跳转
                break;
            case R.id.layoutPrivacy://隐私协议
                PrivacyActivity.start(getContext(),0);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(),1);//隐私政策
                break;
        }
    }
}
