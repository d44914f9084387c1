/*
 * Pages through a list of customers and claims one through a status change, running each request
 * on the IO scheduler and handing results to the view on the main thread. subscribe creates the
 * ServiceManager and the CompositeDisposable that every request is added to, so it must run before
 * load or addCustomer. unSubscribe disposes that container, which cancels any request still in
 * flight.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.PublicCustomerContract;
import server.entity.request.ChangeCustomerStatusRequest;
import server.entity.request.PageRequest;

public class PublicCustomerPresenter implements PublicCustomerContract.Presenter{

    private Context mContext;
    private PublicCustomerContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    /**
     * Page for the next request: it is reset to 1 on refresh and moved forward from the server's
     * reported page after each successful load.
     */
    private int page = 1;

    public PublicCustomerPresenter(Context context, PublicCustomerContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void load(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Disposable d = serviceManager.getPublicCustomer(new PageRequest(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isCodeSuccess()) {
                        // The next page comes from the reply, not from a local increment: a reply
                        // with current_page 3 sets page to 4, so the counter follows what the
                        // server actually returned.
                        page = response.getData().getCurrent_page() + 1;
                        mView.setList(response.getData(), isRefresh);
                    } else {
                        mView.showError(response.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage()));
        // Once unSubscribe has disposed the container, anything added to it is disposed at once,
        // so loads started after that never report back.
        compositeDisposable.add(d);
    }

    @Override
    public void addCustomer(int customerId) {
        // Sends status value 1 with the customer id; a success only calls addSuccess and does not
        // reload the list.
        Disposable d = serviceManager.changeCustomerStatus(new ChangeCustomerStatusRequest(customerId, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isCodeSuccess()) {
                        mView.addSuccess();
                    } else {
                        mView.showError(response.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage()));
        compositeDisposable.add(d);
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
