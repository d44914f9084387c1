/*
 * Share screen that shows a QR image and a rules text, and lets the user save the QR image to the
 * album or share it through WXShareHelper. The presenter's init result delivers the image source
 * that Glide loads into ivQrCode. initConfig leads to setConfig, which renders the rules as rich
 * text. Save and share both first turn the QR view into a bitmap, so they capture whatever that
 * view currently shows.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.WXShareHelper;
import com.zzhoujay.richtext.RichText;

import java.io.File;

import server.contract.ShareContract;
import server.presenter.SharePresenter;

/**
 * 分享界面
 */
public class ManagerShareActivity extends BaseActivity implements ShareContract.View {

    @BindView(R.id.tvRules)
    TextView tvRules;
    @BindView(R.id.snapshotArea)
    View snapshotArea;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;

    private ShareContract.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseToolBar();

        mPresenter = new SharePresenter(this, this);
        // Observes with this activity as the owner; each value delivered is loaded by Glide into
        // ivQrCode.
        mPresenter.init().observe(this, s -> {
            Glide.with(this).load(s).into(ivQrCode);
        });

        mPresenter.initConfig();
    }

    @OnClick({R.id.btnSaveImage, R.id.btnShare, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.btnSaveImage:
                saveOrShare(true, ivQrCode);
                break;

            case R.id.btnShare:
                saveOrShare(false, ivQrCode);
                break;

            default:
                break;
        }
    }

    private void saveOrShare(boolean save, View v) {
        // The bitmap is drawn from the view passed in, which both callers set to ivQrCode.
        Bitmap bitmap = ImageUtils.view2Bitmap(v);
        if (save) {
            saveBitmap2Gallery(this, bitmap);
        } else {
            WXShareHelper.sharePic(this, bitmap, 1);
        }
    }

    /**
     * 申请存储权限后把图片保存到相册
     */
    private void saveBitmap2Gallery(Context context, final Bitmap bm) {
        // Requests the storage permission group; the album write runs only when every requested
        // permission is granted, and a denial ends without a message.
        PermissionUtils.permission("STORAGE").callback((isAllGranted, granted, deniedForever, denied) -> {
            if (isAllGranted) {
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
                    @Override
                    public File doInBackground() throws Throwable {
                        // Runs on a single background thread so that JPEG compression and the file
                        // write stay off the main thread.
                        return ImageUtils.save2Album(bm, Bitmap.CompressFormat.JPEG);
                    }

                    @Override
                    public void onSuccess(File result) {
                        // A null file means nothing was saved, and no toast is shown in that case.
                        if (result != null) {
                            ToastUtils.showShort("保存成功");
                        }
                    }
                });
            }
        }).request();
    }

    @Override
    public void setConfig(String value) {
        // Called by the presenter with the rules text, which RichText parses and renders into
        // tvRules.
        RichText.from(value).into(tvRules);
    }
}
