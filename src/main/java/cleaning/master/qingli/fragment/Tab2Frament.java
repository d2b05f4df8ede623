/*
 * Cleanup tab with four entries, each behind an ad and the all-files storage permission. A click
 * stores the tapped view's id in selectedId and calls showAd. Each time onShow runs, it requests
 * MANAGE_EXTERNAL_STORAGE and, once granted, starts the activity that matches selectedId. With no
 * recorded id it starts nothing, and a refusal shows a toast.
 */
package cleaning.master.qingli.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cleaning.master.qingli.activty.AudioOrAppClearActivity;
import cleaning.master.qingli.activty.ClearActivity1;
import cleaning.master.qingli.activty.LoudActivity;
import cleaning.master.qingli.activty.ScreenshotCleanupActivity;
import cleaning.master.qingli.ad.AdFragment;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
//作用：记录用户点击的是哪个功能：大文件 / 音频 / APK / 屏幕截图（保存被点击 View 的 id）
private int selectedId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }
    @Override
    protected void initViews() {
        topBar.setTitle("清理");
    }

    /**
     * The permission request is made on every onShow, even when no entry has been chosen, and is
     * posted to topBar so it runs after the current main-thread work.
     */
    @Override
    protected void onShow() {
        //滞后执行ui操纵与逻辑判断，延后执行
        topBar.post(() -> {
            // 权限检查
            XXPermissions requester = XXPermissions.with(getContext());
            requester.permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            requester.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> list, boolean b) {
                    // b is true only when every requested permission was granted; with the single
                    // permission here, that means storage access.
                    if (b) {
                        // 权限已授予，开始执行操作
                        if (selectedId != -1) {
                            switch (selectedId) {
                                case R.id.iv_screen ://清理截图
                                    startActivity(new Intent(getContext(), ScreenshotCleanupActivity.class));
                                    break;
                                case R.id.iv_big://清理大文件
                                    startActivity(new Intent(getContext(), ClearActivity1.class));
                                    break;
                                case R.id.iv_loud://清理语音
                                    startActivity(new Intent(getContext(), LoudActivity.class));
                                    break;
                                case R.id.iv_apk://清理apk
                                    // APK cleanup reuses AudioOrAppClearActivity and passes it
                                    // type 3 as an extra.
                                    Intent apkItent = new Intent(getContext(), AudioOrAppClearActivity.class);
                                    apkItent.putExtra("type", 3);
                                    startActivity(apkItent);
                                    break;
                            }
                        }
                    } else {
                        // 权限被拒绝
                        Toast.makeText(getContext(), "权限未开启，不能访问", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDenied(List list, boolean b) {
                    OnPermissionCallback.super.onDenied(list, b);
                }
            });
        });
    }


//点击事件
    @OnClick({R.id.iv_screen, R.id.iv_big, R.id.iv_loud, R.id.iv_apk})
    public void onClick(View iv) {
        // Only the id is kept here and navigation waits for onShow; for example, tapping iv_apk
        // sets selectedId to R.id.iv_apk, and the next granted onShow opens
        // AudioOrAppClearActivity with type 3.
        selectedId = iv.getId();
        showAd();
    }
}
