/*
 * Pages through the user's favorites and removes one favorite through the collect call. The page
 * field carries the next page between loadBrowseRecord calls: a refresh resets it to 1, and a
 * successful response sets it to the server's current page plus one. subscribe must run before
 * either request to create the service manager and container, and unSubscribe cancels whatever is
 * still running.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.MyFavoriteContract;
import server.entity.request.PageRequest;

public class FavoritePresenter implements MyFavoriteContract.Presenter {
    private Context mContext;
    private MyFavoriteContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    /**
     * Next page to request. A failed load does not change it, so retrying asks for the same page.
     */
    private int page = 1;

    public FavoritePresenter(Context mContext, MyFavoriteContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void loadBrowseRecord(boolean isRefresh) {
        if (isRefresh) page = 1;
        compositeDisposable.add(serviceManager.getMyFavorite(new PageRequest(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // With current_page 4 in the response, the next non-refresh load requests
                        // page 5.
                        page = responseBean.getData().getCurrent_page() + 1;
                        mView.setList(responseBean.getData(), isRefresh);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void cancelFavorite(int houseId, int houseLayoutId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // Only one id is sent, chosen by type. Type 1 sends house_id, and any other type sends
        // house_layout_id. For example, type 2 with layout 7 sends type 2 and house_layout_id 7.
        if (type == 1) map.put("house_id", houseId);
        else map.put("house_layout_id", houseLayoutId);
        compositeDisposable.add(serviceManager.collect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.cancelSuccess();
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
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

}
