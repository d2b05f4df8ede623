// Stand-in for the NiceVideoPlayer library's player view: plays a file or URL through Android's VideoView.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_NATIVE = 222;
    private final VideoView video;
    private int playerType = TYPE_NATIVE;
    private String url;
    private Map<String, String> headers;
    private NiceVideoPlayerController controller;
    private boolean started, fullScreen;
    private ViewGroup formerParent;
    private int formerIndex;
    private ViewGroup.LayoutParams formerParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerType(int playerType) {
        // Stored but never read: this stub always plays through VideoView, whereas the library
        // chooses its IjkPlayer or Android MediaPlayer engine from this type.
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        video.setVideoURI(Uri.parse(url), headers);
        video.start();
        started = true;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (fullScreen || !(c instanceof Activity) || getParent() == null) return;
        formerParent = (ViewGroup) getParent();
        formerIndex = formerParent.indexOfChild(this);
        formerParams = getLayoutParams();
        // This stub only moves the view into the activity's content frame; the library's full
        // screen also turns the screen to landscape and hides the action bar and status bar.
        moveTo(((Activity) c).findViewById(android.R.id.content), -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        moveTo(formerParent, formerIndex, formerParams);
        fullScreen = false;
        return true;
    }

    public void release() {
        video.stopPlayback();
        started = false;
    }

    // Moving the view recreates the video surface, so playback is resumed at the same position.
    private void moveTo(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        int position = video.getCurrentPosition();
        ((ViewGroup) getParent()).removeView(this);
        parent.addView(this, index, params);
        if (started) {
            video.seekTo(position);
            video.start();
        }
    }
}
