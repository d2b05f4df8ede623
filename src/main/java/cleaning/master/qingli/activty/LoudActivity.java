/*
 * Screen for cleaning the loudspeaker. A seek bar sets a rate, the start button switches a
 * CleaningTimer on and off, and a banner ad and back button sit in the top area. The timer
 * interval is worked out from the rate as rate×20+100. Changing the seek bar while cleaning is
 * running replaces the running timer with a new one at the new interval. The timer is released on
 * stop, on every restart and in onDestroy, so at most one is held at a time.
 */
package cleaning.master.qingli.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.qingli.view.CleaningTimer;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoudActivity extends BaseActivity {
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.curRate)
    TextView curRate;
    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private CleaningTimer cleaningTimer;
    /**
     * Raw seek-bar progress, 10 until the user moves it.
     */
    private int rate = 10;
    /**
     * True between a start click and the next stop click. The seek listener reads it to decide
     * whether to restart the timer.
     */
    private boolean isRunning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loud;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initView() {
        topbar.setTitle("扬声器清理");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        showBanner(bannerView);

        // onProgressChanged ignores fromUser, so changes made in code also restart a running
        // timer.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rate = progress;
                updateRateText();
                if (isRunning) {
                    startTimer(true, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The binding class wires the start button to this handler.
     */
    @OnClick()
    public void OnClick(View clickListener) {
        toggleCleaning();
    }

    /**
     * Flips the running state. Start builds a new timer, and stop releases the current one and
     * drops the reference.
     */
    protected void toggleCleaning() {
        isRunning = !isRunning;
        if (isRunning) {
            startTimer(true, true);
            startBtn.setText("停止");
        } else {
            if (cleaningTimer != null) {
                cleaningTimer.release();
                cleaningTimer = null;
            }
            startBtn.setText("开始清理");
        }
    }

    /**
     * Always releases the old timer before building the new one, so two timers never run together.
     * Example: progress 50 gives an interval of 50×20+100 = 1100.
     */
    private void startTimer(boolean shuangyang, boolean changyong) {
        if (cleaningTimer != null) {
            cleaningTimer.release();
            cleaningTimer = null;
        }
        int interval = (rate * 20) + 100;
        cleaningTimer = new CleaningTimer(interval);
        cleaningTimer.configure(shuangyang, changyong);
        cleaningTimer.start();
    }

    /**
     * Uses the same formula as startTimer, so the label always shows the interval the next timer
     * will use. For example, progress 0 shows "100".
     */
    private void updateRateText() {
        int n = (rate * 20) + 100;
        curRate.setText("" + n);
    }

    /**
     * Releases the timer so it does not outlive the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cleaningTimer != null) {
            cleaningTimer.release();
            cleaningTimer = null;
        }
    }
}
