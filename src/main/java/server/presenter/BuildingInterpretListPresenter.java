/*
 * Loads pages of building interpretation comments for one broker_user_id through the general
 * comment list endpoint with fixed filters. subscribe() must be called before getInterpretList,
 * because it creates the ServiceManager and the CompositeDisposable that the request joins.
 * Results go to the view on the main thread with a last-page flag.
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
import server.contract.BuildingInterpretListContract;

/**
 * 楼盘解读全部条目界面
 */
public class BuildingInterpretListPresenter implements BuildingInterpretListContract.Presenter{
    private Context mContext;
    private BuildingInterpretListContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    public BuildingInterpretListPresenter(Context mContext, BuildingInterpretListContract.View mView) {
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
    public void getInterpretList(int brokerId, int page) {
        Map<String, Object> map = new HashMap<>();
        // Both type 1 and comment_type 2 are fixed here, so only the broker and the page vary
        // between calls.
        map.put("type", 1);
        map.put("comment_type", 2);//是楼盘解读标签评论
        map.put("broker_user_id", brokerId);
        map.put("page", page);
        compositeDisposable.add(serviceManager.getAllCommentList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseBean -> {
                if (responseBean.isCodeSuccess()) {
                    // With last_page 4, page 4 is flagged as last and page 3 is not.
                    mView.setInterpretList(responseBean.getData().getData(), page,
                        responseBean.getData().getLast_page() > page ? false : true);
                } else {
                    // A non-success response becomes an empty, final page 1 rather than an error.
                    // Exceptions still go to showError.
                    mView.setInterpretList(new ArrayList<>(), 1, true);
                }
            }, throwable -> mView.showError(throwable.getMessage())));
    }
}
