/*
 * Loads a building's detail screen through two independent requests. getDetailsInfo fetches the
 * detail record for a house_id, and getHouseTypeList fetches its house types for a house_id and
 * house_building_id. Both use the ServiceManager and CompositeDisposable that subscribe() creates,
 * so subscribe() must run first. unSubscribe() disposes whatever is still pending. Results are
 * handled on the main thread, and a non-success code or an exception goes to showError.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.BuildingDetailsContract;

/**
 * 楼盘详情
 */
public class BuildingDetailsPresenter implements BuildingDetailsContract.Presenter {
    private Context mContext;
    private BuildingDetailsContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public BuildingDetailsPresenter(Context mContext, BuildingDetailsContract.View mView) {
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
    public void getDetailsInfo(int houseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", houseId);
        compositeDisposable.add(serviceManager.getBuildingDetailsInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setDetailsInfo(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getHouseTypeList(int house_id, int house_building_id) {
        Map<String, Object> map = new HashMap<>();
        // The page is fixed at 1, so only the first page of house types is fetched. There is no
        // page argument or last-page flag, and setHouseTypeList receives just the inner list from
        // the paged response.
        map.put("page", 1);
        map.put("house_id", house_id);
        map.put("house_building_id", house_building_id);
        compositeDisposable.add(serviceManager.getHouseTypeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setHouseTypeList(responseBean.getData().getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }
}
