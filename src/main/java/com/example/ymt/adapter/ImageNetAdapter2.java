/*
 * Binds banner pages to image URLs: each page is a bare ImageView that fills the banner and crops
 * its image to fit. onBindView loads the URL through GlideUtils, with the ds5 corner radius or
 * with square corners depending on the flag given at construction.
 */
package com.example.ymt.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages showing one image URL each, cropped to fill the banner. Corners are rounded
 * unless the caller asks for square ones (the full-width house details banner).
 */
public class ImageNetAdapter2 extends BannerAdapter<String, ImageNetAdapter2.ImageHolder> {

    /**
     * Fixed at construction, so every page of one adapter has the same corners.
     */
    private final boolean roundCorner;

    public ImageNetAdapter2(List<String> images) {
        // Rounded corners are the default.
        this(images, true);
    }

    public ImageNetAdapter2(List<String> images, boolean roundCorner) {
        super(images);
        this.roundCorner = roundCorner;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The view fills the whole banner page, and CENTER_CROP fills it without stretching the
        // image.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // Rounded pages go through loadRadiusImage with the ds5 dimension; otherwise plain
        // loadImage is used.
        if (roundCorner) {
            GlideUtils.loadRadiusImage(holder.imageView.getContext(), data, holder.imageView, R.dimen.ds5);
        } else {
            GlideUtils.loadImage(holder.imageView.getContext(), data, holder.imageView);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
