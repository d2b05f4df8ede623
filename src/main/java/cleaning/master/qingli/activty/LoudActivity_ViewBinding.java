/*
 * Looks up every LoudActivity view it needs by id and fills the annotated fields. It also attaches
 * the click handler to the start button. findRequiredView fails at bind time if a view is missing
 * from the layout.
 */
package cleaning.master.qingli.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoudActivity_ViewBinding implements Unbinder {
    public LoudActivity_ViewBinding(final LoudActivity target, View view) {
        target.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(view, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.curRate = Utils.findRequiredViewAsType(view, R.id.curRate, "field 'curRate'", TextView.class);
        // The start button is found once and used both for the field and for the click listener.
        View view2 = Utils.findRequiredView(view, R.id.startBtn, "field 'startBtn' and method 'OnClick'");
        target.startBtn = Utils.castView(view2, R.id.startBtn, "field 'startBtn'", TextView.class);
        // The debouncing listener drops a click that arrives right after another, so a fast double
        // tap cannot toggle the timer twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
