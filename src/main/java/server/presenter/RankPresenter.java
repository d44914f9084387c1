/*
 * Fetches a house list for a filter map built by the caller, and the regions of a named city.
 * House list results go to separate view callbacks: onHouseListFailed when the reply is null or
 * its code is not 1, and onHouseListError when the request throws. Region lookups instead return a
 * LiveData that is filled later. subscribe must run first to create the ServiceManager and
 * CompositeDisposable.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServiceManager;
import server.contract.RankContract;
import server.entity.CityEntity;

public class RankPresenter implements RankContract.RankPresenter {
    private Context mContext;
    private RankContract.RankView mRankView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public RankPresenter(Context context, RankContract.RankView rankView) {
        mContext = context;
        mRankView = rankView;
    }

    @Override
    public void getHouseList(Map<String, Object> request) {
        // The map is passed through unchanged, and its keys are set by the caller.
        Disposable d = serviceManager.getHouseList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean == null) {
                        mRankView.onHouseListFailed(mContext.getString(R.string.request_fail));
                    } else {
                        if (responseBean.getCode() == 1) {
                            mRankView.onHouseListSuccess(responseBean.getData());
                        } else {
                            mRankView.onHouseListFailed(responseBean.getMsg());
                        }
                    }
                }, throwable -> {
                    // Thrown errors such as network failures show the generic request_fail text
                    // instead of the exception message.
                    mRankView.onHouseListError(mContext.getString(R.string.request_fail));
                });
        compositeDisposable.add(d);
    }


    @Override
    public MutableLiveData<List<CityEntity>> getRegion(String city) {
        // A new LiveData is returned at once, before the request completes. It gets a value only
        // on a success code; on failure it stays empty and the message goes to showError.
        MutableLiveData<List<CityEntity>> liveData = new MutableLiveData<>();
        Map<String, Object> request = new HashMap<>();
        request.put("city", city);
        Disposable d = serviceManager.getRegionByCityName(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isCodeSuccess()) {
                        // setValue may be used here because observeOn has moved delivery to the
                        // main thread.
                        liveData.setValue(response.getData());
                    } else {
                        mRankView.showError(response.getMsg());
                    }
                }, throwable -> mRankView.showError(throwable.getMessage()));
        compositeDisposable.add(d);
        return liveData;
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
