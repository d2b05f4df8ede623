/*
 * Mutable holder, filled through setters, with a name, a path, a size text and an icon.
 * FileScanner's app entries set the name, the icon and the package name as path, and leave size
 * null.
 */
package cleaning.master.qingli.entity;

import android.graphics.drawable.Drawable;

/**
 * A large file or an installed app. For apps, path holds the package name.
 */
public class LargeFileModel {
    private String name;
    private String path;
    private String size;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
