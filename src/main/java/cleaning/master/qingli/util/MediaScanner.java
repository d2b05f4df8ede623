/*
 * Collects files under a root folder by extension and a size window. Each scan walks the folders
 * itself on a new thread and posts the finished list to the main looper, so callbacks run on the
 * main thread. The public scans differ only in root, recursion, extension set and size bounds, and
 * none of them reads its Context. Deletes go through FileUtils and then ask the system media
 * scanner to rescan the path.
 */
package cleaning.master.qingli.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cleaning.master.qingli.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Finds media by walking storage itself (there is no media database to ask). Each scan runs on
 * a background thread and hands its result to the callback on the main thread.
 */
public class MediaScanner {
    /**
     * Entries are lower-case with no dot, the form extensionOf returns. MediaModel.getType matches
     * against the audio and video sets as well.
     */
    public static final Set<String> IMAGE_EXTENSIONS =
            new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp"));
    public static final Set<String> VIDEO_EXTENSIONS =
            new HashSet<>(Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm"));
    public static final Set<String> AUDIO_EXTENSIONS =
            new HashSet<>(Arrays.asList("mp3", "wav", "aac", "m4a", "ogg", "flac", "amr"));
    /** Images of this size or more are "large", smaller ones "small". */
    public static final long LARGE_IMAGE_BYTES = 1024 * 1024;

    /**
     * Gets the whole result at once, on the main thread, after the walk ends. An empty list means
     * nothing matched or the root could not be listed.
     */
    public interface ScanCallback {
        void onScanned(ArrayList<MediaModel> list);
    }

    /** Lower-case extension without the dot, "" when there is none. */
    public static String extensionOf(String name) {
        // Only the text after the last dot counts, so "clip.backup.MP4" gives "mp4".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static void scanPhotos(Context context, ScanCallback callback) {
        scanAsync(storage(), true, IMAGE_EXTENSIONS, 0, Long.MAX_VALUE, callback);
    }

    public static void loadVideos(Context context, ScanCallback callback) {
        scanAsync(storage(), true, VIDEO_EXTENSIONS, 0, Long.MAX_VALUE, callback);
    }

    public static void scanAudio(Context context, ScanCallback callback) {
        scanAsync(storage(), true, AUDIO_EXTENSIONS, 0, Long.MAX_VALUE, callback);
    }

    public static void loadLargeImages(Context context, ScanCallback callback) {
        // Large and small use the same bound with opposite ends, so each image lands in exactly
        // one of the two lists; an image of exactly 1 MB counts as large.
        scanAsync(storage(), true, IMAGE_EXTENSIONS, LARGE_IMAGE_BYTES, Long.MAX_VALUE, callback);
    }

    public static void loadSmallImages(Context context, ScanCallback callback) {
        scanAsync(storage(), true, IMAGE_EXTENSIONS, 0, LARGE_IMAGE_BYTES, callback);
    }

    /** The images in dir, and in its subfolders too when recursive. */
    public static void scan(Context context, String dir, boolean recursive, ScanCallback callback) {
        // Unlike the other scans, this one starts the walk at the given folder path, not at
        // external storage.
        scanAsync(new File(dir), recursive, IMAGE_EXTENSIONS, 0, Long.MAX_VALUE, callback);
    }

    public static void deleteImage(Context context, String path) {
        deleteAndNotify(context, path);
    }

    public static void deleteVideo(Context context, String path) {
        deleteAndNotify(context, path);
    }

    public static void deleteAudio(Context context, String path) {
        deleteAndNotify(context, path);
    }

    public static void deleteFile(Context context, String path) {
        deleteAndNotify(context, path);
    }

    private static void deleteAndNotify(Context context, String path) {
        // The rescan is requested whether or not the delete succeeded.
        FileUtils.deleteFile(path);
        // Lets the system media scanner drop its entry for the removed file.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static File storage() {
        return Environment.getExternalStorageDirectory();
    }

    /** Keeps files whose size is in [minBytes, maxBytes). */
    private static void scanAsync(final File root, final boolean recursive, final Set<String> extensions,
                                  final long minBytes, final long maxBytes, final ScanCallback callback) {
        // The Handler is bound to the main looper, not the caller's thread, so the callback lands
        // on the main thread whichever thread started the scan.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final ArrayList<MediaModel> list = new ArrayList<>();
            collect(root, recursive, extensions, minBytes, maxBytes, list);
            main.post(() -> callback.onScanned(list));
        }).start();
    }

    private static void collect(File dir, boolean recursive, Set<String> extensions,
                                long minBytes, long maxBytes, ArrayList<MediaModel> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Skips hidden entries and dot-names, which also skips whole hidden folders and
            // everything under them.
            if (file.isHidden() || file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (recursive) {
                    collect(file, true, extensions, minBytes, maxBytes, out);
                }
            } else if (extensions.contains(extensionOf(file.getName()))) {
                long length = file.length();
                // The window is half-open. With min 1048576 and max Long.MAX_VALUE, a 1048576-byte
                // image is kept; with min 0 and max 1048576, it is not.
                if (length >= minBytes && length < maxBytes) {
                    out.add(new MediaModel(file.getName(), file.getAbsolutePath(), FileUtils.formatSize(length), ""));
                }
            }
        }
    }
}
