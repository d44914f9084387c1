/*
 * Loads pages of information articles filtered by classify and article category, and fetches a QR
 * code string for one article. getInfoList pushes its results into the view. getQRCodeForArticle
 * instead returns a MutableLiveData that the caller observes for the later result. Both use the
 * ServiceManager and CompositeDisposable created in subscribe(), which must be called first.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.BuildingInformationListContract;
import server.entity.request.IdRequest;

public class BuildingInformationListPresenter implements BuildingInformationListContract.Presenter {
    private Context mContext;
    private BuildingInformationListContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;


    public BuildingInformationListPresenter(Context mContext, BuildingInformationListContract.View mView) {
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
    public void getInfoList(int classify,int categoryId, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("classify", classify);
        map.put("article_category_id", categoryId);
        map.put("page", page);
        compositeDisposable.add(serviceManager.getBuildingInfoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The flag is true when page is at or beyond last_page, so page 2 of 2 is
                        // reported as the last page.
                        mView.setInfoList(responseBean.getData().getData(), page,
                                responseBean.getData().getLast_page() > page ? false : true);
                    } else {
                        // A server-side failure becomes an empty page 1 marked as last, with no
                        // error message. Only an exception calls showError.
                        mView.setInfoList(new ArrayList<>(), 1, true);
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public MutableLiveData<String> getQRCodeForArticle(int id) {
        // A new LiveData is created for each call and returned before the request finishes, so it
        // starts empty. It gets a value only on success, set on the main thread as setValue
        // requires, and it stays empty on any failure.
        MutableLiveData<String> liveData = new MutableLiveData<>();
        compositeDisposable.add(serviceManager.getQRCodeForArticle(new IdRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        liveData.setValue(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
        return liveData;
    }


}
