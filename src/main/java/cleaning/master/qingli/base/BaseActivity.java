/*
 * Base for the app's activities: onCreate sets the layout from getLayoutId, binds ButterKnife
 * fields to it and then calls initView, so subclasses can use bound views there. It holds one
 * loading dialog reference and one tip dialog reference, shared by the show and dismiss helpers
 * and cancelled in onDestroy. Slide animations are applied on create and on finish. A result for
 * request code 1025 is passed to the overridable handleSystemPermissionBack hook.
 */
package cleaning.master.qingli.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cleaning.master.three.R;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseActivity extends QMUIActivity {
    /**
     * Both are set to this activity in onCreate and are null before it runs.
     */
    protected Context context;
    protected Activity activity;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();
    /**
     * The isShowing check lets a timer that fires after the tip is already closed, for example by
     * onDestroy, do nothing.
     */
    private void dismissTipDialog(QMUITipDialog dialog) {
        if (dialog.isShowing()) dialog.dismiss();
    }


    /**
     * Only dismisses; the reference is kept, so onDestroy can still cancel it later.
     */
    public void dismissLoadingDialog() {

        if (loadingDialog!=null )loadingDialog.dismiss();
    }

    /**
     * The tip closes itself 1000 ms later through v's handler. If a newer tip has replaced
     * tipDialog by then, the timer still closes its own.
     */
    public void showWarningTip(View v, String message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(message);
       tipDialog = builder.create();
       tipDialog.show();
       v.postDelayed(new Runnable() {
            private final QMUITipDialog shown = tipDialog;
            @Override
            public void run() {
                dismissTipDialog(shown);
            }
        },1000);
    }


    /**
     * Replaces the single loadingDialog reference, so dismissLoadingDialog and onDestroy act only
     * on the most recent loading dialog.
     */
    public void showLoadingDialog(String message) {
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create();
        loadingDialog.show();
    }
    /**
     * Same steps as showLoadingDialog, but built with create(false), the QMUI builder flag for a
     * dialog the user cannot cancel.
     */
    protected void showUncancelableLoadingDialog(String message) {
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }
    /**
     * The tip methods differ only in the value passed to setIconType; each one closes after 1000 ms.
     */
    public void showSuccessTip(View v, String message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();
        v.postDelayed(new Runnable() {
            private final QMUITipDialog shown = tipDialog;
            @Override
            public void run() {
                dismissTipDialog(shown);
            }
        },1000);
    }
    public void showErrorTip(View v, String message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();
        v.postDelayed(new Runnable() {
            private final QMUITipDialog shown = tipDialog;
            @Override
            public void run() {
                dismissTipDialog(shown);
            }
        },1000);
    }


    /**
     * 处理从系统设置（权限开启页）返回到本页面的逻辑
     */
    protected void handleSystemPermissionBack() {
        // The default only prints to standard output; subclasses override it to add their own
        // behaviour.
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        // overridePendingTransition comes right after super.finish() so the back animations
        // replace the default exit transition.
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code get only the super handling.
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;

        // Sets the slide-in animation for the transition into this activity.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Order matters: the layout must be set before ButterKnife.bind looks up views, and
        // binding must finish before initView uses them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling closes any dialog still showing before the activity goes away, and nulling
        // drops the references.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
