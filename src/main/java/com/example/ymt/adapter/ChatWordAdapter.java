/*
 * Shows quick-reply phrases and expression panels in one list. View type 0 shows a phrase as
 * clickable text. View type 1 holds an inner 12-column grid built from the item's own expression
 * list. Taps of both kinds go out through the single OnFaceItemCliclListener, which may be unset.
 */
package com.example.ymt.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.ChatExpression;
import com.example.ymt.bean.CommonWords;

import java.util.List;

/**
 * 聊天常用话术/选择表情
 */
public class ChatWordAdapter extends BaseMultiItemQuickAdapter<CommonWords, BaseViewHolder> {

    /**
     * Read when a tap happens, not when a row is bound, so a listener set after binding still gets
     * taps from rows already on screen. The null checks in convert cover the case where none has
     * been set.
     */
    OnFaceItemCliclListener onFaceItemCliclListener;

    public ChatWordAdapter( List<CommonWords> data ) {
        super(data);
        addItemType(0, R.layout.adapter_common_word);
        addItemType(1, R.layout.adapter_common_face);
    }

    @Override
    protected void convert( BaseViewHolder helper, CommonWords item ) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.common_words_text, item.getName());
                helper.getView(R.id.common_words_text).setOnClickListener(v -> {
                    if (onFaceItemCliclListener != null) {
                        onFaceItemCliclListener.onCommonWardClick(item);
                    }
                });
                break;
            case 1:
                // A new inner adapter and a new 12-column GridLayoutManager are made on every bind
                // of a type 1 row. This way a reused row always shows the grid of the item it now
                // holds.
                FaceRecyclerAdapter rvAdapter = new FaceRecyclerAdapter(R.layout.chat_face_channel, item.getList());
                RecyclerView rv = helper.getView(R.id.common_face_gridview);
                rv.setLayoutManager(new GridLayoutManager(getContext(), 12));
                rv.setAdapter(rvAdapter);
                rvAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position ) {
                        if (onFaceItemCliclListener != null) {
                            // position refers to the inner grid, so it is looked up in rvAdapter's
                            // own data, not this adapter's.
                            onFaceItemCliclListener.onFaceClick(rvAdapter.getData().get(position));
                        }
                    }
                });
                break;
        }
    }

    public void setOnFaceItemCliclListener( OnFaceItemCliclListener onFaceItemCliclListener ) {
        this.onFaceItemCliclListener = onFaceItemCliclListener;
    }

    /**
     * Receives both kinds of tap: onFaceClick with the expression taken from the inner grid, and
     * onCommonWardClick with the tapped phrase item.
     */
    public interface OnFaceItemCliclListener {
        void onFaceClick( ChatExpression chatExpression );

        void onCommonWardClick( CommonWords item );
    }
}
