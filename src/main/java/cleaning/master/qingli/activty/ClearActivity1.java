/*
 * Shows either large images or videos in a three-column grid and deletes whatever the user
 * selects. The intent extra "type" picks which: initView calls setupRecyclerView, which reads that
 * value into clearType, creates mediaAdapter and calls loadByType. loadByType sets the title,
 * starts the MediaScanner scan and installs the item tap handler. Scan results reach the screen
 * only through the ScanCallback, which fills mediaAdapter or shows empty_view. The right top-bar
 * button runs deleteSelected, which removes the adapter's selected items both from storage and
 * from the grid.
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

public class ClearActivity1 extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Created once in setupRecyclerView. The scan callbacks fill it and deleteSelected removes
     * from it and its selection list, so every change to the grid goes through this adapter.
     */
    private ClearImageAdapter mediaAdapter;

    /**
     * Read from the intent extra "type", defaulting to 0 when absent. loadByType handles only 0
     * and 1, while deleteSelected also routes 2 and 3.
     */
    private int clearType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    protected void initView() {
        topbar.addLeftBackImageButton().setOnClickListener((l)->onBackClick(l));
        setupRecyclerView();
        topbar.addRightTextButton("清理",R.id.topbar_right_btn).setOnClickListener((l)->deleteSelected(l));
        showBanner(bannerView);
    }

    private void setupRecyclerView() {
        clearType = getIntent().getIntExtra("type",0);
        mediaAdapter=new ClearImageAdapter();
        // Runs before the adapter is attached to the list. The scan callback only touches
        // mediaAdapter, which already exists at this point, so results land in it whenever they
        // arrive.
        loadByType();
        list.setLayoutManager(new GridLayoutManager(context, 3));
        // The first argument repeats the layout manager's span count of 3. Both spacings are 10dp
        // converted to pixels for the device density.
        list.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context,10),QMUIDisplayHelper.dp2px(context,10)));
        list.setAdapter(mediaAdapter);
    }

    private void onBackClick(View v){
        finish();
    }

    /**
     * Deletion is routed by clearType: 0 image, 1 video, 2 audio, 3 plain file. For any other
     * value nothing is deleted, but mediaAdapter.remove(m) still runs for each item.
     */
    private void deleteSelected(View v){
        // With an empty selection, only a warning tip is shown and no file is touched.
        if(mediaAdapter.getSelectedItems().size()>0){
            for(MediaModel m:mediaAdapter.getSelectedItems()){
                if(clearType==0){
                    MediaScanner.deleteImage(context,m.getPath());
                }else if(clearType==1){
                    MediaScanner.deleteVideo(context,m.getPath());
                }else if(clearType==2){
                    MediaScanner.deleteAudio(context,m.getPath());
                }else if(clearType==3){
                    FileUtils.deleteFile(m.getPath());
                }
                // The item leaves the grid right after its delete call, whatever that call did on
                // storage.
                mediaAdapter.remove(m);
            }
            // Emptying the selection afterwards means the next press of the clean button starts
            // with nothing selected.
            mediaAdapter.getSelectedItems().clear();
        }else{
            showWarningTip(topbar,"请选择文件");
        }
    }

    /**
     * ImagePreview.getInstance() returns a shared instance, so every option is set again on each
     * tap. start() then previews only this item's path, with the download and close buttons
     * hidden.
     */
    private void onPhotoItemClick(BaseQuickAdapter adapter,View view,int postion) {
        MediaModel bean = mediaAdapter.getItem(postion);
        ImagePreview builder = ImagePreview.getInstance();
        builder.setContext(context);
        builder.setImage(bean.getPath());
        builder.setShowDownButton(false);
        builder.setShowCloseButton(false);
        builder.start();
    }

    /**
     * Plays the tapped video by passing its name and path to SimplePlayer.start.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter,View view,int postion) {
        MediaModel bean = mediaAdapter.getItem(postion);
        SimplePlayer.start(context,bean.getName(),bean.getPath());
    }

    /**
     * Chooses the title, the scanner and the tap handler from clearType. For any value other than
     * 0 or 1, none of these are set, so the grid stays empty and empty_view is never shown.
     */
    private void loadByType(){
        if(clearType==0){
            topbar.setTitle("大图清理");
            loadImages();
        }else if(clearType==1){
            topbar.setTitle("视频清理");
            loadVideos();
        }
    }

    private void loadImages(){
        // A non-empty result hides empty_view and replaces the adapter's data. An empty result
        // shows empty_view with a message and no loading indicator, detail text or button.
        MediaScanner.loadLargeImages(context, new MediaScanner.ScanCallback() {
            @Override
            public void onScanned(ArrayList<MediaModel> list) {
                if(list.size()>0){
                    empty_view.hide();
                    mediaAdapter.setList(list);
                }else{
                    empty_view.show(false,"暂无大图片",null,null,null);
                }
            }
        });
        // Taps open an image preview here; loadVideos installs the video handler instead.
        mediaAdapter.setOnItemClickListener((adapter, view, position) -> onPhotoItemClick(adapter, view, position));
    }

    private void loadVideos(){
        // Same fill-or-empty handling as loadImages, but using the video scan and a video-specific
        // empty message.
        MediaScanner.loadVideos(context, new MediaScanner.ScanCallback() {
            @Override
            public void onScanned(ArrayList<MediaModel> list) {
                if(list.size()>0){
                    empty_view.hide();
                    mediaAdapter.setList(list);
                }else{
                    empty_view.show(false,"暂无视频文件",null,null,null);
                }
            }
        });
        mediaAdapter.setOnItemClickListener((adapter, view, position) -> onVideoItemClick(adapter, view, position));
    }
}
