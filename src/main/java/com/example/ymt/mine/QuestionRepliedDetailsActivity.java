/*
 * Shows one question and, depending on its state, either the stored answer as read-only text or an
 * editable answer form with a grid of up to nine photos. The QuestionBean arrives as the
 * serializable extra written by start(), and onCreate fills the views and builds the grid. On
 * confirm, any photos go to the presenter for upload first. Its imageUploadSuccess callback passes
 * the returned URL string to submit, which calls answer, and answerSuccess shows a tip and then
 * finishes. Photos picked in the gallery come back through onActivityResult and replace the grid's
 * list.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.PhotoSelectAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.ImageEntity;
import com.example.ymt.entity.QuestionBean;
import com.example.ymt.util.ListUtil;
import com.example.ymt.util.PhotoSelectHelper;
import com.example.ymt.util.RxTimerUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import server.contract.QuestionReplyContract;
import server.presenter.QuestionReplyPresenter;

public class QuestionRepliedDetailsActivity extends BaseActivity
        implements QuestionReplyContract.View {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvReplied)
    TextView tvReplied;
    @BindView(R.id.etAnswer)
    EditText etAnswer;
    @BindView(R.id.tvAnswerTime)
    TextView tvAnswerTime;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.mPhotoSelectRV)
    RecyclerView mPhotoSelectRV;

    private PhotoSelectAdapter selectAdapter;
    private QuestionBean bean;
    private QuestionReplyContract.Presenter mPresenter;

    /**
     * The extra key "question" must match the key read in onCreate, which casts the value back to
     * QuestionBean.
     */
    public static void start(Context context, QuestionBean bean) {
        Intent intent = new Intent(context, QuestionRepliedDetailsActivity.class);
        intent.putExtra("question", bean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_questions_replied_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("问题详情");
        // The presenter is created and subscribed before the bean is read, and its callbacks
        // (answerSuccess, imageUploadSuccess, showError) come back to this activity.
        mPresenter = new QuestionReplyPresenter(this, this);
        mPresenter.subscribe();
        bean = (QuestionBean) getIntent().getSerializableExtra("question");
        // Without the extra, no view is filled and initImageRV is not called, so selectAdapter
        // stays null.
        if (bean != null) {
            tvTime.setText(bean.getCreatetimeText());
            tvTitle.setText(bean.getQuestion());
            boolean enableAdd = true;
            // State 2 shows the stored answer read-only with its time and turns off the add cell.
            // Any other state shows the confirm button and leaves the answer editable with a hint.
            if (bean.getState() == 2) {
                enableAdd = false;
                tvReplied.setVisibility(View.VISIBLE);
                etAnswer.setEnabled(false);
                etAnswer.setText(bean.getAnswer());
                tvAnswerTime.setVisibility(View.VISIBLE);
                tvAnswerTime.setText(bean.getAnswertimeText());
            } else {
                btConfirm.setVisibility(View.VISIBLE);
                etAnswer.setHint("请填写");
            }
            initImageRV(bean.getImagesArr(), enableAdd);
        }

    }

    /**
     * The grid is hidden only when there are no images and adding is off. For example, state 2
     * with no URLs returns here, while state 2 with two URLs shows two cells and no add cell.
     */
    private void initImageRV(List<String> images, boolean isShowAdd) {
        if (ListUtil.isEmpty(images) && !isShowAdd) {
            mPhotoSelectRV.setVisibility(View.GONE);
            return;
        }
        mPhotoSelectRV.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoSelectRV.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(this, 8), false));
        selectAdapter = new PhotoSelectAdapter();
        selectAdapter.setShowAdd(isShowAdd);
        // The adapter allows at most nine photos.
        selectAdapter.setSelectMax(9);
        List<ImageEntity> entities = new ArrayList<>();
        // A null list is treated like an empty one, so the grid starts with only the add cell when
        // adding is on.
        if (images != null)
            for (String url : images) {
                ImageEntity entity = new ImageEntity(url);
                entities.add(entity);
            }
        selectAdapter.setList(entities);
        mPhotoSelectRV.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (adapter.getItemViewType(position)) {
                // view type TYPE_CAMERA is the "add photo" cell
                case PhotoSelectAdapter.TYPE_CAMERA:
                    // The request code must match the check in onActivityResult. The current
                    // selection is handed to the picker so it opens with those photos already
                    // chosen.
                    PhotoSelectHelper.selectPhoto(this, selectAdapter.assembleSelectedPhotosIntoLocalMedia(), PictureConfig.CHOOSE_REQUEST);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null) {
                List<ImageEntity> entities = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    ImageEntity entity = new ImageEntity(media);
                    entities.add(entity);
                }
                // The picked list replaces the grid contents instead of being appended to them.
                // This works because the picker was opened with the current selection already
                // chosen.
                selectAdapter.setList(entities);
            }
        }
    }

    @Override
    public void answerSuccess() {
        TipDialog.show(this, "回复成功", TipDialog.TYPE.SUCCESS);
        // The value 777 is handed to RxTimerUtil so that finish runs after the success tip has
        // appeared, not at once.
        RxTimerUtil.timer(777, (number) -> finish());
    }

    @OnClick({R.id.btConfirm})
    public void onViewClicked(View view) {
        // With no photos, the answer is sent at once with null images; an empty answer is refused
        // at once, before any upload. Otherwise the photos are uploaded first and the answer is
        // sent from imageUploadSuccess with the returned URLs.
        // The upload consumes a copy, so the photos stay for a retry.
        if (selectAdapter.getData().isEmpty() || TextUtils.isEmpty(etAnswer.getText())) {
            submit(null);
        } else {
            WaitDialog.show(this, "请稍候...");
            mPresenter.uploadImages(new ArrayList<>(selectAdapter.getData()));
        }
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        WaitDialog.dismiss();
    }

    @Override
    public void imageUploadSuccess(String urls) {
        submit(urls);
    }

    /**
     * An empty answer is rejected here. The images value is null when nothing was attached.
     */
    private void submit(String images) {
        String s = etAnswer.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort("回复不能为空");
        } else {
            // The answer is tied to the question through bean's id.
            mPresenter.answer(s, bean.getId(), images);
        }
    }
}
