/*
 * Loads house comments page by page and loads a summary map for one house. getInterpretList keeps
 * its cursor in the page field: clear resets it to 1, and each successful response sets it to the
 * server's current_page plus one, so repeated calls without clear walk forward through the pages.
 * getCommentInfo does not pass data through the view; it writes the result into the LiveData the
 * caller supplies. Both need subscribe() to have run, and unSubscribe() cancels whatever is
 * pending.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.UserCommentContract;

public class UserCommentPresenter implements UserCommentContract.Presenter {
    private Context mContext;
    private UserCommentContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public UserCommentPresenter(Context mContext, UserCommentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getInterpretList(boolean clear, int house_id, int type, int search_type) {
        if (clear) {
            page = 1;
        }

        // The type parameter is sent as comment_type, while the request's own type key is fixed at
        // 1.
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", house_id);
        map.put("type", 1);
        map.put("comment_type", type);
        map.put("search_type", search_type);
        map.put("page", page);

        compositeDisposable.add(
                serviceManager.getAllCommentList(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {

                            if (responseBean.isCodeSuccess()) {
                                // For example, a first call with clear whose reply has
                                // current_page 1 makes the next call ask for page 2. On failure
                                // page stays as it was, so the same page is requested again.
                                page = responseBean.getData().getCurrent_page() + 1;
                                mView.setList(responseBean.getData(), clear);
                            } else {
                                mView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
    }

    @Override
    public void getCommentInfo(MutableLiveData<Map<String, Integer>> dataCallback, int house_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", house_id);

        compositeDisposable.add(
                serviceManager.getCommentInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {

                            if (responseBean.isCodeSuccess()) {
                                // The caller's LiveData gets a value only on success; errors go to
                                // the view and leave the LiveData untouched.
                                dataCallback.setValue(responseBean.getData());
                            } else {
                                mView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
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
