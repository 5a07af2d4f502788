/*
 * Channel editing screen with a draggable grid of the user's channels above a recommendation grid
 * split into soccer and basketball tabs. initData asks ChannelVM for both lists, and each observer
 * fills its adapter and then calls mergeRecommendations, which waits for both lists and drops
 * recommended items already in the user's list. In edit mode, deleting moves an item to the tab
 * that matches its sportId and adding moves it back; leaving edit mode offers to save when the
 * list changed, with resultData reporting the outcome. bindEvent uses the views and adapters built
 * in initView, so it depends on initView having run.
 */
package com.cydetra.modulehome.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.dialog.ChoiceDialog;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.common.widget.drag.ItemDragHelperCallback;
import com.core.lib.common.widget.drag.OnDragAdapterListener;
import com.core.lib.utils.ButtonUtils;
import com.core.lib.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.ChannelDragAdapter;
import com.cydetra.modulehome.adapter.RecommendChannelAdapter;
import com.cydetra.modulehome.entity.ChannelData;
import com.cydetra.modulehome.entity.ChannelRecommendData;
import com.cydetra.modulehome.vm.ChannelVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so the screen can be opened by route.
 */
@Route(path = "/home/ChannelActivity")
public class ChannelActivity extends SystemBarActivity {
    public ChannelVM viewModel;
    public RecyclerView recyclerViewMine;
    public RecyclerView recyclerViewRecommend;
    public TextView editButton;
    public TextView basketTab;
    public TextView footTab;
    public ChoiceDialog saveDialog;

    public ItemTouchHelper dragHelper;
    public ItemDragHelperCallback dragCallback;

    public RecommendChannelAdapter basketAdapter;
    public RecommendChannelAdapter footAdapter;
    public ChannelDragAdapter mineAdapter;

    public ChannelRecommendData recommendData;

    /**
     * Set once the user's list has loaded; mergeRecommendations waits for this as well as for
     * recommendData.
     */
    private boolean mineLoaded;

