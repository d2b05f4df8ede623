/*
 * Splits each row's column spacing among the items, so every item gets the same total horizontal
 * inset and every gap between columns is equal.
 */
package cleaning.master.qingli.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even column gaps across the span, and a row gap above every row but the first.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpace;
    private final int columnSpace;

    public GridSpaceItemDecoration(int spanCount, int rowSpacePx, int columnSpacePx) {
        this.spanCount = spanCount;
        this.rowSpace = rowSpacePx;
        this.columnSpace = columnSpacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position returns early and leaves outRect unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With spanCount 3 and columnSpace 30, column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, and column 2 gets 20 and 0. Each gap is then 30, and each item loses 20.
        outRect.left = column * columnSpace / spanCount;
        outRect.right = columnSpace - (column + 1) * columnSpace / spanCount;
        // Positions below spanCount make up the first row, which gets no top gap; this assumes
        // each item takes one span.
        if (position >= spanCount) {
            outRect.top = rowSpace;
        }
    }
}
