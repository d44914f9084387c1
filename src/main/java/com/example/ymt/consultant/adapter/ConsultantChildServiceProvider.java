/*
 * Renders the service-introduction child node by turning the node's payload, whatever its type,
 * into a string and rendering it as rich text into the introduction view.
 */
package com.example.ymt.consultant.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.ConsultantChildNode;
import com.zzhoujay.richtext.RichText;

public class ConsultantChildServiceProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return ConsultantDetailsAdapter.TYPE_CHILD_SERVICE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consultant_details_service_introduce;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        ConsultantChildNode node = (ConsultantChildNode) data;
        Object object = node.getObject();
        // No cast is done because ConsultantDetailsAdapter sends every child payload that is not a
        // comment, question or broker comment bean here, so toString() is the only contract.
        RichText.from(object.toString())
                .into(holder.getView(R.id.tvServiceIntroduce));
    }
}
