/*
 * Shows photos or videos from MediaScanner for viewing and deletion, chosen by the intent extra
 * type: 0 (the default) for photos, 1 for videos. setupList reads the type, creates the adapter,
 * starts loading and then attaches the adapter to a one-column list. Tapping a photo opens a
 * full-screen preview, and tapping a video starts SimplePlayer with the file's name and path. The
 * clean button deletes the selected items and removes them from the list.
 */
package cleaning.master.qingli.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.qingli.adapter.ClearImageAdapter;
import cleaning.master.qingli.decoration.GridSpaceItemDecoration;
import cleaning.master.qingli.util.FileUtils;
import cleaning.master.qingli.util.MediaScanner;
import cleaning.master.qingli.entity.MediaModel;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import cc.shinichi.library.ImagePreview;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

public class ClearActivity extends BaseActivity {
  @BindView(R.id.topbar) QMUITopBarLayout topbar;
  @BindView(R.id.list) RecyclerView list;
  @BindView(R.id.empty_view) QMUIEmptyView empty_view;
  @BindView(R.id.bannerView) FrameLayout bannerView;

  /**
   * Read once in setupList. loadData handles only 0 and 1, while deleteSelected also handles 2
   * (audio) and 3 (plain file delete).
   */
  private int type;
  private ClearImageAdapter adapter;

  @Override protected int getLayoutId() {
    return R.layout.activity_photos;
  }

  @Override protected void initView() {
    topbar.addLeftBackImageButton().setOnClickListener(v->onBackClick(v));

    setupList();

    topbar.addRightTextButton("清理", R.id.topbar_right_btn).setOnClickListener(v->deleteSelected(v));
    showBanner(bannerView);
  }

  private void setupList() {
    // Must be set before loadData, which branches on it. Any value other than 0 or 1 leaves the
    // list untitled and empty.
    type = getIntent().getIntExtra("type", 0);
    adapter = new ClearImageAdapter();
    loadData();

    list.setLayoutManager(new GridLayoutManager(activity,1));
    list.addItemDecoration(new GridSpaceItemDecoration(1,QMUIDisplayHelper.dp2px(activity,10),QMUIDisplayHelper.dp2px(activity,10)));
    list.setAdapter(adapter);
  }

  private void onBackClick(View v) {
    finish();
  }

  /**
   * Each selected item goes to the delete call for its type: image, video or audio through
   * MediaScanner, or FileUtils for type 3. The item is then removed from the adapter, and the
   * selection is emptied at the end. An empty selection only shows a warning tip.
   */
  private void deleteSelected(View v) {
    if (adapter.getSelectedItems().size() > 0) {
      for (MediaModel mediaFile : adapter.getSelectedItems()) {
        if (type == 0) {
          MediaScanner.deleteImage(activity, mediaFile.getPath());
        } else if (type == 1) {
          MediaScanner.deleteVideo(activity, mediaFile.getPath());
        } else if (type == 2) {
          MediaScanner.deleteAudio(activity, mediaFile.getPath());
        } else if (type == 3) {
          FileUtils.deleteFile(mediaFile.getPath());
        }

        adapter.remove(mediaFile);
      }
      adapter.getSelectedItems().clear();
    } else {
      showWarningTip(topbar, "请选择文件");
    }
  }

  /**
   * Points the ImagePreview instance from getInstance at this single path, hides its download and
   * close buttons, and then opens it.
   */
  private void onPhotoItemClick(BaseQuickAdapter ada, View v, int index) {
    MediaModel file = adapter.getItem(index);
    ImagePreview photo = ImagePreview.getInstance();
    photo.setContext(activity);
    photo.setImage(file.getPath());
    photo.setShowDownButton(false);
    photo.setShowCloseButton(false);
    photo.start();
  }

  private void onVideoItemClick(BaseQuickAdapter ada, View v, int index) {
    MediaModel file = adapter.getItem(index);
    SimplePlayer.start(activity,file.getName(),file.getPath());
  }

  private void loadData() {
    if (type == 0) {
      topbar.setTitle("照片管理");
      loadPhotos();
    } else if (type == 1) {
      topbar.setTitle("视频管理");
      loadVideos();
    }
  }

  /**
   * A non-empty result hides the empty view and replaces the adapter's list. An empty result shows
   * the no-photos message. The listener set here means taps open previews only in photo mode.
   */
  private void loadPhotos() {
    MediaScanner.scanPhotos(activity, new MediaScanner.ScanCallback() {
      @Override public void onScanned(ArrayList<MediaModel> mediaFiles) {
        if (mediaFiles.size()>0){
          empty_view.hide();
          adapter.setList(mediaFiles);
        }else {
          empty_view.show(false,"暂无照片",null,null,null);
        }
      }
    });
    adapter.setOnItemClickListener((ada, v, index) -> onPhotoItemClick(ada, v, index));
  }

  /**
   * Handles results the same way as loadPhotos, with a no-videos message. The listener set here
   * makes taps start playback only in video mode.
   */
  private void loadVideos() {
    MediaScanner.loadVideos(activity, new MediaScanner.ScanCallback() {
      @Override public void onScanned(ArrayList<MediaModel> mediaFiles) {
        if (mediaFiles.size()>0){
          empty_view.hide();
          adapter.setList(mediaFiles);
        }else {
          empty_view.show(false,"暂无视频文件",null,null,null);
        }
      }
    });
    adapter.setOnItemClickListener((ada, v, index) -> onVideoItemClick(ada, v, index));
  }
}
