/*
 * Builds the views for a scrolling marquee. MarqueeFactory calls generateMarqueeItemView once for
 * each MarqueeBean, and each view shows that bean's message and creation-time text.
 */
package com.example.ymt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ymt.R;
import com.example.ymt.bean.MarqueeBean;
import com.gongwen.marqueen.MarqueeFactory;

/**
 * 自定义布局视图
 */
public class ComplexViewMF extends MarqueeFactory<View, MarqueeBean> {

    /**
     * Created once from the constructor's context and reused for every item view.
     */
    private LayoutInflater inflater;

    public ComplexViewMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected View generateMarqueeItemView(MarqueeBean data) {
        // Inflated with no parent, so the layout attributes on the XML root are not applied as
        // layout params; the marquee's own container decides the size.
        View mView = inflater.inflate(R.layout.item_marquee_view, null);
        ((TextView) mView.findViewById(R.id.tvName)).setText(data.getMsg());
        ((TextView) mView.findViewById(R.id.tvTime)).setText(data.getCreatetime_text());
        return mView;
    }
}
