package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.MapSearchContract;

/**
 * Loads the buildings shown on the map. subscribe() must run before getBuildingList.
 */
public class MapSearchPresenter implements MapSearchContract.Presenter {
    private Context mContext;
    private MapSearchContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public MapSearchPresenter(Context mContext, MapSearchContract.View mView) {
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

    /**
     * The name goes out as "keyword"; an empty one lists every building of the city. A success
     * without data still reaches the view as an empty list, so the old markers are cleared.
     */
    @Override
    public void getBuildingList(String city, String buildingName) {
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        map.put("keyword", buildingName);
        compositeDisposable.add(serviceManager.getMapBuildingList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setBuildingList(responseBean.getData() != null ? responseBean.getData() : new ArrayList<>());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }
}
