/*
 * Binds each LargeFileModel row with its icon, which Glide loads from getIcon() using the launcher
 * icon as placeholder, and its name as the title; it keeps no selection and sets no click
 * handling.
 */
package cleaning.master.qingli.adapter;

import android.widget.ImageView;

import cleaning.master.qingli.entity.LargeFileModel;
import cleaning.master.three.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class FileItemAdapter extends BaseQuickAdapter<LargeFileModel, BaseViewHolder> {
    public FileItemAdapter() {
        super(R.layout.item_file);
    }

    @Override
    protected void convert(BaseViewHolder holder, LargeFileModel item) {

        Glide.with(getContext()).load(item.getIcon()). placeholder(R.mipmap.launcher_icon)  .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title,item.getName());

    }
}
