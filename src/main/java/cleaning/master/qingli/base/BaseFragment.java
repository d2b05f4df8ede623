package cleaning.master.qingli.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.e_2;

/**
 * initData runs before initView, so initView can use data that initData prepared.
 */
public abstract class BaseFragment extends QMUIFragment {
    private e_2 loadingDialog;
    private e_2 tipDialog;
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    @Override
    protected View N() {

        // Inflated with no parent, so root layout params from the XML are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.b(this, view);
        initData();
        initView();
        return view;
    }


    public void dismissDialog() {

        if (loadingDialog!=null )loadingDialog.dismiss();
    }


    public void showLoadingDialog(String message) {
        loadingDialog = null;
        e_2.a builder = new e_2.a(getActivity());
        builder.f(1);
        builder.g(message);
        loadingDialog = builder.a();
        // Back presses cannot close this loading dialog.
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
