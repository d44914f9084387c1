/*
 * Pages through the browse record and keeps the next page to request in the page field.
 * loadBrowseRecord(true) restarts from page 1, and loadBrowseRecord(false) continues from where
 * the last successful load ended. subscribe() must be called before loading, because it creates
 * the ServiceManager and CompositeDisposable. Results reach the view on the main thread together
 * with the isRefresh flag.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.BrowseContract;
import server.entity.request.PageRequest;

/**
 * 浏览记录
 */
public class BrowsePresenter implements BrowseContract.Presenter {
    private Context mContext;
    private BrowseContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    /**
     * This is the next page to request. It starts at 1 and changes only on refresh or on a
     * successful response.
     */
    private int page = 1;

    public BrowsePresenter(Context mContext, BrowseContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void loadBrowseRecord(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        compositeDisposable.add(serviceManager.getBrowseRecord(new PageRequest(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The next page comes from the server's current_page, not from a local
                        // counter. A response with current_page 2 sets page to 3, while a failure
                        // leaves page unchanged, so the same page is requested again.
                        page = responseBean.getData().getCurrent_page() + 1;
                        mView.setList(responseBean.getData(), isRefresh);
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
