/*
 * Shows the phone's screenshots in a three-column grid, lets the user select them, and deletes the
 * selected files. initView requests MANAGE_EXTERNAL_STORAGE; once it is granted, loadScreenshots
 * scans two screenshot paths one after the other, fills the adapter, and calls updateViewState to
 * switch between the grid and the empty view. The adapter's selection callback keeps the all-check
 * icon and the delete button's enabled state in step with the selection. Pressing delete with a
 * selection shows an interstitial ad. The overridden showDeleteDialogDelayed then asks for
 * confirmation and deletes on a background thread, posting every UI change back to the main
 * thread.
 */
package cleaning.master.qingli.activty

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cleaning.master.qingli.App
import cleaning.master.qingli.ViewIds
import cleaning.master.qingli.ad.BaseActivity
import cleaning.master.qingli.adapter.ScreenshotAdapter
import cleaning.master.qingli.decoration.GridSpaceItemDecoration
import cleaning.master.qingli.util.MediaScanner
import cleaning.master.qingli.entity.MediaModel
import cleaning.master.three.R

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import com.qmuiteam.qmui.util.QMUIDisplayHelper

class ScreenshotCleanupActivity : BaseActivity() {
    /**
     * Assigned in initView; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ScreenshotAdapter
    override fun getLayoutId() = R.layout.activity_screenshot_cleanup

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("截图清理")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        // Starts empty; loadScreenshots supplies the real list once storage access is granted.
        adapter = ScreenshotAdapter(ArrayList())
        adapter.setSelectListener(object : ScreenshotAdapter.OnScreenshotSelectListener {
            override fun onSelectionChanged(isAllSelected: Boolean, selectedCount: Int, selectedSize: Long) {
                findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).isSelected = isAllSelected
                // The icon goes in the top slot, above the text. setCompoundDrawables needs bounds
                // already set on the drawable, which loadIconDrawable provides.
                findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).setCompoundDrawables(
                    null,
                    if (findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).isSelected) loadIconDrawable(R.mipmap.ic_all_check_t)
                    else loadIconDrawable(R.mipmap.ic_all_check_f),
                    null,
                    null
                )
                // Delete is enabled only while at least one item is selected, e.g. selectedCount 0
                // disables it.
                findViewById<QMUIAlphaTextView>(ViewIds.qtv_delete).isEnabled = selectedCount > 0
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_screenshot).layoutManager =
            GridLayoutManager(this@ScreenshotCleanupActivity, 3)
        // The span count passed here (3) matches the GridLayoutManager above, and both spacing
        // values are 10dp converted to pixels for the device.
        findViewById<RecyclerView>(ViewIds.recycler_screenshot).addItemDecoration(
            GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10))
        )
        findViewById<RecyclerView>(ViewIds.recycler_screenshot).adapter = adapter
        (findViewById<RecyclerView>(ViewIds.recycler_screenshot).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        XXPermissions.with(this)
            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant counts the same as a denial and shows the authorize prompt
                    // instead of loading.
                    if (allGranted) {
                        loadScreenshots()
                    } else showPermissionRequest()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    showPermissionRequest()
                }
            })
        showBanner(findViewById<FrameLayout>(ViewIds.banner_container))
    }

    /**
     * Runs after the user comes back from the system permission screen; the list loads only if the
     * permission is now held, otherwise the prompt stays up.
     */
    override fun handleSystemPermissionBack() {
        super.handleSystemPermissionBack()
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE"))
            loadScreenshots()
    }

    private fun showPermissionRequest() {
        // QMUIEmptyView.show(loading=false, title, detail, button text, listener) shows a static
        // message with a "去授权" button.
        findViewById<QMUIEmptyView>(ViewIds.empty_view).show(
            false,
            "未授予访问存储权限，无法访问本地存储！",
            "",
            "去授权",
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Opens the system settings page for this permission, because the all-files
                    // access permission cannot be granted through a normal runtime dialog.
                    XXPermissions.startPermissionActivity(this@ScreenshotCleanupActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
            }
        )
    }

