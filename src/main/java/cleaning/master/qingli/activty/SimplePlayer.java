/*
 * Plays one video given by title and URL extras in a NiceVideoPlayer, with a
 * TxVideoPlayerController and a banner ad. start() is the entry point and packs both extras.
 * initPlayer reads them, sets up the player and starts playback at once. Back first leaves full
 * screen before it closes the screen. onDestroy releases the player held by the player manager
 * before the activity tears down.
 */
package cleaning.master.qingli.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends BaseActivity {
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        initPlayer();
    }

    /**
     * The URL is read under the "rawId" key because start() stores it there. The title is used
     * both for the top bar and for the controller.
     */
    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String samplePlay = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        // The right-hand button of the top bar closes the player screen.
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> {
            onBackClick(view);
        });
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // The second argument of setUp is null, so no extra request headers are passed.
        videoPlayer.setUp(samplePlay, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
        showBanner(bannerView);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Packs the title and video URL into the extras that initPlayer reads.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", url);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the manager's current player before the base teardown so playback stops with
        // the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // When videoPlayer.isFullScreen() is true, back goes to videoPlayer.exitFullScreen() and the screen stays open.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }
}
