/*
 * Loads hot search keywords for the city currently chosen in CityHelper and exposes them as a
 * LiveData. subscribe creates the ServiceManager and CompositeDisposable and must run before
 * loadHotSearch. unSubscribe cancels a request that is still in flight.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.example.ymt.bean.HotSearch;
import com.example.ymt.util.CityHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServiceManager;
import server.contract.SearchContract;

public class SearchPresenter implements SearchContract.Presenter {

    private Context mContext;
    private SearchContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public SearchPresenter(Context context, SearchContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public MutableLiveData<List<HotSearch>> loadHotSearch() {
        Map<String, Object> map = new HashMap<>();
        // The city is read when the method is called, so each call fetches keywords for whatever
        // city is selected at that moment.
        map.put("city", CityHelper.getSelectedCityName());
        // Each call returns a new LiveData, filled on the main thread only when the reply has a
        // success code; on failure it stays empty and the message goes to showError.
        MutableLiveData<List<HotSearch>> liveData = new MutableLiveData<>();
        Disposable d = serviceManager.getHotSearchKey(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isCodeSuccess()) {
                        liveData.setValue(response.getData());
                    } else {
                        mView.showError(response.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage()));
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
