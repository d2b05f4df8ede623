/*
 * Lists installed apps in a four-column grid and opens the system details page for a tapped app.
 * initView sets the title and back button, then setupRecyclerView builds fileAdapter, attaches it
 * and calls loadFiles. loadFiles runs FileScanner.loadAppList on a background thread behind a
 * loading dialog. It then returns to the UI thread to close the dialog and fill the adapter.
 */
package cleaning.master.qingli.activty;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.qingli.adapter.FileItemAdapter;
import cleaning.master.qingli.decoration.GridSpaceItemDecoration;
import cleaning.master.qingli.util.FileScanner;
import cleaning.master.qingli.entity.LargeFileModel;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class FileClearActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Must exist before loadFiles starts, because the background result is handed to it.
     */
    private FileItemAdapter fileAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fileclear;
    }

    @Override
    protected void initView() {
        topbar.setTitle("软件管理");
        topbar.addLeftBackImageButton().setOnClickListener((l) -> onBackClick(l));
        setupRecyclerView();
    }

    /**
     * The loading dialog is dismissed only in the UI-thread callback, after loadAppList has
     * returned.
     */
    private void loadFiles() {
        showLoadingDialog("加载中...");
        // scan in the background, then fill the list on the UI thread
        Thread thread=new Thread(){
            @Override
            public void run() {
                super.run();
                // Runs off the UI thread. files is effectively final, so the inner Runnable can
                // capture it.
                List<LargeFileModel> files = FileScanner.loadAppList(context);
                // Adapter changes must happen on the UI thread, so the result is passed back
                // before setList.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        fileAdapter.setList(files);
                    }
                });
            }
        };
        thread.start();

    }

    private void setupRecyclerView() {
        fileAdapter = new FileItemAdapter();
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10)));
        list.setAdapter(fileAdapter);
        loadFiles();
        fileAdapter.setOnItemClickListener((adapter, view, position) -> onFileItemClick(adapter, view, position));
        showBanner(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onFileItemClick(BaseQuickAdapter adapter, View view, int postion) {
        LargeFileModel largeFileModel = fileAdapter.getItem(postion);
        // open the system details page of the selected package
        Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // getPath here holds a package name. For example, "com.example.app" becomes the URI
        // package:com.example.app, the form this settings screen expects.
        intent.setData(Uri.parse("package:" + largeFileModel.getPath()));
        startActivity(intent);
    }
}
