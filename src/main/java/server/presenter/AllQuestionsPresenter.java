/*
 * Fetches the question categories and gives the view the server's list with two fixed entries
 * added at the front. subscribe() must run first, because it creates the ServiceManager and the
 * CompositeDisposable that getCategory adds its request to. The request runs on the io scheduler
 * and its result is handled on the main thread. Failures reach the view through showError.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import server.ServiceManager;
import server.contract.AllQuestionsContract;
import server.entity.response.CategoryBean;

/**
 * 楼盘详情-楼盘问大家点击更多
 */
public class AllQuestionsPresenter implements AllQuestionsContract.Presenter {
    private Context mContext;
    private AllQuestionsContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public AllQuestionsPresenter(Context mContext, AllQuestionsContract.View mView) {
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
    public void getCategory() {
        compositeDisposable.add(serviceManager.getBuyAskCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The server's list is changed in place: "全部" with value 1 goes to index 0
                        // and "有图" with value 2 goes to index 1. A response of three categories
                        // therefore reaches the view as five.
                        List<CategoryBean> list = responseBean.getData();
                        list.add(0, new CategoryBean("全部", 1));
                        list.add(1, new CategoryBean("有图", 2));
                        mView.setCategory(list);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }
}
