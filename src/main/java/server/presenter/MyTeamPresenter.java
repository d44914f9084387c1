/*
 * Pages through the user's team list and hands each page to the view, keeping the next page number
 * between calls. subscribe must run before load, since it creates the ServiceManager and the
 * CompositeDisposable. unSubscribe disposes any request still pending.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.MyTeamContract;
import server.entity.request.PageRequest;

public class MyTeamPresenter implements MyTeamContract.Presenter {

    private Context mContext;
    private MyTeamContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public MyTeamPresenter(Context mContext, MyTeamContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void load(boolean isRefresh) {
        // A refresh resets to page 1; other loads continue from the stored page.
        if (isRefresh)
            page = 1;
        compositeDisposable.add(serviceManager.getMyTeamList(new PageRequest(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The stored page becomes the server's current_page + 1, so a reply for
                        // page 1 makes the next load ask for page 2. Failures do not move it.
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
