/*
 * Shows a titled feedback screen with a text field, a back button and a banner. Submitting shows a
 * success tip, empties the field and closes the screen.
 */
package cleaning.master.qingli.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        topBar.setTitle("建议反馈");
        topBar.addLeftBackImageButton().setOnClickListener((l)-> onBackClick(l));
        showBanner(bannerView);
    }

    /**
     * Reached through the listener that the binding class installs on the submit button. The id
     * check limits the action to the submit button even if more ids are added to the annotation.
     */
    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSubmit) {
            showSuccessTip(etContent, "提交成功");
            etContent.setText("");
            finish();
        }
    }

}
