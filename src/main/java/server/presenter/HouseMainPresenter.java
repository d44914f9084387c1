/*
 * Drives the new-house list screen: it loads the filter menus, a city's subway lines and regions,
 * and the house list, and toggles a favourite. Each request runs on the io scheduler, reports on
 * the main thread, and adds its subscription to one shared CompositeDisposable, so unSubscribe
 * cancels all pending requests at once. The view gets results through paired callbacks, except
 * collectHouse, which returns a LiveData the caller observes.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.HouseMainContract;

/**
 * Presenter for the new-house list. Each request reports through three view callbacks: success
 * for code 1, failed for a null response or any other code, and error for a thrown exception.
 * subscribe() must run before any request.
 */
public class HouseMainPresenter implements HouseMainContract.HouseMainPresenter {
    /**
     * Used to build the service manager and to read the shared request_fail text.
     */
    private Context mContext;
    private HouseMainContract.HouseMainView mHouseMainView;
    private ServiceManager serviceManager;
    /**
     * Null until subscribe runs; every request method adds to it, so calling one first throws a
     * NullPointerException.
     */
    private CompositeDisposable compositeDisposable;

    public HouseMainPresenter(Context context, HouseMainContract.HouseMainView houseMainView) {
        mContext = context;
        mHouseMainView = houseMainView;
    }

    @Override
    public void subscribe() {
        // Created here rather than in the constructor, which is why requests depend on subscribe
        // having run.
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // The null check covers unSubscribe without subscribe. A disposed container stays
        // disposed, but subscribe builds a new one, so subscribing again after unSubscribe makes
        // requests work again.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Loads the filter menus (price, room count, type, developer, tag). No parameters are sent.
     */
    @Override
    public void getSearchData() {
        // Error callbacks here get the fixed request_fail text rather than the exception message,
        // unlike collectHouse, which passes throwable.getMessage().
        compositeDisposable.add(serviceManager.getSearchData(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    // A null answer has no msg to show, so the failed path gets the generic text
                    // instead.
                    if (responseBean == null) {
                        mHouseMainView.getSearchFailed(mContext.getString(R.string.request_fail));
                    } else if (responseBean.getCode() == 1) {
                        mHouseMainView.getSearchSuccess(responseBean.getData());
                    } else {
                        mHouseMainView.getSearchFailed(responseBean.getMsg());
                    }
                }, throwable -> mHouseMainView.getSearchError(mContext.getString(R.string.request_fail))));
    }

    @Override
    public void getSubWayData(String city) {
        // A fresh map on each call, so repeated calls never share parameters.
        Map<String, Object> request = new HashMap<>();
        request.put("city", city);
        compositeDisposable.add(serviceManager.getSubwayData(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean == null) {
                        mHouseMainView.getSubwayFailed(mContext.getString(R.string.request_fail));
                    } else if (responseBean.getCode() == 1) {
                        mHouseMainView.getSubwaySuccess(responseBean.getData());
                    } else {
                        mHouseMainView.getSubwayFailed(responseBean.getMsg());
                    }
                }, throwable -> mHouseMainView.getSubWayError(mContext.getString(R.string.request_fail))));
    }

    /**
     * Regions with their streets for the given city.
     */
    @Override
    public void getRegionData(String city) {
        Map<String, Object> request = new HashMap<>();
        request.put("city", city);
        compositeDisposable.add(serviceManager.getRegionData(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean == null) {
                        mHouseMainView.getRegionFailed(mContext.getString(R.string.request_fail));
                    } else if (responseBean.getCode() == 1) {
                        mHouseMainView.getRegionSuccess(responseBean.getData());
                    } else {
                        mHouseMainView.getRegionFailed(responseBean.getMsg());
                    }
                }, throwable -> mHouseMainView.getRegionError(mContext.getString(R.string.request_fail))));
    }

    /**
     * The filter map built by the fragment is sent as given.
     */
    @Override
    public void getHouseList(Map<String, Object> map) {
        // Filter keys and paging are whatever the caller put in the map; nothing is added or
        // checked here.
        compositeDisposable.add(serviceManager.getHouseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean == null) {
                        mHouseMainView.onHouseListFailed(mContext.getString(R.string.request_fail));
                    } else if (responseBean.getCode() == 1) {
                        mHouseMainView.onHouseListSuccess(responseBean.getData());
                    } else {
                        mHouseMainView.onHouseListFailed(responseBean.getMsg());
                    }
                }, throwable -> mHouseMainView.onHouseListError(mContext.getString(R.string.request_fail))));
    }

    /**
     * Toggles the house in the favourites (type 1). The fragment flips the row's state on each
     * emission, so the LiveData is set only on success; failures go to showError.
     */
    @Override
    public MutableLiveData<Boolean> collectHouse(int houseId) {
        // A new LiveData on each call, so each toggle has its own holder; it starts with no value.
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", houseId);
        map.put("type", 1);
        compositeDisposable.add(serviceManager.collect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    // Success is judged by isCodeSuccess rather than code == 1, and the LiveData
                    // gets true only in this branch, so observers see nothing on failure.
                    if (responseBean.isCodeSuccess()) {
                        liveData.setValue(true);
                    } else {
                        mHouseMainView.showError(responseBean.getMsg());
                    }
                }, throwable -> mHouseMainView.showError(throwable.getMessage())));
        // Returned before the request finishes; observers receive true later on the main thread.
        return liveData;
    }
}
