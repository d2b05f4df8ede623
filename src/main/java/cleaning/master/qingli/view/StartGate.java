/*
 * Shows a non-cancelable consent dialog unless SharedPreferences already record acceptance, and
 * reports the user's choice through the listener.
 */
package cleaning.master.qingli.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * First-start agreement dialog. Only acceptance is remembered, so a user who declined is asked
 * again next time.
 */
public class StartGate {
    private static final String PREFS = "start_gate";
    private static final String KEY_ACCEPTED = "accepted";

    public interface StartGateListener {
        void onReject();

        void onAccept();
    }

    /**
     * Returns false without showing anything when the user accepted before.
     */
    public static boolean showIfNeeded(Activity activity, StartGateListener listener) {
        // KEY_ACCEPTED is the only key this class writes to the private "start_gate" file.
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_ACCEPTED, false)) {
            return false;
        }
        // Returning true means the decision is still pending; the listener fires later from one of
        // the two buttons.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请您仔细阅读《用户协议》和《隐私政策》，同意后即可开始使用本应用。")
                .setCancelable(false)
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onReject();
                })
                .addAction("同意", (dialog, index) -> {
                    // apply writes to disk asynchronously but updates the in-memory value at once,
                    // so a check made right after already sees true.
                    prefs.edit().putBoolean(KEY_ACCEPTED, true).apply();
                    dialog.dismiss();
                    listener.onAccept();
                })
                .show();
        return true;
    }
}
