/*
 * Loads withdrawal records with the same shape as the commission list: loadRecord(isRefresh) is
 * answered by setList with a PageResponse of CommissionWithdrawRecord and an isRefresh flag. No
 * page number is passed in by the caller.
 */
package server.contract;

import com.example.ymt.bean.CommissionWithdrawRecord;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between CashDetailActivity and CommissionWithdrawDetailPresenter.
 */
public class CommissionWithdrawDetailContract {

    public interface View extends BaseView {

        void setList(PageResponse<CommissionWithdrawRecord> response, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void loadRecord(boolean isRefresh);

    }

}
