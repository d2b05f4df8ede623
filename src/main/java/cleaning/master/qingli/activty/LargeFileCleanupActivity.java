/*
 * Finds files of at least 20 MB under external storage and lets the user delete the checked ones.
 * At start it asks for all-files access. A full grant, or a return from the system settings with
 * access granted, starts a background walk that fills largeFiles. The result goes to the adapter
 * on the UI thread, and refreshButtons then sets the empty view and enables or disables the
 * buttons. Selection flows from the adapter's listener into the all-check view, and from
 * onBtnClick back into the adapter. Deletion runs on a worker thread, which posts each adapter
 * removal and the final UI reset back to the UI thread in order.
 */
package cleaning.master.qingli.activty;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cleaning.master.qingli.ViewIds;
import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.qingli.entity.LargeFileModel;
import cleaning.master.qingli.util.FileUtils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

public final class LargeFileCleanupActivity extends BaseActivity{
    /**
     * Cleared on the UI thread when a scan starts, filled by the scan thread during the walk, and
     * handed to the adapter from the UI thread once the walk ends.
     */
    private final java.util.ArrayList<cleaning.master.qingli.entity.LargeFileModel> largeFiles = new java.util.ArrayList<>();
    private cleaning.master.qingli.adapter.LargeFileAdapter adapter;
    /**
     * Maps a view id to the view found for it. findCachedView creates it on first use.
     */
    private java.util.HashMap viewCache;
    // True from a scan's start until its result reaches the adapter; set and read on the UI thread.
    private boolean scanning;

    @Override protected int getLayoutId() { return cleaning.master.three.R.layout.activity_large_file_cleanup; }

