/*
 * Fetches one page of consultants for a city and passes the list to the view, together with the
 * page number and whether it is the last page. subscribe creates the service manager and
 * disposable container and must run before getConsultantList. unSubscribe disposes the container
 * and cancels pending requests. Each call sends only the page it is given, because paging state is
 * kept by the caller.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.ConsultantListContract;

public class ConsultantListPresenter implements ConsultantListContract.Presenter {
    private Context mContext;
    private ConsultantListContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public ConsultantListPresenter(Context mContext, ConsultantListContract.View mView) {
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
    public void getConsultantList(String city, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        map.put("page", page);
        compositeDisposable.add(serviceManager.getConsultantList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The flag is true once last_page is no greater than the page asked for.
                        // With last_page 3, page 3 gives true and page 2 gives false, which lets
                        // the view stop loading more.
                        mView.setConsultantList(responseBean.getData().getData(), page, responseBean.getData().getLast_page() <= page);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

}
