package cleaning.master.qingli.adapter;

import android.widget.ImageView;

import cleaning.master.qingli.entity.LargeFileModel;
import cleaning.master.three.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.a.a.a.a.a;

/**
 * Display-only list with no selection state; each row shows an icon and a name.
 */
public class FileItemAdapter extends a<LargeFileModel, BaseViewHolder> {
    public FileItemAdapter() {
        super(R.layout.item_file);
    }

    @Override
    protected void i(BaseViewHolder holder, LargeFileModel item) {

        // The image comes from getIcon() rather than from a file path.
        com.bumptech.glide.b.t(getContext()).t(item.getIcon()). Q(R.mipmap.launcher_icon)  .p0((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title,item.getName());

    }
}
