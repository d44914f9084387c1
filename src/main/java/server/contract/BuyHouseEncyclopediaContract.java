/*
 * A single no-argument load call whose result reaches the view as a whole list through setList,
 * with no page number or refresh flag.
 */
package server.contract;

import com.example.ymt.bean.BuyHouseEncyclopedia;

import java.util.List;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between BuyHouseEncyclopediaActivity and BuyHouseEncyclopediaPresenter.
 */
public class BuyHouseEncyclopediaContract {

    public interface View extends BaseView {

        void setList(List<BuyHouseEncyclopedia> response);

    }

    public interface Presenter extends BasePresenter {

        void load();

    }

}
