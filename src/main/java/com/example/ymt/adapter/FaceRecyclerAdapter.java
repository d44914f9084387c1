/*
 * Shows chat expression images in a list. The caller supplies the item layout, which must contain
 * a chat_face view.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.ChatExpression;
import com.example.ymt.util.GlideUtils;

import java.util.List;

import server.RetrofitHelper;

public class FaceRecyclerAdapter extends BaseQuickAdapter<ChatExpression, BaseViewHolder> {

    public FaceRecyclerAdapter(int layoutResId, List<ChatExpression> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatExpression chatExpression) {
        // Builds the address from the expression name plus ".png" under a fixed emotion path, then
        // passes it through RetrofitHelper.local before the image loads.
        GlideUtils.loadImage(getContext(), RetrofitHelper.local("https://app.example/assets/addons/fastchat/emotion/" + chatExpression.getName() + ".png"),
                baseViewHolder.getView(R.id.chat_face));
    }
}
