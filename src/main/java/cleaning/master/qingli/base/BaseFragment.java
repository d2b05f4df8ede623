/*
 * Base for fragments: onCreateView inflates the layout from getLayoutId, binds ButterKnife fields
 * to it, runs initData and then initViews, and returns the view. It keeps one loading dialog
 * reference used by showLoadingDialog and dismissDialog, and cancels any held dialogs in
 * onDestroy.
 */
package cleaning.master.qingli.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Empty by default; it runs before initViews, so data prepared here is ready when the views
     * are set up.
     */
    protected void initData() {
    }

    @Override
    protected View onCreateView() {

        // Inflated with a null parent, so the root view's layout parameters are not applied from a
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initData();
        initViews();
        return view;
    }


    public void dismissDialog() {

        if (loadingDialog!=null )loadingDialog.dismiss();
    }


    public void showLoadingDialog(String message) {
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create();
        // Unlike the BaseActivity version, this loading dialog is made non-cancelable through
        // setCancelable(false).
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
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
