package cleaning.master.qingli.entity;

import cleaning.master.qingli.util.MediaScanner;

import java.net.URLConnection;

/**
 * A file found on storage: name, path, its size text and, where the caller measured it, the size
 * text of its folder.
 */
public class MediaModel {
    private final String name;
    private final String path;
    private final String fileSize;
    private final String folderSize;

    public MediaModel(String name, String path, String fileSize, String folderSize) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.folderSize = folderSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return fileSize;
    }

    /**
     * 1 audio, 2 video, 3 apk, 0 anything else.
     */
    public int getType() {
        String ext = MediaScanner.extensionOf(name);
        if (MediaScanner.AUDIO_EXTENSIONS.contains(ext)) return 1;
        if (MediaScanner.VIDEO_EXTENSIONS.contains(ext)) return 2;
        if ("apk".equals(ext)) return 3;
        return 0;
    }

    public String getMimeType() {
        return URLConnection.guessContentTypeFromName(name);
    }
}
