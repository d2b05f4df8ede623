/*
 * Robolectric tests that drive the start screens against a local HTTP config server, then check
 * the static AdConfig values the launch code leaves behind. follow() pumps the main looper and
 * also sleeps in real time, so background requests can finish before the next started activity is
 * checked and built. AdConfig is static and shared across tests, so @Before resets the fields
 * under test. Each server binds the fixed port and is stopped in finally, so the next test can
 * bind it again.
 */
package cleaning.master.qingli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cleaning.master.qingli.activty.LauncherActivity;
import cleaning.master.qingli.activty.StartActivity;
import cleaning.master.qingli.ad.AdConfig;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch path: consent gate, ad configuration from the config server, splash, main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final int PORT = 8765; // the port of res/values/settings.xml's config_base_url

    @Before
    public void resetAdConfig() {
        // -1 marks a field as not written; answerOtherThan200ReadsCloseAdOnly and
        // threeFailedRequestsThenMainScreen assert that it survives a launch.
        AdConfig.adDisabled = false;
        AdConfig.vacation = -1;
        AdConfig.adFrequency = -1;
        AdConfig.secondaryAdFrequency = -1;
    }

    /** Also the README's start command: prints each screen reached and the AdConfig values set. */
    @Test
    public void launcherEntryReachesMainScreenWithServerConfig() throws Exception {
        // Serves the config file from stubs/configserver; the values asserted below depend on its
        // contents.
        HttpServer server = ConfigServer.start(PORT, new File("stubs/configserver/config.json"));
        try {
            // Starts from the package's launcher intent, the same intent the system uses to open
            // the app.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
            print(start);
            // Accepts the consent dialog; LauncherActivity is then expected to be started next.
            click(ShadowDialog.getLatestDialog(), "同意");
            Activity launcher = follow(start, LauncherActivity.class);
            print(launcher);
            // follow waits here until the launcher has fetched the config and started
            // MainActivity.
            Activity main = follow(launcher, MainActivity.class);
            print(main);
            System.out.println("AdConfig: adDisabled=" + AdConfig.adDisabled + " vacation=" + AdConfig.vacation
                    + " adFrequency=" + AdConfig.adFrequency + " secondaryAdFrequency=" + AdConfig.secondaryAdFrequency);
            assertFalse(AdConfig.adDisabled);
            assertEquals(1, AdConfig.vacation);
            assertEquals(5, AdConfig.adFrequency);
            assertEquals(3, AdConfig.secondaryAdFrequency);
            // The launcher is expected to finish itself once it has opened the main screen.
            assertTrue(launcher.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void gateOpensLauncherOnlyWhenAcceptedAndRemembersIt() {
        // Robolectric gives each test empty shared preferences, so this first StartActivity shows
        // the dialog.
        Activity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Declining must finish the activity and start nothing.
        click(ShadowDialog.getLatestDialog(), "不同意");
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        // Declining stored nothing, so a second start asks again.
        Activity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        click(asked, "同意");
        assertEquals(LauncherActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // Clears the latest-dialog record, so the null below proves the third start showed no
        // dialog.
        ShadowDialog.reset();
        Activity third = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // With acceptance stored, StartActivity goes straight to LauncherActivity and finishes.
        assertEquals(LauncherActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        assertTrue(third.isFinishing());
    }

    @Test
    public void channelEntryAndStatusTurnAdsOff() throws Exception {
        // Each launchWith rewrites the config file and reruns the launcher. adDisabled is static,
        // so each assertion reads the result of the launch just before it.
        launchWith("{\"code\":200,\"closeAd\":-1,\"obj\":{\"huawei\":\"1.1\"}}");
        assertTrue(AdConfig.adDisabled);
        // For huawei a closeAd other than -1 decides, unless status "0" comes with "1.1".
        launchWith("{\"code\":200,\"closeAd\":0,\"obj\":{\"huawei\":\"1.1\"}}");
        assertFalse(AdConfig.adDisabled);
        launchWith("{\"code\":200,\"closeAd\":0,\"obj\":{\"status\":\"0\",\"huawei\":\"1.1\"}}");
        assertTrue(AdConfig.adDisabled);
        // closeAd 1 with the value "1.0" is expected to turn ads off.
        launchWith("{\"code\":200,\"closeAd\":1,\"obj\":{\"huawei\":\"1.0\"}}");
        assertTrue(AdConfig.adDisabled);
    }

    @Test
    public void vacationSetsFrequenciesAndMeizuBaiduOverride() throws Exception {
        // Row v holds the expected adFrequency and secondaryAdFrequency for vacation v: 0 gives 10
        // and 8, 1 gives 3 and 3, and 2 gives 1 and 1.
        int[][] expected = {{10, 8}, {3, 3}, {1, 1}};
        for (int vacation = 0; vacation < 3; vacation++) {
            launchWith("{\"code\":200,\"closeAd\":-1,\"vacation\":" + vacation + ",\"obj\":{\"huawei\":\"1.0\"}}");
            assertEquals(expected[vacation][0], AdConfig.adFrequency);
            assertEquals(expected[vacation][1], AdConfig.secondaryAdFrequency);
        }
        // With the two extra obj entries, adFrequency is expected to take the number 7 from one of
        // them, while secondaryAdFrequency keeps vacation 1's value of 3.
        launchWith("{\"code\":200,\"closeAd\":-1,\"vacation\":1,\"obj\":{\"meizu\":\"7\",\"baidu\":\"x\"}}");
        assertEquals(7, AdConfig.adFrequency);
        assertEquals(3, AdConfig.secondaryAdFrequency);
    }

    @Test
    public void answerOtherThan200ReadsCloseAdOnly() throws Exception {
        // A code other than 200 must still apply closeAd 1, while vacation and the frequencies
        // keep their -1 reset values; obj and vacation go unread.
        launchWith("{\"code\":500,\"closeAd\":1,\"vacation\":2,\"obj\":{\"huawei\":\"1.0\",\"meizu\":\"4\"}}");
        assertTrue(AdConfig.adDisabled);
        assertEquals(-1, AdConfig.vacation);
        assertEquals(-1, AdConfig.adFrequency);
    }

    @Test
    public void threeFailedRequestsThenMainScreen() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Binds the port the app is set to use and answers every request with 500.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 tells HttpServer to send no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            follow(launcher, MainActivity.class);
            // Exactly three requests are expected before the launcher gives up and opens the main
            // screen.
            assertEquals(3, requests.get());
            // No config was applied, so vacation keeps its reset value.
            assertEquals(-1, AdConfig.vacation);
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void appCreatesScreenshotAndThemeFolders() {
        App app = App.getContext();
        // Expected screenshot folders under the public DCIM and Pictures directories, returned by
        // getScreenshotPath for 1 and 2.
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots");
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        assertEquals(dcim.getAbsolutePath(), app.getScreenshotPath(1));
        assertEquals(pictures.getAbsolutePath(), app.getScreenshotPath(2));
        // The folders must already exist after app start-up; nothing here creates them.
        assertTrue(dcim.isDirectory() && pictures.isDirectory());
        // The theme folder is expected at cacheDir/theme and is also created at start-up.
        assertEquals(new File(app.getCacheDir(), "theme"), app.getThemeDir());
        assertTrue(app.getThemeDir().isDirectory());
    }

    /** Runs LauncherActivity against the config server answering the app's key with this JSON. */
    private static void launchWith(String answer) throws Exception {
        // Wraps the answer under the app's config key, as {"<key>": answer}, in a file on external
        // storage that ConfigServer then serves.
        File data = new File(Environment.getExternalStorageDirectory(), "config.json");
        Files.writeString(data.toPath(), "{\"" + AdConfig.getConfigKey() + "\":" + answer + "}");
        HttpServer server = ConfigServer.start(PORT, data);
        try {
            // follow also builds MainActivity, so every config test runs the main screen's
            // creation too.
            follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), MainActivity.class);
        } finally {
            server.stop(0);
        }
    }

    /** Waits, letting the main looper's clock run, until from starts next; then starts that. */
    private static Activity follow(Activity from, Class<? extends Activity> next) throws Exception {
        // Sets a 15-second wall-clock limit; once it passes, the assertion fails and names the
        // activity.
        long end = System.currentTimeMillis() + 15000;
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        while (shadowOf(from).peekNextStartedActivity() == null) {
            assertTrue("nothing started from " + from, System.currentTimeMillis() < end);
            // idleFor moves the paused main looper's clock ahead by 100 ms and runs the posted and
            // delayed tasks due by then; the real sleep gives the HTTP threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if from started a different activity than expected.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static void print(Activity activity) {
        QMUITopBarLayout bar = activity.findViewById(R.id.topbar);
        // Prefers the QMUI top bar title and falls back to the activity title when the screen has
        // no top bar.
        String title = bar != null ? bar.getTopBar().getTitleView().getText().toString() : String.valueOf(activity.getTitle());
        if (activity instanceof MainActivity) {
            // For MainActivity, the title is read from the top bar inside the pager's first child
            // page instead.
            View page = ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).getChildAt(0);
            title = ((QMUITopBarLayout) page.findViewById(R.id.topbar)).getTopBar().getTitleView().getText().toString();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + title + "\"");
    }

    private static void click(Dialog dialog, String text) {
        assertNotNull(dialog);
        // Searches the dialog's whole view tree for a TextView whose text equals text exactly.
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        TestSupport.idle();
    }

    private static View find(View view, String text) {
        // Searches depth-first and returns the first match in child order; buttons match too,
        // since Button extends TextView.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
