/*
 * Loads one page of questions, filtered by category, image flag, house and broker, and hands it to
 * the view with a last-page flag. subscribe() creates the ServiceManager and the
 * CompositeDisposable that getQuestionList uses, so it must run first or the request throws a
 * NullPointerException. The request runs on the io scheduler and its result is handled on the main
 * thread. A non-success code or a thrown error goes to showError. unSubscribe() disposes pending
 * requests, after which the container disposes any request added to it until subscribe() runs
 * again.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.AllQuestionsListContract;

/**
 * 楼盘详情-楼盘问大家点击更多
 */
public class AllQuestionsListPresenter implements AllQuestionsListContract.Presenter {
    private Context mContext;
    private AllQuestionsListContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public AllQuestionsListPresenter(Context mContext, AllQuestionsListContract.View mView) {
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
    public void getQuestionList(int page, int categoryId, int hasImage, int houseId, int brokerUserId) {
        // The keys are the server's parameter names, so categoryId is sent as tags_id and hasImage
        // is sent as is_has_image.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("tags_id", categoryId);
        map.put("is_has_image", hasImage);
        map.put("house_id", houseId);
        map.put("broker_user_id", brokerUserId);
        compositeDisposable.add(serviceManager.getBuyAskList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The third argument is true once page reaches last_page. With last_page
                        // 3, page 3 gives true and page 2 gives false, so the view knows whether
                        // more pages exist.
                        mView.setQuestionList(responseBean.getData().getData(), page,
                            responseBean.getData().getLast_page() > page ? false : true);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }
}
