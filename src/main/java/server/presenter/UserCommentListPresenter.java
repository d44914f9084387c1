/*
 * Loads one page of comments for a broker and tells the view whether that page is the last one. It
 * keeps no page counter of its own: the caller passes the page and gets it back with the list.
 * subscribe() must run first.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.UserCommentListContract;

public class UserCommentListPresenter implements UserCommentListContract.Presenter {
    private Context mContext;
    private UserCommentListContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public UserCommentListPresenter(Context mContext, UserCommentListContract.View mView) {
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
    public void getCommentList(int brokerUserId, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("comment_type", 1);
        map.put("broker_user_id", brokerUserId);
        map.put("page", page);

        compositeDisposable.add(
                serviceManager.getAllCommentList(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                // The last-page flag is true when page is at or past last_page.
                                // With last_page 3, page 2 gives false and page 3 gives true.
                                mView.setCommentList(responseBean.getData().getData(), page, responseBean.getData().getLast_page() > page ? false : true);
                            } else {
                                // A non-success response is shown as an empty first page marked as
                                // the last one, rather than as an error message; only a thrown
                                // error reaches showError.
                                mView.setCommentList(new ArrayList<>(), 1, true);
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
    }
}
