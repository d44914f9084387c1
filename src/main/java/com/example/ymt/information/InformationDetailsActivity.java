/*
 * Shows one information article, fetched by the "id" extra, and offers share, consult, home and
 * back actions. onCreate subscribes the presenter and requests the details; setInfoDetails fills
 * the text views and keeps the bean in mBean, which the share dialog later reads. The share dialog
 * fills a card from that bean plus a QR code obtained from the presenter. saveOrShare turns the
 * card view into a bitmap and either saves it to the album after a storage permission check or
 * passes it to WXShareHelper.
 */
package com.example.ymt.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.UserUtils;
import com.example.ymt.util.WXShareHelper;
import com.example.ymt.weight.SubscribeSuccessDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.zzhoujay.richtext.RichText;

import java.io.File;

import server.contract.InformationDetailsContract;
import server.entity.InformationBean;
import server.presenter.InformationDetailsPresenter;

public class InformationDetailsActivity extends BaseActivity implements InformationDetailsContract.View {
    @BindView(R.id.tvContent)
    TextView tvContent;
    private InformationDetailsContract.Presenter mPresenter;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvWriterName)
    TextView tvWriterName;
    @BindView(R.id.tvPublishTime)
    TextView tvPublishTime;
    /**
     * Stays null until setInfoDetails runs; the share button checks it.
     */
    private InformationBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("资讯");
        mPresenter = new InformationDetailsPresenter(this, this);
        mPresenter.subscribe();
        // A missing "id" extra yields 0, which is still sent to the presenter.
        mPresenter.getInfoDetails(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_information_details;
    }


    @Override
    public void setInfoDetails(InformationBean bean) {
        tvTitle.setText(bean.getName());
        mBean = bean;
        // Only the body goes through RichText; the title, author and time are set as plain text.
        RichText.from(bean.getContent()).into(tvContent);
        tvWriterName.setText(bean.getAuthor());
        tvPublishTime.setText(bean.getCreatetime_text());
    }

    @Override
    public void subscribeSuccess(String mobile) {
        // Passes 0 in the position where WantAskActivity passes the broker id.
        new SubscribeSuccessDialog(this, 0, mobile).show();
    }

    @OnClick({R.id.tvShare, R.id.tvConsult, R.id.tvBackHome, R.id.tvMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvShare:
                // The current mBean is handed to the dialog when it is built, so the dialog shows
                // the details loaded at that moment; before they load there is nothing to share.
                if (mBean == null) break;
                CustomDialog.show(this, R.layout.dialog_share_building_info, (dialog, v) -> initShareDialog(dialog, v, mBean));
                break;
            case R.id.tvConsult:
                if (!UserUtils.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                // Reached only when logged in, so the mobile is read from the stored user info.
                // The presenter's answer comes back through subscribeSuccess.
                String mobile = UserUtils.getUserInfo().getUserinfo().getMobile();
                mPresenter.subscribeConsultant(5,0,0,0, mobile);
                break;
            case R.id.tvBackHome:
                // Closes every activity except MainActivity, this one included, before
                // GO_TO_HOME_ACTION is sent.
                ActivityUtils.finishOtherActivities(MainActivity.class);
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOME_ACTION);
                break;
            case R.id.tvMore:
                // Behaves the same as the system back button.
                onBackPressed();
                break;
        }
    }

    private void initShareDialog(CustomDialog dialog, View v, InformationBean bean) {
        v.findViewById(R.id.ivClose).setOnClickListener(v1 -> dialog.doDismiss());
        // Share and save both capture the dialog's R.id.parent view, so the bitmap holds whatever
        // the card shows at tap time, without the QR code if it has not loaded yet.
        v.findViewById(R.id.tvShare).setOnClickListener(v1 -> saveOrShare(false, v.findViewById(R.id.parent)));
        v.findViewById(R.id.tvSave).setOnClickListener(v1 -> saveOrShare(true, v.findViewById(R.id.parent)));
        v.findViewById(R.id.ivClose).setOnClickListener(v1 -> dialog.doDismiss());
        Glide.with(this).load(bean.getImage_text()).into((ImageView) v.findViewById(R.id.ivImage));
        GlideUtils.loadCircleImage(this, bean.getAuthor_avatar_text(), v.findViewById(R.id.ivHeader));
        ((TextView) v.findViewById(R.id.tvTitle)).setText(bean.getName());
        ((TextView) v.findViewById(R.id.tvContent)).setText(bean.getDescription());
        ((TextView) v.findViewById(R.id.tvUsername)).setText(bean.getAuthor());
        ((TextView) v.findViewById(R.id.tvTime)).setText(bean.getCreatetime_text());
        // Observed with this activity as the owner; each value s is loaded into ivQrCode, passing
        // android.R.color.transparent to GlideUtils.
        mPresenter.getQRCodeForArticle(bean.getId()).observe(this, s ->
                GlideUtils.loadImage(InformationDetailsActivity.this, s, v.findViewById(R.id.ivQrCode), android.R.color.transparent));
    }

    private void saveOrShare(boolean isSave, View v) {
        // Draws the view at its current laid-out size.
        Bitmap bitmap = ImageUtils.view2Bitmap(v);
        if (isSave) {
            saveBitmap2Gallery(this, bitmap);
        } else {
            WXShareHelper.sharePic(this, bitmap, 1);
        }
    }

    private void saveBitmap2Gallery(Context context, Bitmap bitmap) {
        // Asks for the "STORAGE" permission group. If any part is refused, nothing is saved and no
        // message is shown.
        PermissionUtils.permission("STORAGE").callback((isAllGranted, granted, deniedForever, denied) -> {
            if (isAllGranted) {
                // Encoding and writing the JPEG run on a single background thread. ThreadUtils
                // delivers onSuccess on the main thread, where the toast appears only if a file
                // came back.
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
                    @Override
                    public File doInBackground() throws Throwable {
                        return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                    }

                    @Override
                    public void onSuccess(File result) {
                        if (result != null)
                            ToastUtils.showShort("保存成功");
                    }
                });
            }
        }).request();
    }

    /**
     * Stores the article id under "id", the key that onCreate reads.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, InformationDetailsActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
