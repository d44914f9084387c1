/*
 * Loads images into ImageViews with Glide in three styles: plain, circle-cropped and
 * rounded-corner, each for either a URL string or a drawable resource id. The three-argument forms
 * fill in a default loading color or circle drawable and delegate to the four- or five-argument
 * forms. Every request keeps the memory cache on, caches all data on disk, and shows the loading
 * image while pending and on error.
 */
package com.example.ymt.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.ymt.R;

public class GlideUtils {

    public static void loadImage(Context mContext, String url, ImageView imageView) {
        loadImage(mContext, url, imageView, R.color.image_loading);
    }

    /**
     * loading is a resource id used both as the placeholder and as the error image.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView, int loading) {
        Glide.with(mContext)
                .load(url)
                .skipMemoryCache(false)//允许使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//将原始数据全部写入cache中
                .placeholder(loading)
                .error(loading)
                .into(imageView);
    }

    /**
     * The overloads differ only in whether the image is a String or an int resource id, so an int
     * argument always selects the resource versions.
     */
    public static void loadImage(Context mContext, int drawable, ImageView imageView) {
        loadImage(mContext, drawable, imageView, R.color.image_loading);
    }

    public static void loadImage(Context mContext, int drawable, ImageView imageView, int loading) {
        Glide.with(mContext)
                .load(drawable)
                .skipMemoryCache(false)//允许使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//将原始数据全部写入cache中
                .placeholder(loading)
                .error(loading)
                .into(imageView);
    }

    public static void loadCircleImage(Context mContext, String url, ImageView imageView) {
        loadCircleImage(mContext, url, imageView, R.drawable.circle_image_loading);
    }

    public static void loadCircleImage(Context mContext, int url, ImageView imageView) {
        loadCircleImage(mContext, url, imageView, R.drawable.circle_image_loading);
    }

    /**
     * Adds fallback, which Glide shows when the model is null, and CircleCrop to clip the result
     * to a circle.
     */
    public static void loadCircleImage(Context mContext, String url, ImageView imageView, int loading) {
        Glide.with(mContext)
                .load(url)
                .skipMemoryCache(false)//允许使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//将原始数据全部写入cache中
                .placeholder(loading)
                .error(loading)
                .fallback(loading)
                .transform(new CircleCrop())
                .into(imageView);
    }

    public static void loadCircleImage(Context mContext, int url, ImageView imageView, int loading) {
        Glide.with(mContext)
                .load(url)
                .skipMemoryCache(false)//允许使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//将原始数据全部写入cache中
                .placeholder(loading)
                .error(loading)
                .fallback(loading)
                .transform(new CircleCrop())
                .into(imageView);
    }

    /**
     * The last int is a dimension resource id for the radius, not a pixel count, while the
     * five-argument form takes the placeholder before it; both are ints, so swapping them still
     * compiles.
     */
    public static void loadRadiusImage(Context mContext, int drawable, ImageView imageView, int radius) {
        loadRadiusImage(mContext, drawable, imageView, R.color.image_loading, radius);
    }

    public static void loadRadiusImage(Context mContext, String url, ImageView imageView, int radius) {
        loadRadiusImage(mContext, url, imageView, R.color.image_loading, radius);
    }

    public static void loadRadiusImage(Context mContext, String url, ImageView imageView, int place, int radius) {
        // getDimensionPixelOffset turns the dimension into whole pixels, for example a 6dp
        // dimension at density 2.0 gives 12px; an id that is not a dimension resource throws
        // Resources.NotFoundException.
        RoundedCorners roundedCorners = new RoundedCorners(mContext.getResources().getDimensionPixelOffset(radius));
        // The rounded corners come in through RequestOptions.bitmapTransform, which Glide applies
        // to the loaded image only, so the placeholder and error image are not rounded.
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        Glide.with(mContext)
                .load(url)
                .apply(options)
                .skipMemoryCache(false)//允许使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//将原始数据全部写入cache中
                .placeholder(place)
                .error(place)
                .into(imageView);
    }

    public static void loadRadiusImage(Context mContext, int drawable, ImageView imageView, int place, int radius) {
        RoundedCorners roundedCorners = new RoundedCorners(mContext.getResources().getDimensionPixelOffset(radius));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        Glide.with(mContext)
                .load(drawable)
                .apply(options)
                .skipMemoryCache(false)//允许使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//将原始数据全部写入cache中
                .placeholder(place)
                .error(place)
                .into(imageView);
    }
}
