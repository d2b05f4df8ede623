// Stand-in for the NiceVideoPlayer library's NiceVideoPlayerManager: remembers the player that is playing now.
package com.xiao.nicevideoplayer;

public final class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        current = player;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) current.release();
        current = null;
    }
}
