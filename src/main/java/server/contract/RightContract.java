/*
 * A single argument-free fetch on the presenter side is matched by one view setter that takes the
 * whole list of Article items.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.Article;

/**
 * Contract between RightActivity and RightPresenter.
 */
public class RightContract {

    public interface RightView extends BaseView {

        void setRights(List<Article> s);

    }

    public interface RightPresenter extends BasePresenter {

        void getRights();

    }

}
