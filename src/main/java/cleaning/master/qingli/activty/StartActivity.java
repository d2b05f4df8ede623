/*
 * First screen. It asks StartGate whether a start dialog has to be shown. When the user accepts,
 * or when nothing had to be shown, it opens LauncherActivity and closes itself. When the user
 * rejects, it only closes.
 */
package cleaning.master.qingli.activty;

import android.content.Intent;

import cleaning.master.qingli.base.BaseActivity;
import cleaning.master.qingli.view.StartGate;
import cleaning.master.three.R;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        // showIfNeeded returns whether it showed anything. The listener only runs if it did.
        boolean shown = StartGate.showIfNeeded(this, new StartGate.StartGateListener() {
            @Override
            public void onReject() {
                StartActivity.this.finish();
            }

            @Override
            public void onAccept() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                StartActivity.this.finish();
            }
        });
        // Nothing had to be shown: continue straight away
        if (!shown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
