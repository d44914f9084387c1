/*
 * Loads the buy-house encyclopedia list and passes it to the view; on failure it shows the server
 * message or the throwable text through showError. load uses the ServiceManager and
 * CompositeDisposable created in subscribe, so subscribe must be called first even though it is
 * declared later. unSubscribe cancels a pending load.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.BuyHouseEncyclopediaContract;

/*
 * Description : 买房百科
 */
public class BuyHouseEncyclopediaPresenter implements BuyHouseEncyclopediaContract.Presenter{

    private Context mContext;
    private BuyHouseEncyclopediaContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public BuyHouseEncyclopediaPresenter(Context context, BuyHouseEncyclopediaContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void load() {
        // Each call starts a new request, so repeated calls add more subscriptions and each
        // success calls setList again.
        compositeDisposable.add(serviceManager.getEncyclopediaOfHouseBuying()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponseBean -> {
                    if(listResponseBean.isCodeSuccess()){
                        mView.setList(listResponseBean.getData());
                    }else{
                        mView.showError(listResponseBean.getMsg());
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