    private fun loadScreenshots() {
        // Shared by both scan callbacks, so the final list holds path 1 results followed by path 2
        // results. It is built fresh on every call, so reloading replaces the list rather than
        // appending to it.
        val data = ArrayList<MediaModel>()
        MediaScanner.scan(
            this,
            App.getContext().getScreenshotPath(1),
            true,
            object : MediaScanner.ScanCallback {
                override fun onScanned(result: ArrayList<MediaModel>) {
                    data.addAll(result)
                    // The second scan starts only inside the first scan's callback. If the first
                    // scan never calls back, the adapter is never filled.
                    MediaScanner.scan(
                        this@ScreenshotCleanupActivity,
                        App.getContext().getScreenshotPath(2),
                        true,
                        object : MediaScanner.ScanCallback {
                            override fun onScanned(result: ArrayList<MediaModel>) {
                                data.addAll(result)
                                adapter.setList(data)
                                updateViewState()
                            }
                        }
                    )
                }
            }
        )
    }

    private fun updateViewState() {
        // With items, both buttons are enabled even before anything is selected; onBtnClick
        // handles an empty selection with a warning.
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(ViewIds.empty_view).hide()
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).isEnabled = true
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_delete).isEnabled = true
        } else {
            findViewById<QMUIEmptyView>(ViewIds.empty_view).show(false, "暂无手机截图", null, null, null)
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).isEnabled = false
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_delete).apply {
                // Resets the delete label to "清理" when the list is empty.
                text = "清理"
                isEnabled = false
            }
        }
    }

    /**
     * Matches the clicked view by comparing it with the looked-up views.
     */
    fun onBtnClick(v: View) {
        when (v) {
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check) -> {
                // The selected state is flipped first and then passed to selectAll, so the adapter
                // receives the new value.
                findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).isSelected = !findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).isSelected
                adapter.selectAll(findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).isSelected)
            }

            findViewById<QMUIAlphaTextView>(ViewIds.qtv_delete) -> {
                if (adapter.checkModels.isNotEmpty())
                    showInterstitialAd()
                else showWarningTip(findViewById<QMUITopBarLayout>(ViewIds.topbar), "未选择图片！")
            }
        }
    }

    override fun showDeleteDialogDelayed() {
        // Posting defers building the dialog until the current main-thread work has finished.
        findViewById<QMUITopBarLayout>(ViewIds.topbar).post(object : Runnable {
            override fun run() {
                QMUIDialog.MessageDialogBuilder(this@ScreenshotCleanupActivity)
                    .setMessage("确定删除吗？")
                    .addAction("取消", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            dialog.dismiss()
                        }
                    })
                    .addAction("确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            dialog.dismiss()
                            showLoadingDialog("正在删除...")
                            // File deletion runs off the main thread. Each adapter removal is
                            // posted back with runOnUiThread, because RecyclerView changes must
                            // happen on the main thread.
                            Thread(object : Runnable {
                                override fun run() {
                                    for (item in adapter.checkModels) {
                                        MediaScanner.deleteFile(this@ScreenshotCleanupActivity, item.path)
                                        runOnUiThread(object : Runnable {
                                            override fun run() {
                                                adapter.remove(item)
                                            }
                                        })
                                    }
                                    adapter.checkModels.clear()
                                    // This runnable is posted to the same main-thread queue after
                                    // every removal runnable, so updateViewState sees the list
                                    // with all removals already applied.
                                    runOnUiThread(object : Runnable {
                                        override fun run() {
                                            dismissLoadingDialog()
                                            showSuccessTip(findViewById<QMUITopBarLayout>(ViewIds.topbar), "删除成功~")
                                            // Puts the all-check icon back to its unchecked image
                                            // after the deletion.
                                            findViewById<QMUIAlphaTextView>(ViewIds.qtv_all_check).setCompoundDrawables(
                                                null,
                                                loadIconDrawable(R.mipmap.ic_all_check_f),
                                                null,
                                                null
                                            )
                                            updateViewState()
                                        }
                                    })
                                }
                            }).start()
                        }
                    })
                    .show()
            }
        })
    }

    /**
     * Sets bounds to the drawable's minimum size, because setCompoundDrawables draws with whatever
     * bounds the drawable already has. A null drawable passes through and leaves that slot empty.
     */
    private fun loadIconDrawable(resId: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(this, resId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }
}