    /**
     * 1 足球
     * 2 篮球
     */
    public int displayMode = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_channel;
    }

    @Override
    public void initData() {
        // Both requests share one loading dialog, and it is hidden by whichever observer answers
        // first.
        showDialogLoading();
        viewModel.loadChannelList();
        viewModel.loadRecommendChannels();
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(ChannelVM.class);
    }

    @Override
    public void initView() {
        editButton = findViewById(R.id.tv_edit);
        basketTab = findViewById(R.id.tv_basket);
        footTab = findViewById(R.id.tv_foot);

        recyclerViewMine = findViewById(R.id.recyclerView_mine);
        // Four columns here; refreshTabs later gives the recommendation grid five.
        recyclerViewMine.setLayoutManager(new GridLayoutManager(this, 4));

        recyclerViewRecommend = findViewById(R.id.recyclerView_recommend);
        recyclerViewRecommend.setLayoutManager(new GridLayoutManager(this, 4));

        basketAdapter = new RecommendChannelAdapter();
        footAdapter = new RecommendChannelAdapter();
        // Basketball recommendations are shown first, matching the tab selected just below.
        recyclerViewRecommend.setAdapter(basketAdapter);

        basketTab.setSelected(true);
        footTab.setSelected(false);

        setupMineList();
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(com.cydetra.lib_common.R.color.white)
                .init();
    }

    /**
     * Returns early until both lists exist, so either observer may call it in either order.
     * Example: the user has tournament A and soccer recommends A and B, so only B stays. The
     * filtered lists replace those in recommendData, go to the VM and are appended to the
     * adapters; the recommendation observer clears both adapters before calling, so they are not
     * filled twice.
     */
    public final void mergeRecommendations() {
        List<ChannelData> mineData = mineAdapter.getData();
        if (recommendData == null || !mineLoaded) {
            return;
        }
        ChannelRecommendData recommendData = this.recommendData;
        List<ChannelData> recommendDataSoccer = recommendData.soccerTournamentLabels;
        List<ChannelData> recommendDataBasketball = recommendData.basketballTournamentLabels;
        List<ChannelData> filteredSoccer = new ArrayList<>();
        if (recommendDataSoccer != null && recommendDataSoccer.size() > 0) {
            for (ChannelData recommended : recommendDataSoccer) {
                boolean exists = false;
                for (ChannelData local : mineData) {
                    // Each recommendation is checked against the user's whole list, and items
                    // match by tournamentId.
                    if (local.tournamentId.equals(recommended.tournamentId)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    filteredSoccer.add(recommended);
                }
            }
        }
        // A null or empty source becomes an empty list here, so soccerTournamentLabels is never
        // null after this point.
        this.recommendData.soccerTournamentLabels = filteredSoccer;

        List<ChannelData> filteredBasket = new ArrayList<>();
        if (recommendDataBasketball != null && recommendDataBasketball.size() > 0) {
            for (ChannelData recommended : recommendDataBasketball) {
                boolean exists = false;
                for (ChannelData local : mineData) {
                    if (local.tournamentId.equals(recommended.tournamentId)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    filteredBasket.add(recommended);
                }
            }
        }
        this.recommendData.basketballTournamentLabels = filteredBasket;

        // The soccer list goes to updateSelectedChannels and the basketball list to
        // updateOtherChannels; the resultData success handler repeats this same pairing.
        viewModel.updateSelectedChannels(this.recommendData.soccerTournamentLabels);
        viewModel.updateOtherChannels(this.recommendData.basketballTournamentLabels);

        List<ChannelData> soccerList = this.recommendData.soccerTournamentLabels;
        if (soccerList != null) {
            footAdapter.addData(soccerList);
        }
        List<ChannelData> basketList = this.recommendData.basketballTournamentLabels;
        if (basketList != null) {
            basketAdapter.addData(basketList);
        }
    }

    /**
     * Attaches an ItemTouchHelper to the user's grid. A long press enters edit mode and starts a
     * drag, while a plain press only starts a drag.
     */
    public final void setupMineList() {
        editButton.setSelected(false);
        dragCallback = new ItemDragHelperCallback();
        dragHelper = new ItemTouchHelper(dragCallback);
        dragHelper.attachToRecyclerView(recyclerViewMine);
        mineAdapter = new ChannelDragAdapter();
        mineAdapter.setDragAdapterListener(new OnDragAdapterListener() {
            @Override
            public void onLongPress(BaseViewHolder baseViewHolder, int i) {
                setEditing(true);
                if (dragHelper != null && baseViewHolder != null) {
                    dragHelper.startDrag(baseViewHolder);
                }
            }

            @Override
            public void onPress(BaseViewHolder baseViewHolder, int i) {
                if (dragHelper != null && baseViewHolder != null) {
                    dragHelper.startDrag(baseViewHolder);
                }
            }
        });
        recyclerViewMine.setAdapter(mineAdapter);
    }

    /**
     * The tab highlight changes even without data, but the adapter is swapped only once
     * recommendData and both adapters exist. Any mode other than 1 shows basketball.
     */
    public final void refreshTabs() {
        if (displayMode == 1) {
            footTab.setSelected(true);
            basketTab.setSelected(false);
        } else {
            footTab.setSelected(false);
            basketTab.setSelected(true);
        }
        if (recommendData == null) {
            return;
        }
        if (basketAdapter == null || footAdapter == null) {
            return;
        }
        // Five columns, unlike the four set in initView, and a new layout manager is made on every
        // tab switch.
        recyclerViewRecommend.setLayoutManager(new GridLayoutManager(this, 5));
        if (displayMode == 1) {
            recyclerViewRecommend.setAdapter(footAdapter);
        } else {
            recyclerViewRecommend.setAdapter(basketAdapter);
        }
    }

    /**
     * An unchanged list just leaves edit mode. Otherwise one dialog is reused and is not shown
     * again while it is open. Saving sends the current order to loadChannelCodes, and the result
     * arrives on resultData. Cancelling leaves edit mode and asks the VM to republish the channels
     * and reload recommendations, so the observers refill the grids.
     */
    public final void confirmSaveOrExit() {
        if (!viewModel.isChannelListChanged(mineAdapter.getData())) {
            setEditing(false);
            return;
        }
        if (saveDialog == null) {
            saveDialog = new ChoiceDialog(getContext(), "是否保存此次编辑效果？");
        }
        if (saveDialog.isShowing()) {
            return;
        }
        saveDialog.setListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                saveDialog.dismiss();
                showDialogLoading();
                viewModel.loadChannelCodes(mineAdapter.getData());
            }

            @Override
            public void cancel() {
                saveDialog.dismiss();
                setEditing(false);
                viewModel.publishChannelList();
                viewModel.loadRecommendData();
            }
        });
        saveDialog.show();
    }

    /**
     * Edit mode lives in the edit button's selected state, which onEditClick reads to decide
     * between entering edit mode and confirming. Both recommendation adapters show or hide their
     * add buttons together.
     */
    public final void setEditing(boolean editing) {
        editButton.setSelected(editing);
        editButton.setTextColor(Color.parseColor(editing ? "#ffffff" : "#b6bccb"));
        editButton.setText(editing ? "完成" : "编辑");
        mineAdapter.setEditMode(editing);
        basketAdapter.setAddVisible(editing);
        footAdapter.setAddVisible(editing);
    }

    @Override
    public void bindEvent() {
        CommonTitleBar titleBar = findViewById(R.id.commonTitleBar);
        titleBar.setListener((view, action, extra) -> onTitleBarClick(view, action, extra));

        viewModel.channelListData.observe(this, new LiveDataObserver<List<ChannelData>>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(List<ChannelData> channelData) {
                hideDialogLoading();
                if (channelData == null) {
                    return;
                }
                // The loaded list is handed to the VM, then replaces the adapter's data, and
                // mineLoaded lets a pending merge go ahead.
                viewModel.updateCurrentChannels(channelData);
                mineLoaded = true;
                mineAdapter.getData().clear();
                mineAdapter.addData(channelData);
                mergeRecommendations();
            }
        });

        viewModel.recommendData.observe(this, new LiveDataObserver<ChannelRecommendData>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                super.onError(code, msg);
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onSuccess(ChannelRecommendData channelRecommendData) {
                hideDialogLoading();
                if (channelRecommendData == null) {
                    return;
                }
                // Both recommendation adapters are emptied before merging, because
                // mergeRecommendations appends rather than replaces.
                basketAdapter.getData().clear();
                footAdapter.getData().clear();
                recommendData = channelRecommendData;
                mergeRecommendations();
            }
        });

        // Outcome of saving the edited list. On error, edit mode ends and the VM republishes and
        // reloads so the grids refill. On success, listeners are notified and the VM's copies are
        // set to the saved lists.
        viewModel.resultData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                super.onError(code, msg);
                setEditing(false);
                ToastUtils.showShortToast(msg);
                viewModel.publishChannelList();
                viewModel.loadRecommendData();
            }

            @Override
            public void onSuccess(String s) {
                hideDialogLoading();
                setEditing(false);
                ToastUtils.showShortToast("编辑成功");
                // Posted on LiveEventBus so any screen observing this key can reload its channels.
                LiveEventBus.get("key_update_channel", Boolean.class).post(true);
                viewModel.updateCurrentChannels(mineAdapter.getData());
                if (recommendData != null) {
                    viewModel.updateSelectedChannels(recommendData.soccerTournamentLabels);
                    viewModel.updateOtherChannels(recommendData.basketballTournamentLabels);
                }
            }
        });

        mineAdapter.setOnItemChildClickListener((adapter, view, position) -> onMineChildClick(adapter, view, position));
        footAdapter.setOnItemChildClickListener((adapter, view, position) -> onFootChildClick(adapter, view, position));
        basketAdapter.setOnItemChildClickListener((adapter, view, position) -> onBasketChildClick(adapter, view, position));

        editButton.setOnClickListener(view -> onEditClick(view));
        basketTab.setOnClickListener(view -> onBasketClick(view));
        footTab.setOnClickListener(view -> onFootClick(view));
    }

    /**
     * Only action 2 from CommonTitleBar closes the screen; all other actions are ignored.
     */
    private void onTitleBarClick(View view, int action, String extra) {
        if (action == 2) {
            finish();
        }
    }

    /**
     * Deleting moves a channel into a recommendation tab: sportId 1 goes to soccer and anything
     * else to basketball. The last remaining channel cannot be removed, and rapid repeat taps are
     * dropped by isFastClick.
     */
    private void onMineChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            if (ButtonUtils.isFastClick(R.id.iv_delete)) {
                return;
            }
            ChannelData item = mineAdapter.getItem(position);
            if (item == null) {
                return;
            }
            if (mineAdapter.getData().size() <= 1) {
                ToastUtils.showShortToast("至少保留一个频道");
                return;
            }
            mineAdapter.removeAt(position);
            if (item.sportId == 1) {
                footAdapter.addData(item);
            } else {
                basketAdapter.addData(item);
            }
        }
    }

    /**
     * Adding removes the item from the soccer list and appends it to the end of the user's list.
     */
    private void onFootChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.iv_add) {
            if (ButtonUtils.isFastClick(R.id.iv_add)) {
                return;
            }
            ChannelData item = footAdapter.getItem(position);
            if (item == null) {
                return;
            }
            footAdapter.removeAt(position);
            mineAdapter.addData(item);
        }
    }

    /**
     * Same as the soccer handler, but for the basketball list.
     */
    private void onBasketChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.iv_add) {
            if (ButtonUtils.isFastClick(R.id.iv_add)) {
                return;
            }
            ChannelData item = basketAdapter.getItem(position);
            if (item == null) {
                return;
            }
            basketAdapter.removeAt(position);
            mineAdapter.addData(item);
        }
    }

    /**
     * A selected button means edit mode is on, so the tap confirms or exits; otherwise it enters
     * edit mode.
     */
    private void onEditClick(View view) {
        if (view.isSelected()) {
            confirmSaveOrExit();
        } else {
            setEditing(true);
        }
    }

    /**
     * The mode is set first because refreshTabs reads it.
     */
    private void onBasketClick(View view) {
        displayMode = 2;
        refreshTabs();
    }

    private void onFootClick(View view) {
        displayMode = 1;
        refreshTabs();
    }
}
