/*
 * Binds BannerBean items to banner pages: each page is a full-size, center-cropped ImageView.
 * Binding loads the bean's image with the ds5 corner radius and makes a tap call gotoTarget on
 * that bean.
 */
package com.example.ymt.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import server.entity.BannerBean;

/**
 * Banner pages of the information screen: each shows its banner image with rounded corners and
 * opens the banner's target when tapped.
 */
public class MyBannerAdapter extends BannerAdapter<BannerBean, MyBannerAdapter.BannerHolder> {

    public MyBannerAdapter(List<BannerBean> banners) {
        super(banners);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindView(BannerHolder holder, BannerBean data, int position, int size) {
        // The image URL comes from getImage_text.
        GlideUtils.loadRadiusImage(holder.imageView.getContext(), data.getImage_text(), holder.imageView, R.dimen.ds5);
        // The listener is set again on every bind, so a recycled view opens the banner it is bound
        // to now, not the one it first showed.
        holder.imageView.setOnClickListener(v -> data.gotoTarget(v.getContext()));
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
