/*
 * Holds resource id constants for screens that find views by id. The two groups use different
 * names for the same ids, so TOP_BAR equals topbar, ALL_CHECK_TEXT equals qtv_all_check,
 * AD_CONTAINER equals banner_container and EMPTY_VIEW equals empty_view.
 */
package cleaning.master.qingli;

import cleaning.master.three.R;

/**
 * View ids used by the screens that look views up by id instead of binding them.
 */
public final class ViewIds {
    // LargeFileCleanupActivity
    public static final int TOP_BAR = R.id.topbar;
    public static final int ALL_CHECK_TEXT = R.id.qtv_all_check;
    public static final int RECYCLER_LARGE_FILE = R.id.recycler_large_file;
    public static final int AD_CONTAINER = R.id.banner_container;
    public static final int EMPTY_VIEW = R.id.empty_view;
    public static final int DELETE_BUTTON = R.id.qib_delete;

    // ScreenshotCleanupActivity
    public static final int topbar = R.id.topbar;
    public static final int qtv_all_check = R.id.qtv_all_check;
    public static final int qtv_delete = R.id.qtv_delete;
    public static final int recycler_screenshot = R.id.recycler_screenshot;
    public static final int banner_container = R.id.banner_container;
    public static final int empty_view = R.id.empty_view;

    /**
     * Only static constants live here, so the constructor is private to stop instances.
     */
    private ViewIds() {
    }
}
