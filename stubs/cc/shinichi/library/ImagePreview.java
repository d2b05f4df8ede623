// Stand-in for the ImagePreview library: shows one image file full-screen in a dialog, with optional close and save buttons.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String path;
    private boolean showDown, showClose;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String path) {
        this.path = path;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDown = show;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showClose = show;
        return this;
    }

    public void start() {
        Context ctx = context;
        String file = path;
        context = null;
        Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(ctx);
        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This stub decodes only a local file path, synchronously, so a URL gives no bitmap; the
        // library instead loads images, network ones included, through Glide in its own preview
        // activity.
        image.setImageBitmap(BitmapFactory.decodeFile(file));
        image.setOnClickListener(v -> dialog.dismiss());
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(ctx);
        if (showClose) {
            Button close = new Button(ctx);
            close.setText("关闭");
            close.setOnClickListener(v -> dialog.dismiss());
            bar.addView(close);
        }
        if (showDown) {
            Button save = new Button(ctx);
            save.setText("保存");
            save.setOnClickListener(v -> Toast.makeText(ctx, save(file) ? "已保存" : "保存失败", Toast.LENGTH_SHORT).show());
            bar.addView(save);
        }
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }

    private static boolean save(String file) {
        try {
            File src = new File(file);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            Files.copy(src.toPath(), new File(dir, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
