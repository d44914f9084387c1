/*
 * Loads the data for the screens that analyse a customer, each keyed by the appointment log id:
 * basic info, browsed houses (paged), browsed rooms, and house, price and area analysis charts.
 * subscribe creates the service manager and disposable container and must be called before any
 * request. unSubscribe disposes that container and cancels requests still running. Every request
 * runs on the io scheduler and reports to the view on the main thread. For the three analysis
 * calls, the chart series are changed in place by formatPairList before the view receives them, so
 * the view sees the shortened labels.
 */
package server.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.bean.AreaAnalysisBean;
import com.example.ymt.bean.HouseAnalysisBean;
import com.example.ymt.bean.PairBean;
import com.example.ymt.bean.PriceAnalysisBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServiceManager;
import server.contract.CustomerAnalysisContract;

public class CustomerAnalysisPresenter implements CustomerAnalysisContract.Presenter {
    private Context mContext;
    private CustomerAnalysisContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public CustomerAnalysisPresenter(Context mContext, CustomerAnalysisContract.View mView) {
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
    public void getBasicInfo(int id) {
        Map<String, Object> map = new HashMap<>();
        // Every request in this class sends the id under appoint_log_id, not under id.
        map.put("appoint_log_id", id);
        compositeDisposable.add(serviceManager.getCustomerBasicInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setBasicInfo(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getBrowseHouse(int id, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("appoint_log_id", id);
        map.put("page", page);
        compositeDisposable.add(serviceManager.getCustomerBrowseHouse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The last-page flag is true when last_page is at most page. For example,
                        // last_page 2 and page 2 ends paging.
                        mView.setBrowseHouse(responseBean.getData().getData(), page, responseBean.getData().getLast_page() <= page);
                    } else {
                        // A response that reports failure is turned into an empty final page
                        // instead of an error, so the view stops paging without a message. Only a
                        // thrown error reaches showError.
                        mView.setBrowseHouse(new ArrayList<>(), page, true);
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getBrowseRoom(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("appoint_log_id", id);
        compositeDisposable.add(serviceManager.getCustomerBrowseRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setBrowseRoom(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getHouseAnalysis(int id, int day_type, String city) {
        Map<String, Object> map = new HashMap<>();
        map.put("appoint_log_id", id);
        map.put("day_type", day_type);
        // Only the house analysis sends the city. The price and area requests send just the id and
        // day_type.
        map.put("city", city);
        compositeDisposable.add(serviceManager.getCustomerHouseAnalysis(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        HouseAnalysisBean.SeriesBean bean = responseBean.getData().getSeries();
                        // A day_type below 3 (for example 1 or 2) shortens labels. A day_type of 3
                        // or more leaves them as the server sent them. All four series are
                        // formatted before setHouseAnalysis so the view never sees the long
                        // labels.
                        formatPairList(bean.getView_count1(), day_type < 3);
                        formatPairList(bean.getView_count1_2(), day_type < 3);
                        formatPairList(bean.getView_count2(), day_type < 3);
                        formatPairList(bean.getView_count2_2(), day_type < 3);
                        mView.setHouseAnalysis(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getPriceAnalysis(int id, int day_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("appoint_log_id", id);
        map.put("day_type", day_type);
        compositeDisposable.add(serviceManager.getCustomerPriceAnalysis(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        PriceAnalysisBean.SeriesBean bean = responseBean.getData().getSeries();
                        // Price analysis has two series and both are formatted with the same
                        // day_type rule before the view is updated.
                        formatPairList(bean.getView_count1(), day_type < 3);
                        formatPairList(bean.getView_count2(), day_type < 3);
                        mView.setPriceAnalysis(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getAreaAnalysis(int id, int day_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("appoint_log_id", id);
        map.put("day_type", day_type);
        compositeDisposable.add(serviceManager.getCustomerAreaAnalysis(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        AreaAnalysisBean.SeriesBean bean = responseBean.getData().getSeries();
                        // Area analysis follows the same two-series formatting as price analysis.
                        formatPairList(bean.getView_count1(), day_type < 3);
                        formatPairList(bean.getView_count2(), day_type < 3);
                        mView.setAreaAnalysis(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    // For day ranges, keep only the last five characters of each label
    private void formatPairList(List<PairBean> list, boolean isDay) {
        // A null or empty list is skipped, so a missing series causes no error.
        if (!ObjectUtils.isEmpty(list))
            for (PairBean item : list) {
                // Names of five characters or fewer are left unchanged. When isDay is false,
                // nothing changes.
                if (isDay && item.getName().length() > 5) {
                    // Keeps the characters from length minus five to the end. For example,
                    // "ABCDEFGH" (length 8) becomes "DEFGH".
                    item.setName(item.getName().substring(item.getName().length() - 5));
                }
            }
    }
}
