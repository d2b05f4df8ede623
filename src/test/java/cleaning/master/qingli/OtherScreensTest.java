package cleaning.master.qingli;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import cleaning.master.qingli.activty.ArticleDetailActivity;
import cleaning.master.qingli.activty.ArticleDetailActivity1;
import cleaning.master.qingli.activty.FeedbackActivity;
import cleaning.master.qingli.activty.LoudActivity;
import cleaning.master.qingli.activty.PrivacyActivity;
import cleaning.master.qingli.activty.SimplePlayer;
import cleaning.master.qingli.entity.ArticleModel;
import cleaning.master.qingli.entity.ArticleModel1;
import cleaning.master.qingli.fragment.Tab3Frament;
import cleaning.master.qingli.fragment.Tab4Fragment;
import cleaning.master.qingli.view.ProgressWebView;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /** Keeps every script a WebView is asked to run (the stock shadow keeps only the last). */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static so the shadow and the test share it; only the privacy test clears it, before each
         * check.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calling super keeps the stock shadow's own handling of the script and callback.
            super.evaluateJavascript(script, callback);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * tracks and sounds grow together in the listener, so index i in both refers to the same
     * write.
     */
    private final List<AudioTrack> tracks = new ArrayList<>();
    private final List<byte[]> sounds = new ArrayList<>();
    /**
     * Added in setUp and removed in tearDown, so only audio written during the current test is
     * recorded.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (t, data, format) -> {
        tracks.add(t);
        sounds.add(data);
    };
    private HttpServer server;

    @Before
    public void setUp() {
        ShadowAudioTrack.addAudioDataListener(audio);
    }

    @After
    public void tearDown() {
        TestSupport.idle(); // lets ButterKnife's click debouncer re-arm before the next test
        ShadowAudioTrack.removeAudioDataListener(audio);
        // server is set only by serve, so tests that never call it skip this.
        if (server != null) server.stop(0);
    }

    /** Opens MainActivity's 我的 tab, taps one row and returns the intent it started. */
    private Intent settingsRow(int row) {
        // Each call builds a fresh MainActivity, selects tab index 2 and idles so the page is
        // attached before the row is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        TestSupport.idle();
        // performClick returns true only when a click listener is set, so a row without a handler
        // fails here.
        assertTrue(main.findViewById(row).performClick());
        return shadowOf(main).getNextStartedActivity();
    }

    private static boolean hasText(View v, String text) {
        // Matches the whole text exactly and stops at the first hit of a depth-first walk.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean tipShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && hasText(d.getWindow().getDecorView(), text);
    }

    private static String title(Activity a) {
        QMUITopBarLayout bar = a.findViewById(R.id.topbar);
        return bar.getTopBar().getTitleView().getText().toString();
    }

    private Intent withModel(Class<?> screen, Serializable model) {
        return new Intent(app, screen).putExtra("model", model);
    }

    /** Serves one response on 127.0.0.1 and returns its address. */
    private String serve(int code, String type, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, read back below; the field keeps the server so
        // tearDown can stop it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context answers every path, including the returned /item, with the same status,
        // type and body.
        server.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Type", type);
            // Passing body.length fixes the Content-Length, for example 4 for the 404 body "gone".
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/item";
    }

    /** The track sounds now; silenced by hand, it sounds again exactly ms later. */
    private static void assertBeatsEvery(AudioTrack track, int ms) {
        // Example: with ms = 300, the track must still be stopped after 299 ms and playing again
        // at 300 ms, pinning the interval exactly.
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        track.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - 1));
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
    }

    @Test
    public void settingsRowsOpenFeedbackAndBothPrivacyPages() {
        // The feedback row opens FeedbackActivity; the two privacy rows must pass type 0 and 1,
        // and the -1 default would expose a missing extra.
        assertEquals(FeedbackActivity.class.getName(), settingsRow(R.id.feedback).getComponent().getClassName());
        int[] rows = {R.id.layoutPrivacy, R.id.policy};
        for (int type = 0; type < 2; type++) {
            Intent privacy = settingsRow(rows[type]);
            assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
            assertEquals(type, privacy.getIntExtra("type", -1));
        }
    }

    @Test
    public void feedbackSubmitShowsTipClearsTextAndCloses() {
        // Feedback is launched from the very intent the settings row produced.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, settingsRow(R.id.feedback)).setup().get();
        assertEquals("建议反馈", title(feedback));
        EditText text = feedback.findViewById(R.id.etContent);
        text.setText("扫描太慢");
        // Submitting must show the tip, empty the input and finish the activity.
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(tipShows("提交成功"));
        assertEquals("", text.getText().toString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    @Config(shadows = ScriptLog.class)
    public void privacyPagesLoadTheirAssetAndFillInNames() throws Exception {
        // titles and pages line up with types 0, 1 and 2; each page is an app asset that must
        // define the two functions the activity calls.
        String[] titles = {"隐私政策", "用户协议", "购买须知"};
        String[] pages = {"privacy_policy.html", "user_agreement.html", "vip.html"};
        for (int type = 0; type < 3; type++) {
            // A plain activity acts as caller so the intent from PrivacyActivity.start can be
            // captured and replayed.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            PrivacyActivity.start(from, type);
            Intent intent = shadowOf(from).getNextStartedActivity();
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(titles[type], title(privacy));
            WebView web = privacy.findViewById(R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals("file:///android_asset/" + pages[type], url);
            try (InputStream in = app.getAssets().open(pages[type])) {
                String html = new String(in.readAllBytes(), UTF_8);
                assertTrue(html.contains("function setCompany(") && html.contains("function textModify("));
            }
            // Clearing first leaves only scripts run from onPageFinished, which must be exactly
            // these two calls in this order.
            ScriptLog.scripts.clear();
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            assertEquals(List.of("setCompany('清理大师工作室')", "textModify('清理大师')"), ScriptLog.scripts);
        }
    }

    @Test
    public void loudStartPlaysTheTimerAndStopReleasesIt() {
        // Starting must flip the button label, create exactly one AudioTrack and write a loud tone
        // to it.
        LoudActivity loud = Robolectric.buildActivity(LoudActivity.class).setup().get();
        TextView start = loud.findViewById(R.id.startBtn);
        start.performClick();
        TestSupport.idle();
        assertEquals("停止", start.getText().toString());
        assertEquals(1, tracks.size());
        int peak = 0;
        // Samples are read as 16-bit little-endian: the low byte is masked to 0..255, the high
        // byte shifted up, and the short cast restores the sign; bytes 0x10, 0x27 give 0x2710 =
        // 10000.
        for (int i = 0; i + 1 < sounds.get(0).length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((sounds.get(0)[i + 1] << 8) | (sounds.get(0)[i] & 0xff))));
        }
        assertTrue("loud tone", peak > 10000);
        AudioTrack track = tracks.get(0);
        // Written as 10 * 20 + 100 = 300 ms, the progress × 20 + 100 form the seek-bar test pins
        // (20 gives 500, 0 gives 100).
        assertBeatsEvery(track, 10 * 20 + 100);

        start.performClick();
        assertEquals("开始清理", start.getText().toString());
        // Stopping must release the track, leaving it uninitialized; three idle seconds without a
        // new track show the timer no longer fires.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, tracks.size());
    }

    @Test
    public void seekBarSetsTheIntervalAndRestartsOnlyARunningTimer() {
        LoudActivity loud = Robolectric.buildActivity(LoudActivity.class).setup().get();
        SeekBar seek = loud.findViewById(R.id.seekBar);
        TextView rate = loud.findViewById(R.id.curRate);
        // Moving the bar before starting must update the shown interval without creating any
        // track.
        seek.setProgress(20);
        TestSupport.idle();
        assertEquals("500", rate.getText().toString());
        assertTrue(tracks.isEmpty());

        loud.findViewById(R.id.startBtn).performClick();
        TestSupport.idle();
        assertBeatsEvery(tracks.get(0), 500);

        // Changing it while running must release the old track and start a second one beating
        // every 100 ms.
        seek.setProgress(0);
        TestSupport.idle();
        assertEquals("100", rate.getText().toString());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(0).getState());
        assertEquals(2, tracks.size());
        assertBeatsEvery(tracks.get(1), 100);
    }

    @Test
    public void simplePlayerPlaysWithTitleLeavesFullScreenOnBackAndReleases() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent carries title and path; child 0 of the NiceVideoPlayer is the VideoView and
        // child 1 the control used below to enter full screen.
        SimplePlayer.start(from, "旅行.mp4", "/sdcard/Movies/旅行.mp4");
        ActivityController<SimplePlayer> c = Robolectric.buildActivity(SimplePlayer.class, shadowOf(from).getNextStartedActivity()).setup();
        SimplePlayer player = c.get();
        NiceVideoPlayer view = player.findViewById(R.id.video_player);
        VideoView video = (VideoView) view.getChildAt(0);
        assertEquals("旅行.mp4", title(player));
        assertTrue(hasText(view, "旅行.mp4"));
        // mUri is private, so it is read by reflection; the cast picks String.valueOf(Object),
        // which prints the Uri through toString.
        assertEquals("/sdcard/Movies/旅行.mp4", String.valueOf((Object) ReflectionHelpers.getField(video, "mUri")));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        ViewGroup parent = (ViewGroup) view.getParent();
        view.getChildAt(1).performClick();
        assertTrue(view.isFullScreen());
        // The first back press must only leave full screen and put the player back under its
        // original parent; the second finishes the activity.
        player.onBackPressed();
        assertFalse(view.isFullScreen());
        assertSame(parent, view.getParent());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // Destroying the activity must stop the VideoView.
        c.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void articleShowsOnlyTheTrimmedContentPart() throws Exception {
        // The content div sits after a menu and holds a reply-read block; only content text may
        // reach the WebView, with href and style stripped and images set to width 100% and height
        // auto.
        String page = "<html><body><div class='menu'>站点导航</div><div class='single-content'>"
                + "<p>清理正文 <a href='http://127.0.0.1/x'>链接</a></p><img src='a.png' style='width:20px'>"
                + "<div class='reply-read'>相关阅读</div></div></body></html>";
        ArticleModel model = new ArticleModel();
        model.url = serve(200, "text/html; charset=utf-8", page.getBytes(UTF_8));
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class,
                withModel(ArticleDetailActivity.class, model)).setup().get();
        ProgressWebView web = article.findViewById(R.id.webView);
        // The page is fetched from the local server and handed to loadDataWithBaseURL later, so
        // the test waits for that call.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("清理正文") && html.contains("链接"));
        assertFalse(html, html.contains("站点导航") || html.contains("相关阅读") || html.contains("href") || html.contains("style"));
        assertTrue(html, html.contains("width=\"100%\"") && html.contains("height=\"auto\""));
        // The loading dialog must be dismissed once the content is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void articleFetchThatFailsShowsRetryTip() throws Exception {
        ArticleModel model = new ArticleModel();
        model.url = serve(404, "text/html", "gone".getBytes(UTF_8));
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class,
                withModel(ArticleDetailActivity.class, model)).setup().get();
        // A 404 must show the retry tip and never hand anything to the WebView.
        TestSupport.waitUntil(() -> tipShows("加载失败，请重试！"));
        assertNull(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void article1ShowsTitleTextAndImageOfTheModel() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is encoded in memory so the server has a real image to return.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ArticleModel1 model = new ArticleModel1();
        model.name = "手机清理小技巧";
        // The screen shows model.url as body text in its content view and loads the served img
        // into its ImageView.
        model.url = "定期清理缓存可以释放空间。";
        model.img = serve(200, "image/png", png.toByteArray());
        ArticleDetailActivity1 article = Robolectric.buildActivity(ArticleDetailActivity1.class,
                withModel(ArticleDetailActivity1.class, model)).setup().get();
        assertEquals(model.name, title(article));
        assertEquals(model.url, ((TextView) article.findViewById(R.id.content)).getText().toString());
        ImageView img = article.findViewById(R.id.img);
        TestSupport.waitUntil(() -> img.getDrawable() != null);
    }

    @Test
    public void tab3AndTab4ShowTheirTitlesWhenHostedButStayOutOfTheMainPager() {
        // Each fragment is added to android.R.id.content of a bare FragmentActivity; commitNow
        // creates its view at once so the top bar and list can be read.
        Fragment[] tabs = {new Tab3Frament(), new Tab4Fragment()};
        String[] titles = {"壁纸", "语录"};
        for (int i = 0; i < 2; i++) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs[i]).commitNow();
            QMUITopBarLayout bar = tabs[i].getView().findViewById(R.id.topbar);
            assertEquals(titles[i], bar.getTopBar().getTitleView().getText().toString());
            assertNotNull(tabs[i].getView().findViewById(R.id.list));
        }
        // No page of the main pager, at any index of its adapter, may be one of these two
        // fragments.
        QMUIViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Object page = pager.getAdapter().instantiateItem(pager, i);
            assertFalse(page instanceof Tab3Frament || page instanceof Tab4Fragment);
        }
    }
}
