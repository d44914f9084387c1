/*
 * Loads what a rental listing screen needs: search filter options, regions, subway lines for a
 * city and the rental list itself. Each method makes one ServiceManager request on the IO
 * scheduler, handles the reply on the main thread and reports through one of three matching view
 * callbacks. Success gets the data when the code is 1. Failed gets the server message, or the
 * generic request_fail text when the reply is null. Error gets request_fail when the request
 * throws. subscribe creates the ServiceManager and CompositeDisposable and must be called before
 * any of these methods.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.RentListContract;

public class RentListPresenter implements RentListContract.RentListPresenter {
    private Context mContext;
    private RentListContract.RentListView mRentListView;
    private ServiceManager serviceManager;
    /**
     * Holds the subscription of every request so that unSubscribe can cancel them together; after
     * disposal, any later add disposes the new subscription at once.
     */
    private CompositeDisposable compositeDisposable;

    public RentListPresenter(Context context, RentListContract.RentListView rentListView) {
        mContext = context;
        mRentListView = rentListView;
    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {

        // The null check covers unSubscribe being called without an earlier subscribe.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void getSearchData() {
        // The search-option request sends an empty parameter map.
        HashMap<String, Object> request = new HashMap<>();
        Disposable d = serviceManager.getSearchData2(request).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(searchDataBeanResponseBean -> {
                    if (searchDataBeanResponseBean == null) {
                        mRentListView.getSearchFailed(mContext.getString(R.string.request_fail));
                    } else {
                        if (searchDataBeanResponseBean.getCode() == 1) {
                            mRentListView.getSearchSuccess(searchDataBeanResponseBean.getData());
                        } else {
                            // A code other than 1 shows the server's own message rather than the
                            // generic text.
                            mRentListView.getSearchFailed(searchDataBeanResponseBean.getMsg());
                        }
                    }
                }, throwable -> {
                    mRentListView.getSearchError(mContext.getString(R.string.request_fail));
                });
        compositeDisposable.add(d);

    }

    @Override
    public void getRegionData() {
        // Regions are requested with an empty map as well, unlike getSubWayData, which sends the
        // city name.
        HashMap<String, Object> request = new HashMap<>();

        Disposable d = serviceManager.getRegionData(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regionBeanResponseBean -> {
                    if (regionBeanResponseBean == null) {
                        mRentListView.getRegionFailed(mContext.getString(R.string.request_fail));
                    } else {
                        if (regionBeanResponseBean.getCode() == 1) {
                            mRentListView.getRegionSuccess(regionBeanResponseBean.getData());
                        } else {
                            mRentListView.getRegionFailed(regionBeanResponseBean.getMsg());
                        }
                    }
                }, throwable -> {
                    mRentListView.getRegionError(mContext.getString(R.string.request_fail));
                });
        compositeDisposable.add(d);
    }

    @Override
    public void getSubWayData(String city) {
        Map<String, Object> request = new HashMap<>();
        // The city goes under the key "city", the same key RankPresenter uses for its region
        // lookup.
        request.put("city", city);
        Disposable d = serviceManager.getSubwayData(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subwayBeanResponseBeans -> {
                    if (subwayBeanResponseBeans == null) {
                        mRentListView.getSubwayFailed(mContext.getString(R.string.request_fail));
                    } else {
                        if (subwayBeanResponseBeans.getCode() == 1) {
                            mRentListView.getSubwaySuccess(subwayBeanResponseBeans.getData());
                        } else {
                            mRentListView.getSubwayFailed(subwayBeanResponseBeans.getMsg());
                        }
                    }
                }, throwable -> {
                    mRentListView.getSubWayError(mContext.getString(R.string.request_fail));
                });
        compositeDisposable.add(d);
    }

    @Override
    public void getRentListData(Map<String, Object> request) {

        // The caller builds the filter and paging map, and the reply's data goes to
        // onHouseListSuccess unchanged.
        Disposable d = serviceManager.getRentalList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rentalEntityResponseBean -> {
                    if (rentalEntityResponseBean == null) {
                        mRentListView.onHouseListFailed(mContext.getString(R.string.request_fail));
                    } else {
                        if (rentalEntityResponseBean.getCode() == 1) {
                            mRentListView.onHouseListSuccess(rentalEntityResponseBean.getData());
                        } else {
                            mRentListView.onHouseListFailed(rentalEntityResponseBean.getMsg());
                        }
                    }
                }, throwable -> {
                    // Only the throwable handlers use the Error callbacks, so the view can tell
                    // request failures apart from replies the server rejected.
                    mRentListView.onHouseListError(mContext.getString(R.string.request_fail));
                });
        compositeDisposable.add(d);

    }
}