    /**
     * setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to the
     * drawable's minimum size here; without them the icon would have zero size. A null from
     * getDrawable is returned unchanged.
     */
    private android.graphics.drawable.Drawable loadIcon(@androidx.annotation.DrawableRes int icon) {
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    @Override
    protected void initView() {
        ((com.qmuiteam.qmui.widget.QMUITopBarLayout) findCachedView(ViewIds.TOP_BAR)).setTitle("大文件清理");
        ((com.qmuiteam.qmui.widget.QMUITopBarLayout) findCachedView(ViewIds.TOP_BAR)).addLeftBackImageButton().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View v) {
                finish();
            }
        });

        // Starts empty, so the list shows nothing until a scan delivers its result.
        adapter = new cleaning.master.qingli.adapter.LargeFileAdapter(new java.util.ArrayList<cleaning.master.qingli.entity.LargeFileModel>());
        adapter.setSelectListener(new cleaning.master.qingli.adapter.LargeFileAdapter.OnLargeFileSelectListener() {
            @Override
            public final void onSelectionChanged(boolean all) {
                QMUIAlphaTextView qtv_all_check = (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT);
                qtv_all_check.setSelected(all);
                QMUIAlphaTextView qtv_all_check2 = (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT);
                if (qtv_all_check2.isSelected()) {
                    ((com.qmuiteam.qmui.alpha.QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT)).setCompoundDrawables(null, loadIcon(cleaning.master.three.R.mipmap.ic_all_check_t), null, null);
                } else {
                    ((com.qmuiteam.qmui.alpha.QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT)).setCompoundDrawables(null, loadIcon(cleaning.master.three.R.mipmap.ic_all_check_f), null, null);
                }
            }
        });
        RecyclerView recycler_large_file = (RecyclerView) findCachedView(ViewIds.RECYCLER_LARGE_FILE);
        recycler_large_file.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recycler_large_file2 = (RecyclerView) findCachedView(ViewIds.RECYCLER_LARGE_FILE);
        recycler_large_file2.setAdapter(adapter);

        // Requests the all-files storage permission. The callbacks below decide whether a scan
        // starts or the denied message shows.
        com.hjq.permissions.XXPermissions by = com.hjq.permissions.XXPermissions.with(this);
        by.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        by.request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onGranted(java.util.List<String> permission, boolean isAll) {
                // isAll is false when only part of the requested set was granted, and that case is
                // handled the same as a denial.
                if (isAll) {
                    startScanThread();
                } else {
                    onPermissionDenied();
                }
            }

            @Override
            public void onDenied(java.util.List<String> permission, boolean isAll) {
                onPermissionDenied();
            }
        });
        showBanner((android.widget.FrameLayout) findCachedView(ViewIds.AD_CONTAINER));
    }

    /**
     * Runs after the adapter's content changes. With at least one item it hides the empty view and
     * enables both the all-check and delete controls; with none it shows the no-files message and
     * disables them.
     */
    private final void refreshButtons() {
        QMUIAlphaTextView qtv_all_check;
        boolean b;
        if (adapter.getItemCount() > 0) {
            ((com.qmuiteam.qmui.widget.QMUIEmptyView) findCachedView(ViewIds.EMPTY_VIEW)).hide();
            qtv_all_check = (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT);
            b = true;
        } else {
            ((com.qmuiteam.qmui.widget.QMUIEmptyView) findCachedView(ViewIds.EMPTY_VIEW)).show(false, "暂无可清理的大文件", null, null, null);
            qtv_all_check = (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT);
            b = false;
        }
        qtv_all_check.setEnabled(b);
        QMUIAlphaImageButton qib_delete = (QMUIAlphaImageButton) findCachedView(ViewIds.DELETE_BUTTON);
        qib_delete.setEnabled(b);
    }

    @Override
    protected void handleSystemPermissionBack() {
        super.handleSystemPermissionBack();
        // Reached after coming back from the system permission screen. Only a confirmed grant
        // starts a scan; otherwise the denied message stays on screen.
        if (com.hjq.permissions.XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            startScanThread();
        }
    }

    private final void startScanThread() {
        // Every scan fills this same list, so clearing drops the earlier results. Scans start from
        // a full grant or from a resume with access.
        // A scan still running is left to finish, so two never add to the list at once.
        if (scanning) {
            return;
        }
        scanning = true;
        largeFiles.clear();
        // The recursive walk can take long, so it runs off the UI thread. The adapter and views
        // are touched only inside the posted runnable.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                scanDirectory(externalStorageDirectory);
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The flag is cleared in the same UI-thread step that publishes the list,
                        // so a new scan cannot clear largeFiles before the adapter receives it.
                        scanning = false;
                        adapter.setList(largeFiles);
                        refreshButtons();
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the denied message with a button that opens the system permission screen.
     * handleSystemPermissionBack rechecks the grant when the user returns.
     */
    private final void onPermissionDenied() {
        ((com.qmuiteam.qmui.widget.QMUIEmptyView) findCachedView(ViewIds.EMPTY_VIEW)).show(false, "未授予访问存储权限，无法访问本地存储！", "", "去授权", new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View v) {
                com.hjq.permissions.XXPermissions.startPermissionActivity(LargeFileCleanupActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        });
    }

    /**
     * Depth-first walk that appends each qualifying regular file to largeFiles. It recurses into
     * every visible subdirectory.
     */
    private final void scanDirectory(File file) {
        // list() returns null for a directory that cannot be read or a path that is not a
        // directory. The null case and the empty case both end the call with no effect.
        String[] list = file.list();
        boolean isEmpty = true;
        if (list != null && list.length != 0) {
            isEmpty = false;
        }
        if (!isEmpty) {
            for (String it : list) {
                File file2 = new File(file.getAbsolutePath(), it);
                // Entries that are hidden or whose names start with a dot are skipped, and so are
                // their whole subtrees.
                if (!file2.isHidden()) {
                    if (!it.startsWith(".")) {
                        if (file2.isDirectory()) {
                            scanDirectory(file2);
                        } else {
                            long length = file2.length();
                            // files of at least 20 MB
                            if (length >= 20971520) {
                                LargeFileModel largeFileModel = new LargeFileModel();
                                largeFileModel.setName(it);
                                largeFileModel.setPath(file2.getAbsolutePath());
                                // Only the formatted size text is stored on the model, not the
                                // byte count. The threshold of 20971520 is 20 × 1024 × 1024 bytes.
                                largeFileModel.setSize(cleaning.master.qingli.util.FileUtils.formatSize(length));
                                largeFiles.add(largeFileModel);
                            }
                        }
                    }
                }
            }
        }
    }

    // Asks for confirmation, then deletes the checked files in the background.
    @Override
    protected void showDeleteDialogDelayed() {
        ((com.qmuiteam.qmui.widget.QMUITopBarLayout) findCachedView(ViewIds.TOP_BAR)).post(new Runnable() {
            // Posting through the top bar defers building the dialog to a later pass of the UI
            // thread's queue. The count in the message is read at that point from the checked
            // models.
            @Override
            public final void run() {
                ((QMUIDialog.MessageDialogBuilder) new QMUIDialog.MessageDialogBuilder(LargeFileCleanupActivity.this).setMessage("确定删除这" + adapter.getCheckModels().size() + "个文件吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public final void onClick(QMUIDialog dialog, int integer) {
                                dialog.dismiss();
                            }
                        })).addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public final void onClick(QMUIDialog dialog, int integer) {
                                dialog.dismiss();
                                showLoadingDialog("正在删除...");
                                // File deletion runs on this worker thread while the loading
                                // dialog stays up.
                                new Thread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Each file is deleted before its row removal is posted.
                                        // Posts from one thread run on the UI thread in order, so
                                        // by the time the final runnable runs, every removal has
                                        // already been applied.
                                        for (LargeFileModel it : adapter.getCheckModels()) {
                                            FileUtils.deleteFile(it.getPath());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    adapter.remove(it);
                                                }
                                            });
                                        }
                                        // Empties the checked collection once every checked file
                                        // has been processed.
                                        adapter.getCheckModels().clear();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                // Runs after all queued removals. It closes the
                                                // loading dialog, shows the success tip, resets the
                                                // all-check icon to unchecked because the checked
                                                // items are gone, and recomputes the empty view and
                                                // button states.
                                                dismissLoadingDialog();
                                                showSuccessTip((QMUITopBarLayout) findCachedView(ViewIds.TOP_BAR), "删除成功~");
                                                QMUIAlphaTextView qtv_all_check = (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT);
                                                Drawable loadIcon = loadIcon(cleaning.master.three.R.mipmap.ic_all_check_f);
                                                qtv_all_check.setCompoundDrawables(null, loadIcon, null, null);
                                                refreshButtons();
                                            }
                                        });
                                    }
                                }).start();
                            }
                        }).show();
            }
        });
    }

    /**
     * Lazily caches findViewById results by id. Repeated calls with the same id return the same
     * view without searching the hierarchy again.
     */
    public View findCachedView(int i2) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i2);
        // A null lookup is stored but reads back as null, so a missing view is searched for again
        // on each call.
        if (view == null) {
            view = findViewById(i2);
            viewCache.put(i2, view);
        }
        return view;
    }

    public final void onBtnClick(android.view.View v) {
        // areEqual is a null-safe equals, and views compare by identity, so this matches only the
        // all-check view itself.
        if (kotlin.jvm.internal.Intrinsics.areEqual(v, (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT))) {
            QMUIAlphaTextView qtv_all_check = (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT);
            QMUIAlphaTextView qtv_all_check2 = (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT);
            // Flips the selected state first. The branch below then reads the new state to decide
            // whether to check all items or clear them, and which icon to show.
            qtv_all_check.setSelected(!qtv_all_check2.isSelected());
            QMUIAlphaTextView qtv_all_check3 = (QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT);
            if (qtv_all_check3.isSelected()) {
                adapter.selectAll(true);
                ((com.qmuiteam.qmui.alpha.QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT)).setCompoundDrawables(null, loadIcon(cleaning.master.three.R.mipmap.ic_all_check_t), null, null);
                return;
            }
            adapter.selectAll(false);
            ((com.qmuiteam.qmui.alpha.QMUIAlphaTextView) findCachedView(ViewIds.ALL_CHECK_TEXT)).setCompoundDrawables(null, loadIcon(cleaning.master.three.R.mipmap.ic_all_check_f), null, null);
            return;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(v, findCachedView(ViewIds.DELETE_BUTTON))) {
            // With nothing checked, delete only shows a warning. Otherwise it calls
            // showInterstitialAd rather than opening the confirmation dialog directly.
            Collection checkModels = adapter.getCheckModels();
            if (!checkModels.isEmpty()) {
                showInterstitialAd();
            } else {
                showWarningTip((QMUITopBarLayout) findCachedView(ViewIds.TOP_BAR), "未选择文件！");
            }
        }
    }
}
