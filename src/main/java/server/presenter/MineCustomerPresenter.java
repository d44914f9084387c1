/*
 * Loads the user's customer list one page at a time, optionally filtered by a keyword, and changes
 * one customer's status; each result goes to the view on the main thread. subscribe must run
 * first, because it creates the ServiceManager and the CompositeDisposable that load and delete
 * both use. unSubscribe disposes every pending request. The page field keeps the next page to ask
 * for between calls, so repeated load(false, ...) calls move forward through the list.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.MineCustomerContract;
import server.entity.request.ChangeCustomerStatusRequest;
import server.entity.request.MyCustomerListRequest;

public class MineCustomerPresenter implements MineCustomerContract.Presenter {

    private Context mContext;
    private MineCustomerContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    /**
     * Next page to request: reset to 1 on refresh, otherwise set from the server's current_page.
     */
    private int page = 1;

    public MineCustomerPresenter(Context mContext, MineCustomerContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void load(boolean isRefresh, String keyword) {
        if (isRefresh)
            page = 1;
        compositeDisposable.add(serviceManager.getMyCustomerList(new MyCustomerListRequest(page, keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The next page comes from the server's reply rather than a local
                        // increment: if it reports current_page 3, the next non-refresh load asks
                        // for page 4. On a failure code or error the counter is unchanged, so a
                        // retry asks for the same page.
                        page = responseBean.getData().getCurrent_page() + 1;
                        mView.setList(responseBean.getData(), isRefresh);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }

                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));
    }

    @Override
    public void delete(int id) {
        // Sends status 2 for the given id. The view is only told of success or given the error
        // text; no list is reloaded here.
        compositeDisposable.add(serviceManager.changeCustomerStatus(new ChangeCustomerStatusRequest(id, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.deleteSuccess();
                    } else {
                        mView.showError(responseBean.getMsg());
                    }

                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));

    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }
}
