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

import g.d.a.o.e_2;

import java.util.ArrayList;

/**
 * Lists large images or videos for deletion, chosen by the "type" intent extra. It shares the
 * activity_photos layout with ClearActivity2.
 */
public class ClearActivity1 extends BaseActivity {
    /**
     * These fields stay non-private because ClearActivity1_ViewBinding assigns them directly by
     * view id.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private ClearImageAdapter mediaAdapter;

    private int clearType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    protected void initView() {
        topbar.o().setOnClickListener((l)->onBackClick(l));
        setupRecyclerView();
        topbar.s("清理",R.id.topbar_right_btn).setOnClickListener((l)->deleteSelected(l));
        loadBannerAd(bannerView);
    }

    private void setupRecyclerView() {
        // This is read first because loadByType and deleteSelected both branch on it. A missing
        // extra gives 0, the large-image list.
        clearType = getIntent().getIntExtra("type",0);
        // The adapter must exist before loadByType runs, because the load callbacks pass their
        // results to it.
        mediaAdapter=new ClearImageAdapter();
        loadByType();
        // Three columns. The decoration below is also given 3, so change both together.
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.k(new GridSpaceItemDecoration(3, e_2.a(context,10),e_2.a(context,10)));
        list.setAdapter(mediaAdapter);
    }

    private void onBackClick(View v){
        finish();
    }

    /**
     * Deletion is routed by clearType: 0 image, 1 video, 2 audio, 3 plain file. For any other
     * value nothing is deleted, but mediaAdapter.I(m) still runs for each item.
     */
    private void deleteSelected(View v){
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
                mediaAdapter.I(m);
            }
        }else{
            // With no selection, only a notice is shown.
            showNoticeTip(topbar,"请选择文件");
        }
    }

    private void onPhotoItemClick(g.a.a.a.a.a adapter,View view,int postion) {
        MediaModel bean = mediaAdapter.x(postion);
        f.a.a.a builder = f.a.a.a.l();
        builder.F(context);
        builder.G(bean.getPath());
        builder.H(false);
        builder.I(false);
        builder.J();
    }

    private void onVideoItemClick(g.a.a.a.a.a adapter,View view,int postion) {
        MediaModel bean = mediaAdapter.x(postion);
        SimplePlayer.start(context,bean.getName(),bean.getPath());
    }

    /**
     * Only types 0 and 1 set a title and request items. Other values leave the list empty.
     */
    private void loadByType(){
        if(clearType==0){
            topbar.t("大图清理");
            loadImages();
        }else if(clearType==1){
            topbar.t("视频清理");
            loadVideos();
        }
    }

    private void loadImages(){
        MediaScanner.loadLargeImages(context, new MediaScanner.MediaLoadCallback() {
            @Override
            public void onLoaded(ArrayList<MediaModel> list) {
                // An empty result shows the empty view with a message instead of list content.
                if(list.size()>0){
                    empty_view.H();
                    mediaAdapter.L(list);
                }else{
                    empty_view.show(false,"暂无大图片",null,null,null);
                }
            }
        });
        // The click handler is set right after the load request, so taps open the viewer that
        // matches the loaded media type.
        mediaAdapter.P((adapter, view, position) -> onPhotoItemClick(adapter, view, position));
    }

    private void loadVideos(){
        MediaScanner.loadVideos(context, new MediaScanner.MediaLoadCallback() {
            @Override
            public void onLoaded(ArrayList<MediaModel> list) {
                if(list.size()>0){
                    empty_view.H();
                    mediaAdapter.L(list);
                }else{
                    empty_view.show(false,"暂无视频文件",null,null,null);
                }
            }
        });
        mediaAdapter.P((adapter, view, position) -> onVideoItemClick(adapter, view, position));
    }
}
