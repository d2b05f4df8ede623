/*
 * Static file helpers that create a folder path, delete recursively, add up folder sizes and turn
 * byte counts into short text in binary units.
 */
package cleaning.master.qingli.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes a file, or a folder together with everything in it.
     */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so this one method
        // deletes both. Children go first because File.delete only removes empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the top-level result is returned. A child that could not be deleted leaves its
        // folder non-empty, which makes this false.
        return file.delete();
    }

    public static String getFolderSize(File dir) {
        return formatSize(sizeOf(dir));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // null means a plain file or a folder that cannot be listed; the latter counts as 0 bytes.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    public static String getFileSize(File f) {
        return formatSize(f.length());
    }

    /**
     * e.g. "512 B", "1.50 KB", "20.00 MB", "1.20 GB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int i = 0;
        // 1572864 bytes gives 1536.0 KB, which is at least 1024, so one more division gives "1.50
        // MB". i stops at GB, so terabytes show as thousands of GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f %s", size, units[i]);
    }
}
