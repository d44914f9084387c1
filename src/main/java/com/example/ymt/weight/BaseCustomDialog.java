/*
 * A base popup built on CustomDialog. The constructor inflates the subclass layout, binds its
 * views and creates the optional presenter, then subscribes it. show wraps the root view in a
 * CustomDialog and unsubscribes the presenter when that dialog is dismissed. It also implements
 * BaseView with a toast for errors and a wait dialog for loading.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;

import server.BasePresenter;
import server.BaseView;

public abstract class BaseCustomDialog<P extends BasePresenter> implements BaseView {

    protected Context mContext;
    protected View mRootView;
    protected CustomDialog mCustomDialog;

    protected P mPresenter;

    /**
     * getContentView and createPresenter run inside this constructor, before subclass fields are
     * assigned. Overrides must not depend on those fields, and subclasses set their own state
     * after super returns.
     */
    public BaseCustomDialog(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(getContentView(), null);
        ButterKnife.bind(this, mRootView);

        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * 弹窗中间显示
     */
    public void show() {
        show(CustomDialog.ALIGN.DEFAULT);
    }

    public void show(CustomDialog.ALIGN align) {
        // The context must be an AppCompatActivity.
        mCustomDialog = CustomDialog.show((AppCompatActivity) mContext, mRootView, null)
                .setAlign(align);
        mCustomDialog.setOnDismissListener(() -> {
            if (mPresenter != null) {
                mPresenter.unSubscribe();
            }
        });
    }

    public void dismiss() {
        // Valid only after show, because mCustomDialog is assigned there.
        mCustomDialog.doDismiss();
    }

    protected P createPresenter() {
        // Returning null means no presenter, so both subscribe and unSubscribe are skipped.
        return null;
    }

    protected abstract int getContentView();

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading(String msg) {
        WaitDialog.show((AppCompatActivity) mContext, msg);
    }

    @Override
    public void stopLoading() {
        WaitDialog.dismiss();
    }
}
