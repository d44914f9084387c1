/*
 * Lets the user rate and review one housing project: the project passed to start fills a header,
 * and the screen collects an identity tag, a star rating, text and up to nine photos. Photo
 * picking goes out to the picture selector and comes back through onActivityResult into the grid
 * adapter. On submit the presenter either posts the comment directly or uploads the photos first.
 * Its callbacks drive the rest: upLoadSuccess calls doCommit with the returned url, and
 * onCommentSuccess closes the screen. The presenter is subscribed in onCreate and unsubscribed in
 * onDestroy.
 */
package com.example.ymt.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ymt.R;
import com.example.ymt.adapter.PhotoSelectAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.ImageEntity;
import com.example.ymt.util.PhotoSelectHelper;
import com.example.ymt.util.RxTimerUtil;
import com.example.ymt.util.ToastUtils;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.contract.HouseCommentContract;
import server.entity.HouseInfo;
import server.presenter.HouseCommentPresenter;

public class HouseCommentActivity extends BaseActivity implements HouseCommentContract.HouseCommentView {

    /**
     * Passes the project as the "houseInfo" extra; onCreate reads it back with getParcelableExtra
     * under the same key, so the two keys must stay in sync.
     */
    public static void start(Context context, HouseInfo houseInfo) {
        Intent intent = new Intent(context, HouseCommentActivity.class);
        intent.putExtra("houseInfo", houseInfo);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sell_type)
    TextView tvSellType;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_jm)
    TextView tvJm;
    @BindView(R.id.tv_sf_1)
    TextView tvSf1;
    @BindView(R.id.tv_sf_2)
    TextView tvSf2;
    @BindView(R.id.tv_sf_3)
    TextView tvSf3;
    @BindView(R.id.tv_sf_4)
    TextView tvSf4;
    @BindView(R.id.mRatingBar)
    AppCompatRatingBar mRatingBar;
    @BindView(R.id.recyclerView)
    RecyclerView mPhotoSelectRV;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.et)
    EditText et;
    private HouseInfo houseInfo;
    private PhotoSelectAdapter selectAdapter;//图片选择
    /**
     * Selected identity tag, 1 to 4 as set by changeChoose; it stays 0 if the user never taps a
     * tag, and doCommit then sends 0.
     */
    private int identity_type;
    private HouseCommentPresenter houseCommentPresenter;
    /**
     * Star count sent with the comment; the rating listener truncates the bar value, so 3.5
     * becomes 3, and it stays 0 until the bar changes.
     */
    private int star;

    @Override
    protected int getContentView() {
        return R.layout.activity_house_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("楼盘点评");
        // houseInfo is only assigned when the extra is present, and the header lines below read it
        // with no further check, so callers must open this screen through start.
        if (getIntent() != null && getIntent().hasExtra("houseInfo")) {
            houseInfo = getIntent().getParcelableExtra("houseInfo");
        }
        tvName.setText(houseInfo.getName());
        tvLoc.setText(houseInfo.getProv() + " | " + houseInfo.getCity());
        tvPrice.setText("￥" + houseInfo.getPrice() + "/㎡");
        tvJm.setText(houseInfo.getMin_space() + "㎡ - " + houseInfo.getMax_space() + "㎡");
        Glide.with(this).load(houseInfo.getImageUrl()).into(ivImg);
        mPhotoSelectRV.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns to match the GridLayoutManager above, with 8dp gaps converted to pixels
        // and no spacing on the outer edges.
        mPhotoSelectRV.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        selectAdapter = new PhotoSelectAdapter();
        selectAdapter.setShowAdd(true);
        // At most nine photos; the add cell enabled by setShowAdd is the only cell that opens the
        // picker in the click listener below.
        selectAdapter.setSelectMax(9);
        mPhotoSelectRV.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // view type TYPE_CAMERA is the "add photo" cell
            if (adapter.getItemViewType(position) == PhotoSelectAdapter.TYPE_CAMERA) {
                // PictureConfig.CHOOSE_REQUEST is the request code matched in onActivityResult.
                PhotoSelectHelper.selectPhoto(HouseCommentActivity.this, selectAdapter.assembleSelectedPhotosIntoLocalMedia(), PictureConfig.CHOOSE_REQUEST);
            }
        });
        houseCommentPresenter = new HouseCommentPresenter(this, this);
        houseCommentPresenter.subscribe();
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            star = (int) rating;
        });
    }

    /**
     * Single choice among the four identity tags: stores the position and paints only the matching
     * TextView with the chosen colour and background, resetting the rest. For example, position 3
     * highlights tvSf3 and resets tvSf1, tvSf2 and tvSf4.
     */
    private void changeChoose(int position) {
        identity_type = position;
        tvSf1.setTextColor(position == 1 ? ContextCompat.getColor(this, R.color.color_choose) : ContextCompat.getColor(this, R.color.color_unchoose));
        tvSf1.setBackground(position == 1 ? getDrawable(R.drawable.shape_choose) : getDrawable(R.drawable.shape_unchoose));
        tvSf2.setTextColor(position == 2 ? ContextCompat.getColor(this, R.color.color_choose) : ContextCompat.getColor(this, R.color.color_unchoose));
        tvSf2.setBackground(position == 2 ? getDrawable(R.drawable.shape_choose) : getDrawable(R.drawable.shape_unchoose));
        tvSf3.setTextColor(position == 3 ? ContextCompat.getColor(this, R.color.color_choose) : ContextCompat.getColor(this, R.color.color_unchoose));
        tvSf3.setBackground(position == 3 ? getDrawable(R.drawable.shape_choose) : getDrawable(R.drawable.shape_unchoose));
        tvSf4.setTextColor(position == 4 ? ContextCompat.getColor(this, R.color.color_choose) : ContextCompat.getColor(this, R.color.color_unchoose));
        tvSf4.setBackground(position == 4 ? getDrawable(R.drawable.shape_choose) : getDrawable(R.drawable.shape_unchoose));
    }

    /**
     * The four tags map to identity types 1 to 4 in order; tv_commit starts the submit flow.
     */
    @OnClick({R.id.tv_sf_1, R.id.tv_sf_2, R.id.tv_sf_3, R.id.tv_sf_4, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sf_1:
                changeChoose(1);
                break;
            case R.id.tv_sf_2:
                changeChoose(2);
                break;
            case R.id.tv_sf_3:
                changeChoose(3);
                break;
            case R.id.tv_sf_4:
                changeChoose(4);
                break;
            case R.id.tv_commit:
                // With no photos the comment is posted at once. Otherwise the upload runs first
                // and upLoadSuccess posts the comment with the returned url. Every upload callback
                // dismisses the wait dialog. The upload consumes a copy, so the photos stay for a retry.
                if (selectAdapter.getData().isEmpty()) {
                    doCommit(null);
                } else {
                    WaitDialog.show(this, "请稍候...");
                    houseCommentPresenter.uploadImages(new ArrayList<>(selectAdapter.getData()));
                }
                break;
        }
    }

    /**
     * 提交评论
     */
    private void doCommit(String url) {
        String content = et.getText().toString();
        // Text is checked here, so in the photo path the check runs only after the upload has
        // returned; an empty text then stops the post with a toast.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入评价内容");
            return;
        }
        // house_id, identity_type, star and content are always sent; images is added only when an
        // upload produced a url, so a comment without photos omits the key.
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", houseInfo.getId());
        map.put("identity_type", identity_type);
        map.put("star", star);
        map.put("content", content);
        if (url != null) {
            map.put("images", url);
        }
        houseCommentPresenter.houseComment(map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request code is handled, and only on RESULT_OK; a cancelled picker
        // leaves the current selection unchanged.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        List<ImageEntity> entityList = new ArrayList<>();
                        for (LocalMedia media : selectList) {
                            ImageEntity entity = new ImageEntity(media);
                            entityList.add(entity);
                        }
                        // setList replaces rather than appends: the picker was opened with the
                        // current selection, so the returned list is taken as the whole new set.
                        selectAdapter.setList(entityList);
                    }
                }
                break;
        }
    }

    @Override
    public void onCommentSuccess() {
        TipDialog.show(this, "评论成功", TipDialog.TYPE.SUCCESS);
        // Shows the success tip, then finishes the activity after 777 ms so the tip is visible
        // before the screen closes.
        RxTimerUtil.timer(777L, number -> finish());
    }

    @Override
    public void onCommentFailed(String errMsg) {
        // Closes the wait dialog shown for an upload and reports the server message as a toast;
        // onCommentError does the same.
        WaitDialog.dismiss();
        ToastUtils.showToast(this, errMsg);
    }

    @Override
    public void onCommentError(String errMsg) {
        WaitDialog.dismiss();
        ToastUtils.showToast(this, errMsg);
    }

    @Override
    public void upLoadSuccess(String url) {
        // Upload done: the dialog is closed before doCommit, which may still stop at the
        // empty-text check without posting.
        WaitDialog.dismiss();
        doCommit(url);
    }

    @Override
    public void upLoadError(String errMsg) {
        WaitDialog.dismiss();
        // Upload problems go through BaseActivity's showError rather than a toast; the adapter
        // keeps the photos, so the user can submit again.
        showError(errMsg);
    }

    @Override
    public void upLoadFailed(String errMsg) {
        WaitDialog.dismiss();
        showError(errMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (houseCommentPresenter != null) {
            houseCommentPresenter.unSubscribe();
        }
    }
}
