/*
 * Lists audio files or APK files for deletion, chosen by the intent extra type: 2 (the default)
 * for audio, 3 for APKs, and any other value leaves the list untitled and empty. Audio comes from
 * MediaScanner's callback, and tapping an item toggles playback through one MediaPlayer. APKs are
 * found by a recursive walk of external storage on a worker thread, gathered in mediaList and
 * handed to the adapter on the main thread. The clean button deletes the selected items, and
 * onDestroy releases any player still held.
 */
package cleaning.master.qingli.activty;

import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.qingli.adapter.AudioAppAdapter;
import cleaning.master.qingli.decoration.GridSpaceItemDecoration;
import cleaning.master.qingli.util.FileUtils;
import cleaning.master.qingli.util.MediaScanner;
import cleaning.master.qingli.entity.MediaModel;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioOrAppClearActivity extends BaseActivity {
  @BindView(R.id.topbar) QMUITopBarLayout topbar;
  @BindView(R.id.list) RecyclerView list;
  @BindView(R.id.empty_view) QMUIEmptyView empty_view;
  @BindView(R.id.bannerView) FrameLayout bannerView;

  /**
   * Decides both how files are loaded in setupView and how they are deleted in deleteSelected.
   */
  private int type;
  private MediaPlayer mediaPlayer = null;
  /**
   * Flipped on every item tap. It tracks taps, not which item is playing.
   */
  private boolean playing = false;
  /**
   * Scratch values reused by scanFiles. folderSize holds the size of the directory entered most
   * recently, and each matched APK records it alongside its own size.
   */
  private String fileSize;
  private String folderSize;
  /**
   * Filled by the background scan, then read on the main thread once the scan has returned.
   */
  private final List<MediaModel> mediaList = new ArrayList<>();
  private AudioAppAdapter adapter;

  @Override protected int getLayoutId() {
    return R.layout.activity_photos;
  }

  @Override protected void initView() {
    type = getIntent().getIntExtra("type", 2);

    // setupView creates the adapter, so it must run before setAdapter below.
    setupView();
    list.setLayoutManager(new GridLayoutManager(activity,1));
    // One column with 10dp spacing, so the grid behaves as a vertical list.
    list.addItemDecoration(new GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(activity,10),QMUIDisplayHelper.dp2px(activity,10)));
    list.setAdapter(adapter);

    topbar.addRightTextButton("清理", R.id.topbar_right_btn).setOnClickListener(v->deleteSelected(v));

    showBanner(bannerView);
  }

  /**
   * Each selected item is deleted through MediaScanner in audio mode, or from disk by FileUtils in
   * APK mode, and is then removed from the adapter. The selection is cleared at the end. With
   * nothing selected, only a warning tip is shown.
   */
  private void deleteSelected(View v) {
    if (adapter.getSelectedItems().size() > 0) {
      for (MediaModel mediaFile : adapter.getSelectedItems()) {
        if (type == 2) {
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
  private void onBackClick(View v) {
    finish();
  }

  private void setupView() {
    adapter = new AudioAppAdapter();
    if (type == 2) {
      topbar.setTitle("音频清理");
      loadAudioFiles();
    } else if (type == 3) {
      topbar.setTitle("APK包清理");
      loadApkFiles();
    }
    topbar.addLeftBackImageButton().setOnClickListener(v->onBackClick(v));
  }

  /**
   * When playing is false, any earlier player is stopped and the tapped file starts; the flag
   * becomes true even for a null path. The next tap, on any item, only stops. For example, tap A
   * plays A, tap B stops A without starting B, and tapping B again plays B.
   */
  private void onAudioItemClick(BaseQuickAdapter ada, View v, int index) {
    MediaModel model = adapter.getItem(index);
    Log.d("TAG", "loadAudio: " + model.getMimeType());
    if (!playing) {
      String path = model.getPath();
      stopAudio();
      if (path != null) {
        playAudio(model.getPath());
      }
      playing = true;
      Toast.makeText(activity, "音乐正在播放", Toast.LENGTH_SHORT).show();
    } else {
      stopAudio();
      playing = false;
      Toast.makeText(activity, "音乐已停止", Toast.LENGTH_SHORT).show();
    }
  }

  private void loadApkFiles() {
    // The root is read on the calling thread. The walk runs on a new thread, and results return
    // through runOnUiThread because the adapter and empty view belong to the main thread.
    File root = Environment.getExternalStorageDirectory();
    new Thread(new Runnable() {
      @Override public void run() {
        scanFiles(root, "apk");
        runOnUiThread(new Runnable() {
          @Override public void run() {
            if (mediaList.size()>0){
              empty_view.hide();
              adapter.setList(mediaList);
            }else {
              empty_view.show(false,"暂无App包可清理",null,null,null);
            }

          }
        });
      }
    }).start();
  }

  /**
   * Depth-first walk in which each directory's size is computed before descending into it.
   * listFiles returns null for unreadable folders, which ends that branch. The name match is
   * case-sensitive: "a.apk" matches but "a.APK" does not.
   */
  private void scanFiles(File folder, String fileExtension) {
    File[] files = folder.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isDirectory()) {
          folderSize=FileUtils.getFolderSize(file);
          Log.d("TAG", "mFileSize---> "+fileSize);
          scanFiles(file, fileExtension);
        } else if (file.getName().endsWith("." + fileExtension)) {
          Log.d("TAG", "name:---> " +file.getName());
          fileSize = FileUtils.getFileSize(file);
          mediaList.add(new MediaModel(file.getName(),file.getPath(),fileSize,folderSize));
        }
      }
    }
  }


  /**
   * The item click listener is attached only here, so playback applies only in audio mode.
   */
  private void loadAudioFiles() {
    MediaScanner.scanAudio(activity, new MediaScanner.ScanCallback() {
      @Override public void onScanned(ArrayList<MediaModel> list) {
        if (list.size()>0){
          empty_view.hide();
          adapter.setList(list);
        }else {
          empty_view.show(false,"暂无音频文件",null,null,null);
        }
      }
    });
    adapter.setOnItemClickListener((ada, v, index) -> onAudioItemClick(ada, v, index));
  }

  /**
   * Creates a fresh player each time; the tap handler calls stopAudio first, so the previous
   * player is released. prepare blocks until ready, and an IOException is only logged, leaving the
   * new player unstarted.
   */
  private void playAudio(String path) {
    mediaPlayer = new MediaPlayer();
    try {
      mediaPlayer.reset();
      mediaPlayer.setDataSource(path);
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops, releases and drops the player, so a second call does nothing when no player exists.
   */
  private void stopAudio() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }


  /**
   * Releases the player if the screen closes while audio is playing.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (mediaPlayer != null) {
      stopAudio();
    }
  }
}
