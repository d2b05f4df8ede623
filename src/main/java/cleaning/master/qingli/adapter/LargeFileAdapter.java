/*
 * Lists LargeFileModel rows with name and size and keeps an ordered list of the selected rows.
 * Per-row check taps change that list one item at a time and report to an optional listener
 * whether every row is selected. selectAll rebuilds the list in one step and relies on a full
 * rebind, not the listener, to update the icons. getCheckModels returns that same list for the
 * caller to act on.
 */
package cleaning.master.qingli.adapter;

import android.view.View;
import android.widget.TextView;

import cleaning.master.qingli.entity.LargeFileModel;
import cleaning.master.three.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapping a row opens a detail sheet through onItemClick; the check button toggles selection on its own.
 */
public class LargeFileAdapter extends BaseQuickAdapter<LargeFileModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Rows are matched with ArrayList.contains and remove, so lookups follow LargeFileModel's
     * equals.
     */
    private final ArrayList<LargeFileModel> selectedItems = new ArrayList<>();
    private OnLargeFileSelectListener selectListener;

    public interface OnLargeFileSelectListener {
        void onSelectionChanged(boolean isAllSelected);
    }

    public LargeFileAdapter(List<LargeFileModel> list) {
        super(R.layout.item_large_file,list);
        // Registers this instance as its own item click listener; without this call, onItemClick
        // below would never run.
        setOnItemClickListener(this); // 关键：绑定点击事件
    }

    @Override
    protected void convert(BaseViewHolder h, LargeFileModel item) {
        h.setText(R.id.tv_item1, item.getName());
        h.setText(R.id.tv_item2, item.getSize());

        // The selected icon used on bind is ic_large_file_check, the same one toggleSelection
        // sets, so a rebound row looks the same as one just toggled.
        QMUIAlphaImageButton qib = h.getView(R.id.qib_item);

        // 初始化时根据选中状态设置图标
        qib.setImageResource(selectedItems.contains(item) ? R.mipmap.ic_large_file_check : R.mipmap.ic_large_file_check_f);

        // 点击QMUIAlphaImageButton时切换选中状态
        qib.setOnClickListener(v -> {
            // 切换图标
            toggleSelection(item, qib, v);
        });
    }

    // 切换选中状态
    private void toggleSelection(LargeFileModel item, QMUIAlphaImageButton qib, View v) {
        // Deselecting reports false; selecting reports whether the count has reached
        // getItemCount(), so picking 10 of 10 gives true.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            qib.setImageResource(R.mipmap.ic_large_file_check_f);  // 未选中图标
            if (selectListener != null) {
                selectListener.onSelectionChanged(false); // 取消选择某项
            }
        } else {
            selectedItems.add(item);
            qib.setImageResource(R.mipmap.ic_large_file_check);  // 选中图标
            if (selectListener != null) {
                selectListener.onSelectionChanged(selectedItems.size() == getItemCount()); // 是否已全选
            }
        }
    }

    /**
     * Clearing first means selecting all never leaves duplicates: with true the list becomes every
     * data item, with false it ends empty. The listener is not called here, and
     * notifyDataSetChanged makes every visible row rebind and read its icon from the new list.
     */
    public void selectAll(boolean isSelected) {
        selectedItems.clear();
        if (isSelected) {
            selectedItems.addAll(getData());
        }
        notifyDataSetChanged();
    }

    public ArrayList<LargeFileModel> getCheckModels() {
        return selectedItems;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public LargeFileAdapter setSelectListener(OnLargeFileSelectListener listener) {
        selectListener = listener;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LargeFileModel item = getItem(position);
        showFileDetailDialog(item);
    }

    /**
     * Dialog.findViewById returns null when the content layout has no view with that id, so each
     * view is checked before use; the tv_know view only closes the sheet.
     */
    private void showFileDetailDialog(LargeFileModel item) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_large_file);

        TextView name_tv = dialog.findViewById(R.id.tv_name);
        TextView path_tv = dialog.findViewById(R.id.tv_path);
        TextView know_tv = dialog.findViewById(R.id.tv_know);

        if (name_tv != null) {
            name_tv.setText(item.getName());
        }
        if (path_tv != null) {
            // The label ends in a line break, so the appended path starts on its own line.
            path_tv.setText("路径：\n");
            path_tv.append(item.getPath());
        }
        if (know_tv != null) {
            know_tv.setOnClickListener(v -> dialog.dismiss());
        }

        dialog.show();
    }
}
