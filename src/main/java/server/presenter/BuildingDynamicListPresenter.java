/*
 * Handles two requests. getBuildingList loads pages of building dynamic entries for a city, and
 * subscribeConsultant sends a mobile number with a type, subscribe_type, house and broker.
 * subscribe() creates the ServiceManager and CompositeDisposable that both requests depend on.
 * Requests run on the io scheduler and report on the main thread. The two methods handle failure
 * differently: subscribeConsultant shows every error, while getBuildingList reports a non-success
 * code as an empty last page.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.BuildingDynamicContract;

/**
 * 楼盘动态
 */
public class BuildingDynamicListPresenter implements BuildingDynamicContract.Presenter {
    private Context mContext;
    private BuildingDynamicContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public BuildingDynamicListPresenter(Context mContext, BuildingDynamicContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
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

    @Override
    public void subscribeConsultant(int type, int subscribe_type, int house_id, int broker_user_id, String mobile) {
        // Only the length is checked, so any 11-character string passes. Null or a 10-digit number
        // is rejected with a message before any request is made, which means this path never
        // touches compositeDisposable.
        if (mobile == null || mobile.length() != 11) {
            mView.showError("请输入正确的手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("subscribe_type", subscribe_type);
        map.put("house_id", house_id);
        map.put("broker_user_id", broker_user_id);
        map.put("mobile", mobile);
        compositeDisposable.add(serviceManager.subscribeConsultant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The number that passed the length check is handed back to the view on
                        // success.
                        mView.subscribeSuccess(mobile);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getBuildingList(String city, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        map.put("page", page);
        compositeDisposable.add(serviceManager.getBuildingDynamicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The flag is true once page reaches last_page. For example, last_page 5
                        // with page 4 gives false, and page 5 gives true.
                        mView.setBuildingList(responseBean.getData().getData(), page,
                                responseBean.getData().getLast_page() > page ? false : true);
                    } else {
                        // A non-success code is not shown as an error. The view gets an empty list
                        // with page 1 and the last-page flag set, and only an exception reaches
                        // showError.
                        mView.setBuildingList(new ArrayList<>(), 1, true);
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }
}
