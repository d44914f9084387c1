/*
 * Loads pages of popular buy-house questions, filtered by tag, image presence and keyword, and
 * sends likes, handing the results to the view. subscribe must run first, since it creates the
 * ServiceManager and CompositeDisposable that both request methods use. Each response arrives on
 * the main thread. The list callback also receives the requested page number and a flag telling
 * whether that page is the last one.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import server.ResponseBean;
import server.ServiceManager;
import server.contract.BuyAskListContract;

/*
 * Description : 热门问答列表
 */
public class BuyAskListPresenter implements BuyAskListContract.Presenter{

    private Context mContext;
    private BuyAskListContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public BuyAskListPresenter(Context context, BuyAskListContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void subscribe() {
        this.serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if(compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }

    @Override
    public void getQuestionList(int page,int tags_id, int isHasImage,String keyword) {
        // The four filter values go into the map exactly as given; this method does no validation
        // or defaulting of them.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("tags_id",tags_id);
        map.put("is_has_image",isHasImage);
        map.put("keyword",keyword);
        compositeDisposable.add(serviceManager.getBuyAskList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageBeanResponseBean -> {
                    if(pageBeanResponseBean.isCodeSuccess()){
                        // The last-page flag is true once the requested page reaches last_page.
                        // With page 3 and last_page 3, the test 3 > 3 fails, so the flag is true;
                        // with page 2 it is false.
                        mView.setQuestionList(pageBeanResponseBean.getData().getData(),page, pageBeanResponseBean.getData().getLast_page() > page ? false : true);
                    }else{
                        // A failed code is not reported as an error: the view gets an empty list
                        // marked as page 1 and as the last page.
                        mView.setQuestionList(new ArrayList<>(),1, true);
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void doPraise(int id) {
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        // The like request sends only the question id, and success triggers praiseSuccess without
        // any returned data.
        compositeDisposable.add(serviceManager.praiseBuyAsk(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean objectResponseBean) throws Exception {
                        if(objectResponseBean.isCodeSuccess()){
                            mView.praiseSuccess();
                        }else{
                            mView.showError(objectResponseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable.getMessage());
                    }
                }));
    }
}
