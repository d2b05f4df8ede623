/*
 * Shows MediaModel images loaded by Glide from each item's path, each with a choose icon, and
 * keeps a list of chosen items. Removing an item reports false to the optional listener, and
 * adding one reports whether the chosen count now equals getItemCount(); the list itself is handed
 * out by getSelectedItems.
 */
package cleaning.master.qingli.adapter;

import android.view.View;
import android.widget.ImageView;

import cleaning.master.qingli.entity.MediaModel;
import cleaning.master.three.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection lives in selectedItems; each bind sets the choose icon from it, and toggleSelection flips it.
 */
public class ClearImageAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    private List<MediaModel> selectedItems = new ArrayList<>();
    private OnClearSelectionListener selectListener;

    public interface OnClearSelectionListener {
        void onSelectionChanged(boolean isAllSelected); // 判断是否选择所有项
    }

    public ClearImageAdapter() {
        super(R.layout.item_clear);
    }

    @Override
    protected void convert(BaseViewHolder h, MediaModel item) {
        // The launcher icon is shown as placeholder while the image at getPath() is loading.
        Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.launcher_icon) .into((ImageView) h.findView(R.id.img));
        h.getAdapterPosition();
        ImageView choose = h.getView(R.id.choose);
        choose.setImageResource(selectedItems.contains(item) ? R.mipmap.ic_all_check_t : R.mipmap.ic_all_check_f);
        // A new listener is set on every bind, so a tap acts on the item now bound to this
        // recycled view and not on one bound before.
        choose.setOnClickListener(v -> {
            // 切换图标
            toggleSelection(item, choose, v);
        });
    }

    // 切换选中状态
    private void toggleSelection(MediaModel item, ImageView choose, View v) {
        // Example: with 3 items and 2 already chosen, choosing the third makes the size 3 and
        // reports true; unchoosing any of them then reports false.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            choose.setImageResource(R.mipmap.ic_all_check_f);  // 未选中图标
            if (selectListener != null) {
                selectListener.onSelectionChanged(false); // 取消选择某项
            }
        } else {
            selectedItems.add(item);
            choose.setImageResource(R.mipmap.ic_all_check_t);  // 选中图标
            if (selectListener != null) {
                selectListener.onSelectionChanged(selectedItems.size() == getItemCount()); // 是否已全选
            }
        }
    }


    /**
     * Returns the live list, not a copy; adding to it or clearing it changes what convert shows on
     * the next bind.
     */
    public List<MediaModel> getSelectedItems() {
        return selectedItems;
    }


}
