/*
 * Home tab that shows a two-column grid of large files and offers a large-file cleanup entry
 * behind an ad. On setup it asks for the all-files storage permission, and only once that is
 * granted does it build the grid and scan files on a worker thread, handing the result back to the
 * main thread. A tap on the cleanup image records a pending jump in pendingAction and calls
 * showAd. The jump itself happens in onShow, which consumes and clears that value. Tapping a grid
 * item opens the system application-details screen built from that item's path.
 */
package cleaning.master.qingli.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cleaning.master.qingli.activty.LargeFileCleanupActivity;
import cleaning.master.qingli.ad.AdFragment;
import cleaning.master.qingli.adapter.FileItemAdapter;
import cleaning.master.qingli.decoration.GridSpaceItemDecoration;
import cleaning.master.qingli.util.FileScanner;
import cleaning.master.qingli.entity.LargeFileModel;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

//首页
public class HomeFrament extends AdFragment {
    /**
     * These three bound views are assigned by HomeFrament_ViewBinding from the layout ids named in
     * the annotations.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.iv_big)
    ImageView iv_big;

    @BindView(R.id.list1)
    RecyclerView list;


    /**
     * Created only in setupList, so it stays null when the storage permission is not granted; the
     * worker thread in loadLargeFiles writes into it only after setupList has assigned it.
     */
    private FileItemAdapter adapter;
    //延迟启动
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("首页");
        //大文件清理点击
        iv_big.setOnClickListener(v -> {
            pendingAction = 1;
            showAd();
        });
        requestStoragePermission();//请求存储权限

    }
    //执行 pendingAction 中记录的跳转
    @Override
    protected void onShow() {
        super.onShow();
        topBar.post(() -> {//topBar.post 延后到主线程执行
            // Only the value 1 triggers a jump; for example, if onShow runs while pendingAction is
            // -1, nothing starts and the value stays -1.
            if (pendingAction == 1) {
                startActivity(new Intent(getContext(), LargeFileCleanupActivity.class));
            }
            pendingAction = -1;//重置 pendingAction，避免重复跳转
        });
    }

    /** 请求存储权限（动态权限）*/
    private void requestStoragePermission() {
        // Asks for MANAGE_EXTERNAL_STORAGE through XXPermissions; the outcome arrives later in the
        // callback, not on return from request, so the grid is built asynchronously.
        XXPermissions requester = XXPermissions.with(getContext());
        requester.permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        requester.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> list, boolean b) {
                // b reports whether every requested permission was granted; since only one is
                // requested, true means storage access, and only then are the grid and scan set
                // up.
                if (b)
                    setupList();
                else
                    Toast.makeText(getContext(), "权限未开启，不能访问", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDenied(List list, boolean b) {
                OnPermissionCallback.super.onDenied(list, b);
            }

        });
    }

    /**设置RecyclerView + 加载大文件*/
    private void setupList() {
        adapter = new FileItemAdapter();
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 10dp horizontal and vertical spacing, converted to pixels for the
        // current screen density; the span count 2 given to the decoration matches the layout
        // manager's.
        list.addItemDecoration(new GridSpaceItemDecoration(2,
                QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 10)));
        list.setAdapter(adapter);
        // loadLargeFiles needs adapter to be assigned already, because its main-thread callback
        // calls adapter.setList.
        loadLargeFiles();

        // 列表项点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {//点击事件
            openAppDetails(adapter, view, position);
        });
    }
    /**加载大文件列表显示*/
    private void loadLargeFiles() {
        // The loading dialog is dismissed only in the main-thread callback below, so it stays up
        // for the whole scan.
        showLoadingDialog("加载中...");
        // requireActivity throws IllegalStateException if the fragment is not attached; the
        // activity is captured here on the main thread, before the worker starts.
        Activity activity = requireActivity();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The file scan runs on this worker thread, off the main thread.
                List<LargeFileModel> apps = FileScanner.getLargeFiles(activity);
                // The activity is taken before the scan, so a tab that detaches meanwhile breaks nothing.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views and the adapter must be touched on the main thread, which is why
                        // dismissDialog and setList run inside runOnUiThread.
                        dismissDialog();
                        adapter.setList(apps);//更新适配器数据
                    }
                });
            }
        }.start();
    }



    private void openAppDetails(BaseQuickAdapter adapter, View view, int position) {//用户点击列表中某个条目
        // this.adapter is the field, not the adapter parameter, which goes unused here; getItem
        // returns the model at the tapped position.
        LargeFileModel fileModel = this.adapter.getItem(position);//获取适配器中某个位置上的数据（position）
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//打开系统的“应用详情”页面
        // The URI is "package:" followed by the item's getPath() value, and the settings screen
        // reads it as a package name.
        intent.setData(Uri.parse("package:" + fileModel.getPath()));//告诉系统：要显示哪个包（哪个 app）的“应用信息”页面
        startActivity(intent);//跳转
    }

}
