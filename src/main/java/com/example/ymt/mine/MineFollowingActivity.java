/*
 * Form for writing a follow-up on a customer, with a title, content, reason, a state picked from a
 * bottom menu and up to nine photos. onCreate builds the photo grid, subscribes the presenter and
 * requests the customer's detail, whose state map feeds the state menu. Submitting validates the
 * three text fields. It then either uploads the photos and posts from imageUploadSuccess, or posts
 * at once. postSuccess shows a tip and closes the screen after a short delay. The customer id is
 * read from the "id" extra both when loading the detail and when posting.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.PhotoSelectAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.Customer;
import com.example.ymt.bean.ImageEntity;
import com.example.ymt.util.PhotoSelectHelper;
import com.example.ymt.util.RxTimerUtil;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.contract.WriteUpdateContract;
import server.presenter.WriteUpdatePresenter;

/**
 * @Description: 我的跟进
 */
public class MineFollowingActivity extends BaseActivity implements WriteUpdateContract.View {

    @BindView(R.id.mPhotoSelectRV)
    RecyclerView mPhotoSelectRV;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etReason)
    EditText etReason;
    /**
     * Its tag holds the chosen state id as an Integer; until a state is picked the tag is null and
     * submit passes null.
     */
    @BindView(R.id.tvState)
    TextView tvState;
    private PhotoSelectAdapter selectAdapter;
    private WriteUpdateContract.Presenter presenter;
    /**
     * Keys are numeric state ids, parsed with Integer.parseInt when picked, and values are the
     * labels shown in the menu; null until detailGot.
     */
    private Map<String, String> stateMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("跟进");
        mPhotoSelectRV.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 8 dp spacing; false leaves no spacing at the outer edges.
        mPhotoSelectRV.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        selectAdapter = new PhotoSelectAdapter();
        selectAdapter.setShowAdd(true);
        // Caps the grid at nine photos.
        selectAdapter.setSelectMax(9);
        mPhotoSelectRV.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener((adapter, view, position) -> {
            int itemViewType = adapter.getItemViewType(position);
            // Only items of view type TYPE_CAMERA open the picker. The current selection is passed
            // to it.
            if (itemViewType == PhotoSelectAdapter.TYPE_CAMERA) {
                PhotoSelectHelper.selectPhoto(this, selectAdapter.assembleSelectedPhotosIntoLocalMedia(), PictureConfig.CHOOSE_REQUEST);
            }
        });
        presenter = new WriteUpdatePresenter(this, this);
        presenter.subscribe();
        // Missing "id" extra yields 0; submit reads the same extra again when posting.
        presenter.getDetail(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, so the current photos stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias != null) {
                        List<ImageEntity> imageEntities = new ArrayList<>();
                        for (LocalMedia localMedia : localMedias) {
                            ImageEntity imageEntity = new ImageEntity(localMedia);
                            imageEntities.add(imageEntity);
                        }
                        // setList replaces the adapter's items with the picker result rather than
                        // appending to them.
                        selectAdapter.setList(imageEntities);
                    }
                    break;
            }
        }
    }

    @Override
    public void postSuccess() {
        TipDialog.show(this, "提交成功", TipDialog.TYPE.SUCCESS);
        // The 777 ms delay keeps the success tip visible before the screen closes.
        RxTimerUtil.timer(777, number -> finish());
    }

    @Override
    public void detailGot(Customer customer) {
        // Only stores the map; the state row reads it when tapped.
        stateMap = customer.getCanHouseStateArr();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_follow;
    }

    /**
     * Same "id" key as onCreate and submit.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, MineFollowingActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void imageUploadSuccess(String images) {
        // The uploaded images string is passed unchanged into the post.
        submit(images);
    }

    @OnClick({R.id.btSubmit, R.id.stateParent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btSubmit:
                String error = validate();
                if (error == null) {
                    // With photos, the post waits for imageUploadSuccess. Without them, it goes
                    // out at once with null images. The upload consumes a copy, so the photos stay
                    // for a retry.
                    if (!selectAdapter.getData().isEmpty()) {
                        WaitDialog.show(this, "请稍候...");
                        presenter.uploadImages(new ArrayList<>(selectAdapter.getData()));
                    } else {
                        submit(null);
                    }
                } else {
                    ToastUtils.showShort(error);
                }
                break;
            case R.id.stateParent:
                // The state menu is unavailable until detailGot has stored the map.
                if (stateMap == null) {
                    ToastUtils.showShort("数据加载中，稍后再试");
                } else {
                    List<String> data = new ArrayList<>();
                    // Menu entries are the labels in the map's iteration order.
                    stateMap.forEach((k, v) -> data.add(v));
                    BottomMenu.show(this, data.toArray(new String[0]), (text, index) -> {
                        // Finds the id by matching the label: with {"1":"A","2":"B"}, picking "B"
                        // sets the tag to 2; if two keys shared a label, the last match would win.
                        stateMap.forEach((k, v) -> {
                            if (v.equals(text)) {
                                tvState.setTag(Integer.parseInt(k));
                            }
                        });
                        tvState.setText(text);
                    });
                }
                break;
        }
    }

    /**
     * Checks title, content, then reason, and returns the first missing field's message; null
     * means the form is valid.
     */
    private String validate() {
        if (TextUtils.isEmpty(etTitle.getText())) {
            return "请输入跟进简述";
        }
        if (TextUtils.isEmpty(etContent.getText())) {
            return "请填写详细内容";
        }
        if (TextUtils.isEmpty(etReason.getText())) {
            return "请填写不满意原因";
        }
        return null;
    }

    private void submit(String images) {
        // The tag is cast to Integer, so an unpicked state is posted as null.
        presenter.post(getIntent().getIntExtra("id", 0), (Integer) tvState.getTag(), etTitle.getText().toString(), etContent.getText().toString(), etReason.getText().toString(), images);
    }

}
