/*
 * A popup showing one image loaded from a URL. Tapping the image runs the caller's listener and
 * closes the popup, and the close icon only closes it. It uses no presenter.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ymt.R;

public class HelpYouSearchHouseDialog extends BaseCustomDialog {

    @BindView(R.id.ivMain)
    ImageView ivMain;

    private View.OnClickListener mainClickListener;

    public HelpYouSearchHouseDialog(Context context, String imgUrl, View.OnClickListener listener) {
        super(context);
        // ivMain is already bound by the base constructor, so it can be loaded here.
        Glide.with(context).load(imgUrl).into(ivMain);
        mainClickListener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_help_you_search_house;
    }

    @OnClick({R.id.ivMain, R.id.ivClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivClose) {
            dismiss();
        } else if (view.getId() == R.id.ivMain) {
            // The listener may be null, and the popup still closes in that case.
            if (mainClickListener != null) {
                mainClickListener.onClick(view);
            }
            dismiss();
        }
    }
}
