/*
 * Robolectric tests that drive the cleaning screens end to end. Each test lays out sparse files on
 * emulated external storage or registers fake installed packages. It then opens an activity or a
 * MainActivity tab, waits for the list to fill, and clicks rows, check boxes and delete buttons.
 * Afterwards it checks both the list and the files left on disk. Shared helpers locate rows,
 * texts, dialogs, started intents and drawable resource ids, and nothingChecked covers the warning
 * path of every delete button. The static ad flags and counters are reset before each test so
 * every test starts from the same values.
 */
package cleaning.master.qingli;

import static org.junit.Assert.*;
import static cleaning.master.qingli.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.*;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.*;

import cleaning.master.qingli.activty.*;
import cleaning.master.qingli.ad.AdConfig;
import cleaning.master.qingli.entity.MediaModel;
import cleaning.master.qingli.util.MediaScanner;
import cleaning.master.three.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.*;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CleaningScreensTest {
    /**
     * Twenty mebibytes, 20 × 1024 × 1024 = 20,971,520 bytes; the tests treat this as the smallest
     * size the large-file and home-tab lists include, since a file or app one byte smaller is
     * expected to be left out.
     */
    private static final long MB20 = 20L * 1024 * 1024;

    @Before
    public void resetAds() {
        // These ad fields are static, so each test sets them back to false and zero to begin from
        // the same state whatever ran before.
        AdConfig.hideAd = AdConfig.adDisabled = false;
        AdConfig.adCounter = AdConfig.secondaryAdCounter = 0;
    }

    /** A sparse file; dir is absolute or relative to external storage. */
    private static File make(String dir, String name, long size) throws IOException {
        // A leading slash marks an absolute path such as the cache directory used by install;
        // anything else, for example "Movies", resolves under the emulated external storage root.
        File d = dir.startsWith("/") ? new File(dir) : new File(Environment.getExternalStorageDirectory(), dir);
        d.mkdirs();
        // Opening in "rw" mode creates the file, and setLength extends it without writing data, so
        // a 60 MB file costs no real data yet reports its full length to the scanners.
        try (RandomAccessFile r = new RandomAccessFile(new File(d, name), "rw")) {
            r.setLength(size);
        }
        return new File(d, name);
    }

    /** Robolectric grants all-files access by default. */
    private static void access(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the all-files-access app-op for this app's own uid and package; MODE_ERRORED makes
        // the permission read as denied, MODE_ALLOWED restores the default grant.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create and resume and makes the window visible, so
        // views are laid out when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Screens serving several media kinds read an int "type" extra; below, 0 and 1 pick photos and
     * videos on the ClearActivity screens, 2 and 3 audio and APKs on AudioOrAppClearActivity.
     */
    private static <T extends Activity> T start(Class<T> screen, int type) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type));
    }

    private static RecyclerView rows(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // The list may be filled after the activity opens, so this waits until an adapter is
        // attached and holds at least one item, then idles so rows are laid out; a list that stays
        // empty never meets the condition.
        waitUntil(() -> rv.getAdapter() != null && count(rv) > 0);
        idle();
        return rv;
    }

    private static RecyclerView rows(Activity a, int id) {
        return rows(a.getWindow().getDecorView(), id);
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition only finds rows currently laid out, so an off-screen
        // position yields null and this throws a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String name(RecyclerView rv, int position) {
        // Assumes a BaseQuickAdapter whose items are MediaModel instances; any other adapter fails
        // the casts.
        return ((MediaModel) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(position)).getName();
    }

    private static int icon(View row, int id) {
        // Returns the resource id the ImageView's drawable was created from, so check states can
        // be compared with mipmap ids instead of bitmaps.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first, pre-order walk; contentEquals compares the characters of any CharSequence, so
     * styled text still matches; the first match wins, otherwise null.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static TextView inDialog(String text) {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recently created dialog is searched; null means no dialog, a dismissed
        // one, or no view with exactly that text.
        return d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), text);
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTopBar().getTitleView().getText().toString();
    }

    /**
     * Selecting the tab and idling lets the pager move there; instantiateItem on its adapter then
     * gives that page's fragment so its view can be searched.
     */
    private static View page(MainActivity main, int index) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(index);
        idle();
        QMUIViewPager pager = main.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static Intent next(Activity a) {
        idle();
        // Each call removes the next recorded started intent, so two calls return two different
        // starts, and null comes back when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Installs an app whose package file is a sparse file of the given size. */
    private static String install(String name, long size, int flags) throws IOException {
        // Example: install("big", MB20, 0) registers package test.big labelled big whose sourceDir
        // is a 20 MB sparse big.apk in the cache directory; flags such as FLAG_SYSTEM add a system
        // app.
        var info = new ApplicationInfo();
        info.packageName = "test." + name;
        info.nonLocalizedLabel = name;
        info.flags = flags;
        info.sourceDir = make(RuntimeEnvironment.getApplication().getCacheDir().getPath(), name + ".apk", size).getPath();
        var pkg = new PackageInfo();
        pkg.packageName = info.packageName;
        pkg.applicationInfo = info;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        return info.packageName;
    }

    /** A settings app whose details page answers the standard action under another class than InstalledAppDetails. */
    private static void settingsApp() throws PackageManager.NameNotFoundException {
        // Registers this component for the details action with the default category and the
        // package scheme; checkActivities(true) makes startActivity throw when nothing resolves,
        // so a details intent must match this filter to be recorded.
        var page = new ComponentName("com.android.settings", "com.android.settings.AppInfo");
        var filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(page);
        pm.addIntentFilterForActivity(page, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void homeTabListsLargeUserAppsAndOpensTheirDetails() throws Exception {
        // Three apps follow: one exactly at the threshold, one a byte under it and a 30 MB system
        // app; only the first is expected in the two-column list.
        settingsApp();
        String big = install("big", MB20, 0);
        install("under", MB20 - 1, 0);
        install("system", MB20 + MB20 / 2, ApplicationInfo.FLAG_SYSTEM);
        var main = open(MainActivity.class, null);
        var home = page(main, 0);
        var rv = rows(home, R.id.list1);
        assertEquals(1, count(rv));
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("big", text(row(rv, 0), R.id.title));
        assertNotNull(((ImageView) row(rv, 0).findViewById(R.id.img)).getDrawable());
        // The row click must open the details page of that app, addressed by a "package:" data
        // URI.
        row(rv, 0).performClick();
        var details = next(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + big, details.getDataString());
        tap(home, R.id.iv_big);
        assertEquals(LargeFileCleanupActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void closingTheAppDuringTheHomeTabScanCrashesNothing() throws IOException {
        // Three hundred 20 MB apps make the home tab's package scan last long enough for the
        // activity to be destroyed while it runs.
        for (int i = 0; i < 300; i++) install("app" + i, MB20, 0);
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        var handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions reaching the default handler on any thread are collected instead of ending
        // the run; the original handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            var main = Robolectric.buildActivity(MainActivity.class).setup();
            // The adapter is taken before destroy so the wait below can still watch it after the
            // views are gone.
            var adapter = ((RecyclerView) main.get().findViewById(R.id.list1)).getAdapter();
            main.pause().stop().destroy();
            // Stops waiting when all 300 apps are delivered or as soon as a crash is recorded,
            // then requires that none was.
            waitUntil(() -> adapter.getItemCount() == 300 || !crashes.isEmpty());
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void cleanTabTilesOpenTheirScreens() {
        var main = open(MainActivity.class, null);
        var tab = page(main, 1);
        // Tile ids, expected screens and expected top-bar titles are parallel arrays matched by
        // index.
        int[] tiles = {R.id.iv_screen, R.id.iv_big, R.id.iv_loud, R.id.iv_apk};
        var screens = List.of(ScreenshotCleanupActivity.class,
                ClearActivity1.class, LoudActivity.class, AudioOrAppClearActivity.class);
        String[] titles = {"截图清理", "大图清理", "扬声器清理", "APK包清理"};
        for (int i = 0; i < tiles.length; i++) {
            tab.findViewById(tiles[i]).performClick();
            var started = next(main);
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // The captured intent is used to launch the screen, so the title is read from the
            // screen as started by that intent.
            assertEquals(titles[i], title(open(screens.get(i), started)));
        }
    }

    @Test
    public void largeFileScreenListsDetailsAndDeletesChecked() throws IOException {
        // a.mp4 sits exactly at the threshold and b.zip at three times it in a nested folder, so
        // both must be found.
        File a = make("Movies", "a.mp4", MB20);
        File b = make("Download/x", "b.zip", MB20 * 3);
        var act = open(LargeFileCleanupActivity.class, null);
        var rv = rows(act, R.id.recycler_large_file);
        assertEquals(2, count(rv));
        // Scan order is not fixed, so ia is the position of a.mp4 and 1 - ia that of b.zip.
        int ia = text(row(rv, 0), R.id.tv_item1).equals("a.mp4") ? 0 : 1;
        // 3 × 20,971,520 = 62,914,560 bytes, divided by 1024 twice, gives 60, printed with two
        // decimals as "60.00 MB".
        assertEquals("60.00 MB", text(row(rv, 1 - ia), R.id.tv_item2));
        row(rv, 1 - ia).performClick();
        // A row click opens a sheet with the file name and its full path; tv_know must dismiss it.
        var sheet = ShadowDialog.getLatestDialog();
        var sv = sheet.getWindow().getDecorView();
        assertEquals("b.zip", text(sv, R.id.tv_name));
        assertEquals("路径：\n" + b.getPath(), text(sv, R.id.tv_path));
        tap(sv, R.id.tv_know);
        assertFalse(sheet.isShowing());
        // Only a.mp4 is checked, so the confirmation must name one file and the delete must leave
        // b.zip on disk.
        tap(row(rv, ia), R.id.qib_item);
        tap(act, R.id.qib_delete);
        assertNotNull(inDialog("确定删除这1个文件吗？"));
        inDialog("确定").performClick();
        // The row count may drop only after the confirmation is handled, hence the wait.
        waitUntil(() -> count(rv) == 1);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertNotNull(inDialog("删除成功~"));
    }

    @Test
    public void withoutAccessHomeToastsAndLargeFileScreenAsksThenScans() throws IOException {
        // With all-files access denied, the home tab shows a toast and never attaches an adapter
        // to its list.
        access(false);
        make("", "big.iso", MB20);
        var main = open(MainActivity.class, null);
        assertEquals("权限未开启，不能访问", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) page(main, 0).findViewById(R.id.list1)).getAdapter());
        var act = open(LargeFileCleanupActivity.class, null);
        var sa = shadowOf(act);
        // Opening the large-file screen starts an activity for result with request code 1025 at
        // once; the empty-view button asks again.
        var asked = sa.getNextStartedActivityForResult();
        assertEquals(1025, asked.requestCode);
        TextView button = act.findViewById(R.id.empty_view_button);
        assertEquals("去授权", button.getText().toString());
        button.performClick();
        // The second request is taken so its result can be delivered after access is granted,
        // which must lead to a scan that finds big.iso.
        asked = sa.getNextStartedActivityForResult();
        access(true);
        sa.receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(1, count(rows(act, R.id.recycler_large_file)));
    }

    @Test
    public void aReturnFromThePermissionPageDuringAScanListsEachFileOnce() throws IOException {
        // Two hundred qualifying files in separate folders make the scan long enough to overlap
        // the returned result.
        for (int i = 0; i < 200; i++) make("Download/d" + i, "f.bin", MB20);
        // Only onCreate has run before the result for request 1025 arrives; exactly 200 rows shows
        // no file is listed twice.
        var act = Robolectric.buildActivity(LargeFileCleanupActivity.class).create().get();
        act.onActivityResult(1025, Activity.RESULT_OK, null);
        assertEquals(200, count(rows(act, R.id.recycler_large_file)));
    }

    @Test
    public void screenshotScreenListsBothFoldersAndDeletesChecked() throws IOException {
        // One file goes into each of the two screenshot folders, so both folders must be scanned.
        File dcim = make(App.getContext().getScreenshotPath(1), "s1.png", 100);
        File pictures = make(App.getContext().getScreenshotPath(2), "s2.jpg", 100);
        var act = open(ScreenshotCleanupActivity.class, null);
        var rv = rows(act, R.id.recycler_screenshot);
        assertEquals(2, count(rv));
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Select-all checks both rows, then clicking row 1 unchecks it, so only the item at
        // position 0 stays checked.
        tap(act, R.id.qtv_all_check);
        idle();
        row(rv, 1).performClick();
        // Which file sits at position 0 depends on listing order, so it is picked by name.
        var checked = name(rv, 0).equals("s1.png") ? dcim : pictures;
        tap(act, R.id.qtv_delete);
        assertNotNull(inDialog("确定删除吗？"));
        inDialog("确定").performClick();
        waitUntil(() -> count(rv) == 1);
        assertFalse(checked.exists());
        assertTrue((checked == dcim ? pictures : dcim).exists());
    }

    @Test
    public void clearScreensPreviewPlayAndDeleteChecked() throws IOException {
        // With type 0, ClearActivity lists photos of any size here, ClearActivity1 large and
        // ClearActivity2 small ones; type 1 lists videos on each.
        var screens = List.of(ClearActivity.class, ClearActivity1.class, ClearActivity2.class);
        File clip = make("Movies", "clip.mp4", 10);
        Intent play = null;
        for (int i = 0; i < 3; i++) {
            // Passes 0 and 1 use an image of exactly LARGE_IMAGE_BYTES and pass 2 a 10-byte one,
            // matching each screen; every photo is deleted within its pass, so each list holds one
            // photo.
            File photo = make("DCIM/Camera", "p" + i + ".jpg", i == 2 ? 10 : MediaScanner.LARGE_IMAGE_BYTES);
            Activity a = start(screens.get(i), 0);
            var rv = rows(a, R.id.list);
            assertEquals(1, count(rv));
            // A row click opens a preview and leaves the row unchecked; the choose icon checks it,
            // and the top-bar right button deletes at once, with no confirmation.
            row(rv, 0).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(R.mipmap.ic_all_check_f, icon(row(rv, 0), R.id.choose));
            tap(row(rv, 0), R.id.choose);
            tap(a, R.id.topbar_right_btn);
            assertEquals(0, count(rv));
            assertFalse(photo.exists());

            a = start(screens.get(i), 1);
            row(rows(a, R.id.list), 0).performClick();
            // The video row must start SimplePlayer with the clip's path in the "rawId" extra; the
            // last such intent is replayed after the loop to check the title.
            play = next(a);
            assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
            assertEquals(clip.getPath(), play.getStringExtra("rawId"));
        }
        assertEquals("clip.mp4", title(open(SimplePlayer.class, play)));
    }

    @Test
    public void audioPlaysAndStopsApksListedAndDeleted() throws IOException {
        File song = make("Music", "song.mp3", 10);
        File apk = make("Download", "app.apk", 2048);
        // MediaInfo(1000, 0) registers a 1000 ms duration and no preparation delay for the song's
        // path so the shadow player can prepare it; the listener records each MediaPlayer created.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity audio = start(AudioOrAppClearActivity.class, 2);
        var rv = rows(audio, R.id.list);
        assertEquals(1, count(rv));
        assertEquals("song.mp3", text(row(rv, 0), R.id.tv_item1));
        // The first click plays and toasts; the second must release the player, leaving its shadow
        // in END state.
        row(rv, 0).performClick();
        assertTrue(players.get(0).isPlaying());
        assertEquals("音乐正在播放", ShadowToast.getTextOfLatestToast());
        row(rv, 0).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals("音乐已停止", ShadowToast.getTextOfLatestToast());
        Activity apps = start(AudioOrAppClearActivity.class, 3);
        rv = rows(apps, R.id.list);
        assertEquals(1, count(rv));
        assertEquals("app.apk", text(row(rv, 0), R.id.tv_item1));
        // 2048 bytes divided by 1024 is 2, shown with two decimals as "2.00 KB".
        assertEquals("2.00 KB", text(row(rv, 0), R.id.tv_item2));
        tap(row(rv, 0), R.id.qib_item);
        tap(apps, R.id.topbar_right_btn);
        assertEquals(0, count(rv));
        assertFalse(apk.exists());
        // Deleting from the APK list must leave the audio file in place.
        assertTrue(song.exists());
    }

    @Test
    public void appScreenListsInstalledAppsAndOpensDetails() throws Exception {
        settingsApp();
        // No packages are installed here, so the first row is expected to be this app itself, with
        // its label and icon.
        var act = open(FileClearActivity.class, null);
        var rv = rows(act, R.id.list);
        assertEquals(4, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("清理大师", text(row(rv, 0), R.id.title));
        assertNotNull(((ImageView) row(rv, 0).findViewById(R.id.img)).getDrawable());
        row(rv, 0).performClick();
        var details = next(act);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + act.getPackageName(), details.getDataString());
    }

    @Test
    public void largeFilesStartAt20MbAndHiddenOnesAreSkipped() throws IOException {
        // edge.bin is exactly at the threshold and under.bin one byte below; the other two are
        // hidden by their own leading dot or by a dot folder, so only edge.bin may appear.
        make("Download", "edge.bin", MB20);
        make("Download", "under.bin", MB20 - 1);
        make("Download", ".hidden.bin", MB20 * 2);
        make(".cache", "inside.bin", MB20 * 2);
        var screen = rows(open(LargeFileCleanupActivity.class, null), R.id.recycler_large_file);
        assertEquals(1, count(screen));
        assertEquals("edge.bin", text(row(screen, 0), R.id.tv_item1));
    }

    @Test
    public void imageThresholdSplitsLargeFromSmallImages() throws IOException {
        // The split is inclusive: exactly LARGE_IMAGE_BYTES counts as large, one byte less as
        // small.
        make("Pictures", "large.jpg", MediaScanner.LARGE_IMAGE_BYTES);
        make("Pictures", "small.jpg", MediaScanner.LARGE_IMAGE_BYTES - 1);
        var large = rows(start(ClearActivity1.class, 0), R.id.list);
        var small = rows(start(ClearActivity2.class, 0), R.id.list);
        assertEquals(1, count(large));
        assertEquals("large.jpg", name(large, 0));
        assertEquals(1, count(small));
        assertEquals("small.jpg", name(small, 0));
    }

    @Test
    public void selectAllAndAllSelected() throws IOException {
        make("Download", "a.bin", MB20);
        make("Download", "b.bin", MB20);
        var act = open(LargeFileCleanupActivity.class, null);
        var rv = rows(act, R.id.recycler_large_file);
        // qtv_all_check must be selected only while every row is checked.
        var all = act.findViewById(R.id.qtv_all_check);
        tap(row(rv, 0), R.id.qib_item);
        assertFalse(all.isSelected());
        tap(row(rv, 1), R.id.qib_item);
        assertTrue(all.isSelected());
        tap(row(rv, 1), R.id.qib_item);
        assertFalse(all.isSelected());
        // Clicking it with one row unchecked checks all rows, and each row icon must switch to the
        // checked mipmap.
        all.performClick();
        idle();
        assertTrue(all.isSelected());
        for (int i = 0; i < 2; i++) assertEquals(R.mipmap.ic_large_file_check, icon(row(rv, i), R.id.qib_item));
    }

    @Test
    public void recycledPhotoRowsShowTheirOwnItemsCheck() throws IOException {
        // Ten photos make the list longer than the screen, so scrolling recycles row views.
        for (int i = 0; i < 10; i++) make("DCIM", "p" + i + ".jpg", 100);
        Activity a = start(ClearActivity.class, 0);
        var rv = rows(a, R.id.list);
        // Every row laid out at the start is checked, which covers positions 0 to checked - 1.
        int checked = rv.getChildCount();
        for (int i = 0; i < checked; i++) tap(row(rv, i), R.id.choose);
        // After each 100-pixel scroll every visible row's icon must follow its own position,
        // catching a recycled view that keeps the previous item's state.
        for (int step = 0; step < 10; step++) {
            rv.scrollBy(0, 100);
            idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                View r = rv.getChildAt(i);
                boolean on = rv.getChildAdapterPosition(r) < checked;
                assertEquals(on ? R.mipmap.ic_all_check_t : R.mipmap.ic_all_check_f, icon(r, R.id.choose));
            }
        }
    }

    @Test
    public void deleteWithNothingCheckedWarnsAndDeletesNothing() throws IOException {
        // Each list gets rows to show while nothing is checked; the photo and APK screens get two
        // files because they are tested twice.
        File big = make("Download", "big.bin", MB20);
        File shot = make(App.getContext().getScreenshotPath(1), "shot.png", 100);
        File p = make("DCIM", "p.jpg", 100), q = make("DCIM", "q.jpg", 100);
        File a1 = make("Download", "a.apk", 100), a2 = make("Download", "b.apk", 100);
        nothingChecked(open(LargeFileCleanupActivity.class, null), R.id.recycler_large_file, R.id.qib_delete, "未选择文件！", 1);
        nothingChecked(open(ScreenshotCleanupActivity.class, null), R.id.recycler_screenshot, R.id.qtv_delete, "未选择图片！", 1);
        // After a delete nothing is checked.
        Activity a = start(ClearActivity.class, 0);
        // ClearActivity starts with two unchecked photos; checking and deleting one must leave the
        // other unchecked, so the next delete warns again with one row left.
        nothingChecked(a, R.id.list, R.id.topbar_right_btn, "请选择文件", 2);
        row(rows(a, R.id.list), 0).findViewById(R.id.choose).performClick();
        tap(a, R.id.topbar_right_btn);
        nothingChecked(a, R.id.list, R.id.topbar_right_btn, "请选择文件", 1);
        a = start(AudioOrAppClearActivity.class, 3);
        row(rows(a, R.id.list), 0).findViewById(R.id.qib_item).performClick();
        tap(a, R.id.topbar_right_btn);
        nothingChecked(a, R.id.list, R.id.topbar_right_btn, "请选择文件", 1);
        // The two screens that only warned keep their files, while on each of the other two
        // exactly one of the pair is gone.
        assertTrue(big.exists() && shot.exists());
        assertTrue(p.exists() ^ q.exists());
        assertTrue(a1.exists() ^ a2.exists());
    }

    private static void nothingChecked(Activity a, int list, int delete, String warning, int left) {
        var rv = rows(a, list);
        // Read first so a dialog already showing the same text cannot pass; the click must create
        // a new dialog holding the warning, and the count must stay at left.
        var before = ShadowDialog.getLatestDialog();
        a.findViewById(delete).performClick();
        assertNotSame(warning + " not shown", before, ShadowDialog.getLatestDialog());
        assertNotNull(warning, inDialog(warning));
        assertEquals(left, count(rv));
    }

    @Test
    public void emptyStorageShowsEmptyMessages() {
        // Screens, types and messages are parallel arrays: each screen opened with its type must
        // show the matching empty-view title.
        var screens = List.of(LargeFileCleanupActivity.class, ScreenshotCleanupActivity.class,
                ClearActivity.class, ClearActivity.class, ClearActivity1.class, ClearActivity2.class,
                AudioOrAppClearActivity.class, AudioOrAppClearActivity.class);
        int[] types = {0, 0, 0, 1, 0, 0, 2, 3};
        String[] messages = {"暂无可清理的大文件", "暂无手机截图", "暂无照片", "暂无视频文件", "暂无大图片", "暂无小图片",
                "暂无音频文件", "暂无App包可清理"};
        for (int i = 0; i < types.length; i++) {
            Activity a = start(screens.get(i), types[i]);
            // The empty title may become visible only after the activity opens, so the test waits
            // before reading it.
            waitUntil(() -> a.findViewById(R.id.empty_view_title).getVisibility() == View.VISIBLE);
            assertEquals(messages[i], text(a.getWindow().getDecorView(), R.id.empty_view_title));
        }
    }
}
