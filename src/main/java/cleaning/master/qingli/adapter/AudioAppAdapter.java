/*
 * Binds MediaModel rows showing a name, a size text and an icon picked by type, and keeps a list
 * of the selected items that outlives rebinding. Each bind reads that list to choose the check
 * icon. A tap on the check button goes through toggleSelection, which updates the list, redraws
 * that button directly and reports whether every row is now selected. getSelectedItems hands out
 * the same list, so changes callers make to it show on the next bind.
 */
package cleaning.master.qingli.adapter;

import android.view.View;
import android.widget.ImageView;

import cleaning.master.qingli.entity.MediaModel;
import cleaning.master.three.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class AudioAppAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Membership is tested with ArrayList.contains and remove, so it follows MediaModel's equals;
     * because the list is kept apart from the views, recycled rows get their icon back on rebind.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private OnAllSelectedListener selectListener;

    public interface OnAllSelectedListener {
        void onSelectionChanged(boolean isAllSelected);
    }

    public AudioAppAdapter() {
        super(R.layout.item_audioorapp);
    }

    @Override
    protected void convert(BaseViewHolder h, MediaModel item) {
        h.setText(R.id.tv_item1, item.getName());
        h.setText(R.id.tv_item2, item.getSize());

        // Type 1 gets the audio icon; every other type value falls through to the APK icon.
        ImageView img = h.getView(R.id.img);
        img.setImageResource(
                item.getType() == 1
                        ? R.mipmap.audio_item_icon   // 音频图标
                        : R.mipmap.apk_item_icon     // APK 图标
        );

        QMUIAlphaImageButton qib = h.getView(R.id.qib_item);

        // 初始化时根据选中状态设置图标
        qib.setImageResource(selectedItems.contains(item) ? R.mipmap.ic_large_file_check_t : R.mipmap.ic_large_file_check_f);

        // 点击QMUIAlphaImageButton时切换选中状态
        qib.setOnClickListener(v -> {
            // 切换图标
            toggleSelection(item, qib, v);
        });
    }
    // 切换选中状态
    private void toggleSelection(MediaModel item, QMUIAlphaImageButton qib, View v) {
        // Deselecting always reports false, since one row is now unselected; selecting reports
        // size == getItemCount(), so the 4th pick in a 4-row list gives true.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            qib.setImageResource(R.mipmap.ic_large_file_check_f);  // 未选中图标
            if (selectListener != null) {
                selectListener.onSelectionChanged(false); // 取消选择某项
            }
        } else {
            selectedItems.add(item);
            qib.setImageResource(R.mipmap.ic_large_file_check_t);  // 选中图标
            if (selectListener != null) {
                selectListener.onSelectionChanged(selectedItems.size() == getItemCount()); // 是否已全选
            }
        }
    }



    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }
}
