// Stand-in for the NiceVideoPlayer library's TxVideoPlayerController: shows a title; a tap toggles full screen.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final TextView title;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Here a tap toggles full screen; the library's tap shows or hides control bars.
        setOnClickListener(v -> {
            if (player == null) return;
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
