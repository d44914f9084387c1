package server.contract;

import com.example.ymt.entity.ScoreIndexBean;

import server.BaseView;

/**
 * View side of the score screen. ScorePresenter implements BasePresenter directly, so there is no
 * presenter interface here.
 */
public class ScoreContract {

    public interface ScoreView extends BaseView {

        void resultScoreIndex(ScoreIndexBean data);

        void doSign();

        void doTask();

    }

}
