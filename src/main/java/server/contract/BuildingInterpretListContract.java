/*
 * Requests a broker's comment items one page at a time by broker id and page. setInterpretList
 * returns them with the page number and an isNoMore flag.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.CommentItemBean;

/**
 * Contract between BuildingInterpretListActivity and BuildingInterpretListPresenter.
 */
public class BuildingInterpretListContract {

    public interface View extends BaseView {

        void setInterpretList(List<CommentItemBean> data, int page, boolean isNoMore);

    }

    public interface Presenter extends BasePresenter {

        void getInterpretList(int brokerId, int page);

    }

}
