/*
 * Shows MediaModel images, each with a check mark, and a tap anywhere on a row toggles it. Beside
 * the selected list it keeps totalSize, a running sum of the selected files' byte lengths read
 * from disk. After each change it passes the all-selected flag, the selected count and that sum to
 * the listener. selectAll recomputes both from scratch, while a single tap adjusts them by one
 * item and rebinds only that row.
 */
package cleaning.master.qingli.adapter;

import android.view.View;
import android.widget.ImageView;

import cleaning.master.qingli.entity.MediaModel;
import cleaning.master.three.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    /**
     * Bytes, taken from File.length(), which gives 0 for a missing file. Example: selecting files
     * of 100 and 250 bytes gives 350; unselecting the first leaves 250.
     */
    private long totalSize = 0;
    private OnScreenshotSelectListener selectListener;

    public interface OnScreenshotSelectListener {
        void onSelectionChanged(boolean isAllSelected,int itemCount,long totalSize);
    }

    public ScreenshotAdapter(List<MediaModel>list) {
        super(R.layout.item_screenshot,list);
        // Without this self-registration, row taps would not reach onItemClick, the only per-row
        // toggle in this adapter.
        setOnItemClickListener(this); // 关键：绑定点击事件
    }

    public void selectAll(boolean isSelected) {
        selectedItems.clear();
        totalSize = 0;
        if (isSelected) {
            selectedItems.addAll(getData());
            for (MediaModel m:getData()){
                totalSize += new File(m.getPath()).length();
            }
        }
        // Unlike LargeFileAdapter, this reports both when selecting all and when clearing;
        // clearing reports a count of 0 and a size of 0.
        if (selectListener !=null) selectListener.onSelectionChanged(selectedItems.size() == getItemCount(),selectedItems.size(),totalSize);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder h, MediaModel item) {
        ImageView img = h.getView(R.id.iv_item1);
        Glide.with(getContext()).load(item.getPath()).into(img);
        ImageView qib = h.getView(R.id.iv_item2);
        // The icon is read from the list on each bind, which is why onItemClick ends with
        // notifyItemChanged.
        qib.setImageResource(selectedItems.contains(item) ? R.mipmap.ic_all_check_t : R.mipmap.ic_all_check_f);
    }

    public ArrayList<MediaModel> getCheckModels() {
        return selectedItems;
    }

    public ScreenshotAdapter setSelectListener(OnScreenshotSelectListener listener) {
        selectListener = listener;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            totalSize -= new File(item.getPath()).length();
            if (selectListener != null) selectListener.onSelectionChanged(false,selectedItems.size(),totalSize);
        } else {
            selectedItems.add(item);
            totalSize += new File(item.getPath()).length();
            if (selectListener != null) selectListener.onSelectionChanged(selectedItems.size() == getItemCount(),selectedItems.size(),totalSize);
        }
        // Rebinds only this row, so convert redraws its check icon from the updated list.
        notifyItemChanged(position);
    }
}
