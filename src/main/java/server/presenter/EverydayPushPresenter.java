/*
 * Fetches one page of the daily push list and passes the items to the view, with the page number
 * and a last-page flag. subscribe must run before getPushList to create the service manager and
 * disposable container, and unSubscribe disposes them. The request runs on the io scheduler and
 * the result arrives on the main thread.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.EverydayPushContract;

public class EverydayPushPresenter implements EverydayPushContract.Presenter {
    private Context mContext;
    private EverydayPushContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public EverydayPushPresenter(Context mContext, EverydayPushContract.View mView) {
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
    public void getPushList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // classify is always sent as 2, so callers cannot choose another value.
        map.put("classify", 2);
        compositeDisposable.add(serviceManager.getEverydayPushList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The last flag is true when last_page is at most page. For example,
                        // last_page 1 with page 1 gives true.
                        mView.setPushList(responseBean.getData().getData(), page, responseBean.getData().getLast_page() <= page);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

}
