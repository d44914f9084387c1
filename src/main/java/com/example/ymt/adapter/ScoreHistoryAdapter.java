/*
 * Lists point-change history in one row layout and pages through LoadMoreModule. Each row shows
 * the memo, the signed change and the formatted creation time, and only the first row shows the
 * tag view.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.ScoreHistoreEntity;
import com.example.ymt.util.DateUtil;

import java.util.List;

public class ScoreHistoryAdapter extends BaseMultiItemQuickAdapter<ScoreHistoreEntity, BaseViewHolder> implements LoadMoreModule {

    public ScoreHistoryAdapter(List<ScoreHistoreEntity> data) {
        super(data);
        addItemType(0, R.layout.adapter_score_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreHistoreEntity item) {

        switch (helper.getItemViewType()) {
            case 0:
                // The change comes from the balances. Before 100 and after 130 gives "+30", and
                // before 130 and after 100 gives "-30". No change gives "+0".
                int num = item.getAfter() - item.getBefore();
                // The tag is hidden on every row except position 0.
                helper.setGone(R.id.score_history_tag, helper.getPosition() != 0)
                        .setText(R.id.score_history_name, item.getMemo())
                        .setText(R.id.score_history_num, num >= 0 ? "+" + num : "" + num)
                        .setText(R.id.score_history_date, DateUtil.getData(item.getCreatetime()));
                break;
        }
    }
}
