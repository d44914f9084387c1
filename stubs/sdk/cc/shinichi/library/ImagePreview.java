// Stand-in for the ImagePreview big-image viewer library (not served by the registry): the builder
// calls the app makes. start() opens a full-screen dialog showing the image loaded by Glide; a tap
// closes it. The app only ever sets one image (so the preview starts at it) and hides the download
// button, which this stand-in does not have, so setShowDownButton changes nothing. After start()
// the builder is empty again.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private String image;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        return this;
    }

    public void start() {
        Context target = context;
        String url = image;
        context = null;
        image = null;
        if (target == null || url == null) {
            return;
        }
        final Dialog dialog = new Dialog(target, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(target);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        Glide.with(target).load(url).into(imageView);
        dialog.show();
    }
}
