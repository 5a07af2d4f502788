/*
 * Activity shown as a full-width panel at the bottom of the screen that lists matches related to a
 * league. initView reads the league name, logo, sport type and a JSON match list from the
 * launching Intent, parses the list, and sets up the RecyclerView with the football adapter for
 * sport type 1 or the basketball adapter for type 2. bindEvent then adds a child-click listener
 * when an adapter exists, and hides the data text and arrow for sport types above 2. Selecting a
 * match schedules both finishing calls half a second later. onDestroy posts the list as JSON on
 * the "KEY_KEY_MATCH_DIALOG_DISMISS" bus key before clearing it.
 */
package com.cydetra.match.widget.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.base.BaseActivity;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.dialog.DialogInterface;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.recycler.DividerItemDecoration;
import com.core.lib.utils.ActivityHelper;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.JsonUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.adapter.ScoreBasketballAdapter;
import com.cydetra.match.adapter.ScoreFootballAdapter;
import com.cydetra.match.entity.MatchScheduleScoreBean;
import com.cydetra.match.vm.MatchDetailVM;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联赛事弹窗
 */
public class MatchRelateActivityDialog extends BaseActivity {

    /**
     * Filled in initView and passed to the adapter by reference. onDestroy serializes it, then
     * clears it and sets it to null, so nothing may touch it after destruction.
     */
    public List<MultiItemEntity> relateMatches = new ArrayList<>();
    public TextView matchNameView;
    public ImageView matchIconView;
    /**
     * Read from the "sportType" extra with a default of 0. It chooses the adapter in initView, and
     * bindEvent uses it to decide what to hide.
     */
    public int sportType;
    public String leagueName, leagueLogo;

    public BaseMultiItemQuickAdapter adapter;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Runs the delayed dismiss. onDestroy removes all its pending callbacks and messages before
     * dropping the reference.
     */
    public LifecycleHandler handler = new LifecycleHandler(this);
    public LinearLayoutManager layoutManager;
    public TextView matchDataView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_match_relate_layout;
    }

    @Override
    public void initVM() {
        MatchDetailVM matchVM = getViewModel(MatchDetailVM.class);
    }

    @Override
    public void initData() {

    }

    /**
     * Moving the window to the bottom at full width here makes the activity appear as a panel
     * rather than a full screen.
     */
    @Override
    public void initView() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        Intent intent = getIntent();

        intent.getStringExtra("leagueId");
        leagueLogo = intent.getStringExtra("leagueLogo");
        leagueName = intent.getStringExtra("leagueName");
        intent.getIntExtra("seasonId", 0);
        sportType = intent.getIntExtra("sportType", 0);

        String strRelateMatches = intent.getStringExtra("relateMatchList");
        // Because the parsed beans are added to a MultiItemEntity list, MatchScheduleScoreBean
        // must be a MultiItemEntity. The adapters receive this combined list.
        List<MatchScheduleScoreBean> list = JsonUtil.parseList(strRelateMatches, MatchScheduleScoreBean.class);
        relateMatches.addAll(list);

        matchNameView = findViewById(R.id.tx_match_name);
        matchIconView = findViewById(R.id.img_match_icon);
        matchNameView.setText(leagueName);
        ImgLoadUtil.loadTeamPlaceholderImage(MatchRelateActivityDialog.this, leagueLogo, matchIconView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        matchDataView = findViewById(R.id.tx_match_data);
        //列表
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(createDividerDecoration());
        recyclerView.setLayoutManager(layoutManager);
        // Only sport types 1 and 2 create an adapter. For any other value the adapter stays null,
        // setAdapter receives null, and bindEvent skips its listener.
        if (sportType == 1) {
            adapter = new ScoreFootballAdapter(0, relateMatches, getContext(), -1);
            ((ScoreFootballAdapter) adapter).setFullDate(true);
            ((ScoreFootballAdapter) adapter).setItemListener(new DialogInterface() {
                @Override
                public void onSelect(Object content, int position) {
                    // Each selection schedules dismissActivity 500 ms later on the lifecycle
                    // handler, not immediately.
                    handler.postDelayed(() -> dismissActivity(), 500);
                }
            });
        } else if (sportType == 2) {
            adapter = new ScoreBasketballAdapter(getContext(), 0, relateMatches);
            ((ScoreBasketballAdapter) adapter).setShowFullDate(true);
            ((ScoreBasketballAdapter) adapter).setShowFullDate(true);
            ((ScoreBasketballAdapter) adapter).setItemClickListener(new DialogInterface() {
                @Override
                public void onSelect(Object content, int position) {
                    handler.postDelayed(() -> dismissActivity(), 500);
                }
            });

        }
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void bindEvent() {

        if (adapter != null) {
            // The lambda's adapter parameter shadows the field. Only a click on the star view's id
            // leads to any call.
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                MatchScheduleScoreBean item = (MatchScheduleScoreBean) adapter.getItem(position);
                if (view.getId() == R.id.hisfrStarIv) {
                    LoginManager.getUserInfo();
                }
            });
        }
        // Sport types above 2 hide the data text and arrow. INVISIBLE keeps their space in the
        // layout, unlike GONE.
        if (sportType > 2) {
            matchDataView.setVisibility(View.INVISIBLE);
            findView(R.id.img_arrow).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finishes this activity first, then calls ActivityHelper.finishMatchActivity.
     */
    private void dismissActivity() {
        this.finish();
        ActivityHelper.finishMatchActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event is posted after super.onDestroy but before the list is cleared, so listeners
        // receive the full list as JSON.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).post(JsonUtil.toJson(relateMatches));
        relateMatches.clear();
        relateMatches = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public final RecyclerView.ItemDecoration createDividerDecoration() {
        // The divider uses the bg_f8faff colour and a 5dp size converted to pixels. The chained
        // setters turn on drawing at the first and last items.
        return new DividerItemDecoration(AppUtils.getColorById(R.color.bg_f8faff), DisplayUtil.dip2px(5), 0, 0, 0)
                .setDrawFirstDivider(true)
                .setDrawLatDivider(true).setDrawLastItem(true);
    }

}
