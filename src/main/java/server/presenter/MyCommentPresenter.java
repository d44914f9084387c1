/*
 * Fetches pages of the user's comments for a given type and passes each page to the view, keeping
 * a page counter between calls. subscribe must be called before load, since it creates the
 * ServiceManager and the CompositeDisposable. unSubscribe disposes any request still in flight, so
 * its callbacks no longer reach the view.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.MyCommentContract;
import server.entity.request.CommentListRequest;

public class MyCommentPresenter implements MyCommentContract.Presenter {

    private Context mContext;
    private MyCommentContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public MyCommentPresenter(Context mContext, MyCommentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void load(int type, boolean isRefresh) {
        if (isRefresh)
            page = 1;
        // The request carries the current page, the caller's type and a fixed third value of 1.
        // isRefresh is passed through unchanged to setList.
        compositeDisposable.add(serviceManager.getCommentList(new CommentListRequest(page, type, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // After a successful reply the next page is current_page + 1, for example
                        // 2 after page 1. A failure code or error leaves the counter alone, so a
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
