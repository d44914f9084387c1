/*
 * Renders the points page as one multi-type list of ScoreIndexBeans, each tagged with a view type.
 * Type 0 is the sign-in card with the balance and daily sign-in cells. Type 1 is a prize-draw
 * banner that opens a web page, and type 2 is a task section title. Type 3 is a task row and type
 * 4 the rules text. Each case reads only the bean fields for its type. Type 2 has no case in
 * convert, so those rows show their layout as is.
 */
package com.example.ymt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.ScoreIndexBean;
import com.example.ymt.mine.WebViewActivity;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.UserUtils;
import com.zzhoujay.richtext.RichText;

import java.util.List;

import server.ServiceApi;

public class ScoreAdapter extends BaseMultiItemQuickAdapter<ScoreIndexBean, BaseViewHolder> {

    public ScoreAdapter(List<ScoreIndexBean> data) {
        super(data);
        // The type numbers here must match what each ScoreIndexBean reports and the cases in
        // convert.
        addItemType(0, R.layout.adapter_score_sign_in);
        addItemType(1, R.layout.adapter_score_activity);
        addItemType(2, R.layout.adapter_score_task_title);
        addItemType(3, R.layout.adapter_score_task);
        addItemType(4, R.layout.adapter_score_rule);
    }

    @Override
    protected void convert(BaseViewHolder vh, ScoreIndexBean item) {


        switch (vh.getItemViewType()) {
            case 0:
                // The balance is shown as text. Once today is signed, the sign button takes the
                // signed background and is disabled; before that it has the normal button
                // background and is enabled.
                vh.setText(R.id.adapter_score, item.getMy_score() + "")
                        .setBackgroundResource(R.id.btn_sign, item.isToday_is_sign() ? R.drawable.shape_sign_enable_bg : R.drawable.shape_btn_bg);
                vh.getView(R.id.btn_sign).setEnabled(!item.isToday_is_sign());
                LinearLayout mSignView = vh.getView(R.id.ll_sign_parent);
                List<ScoreIndexBean.ScoreSignBean> signList = item.getSign_data();
                // Cleared first because the holder may be recycled; without this, cells from an
                // earlier bind would pile up.
                mSignView.removeAllViews();
                for (ScoreIndexBean.ScoreSignBean bean : signList) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_score_sign, mSignView, false);
                    // Weight 1 on every cell lets the cells share the parent's space equally along
                    // its orientation.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    view.setLayoutParams(lp);

                    View score_num_succeed = view.findViewById(R.id.score_num_succeed);
                    View score_num_parent = view.findViewById(R.id.score_num_parent);
                    TextView score_num = view.findViewById(R.id.score_num);
                    TextView score_num_date = view.findViewById(R.id.score_num_date);

                    score_num_date.setText(bean.getDay_text());


                    // A signed day shows the success mark and hides the score block; an unsigned
                    // day shows the score it gives.
                    if (bean.getIs_sign()) {
                        score_num_succeed.setVisibility(View.VISIBLE);
                        score_num_parent.setVisibility(View.GONE);
                    } else {
                        score_num_succeed.setVisibility(View.GONE);
                        score_num_parent.setVisibility(View.VISIBLE);
                        score_num.setText(bean.getScore());
                    }

                    mSignView.addView(view);
                }
                break;
            case 1:
                String url = "";
                // The same rule as for other images: an "http" path is used as is, and any other
                // path gets the CDN base in front.
                if (item.getDraw_prize_image().startsWith("http")) {
                    url = item.getDraw_prize_image();
                } else {
                    url = ServiceApi.cdn_url + item.getDraw_prize_image();
                }

                GlideUtils.loadImage(getContext(), url,
                        vh.getView(R.id.scroe_activity_image));

                vh.getView(R.id.scroe_activity_image)
                        .setOnClickListener((view) -> {
                            String url_h5 = "https://app.example/index/score/index?token=" + UserUtils.getToken();
                            WebViewActivity.start(getContext(), url_h5);
                        });
                break;
            case 3:
                // A completed task shows grey text on a translucent dark background, reads 已完成 and
                // cannot be clicked. A pending task shows white text on the button background and
                // reads 去完成.
                int color = ContextCompat.getColor(getContext(), R.color.color_ff5c5c5c);
                int color1 = ContextCompat.getColor(getContext(), R.color.white);
                vh.setText(R.id.task_name, item.getTaskBean().getName())
                        .setText(R.id.task_action, item.getTaskBean().getDiscription())
                        .setText(R.id.task_score_num, "+" + item.getTaskBean().getScore() + "积分")
                        .setText(R.id.score_task_status, item.getTaskBean().getIs_complete() ? "已完成" : "去完成")
                        .setTextColor(R.id.score_task_status, item.getTaskBean().getIs_complete() ? color : color1)
                        .setBackgroundResource(R.id.score_task_status, item.getTaskBean().getIs_complete() ? R.drawable.shape_r5_4c000000 : R.drawable.shape_btn_bg);
                vh.getView(R.id.score_task_status).setClickable(!item.getTaskBean().getIs_complete());
                // The task icon is loaded cropped to a circle.
                GlideUtils.loadCircleImage(getContext(), item.getTaskBean().getImage_text(), vh.getView(R.id.task_image));
                break;
            case 4:
                // The rule string is parsed by RichText and rendered into the TextView.
                RichText.from(item.getRule()).into(vh.getView(R.id.score_rule));
                break;
        }
    }
}
