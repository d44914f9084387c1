/*
 * Pages through favorites with loadBrowseRecord(isRefresh), answered by setList. Cancels one
 * favorite identified by house id, house layout id and type, answered by cancelSuccess, which
 * carries no data.
 */
package server.contract;

import com.example.ymt.bean.Favorite;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between MyFavoriteActivity and FavoritePresenter.
 */
public class MyFavoriteContract {

    public interface View extends BaseView {

        void setList(PageResponse<Favorite> data, boolean isRefresh);

        void cancelSuccess();

    }

    public interface Presenter extends BasePresenter {

        void loadBrowseRecord(boolean isRefresh);

        void cancelFavorite(int houseId, int houseLayoutId, int type);

    }

}
