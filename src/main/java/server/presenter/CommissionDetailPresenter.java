/*
 * Loads commission records page by page, keeping the next page to request in a field shared
 * between calls. A refresh restarts from page 1; any other call continues from the page after the
 * one the server last returned. subscribe must be called first to create the ServiceManager and
 * CompositeDisposable.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.CommissionDetailContract;
import server.entity.request.PageRequest;

/*
 * Description : 佣金
 */
public class CommissionDetailPresenter implements CommissionDetailContract.Presenter{

    private Context mContext;
    private CommissionDetailContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    /**
     * The next page to request; it starts at 1 and changes only on a refresh or a successful
     * response.
     */
    private int page = 1;

    public CommissionDetailPresenter(Context context, CommissionDetailContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void loadRecord(boolean isRefresh) {
        if(isRefresh){
            page = 1;
        }
        compositeDisposable.add(serviceManager.getCommissionDetail(new PageRequest(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageBeanResponseBean -> {
                    if(pageBeanResponseBean.isCodeSuccess()){
                        // The next page comes from the server's current_page, not from the value
                        // sent. A refresh sends 1, the server answers current_page 1, and the next
                        // load sends 2.
                        page = pageBeanResponseBean.getData().getCurrent_page() + 1;
                        mView.setList(pageBeanResponseBean.getData(),isRefresh);
                    }else{
                        // On a failed code the page stays the same, so the next non-refresh call
                        // asks for that page again; the view gets the generic failure string.
                        mView.showError(mContext.getString(R.string.request_fail));
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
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
}
