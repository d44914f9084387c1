/*
 * Loads a customer's detail and a paged list of update logs for that customer, and sends both to
 * the view. The page field is shared between calls: a refresh resets it to 1, and each successful
 * load moves it to the page after the one the server reports. subscribe must run first to create
 * the service manager and disposable container. unSubscribe cancels any requests still running.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.CustomerDetailContract;
import server.entity.request.IdPageRequest;
import server.entity.request.IdRequest;

public class CustomerDetailPresenter implements CustomerDetailContract.Presenter {
    private Context mContext;
    private CustomerDetailContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    /**
     * Page to request on the next load. It starts at 1 and changes only on refresh or after a
     * successful response.
     */
    private int page = 1;

    public CustomerDetailPresenter(Context mContext, CustomerDetailContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void load(int id, boolean isRefresh) {
        if (isRefresh) page = 1;
        // The request object is built here, so it uses the page value at call time, not one
        // updated by a response that arrives later.
        compositeDisposable.add(serviceManager.getUpdateLogList(new IdPageRequest(page, id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // Follows the server's current page instead of counting locally. With
                        // current_page 2, the next load asks for page 3. After a failure the page
                        // stays the same, so the next load retries it.
                        page = responseBean.getData().getCurrent_page() + 1;
                        mView.setList(responseBean.getData(), isRefresh);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getDetail(int id) {
        compositeDisposable.add(serviceManager.getMyCustomerDetail(new IdRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.customerGot(responseBean.getData());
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
