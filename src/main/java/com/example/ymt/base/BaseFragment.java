package com.example.ymt.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.WaitDialog;

import server.BaseView;

/**
 * Fragment counterpart of BaseActivity: inflates getContentView(), binds it with ButterKnife and
 * then calls initView, so the bound fields are ready there and in onActivityCreated.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected Unbinder unbinder;

    protected abstract int getContentView();

    protected void initView(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading(String msg) {
        // WaitDialog needs a live activity; a detached fragment shows nothing.
        if (getActivity() instanceof AppCompatActivity) {
            WaitDialog.show((AppCompatActivity) getActivity(), msg);
        }
    }

    @Override
    public void stopLoading() {
        WaitDialog.dismiss();
    }
}
