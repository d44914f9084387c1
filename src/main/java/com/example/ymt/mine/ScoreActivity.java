/*
 * Runs the daily check-in screen as a single list of mixed rows: a header with sign data and
 * score, a prize image row, a third fixed row, one row per task and a rules row. Each row is told
 * apart by the number passed to ScoreIndexBean. resultScoreIndex rebuilds the list from the
 * presenter's data. Child clicks open the score history, sign in, or open a task's target screen
 * by task type. Returning with RESULT_OK from a task screen, a finished sign-in or doTask reloads
 * the index.
 */
package com.example.ymt.mine;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.ScoreAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.consultant.ConsultantListActivity;
import com.example.ymt.entity.ScoreIndexBean;
import com.example.ymt.information.WantAskActivity;

import java.util.ArrayList;
import java.util.List;

import server.contract.ScoreContract;
import server.presenter.ScorePresenter;

public class ScoreActivity extends BaseActivity implements ScoreContract.ScoreView {

    @BindView(R.id.score_recyclerview)
    RecyclerView mRecyclerView;

    ScorePresenter mPresenter;

    private List<ScoreIndexBean> mList;
    private ScoreAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("每日签到");
        mPresenter = new ScorePresenter(this, this);
        mList = new ArrayList<>();
        // The adapter wraps mList itself, so clearing and refilling mList followed by
        // notifyDataSetChanged updates the rows.
        adapter = new ScoreAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // Only views with these ids report child clicks to the listener below.
        adapter.addChildClickViewIds(R.id.adapter_score_details, R.id.btn_sign, R.id.scroe_activity_image, R.id.score_task_status);
        adapter.setOnItemChildClickListener((dapter, view, position) -> {
            switch (view.getId()) {
                case R.id.adapter_score_details:
                    startActivity(new Intent(this, ScoreHistoryActivity.class));
                    break;
                case R.id.btn_sign:
                    mPresenter.onSign();
                    break;
                case R.id.score_task_status:
                    // The position indexes mList directly, so only rows built with type 3 carry a
                    // task bean.
                    ScoreIndexBean.ScoreTaskBean bean = mList.get(position).getTaskBean();
                    // Task type "1" opens the consultant list with the task id, "2" opens the car
                    // booking, "3" opens MainActivity with the task id and its time limit, and "4"
                    // opens WantAskActivity. Types 1, 2 and 4 start for a result with the codes
                    // checked in onActivityResult.
                    if ("1".equals(mList.get(position).getTaskBean().getType())) {
                        Intent intent = new Intent(this, ConsultantListActivity.class);
                        intent.putExtra("taskId", mList.get(position).getTaskBean().getId());
                        startActivityForResult(intent, 0x111);
                    } else if ("2".equals(mList.get(position).getTaskBean().getType())) {
                        startActivityForResult(new Intent(this, ReservePrivateCarActivity.class), 0x222);
                    } else if ("3".equals(mList.get(position).getTaskBean().getType())) {
                        // The task id string must parse as an integer here.
                        MainActivity.start(this, 1, Integer.valueOf(bean.getId()), bean.getLimit_seconds());
                    } else if ("4".equals(mList.get(position).getTaskBean().getType())) {
                        WantAskActivity.start(this, 0, 0x333);
                    } else if ("5".equals(mList.get(position).getTaskBean().getType())) {
                        // The share task id is stored in a static field, all other activities
                        // except MainActivity are closed, and GO_TO_INFO_ACTION is sent with
                        // value 1.
                        AppConstant.SHARE_TASK_ID = bean.getId();
                        ActivityUtils.finishOtherActivities(MainActivity.class);
                        UiMessageUtils.getInstance().send(AppConstant.GO_TO_INFO_ACTION, 1);
                    }
                    break;
                default:
                    break;
            }
        });
        mPresenter.getScoreIndex();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These three codes match the screens started from the task rows. The index is reloaded
        // only when the screen reports RESULT_OK.
        switch (requestCode) {
            case 0x111:
            case 0x222:
            case 0x333:
                if (resultCode == RESULT_OK) {
                    mPresenter.getScoreIndex();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resultScoreIndex(ScoreIndexBean data) {
        // The rows are rebuilt from scratch each time. For example, two tasks give 3 + 2 + 1 = 6
        // rows: indices 0 to 2 are fixed, 3 and 4 are tasks, and 5 holds the rules.
        mList.clear();
        ScoreIndexBean entity1 = new ScoreIndexBean(0);
        entity1.setSign_data(data.getSign_data());
        entity1.setMy_score(data.getMy_score());
        entity1.setToday_is_sign(data.isToday_is_sign());
        ScoreIndexBean entity2 = new ScoreIndexBean(1);
        entity2.setDraw_prize_image(data.getDraw_prize_image());
        ScoreIndexBean entity3 = new ScoreIndexBean(2);
        mList.add(entity1);
        mList.add(entity2);
        mList.add(entity3);

        List<ScoreIndexBean.ScoreTaskBean> task_data = data.getTask_data();

        // task_data must be non-null. An empty list leaves four rows: the three fixed ones plus
        // the rules row.
        for (ScoreIndexBean.ScoreTaskBean taskData : task_data) {
            ScoreIndexBean taskDataScoreIndexBean = new ScoreIndexBean(3);
            taskDataScoreIndexBean.setTaskBean(taskData);
            mList.add(taskDataScoreIndexBean);
        }

        ScoreIndexBean entity5 = new ScoreIndexBean(4);
        entity5.setRule(data.getRule());
        mList.add(entity5);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void doSign() {
        // Reloading refreshes the header so that it reflects today's sign-in and the new score.
        mPresenter.getScoreIndex();
        ToastUtils.showShort("签到成功");
    }

    @Override
    public void doTask() {
        mPresenter.getScoreIndex();
    }
}
