/*
 * Shows a placeholder row for a section with no entries, writing the empty node's own text into
 * its single text view.
 */
package com.example.ymt.consultant.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.ConsultantEmptyNode;

public class ConsultantEmptyProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return ConsultantDetailsAdapter.TYPE_EMPTY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consultant_details_empty;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        // Only ConsultantEmptyNode instances reach this provider, because getItemType maps that
        // class alone to TYPE_EMPTY.
        ConsultantEmptyNode node = (ConsultantEmptyNode) data;
        holder.setText(R.id.tvEmpty,node.getText());
    }
}
