/*
 * Renders a section title row by writing the root node's title into its text view. The adapter
 * routes ConsultantRootNode to this type, along with any node class it does not recognise.
 */
package com.example.ymt.consultant.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.ConsultantRootNode;

public class ConsultantRootProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return ConsultantDetailsAdapter.TYPE_ROOT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consultant_details_title;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        ConsultantRootNode node = (ConsultantRootNode) data;
        holder.setText(R.id.tvTitle,node.getTitle());
    }
}
