/*
 * Loads commission withdrawal records page by page, keeping the next page number in a field. A
 * refresh resets it to page 1, and each successful response sets it to the page after the server's
 * current page. subscribe must run first to create the ServiceManager and CompositeDisposable. A
 * failed code leaves the page unchanged and shows a generic message.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.CommissionWithdrawDetailContract;
import server.entity.request.PageRequest;

/*
 * Description : 提现详情
 */
public class CommissionWithdrawDetailPresenter implements CommissionWithdrawDetailContract.Presenter{

    private Context mContext;
    private CommissionWithdrawDetailContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    private int page = 1;

    public CommissionWithdrawDetailPresenter(Context context, CommissionWithdrawDetailContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void loadRecord(boolean isRefresh) {

        if(isRefresh){
            // Resetting before the request means a refresh always sends page 1, whatever pages
            // were loaded before.
            page = 1;
        }
        compositeDisposable.add(serviceManager.getCommissionWithdrawDetail(new PageRequest(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageBeanResponseBean -> {
                    if(pageBeanResponseBean.isCodeSuccess()){
                        // For example, after a load where the server reports current_page 4, the
                        // next non-refresh call sends page 5.
                        page = pageBeanResponseBean.getData().getCurrent_page() + 1;
                        // isRefresh is passed through so the view knows whether this page came
                        // from a refresh.
                        mView.setList(pageBeanResponseBean.getData(),isRefresh);
                    }else{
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
