/*
 * Collects house-search criteria and submits them through the presenter. On create it asks for
 * regions and room-count options, which arrive in regionsGot and roomNumGot. The user sets a
 * budget on the seek bar, toggles room counts in a three-column grid, picks a region from a bottom
 * dialog and types a city. Confirm sends these with the stored user's mobile number, and success
 * shows a subscribe dialog.
 */
package com.example.ymt.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ymt.R;
import com.example.ymt.adapter.HelpSearchHouseLayoutAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.RoomNum;
import com.example.ymt.util.UserUtils;
import com.example.ymt.view.dialog.ListBottomDialogX;
import com.example.ymt.weight.SubscribeSuccessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.contract.HelpYouSearchHouseContract;
import server.entity.CityEntity;
import server.presenter.HelpYouSearchHousePresenter;

public class HelpYouSearchHouseActivity extends BaseActivity implements HelpYouSearchHouseContract.View {

    @BindView(R.id.seekBar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.tvBudget)
    TextView tvBudget;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.tv_nan)
    TextView tvNan;
    @BindView(R.id.rlwelcome)
    LinearLayout rlwelcome;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.rl_login)
    LinearLayout rlLogin;
    private HelpSearchHouseLayoutAdapter mRoomAdapter;
    private HelpYouSearchHouseContract.Presenter mPresenter;
    /**
     * Equals seek bar progress plus 10. It starts at 10 to match progress 0 before the bar is
     * moved.
     */
    private int budget = 10;
    /**
     * Backs the region dialog. It stays empty until regionsGot fills it, so a dialog opened
     * earlier gets an empty list.
     */
    private List<CityEntity> entities = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_help_you;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("帮你找房");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRoomAdapter = new HelpSearchHouseLayoutAdapter();
        recyclerView.setAdapter(mRoomAdapter);
        mPresenter = new HelpYouSearchHousePresenter(this, this);
        mPresenter.subscribe();
        mPresenter.getRegion();
        mPresenter.getRoomNumbers();
        mRoomAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<RoomNum> roomNums = mRoomAdapter.getData();
            RoomNum selected = mRoomAdapter.getItem(position);
            // An item whose weigh is Integer.MIN_VALUE acts as the no-limit choice: selecting it
            // keeps only the item with its id selected. Any other item toggles itself and clears
            // index 0, so the no-limit choice is expected first in the list.
            if (selected.getWeigh() == Integer.MIN_VALUE) {
                //点击了不限
                for (RoomNum num : roomNums) {
                    num.isSelected = num.getId() == selected.getId();
                }
            } else {
                //点击的是其他
                roomNums.get(0).isSelected = false;
                selected.isSelected = !selected.isSelected;
            }
            mRoomAdapter.notifyDataSetChanged();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by 10, so progress 0 shows 10 and progress 990 gives 1000. At
                // 1000 a fixed label is shown instead of a number.
                budget = progress + 10;
                if (budget == 1000) {
                    tvBudget.setText("无限");
                } else {
                    tvBudget.setText(String.format(Locale.getDefault(), "%d万", budget));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void success() {
        // Reads the mobile number from the stored user info when the dialog is shown, as the
        // submit call does.
        new SubscribeSuccessDialog(this, 0, UserUtils.getUserInfo().getUserinfo().getMobile()).show();
    }

    @Override
    public void regionsGot(List<CityEntity> list) {
        entities.clear();
        entities.addAll(list);
    }

    @Override
    public void roomNumGot(List<RoomNum> list) {
        mRoomAdapter.setList(list);
    }

    @OnClick({R.id.bt_confirm,R.id.tvArea})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tvArea:
                new ListBottomDialogX<CityEntity>(this)
                        .setNewData(entities)
                        .setOnItemSelectedListener((dialog, position, data) -> {
                            // The chosen CityEntity is kept as the view's tag so getSelectedArea
                            // can read its name at submit time. The text shows its title.
                            tvArea.setTag(data);
                            tvArea.setText(data.getTitle());
                        })
                        .show();
                break;
            case R.id.bt_confirm:
                // The budget is recomputed from the bar rather than read from the budget field.
                // Both equal progress + 10.
                mPresenter.submit(seekBar.getProgress() + 10,
                        mRoomAdapter.getSelectedRooms(),
                        UserUtils.getUserInfo().getUserinfo().getMobile(),
                        getSelectedArea(),
                        etCity.getText().toString().trim());
                break;
        }

    }

    private String getSelectedArea() {
        // Returns null when no region has been picked, and submit then receives null.
        if (tvArea.getTag() == null) return null;
        return ((CityEntity) tvArea.getTag()).getName();
    }
}
