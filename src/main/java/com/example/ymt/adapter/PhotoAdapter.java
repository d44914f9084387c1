/*
 * Shows picked photos with a plain RecyclerView adapter and draws entries flagged as ADD with the
 * photo_add placeholder instead of a URI. Tapping the placeholder calls the registered OnAddClick,
 * and tapping a real photo does nothing. Each bind and count reads the caller's list, so the
 * caller changes that list and then notifies the adapter.
 */
package com.example.ymt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.ymt.R;
import com.example.ymt.util.PhotoBean;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PhotoBean> mData;
    /**
     * This listener is optional; while it is null, taps on the add tile are ignored.
     */
    private OnAddClick onAddClick;

    public void setOnAddClick(OnAddClick onAddClick) {
        this.onAddClick = onAddClick;
    }

    public interface OnAddClick {
        void onAddClick();
    }

    public PhotoAdapter(Context mContext, List<PhotoBean> mData) {
        this.mContext = mContext;
        // The list is kept by reference rather than copied, which is why getItemCount reflects the
        // caller's later changes.
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        return new PhotoHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder photoHolder = (PhotoHolder) holder;
        PhotoBean photoBean = mData.get(position);
        if (photoBean.isADD()) {
            Glide.with(mContext).load(R.mipmap.photo_add).into(photoHolder.ivImage);
        } else {
            Glide.with(mContext).load(photoBean.getUri()).into(photoHolder.ivImage);
        }
        // A new listener is set on each bind, so a recycled holder always acts for the photoBean
        // at its current position.
        photoHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoBean.isADD() && onAddClick != null) {
                    onAddClick.onAddClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlMain;
        private ImageView ivImage;

        public PhotoHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            rlMain = itemView.findViewById(R.id.rl_main);
        }
    }
}
