/*
 * Renders a section's footer row with the node's footer text. When the row is tapped, it opens the
 * full list matching the node's target code and passes the node's target id.
 */
package com.example.ymt.consultant.adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.consultant.BuildingInterpretListActivity;
import com.example.ymt.consultant.UserCommentListActivity;
import com.example.ymt.entity.ConsultantFooterNode;
import com.example.ymt.information.AllQuestionsActivity;

public class ConsultantFooterProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return ConsultantDetailsAdapter.TYPE_FOOTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consultant_details_footer;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        ConsultantFooterNode node = (ConsultantFooterNode) data;
        holder.setText(R.id.tvExpandMore,node.getFooter());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ConsultantFooterNode node = (ConsultantFooterNode) data;
        // Target 1 opens the user comment list, 2 the question list (with 0 as its second
        // argument) and 3 the building interpretation list; any other value does nothing.
        switch (node.getTarget()){
            case 1:
                UserCommentListActivity.start(getContext(),node.getTargetId());
                break;
            case 2:
                AllQuestionsActivity.start(getContext(),0,node.getTargetId());
                break;
            case 3:
                BuildingInterpretListActivity.start(getContext(),node.getTargetId());
                break;
        }
    }
}
