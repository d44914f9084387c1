/*
 * Fills the user's profile screen from two sources. Locally stored user info is shown first, then
 * two server requests supply money and sign-in state and four statistics counts. The two requests
 * run in parallel and may finish in any order, and each updates a different part of the view.
 * initConfig separately loads the prize description and the share image. subscribe() must run
 * before either method, since both use the ServiceManager and CompositeDisposable it creates.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.util.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.UserContract;
import server.entity.MineInfoEntity;
import server.entity.UserInfoBean;
import server.entity.UserInfoEntity;

public class UserPresenter implements UserContract.UserPresenter {
    private Context mContext;
    private UserContract.UserView mUserView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public UserPresenter(Context mContext, UserContract.UserView mUserView) {
        this.mContext = mContext;
        this.mUserView = mUserView;
    }

    @Override
    public void initInfo() {
        // The cached profile is shown at once, before the requests return. If getUserinfo returns
        // null this step is skipped, and only the server data appears.
        UserInfoEntity.UserinfoBean bean = UserUtils.getUserInfo().getUserinfo();

        if (bean != null) {
            mUserView.setUserName(bean.getNickname());
            mUserView.setUserSchool("");
            mUserView.setAvatar(bean.getAvatar());
            // An is_broker value of 2 counts as a broker; any other value, including 0 or 1, does
            // not.
            mUserView.setIsBroker(bean.getIs_broker() == 2);
        }

        compositeDisposable.add(
                serviceManager.getUserInfo().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            // A non-success code is ignored here without a message, unlike in
                            // initConfig, so the commission and points fields keep what they
                            // showed before. Only a thrown error reaches showError.
                            if (responseBean.isCodeSuccess()) {
                                UserInfoBean bean1 = responseBean.getData();
                                mUserView.setCommission(bean1.getMoney());
                                mUserView.setIntegral(bean1.isToday_is_sign(), bean1.getNow_sign_score());
                            }
                        }, throwable -> {
                            mUserView.showError(throwable.getMessage());
                        })
        );

        compositeDisposable.add(
                serviceManager.getMineInfo().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                MineInfoEntity bean1 = responseBean.getData();
                                // The four counts are passed in this fixed order: team, rights,
                                // service, then view.
                                mUserView.setStaticsLeftToRight(bean1.getTeam_num(), bean1.getRights_num(), bean1.getService_num(), bean1.getView_num());
                            }
                        }, throwable -> {
                            mUserView.showError(throwable.getMessage());
                        })
        );
    }

    @Override
    public void initConfig() {
        compositeDisposable.add(
                serviceManager.initConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                mUserView.setConfig(responseBean.getData().getDraw_prize_discription(), responseBean.getData().getShare_image());
                            } else {
                                mUserView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mUserView.showError(throwable.getMessage());
                        })
        );
    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
