/*
 * Loads two independent lists for the building information screen: banners and the categories for
 * a classify value. Each method builds its query map, runs the request on the io scheduler and
 * hands the data or the error message to the view on the main thread. subscribe() creates the
 * ServiceManager and CompositeDisposable, so it must run before either load. unSubscribe()
 * disposes pending requests.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.BuildingInformationContract;

/**
 * 楼盘资讯
 */
public class BuildingInformationPresenter implements BuildingInformationContract.Presenter {
    private Context mContext;
    private BuildingInformationContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public BuildingInformationPresenter(Context mContext, BuildingInformationContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getBannerList() {
        Map<String, Object> map = new HashMap<>();
        // The banner query uses fixed values, position 7 and position_type 1, so callers cannot
        // choose which banners are requested.
        map.put("position", 7);
        map.put("position_type", 1);
        compositeDisposable.add(serviceManager.getBuildingInfoBanner(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setBannerList(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getCategory(int classify) {
        Map<String, Object> map = new HashMap<>();
        // The classify argument is the only filter sent for the category request.
        map.put("classify", classify);
        compositeDisposable.add(serviceManager.getBuildingInfoCategory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setCategory(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // The null check lets unSubscribe() run even if subscribe() never did.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
