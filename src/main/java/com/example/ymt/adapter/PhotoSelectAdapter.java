/*
 * Shows selected images with an optional trailing add tile and per-image delete buttons, and
 * isShowAdd turns both on. When isShowAdd is on, the add tile sits at position getData().size(),
 * one past the last image. There getItemViewType returns TYPE_CAMERA and getItem returns null.
 * Each image loads from its compressed local file or else its web URL.
 * assembleSelectedPhotosIntoLocalMedia collects each image's LocalMedia in list order.
 */
package com.example.ymt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.ImageEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseQuickAdapter<ImageEntity, BaseViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * This is the cap on images; once the data reaches it, getItemCount stops adding the tile.
     */
    private int selectMax = 9;
    private boolean isShowAdd = false;

    /**
     * 重写获取数据的方法，防止出现越界错误
     */
    @Override
    public ImageEntity getItem(int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            return null;
        }
        return super.getItem(position);
    }

    public PhotoSelectAdapter() {
        super(R.layout.item_photo_select);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    /**
     * 重写此方法，未达到最大数量时在末尾添加一个添加图片的条目
     */
    @Override
    public int getItemCount() {
        // With selectMax 9, four images give five rows with the add tile last, and nine images
        // give nine rows with no tile.
        if (isShowAdd) {
            if (getData().size() < selectMax) {
                return getData().size() + 1;
            } else {
                return getData().size();
            }
        } else {
            return super.getItemCount();
        }
    }

    private boolean isShowAddItem(int position) {
        return position == getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both conditions are needed, because with isShowAdd false no position counts as the add
        // tile, even one equal to the data size.
        if (isShowAdd && isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageEntity s) {
        if (helper.getItemViewType() != TYPE_CAMERA) {
            // Delete buttons show only while isShowAdd is true, and removeAt drops the image from
            // the data.
            helper.setVisible(R.id.iv_del, isShowAdd)
                    .getView(R.id.iv_del).setOnClickListener(v -> {
                        // A second tap while the row is being removed finds no position.
                        if (helper.getAdapterPosition() != RecyclerView.NO_POSITION) removeAt(helper.getAdapterPosition());
                    });
            String path = "";
            // A compressed local path takes precedence over webUrl.
            if (s.localMedia != null && !TextUtils.isEmpty(s.localMedia.getCompressPath())) {
                path = s.localMedia.getCompressPath();
            } else if (!TextUtils.isEmpty(s.webUrl)){
                path = s.webUrl;
            }
            Glide.with(getContext())
                    .load(path)
                    .into((ImageView) helper.getView(R.id.fiv));
        } else {
            helper.setImageResource(R.id.fiv, R.mipmap.ic_add_image)
                    .setVisible(R.id.iv_del, false);
        }
    }

    public List<LocalMedia> assembleSelectedPhotosIntoLocalMedia() {
        List<ImageEntity> imageEntities = getData();
        List<LocalMedia> localMedias = new ArrayList<>();
        for (ImageEntity i : imageEntities) {
            // Entries without localMedia, such as images shown from webUrl, add null here. The add
            // tile is never included, since only getData() is walked.
            localMedias.add(i.localMedia);
        }
        return localMedias;
    }
}
