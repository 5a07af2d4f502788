/*
 * Shows match data for the sport type passed in through newInstance arguments. The screen has a
 * horizontal strip of recommended matches, a row of region tabs, and a two-pane browser with group
 * names on the left and a four-column grid of groups and their matches on the right. DataHomeVM
 * delivers tabs and groups through LiveData; region taps request new groups, and fillLibs flattens
 * each result into the parallel left and right lists. The two panes stay linked through index
 * fields that each MatchLib carries: left taps scroll the grid to a header, and grid scrolling
 * reselects the left item. Taps on recommended matches or grid entries open
 * MatchLibDetailActivity.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.MatchLib;
import com.cydetra.moduledata.entity.MatchLibGroup;
import com.cydetra.moduledata.ui.MatchLibDetailActivity;
import com.cydetra.moduledata.vm.DataHomeVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataTopTabFragment extends BaseFragment {
    RecyclerView recommendRecycler;
    RecommendMatchAdapter recommendAdapter;

    RecyclerView areaRecycler;
    MatchAreaAdapter areaAdapter;

    RecyclerView leftRecycler;
    MatchLeftAdapter leftAdapter;

    RecyclerView rightRecycler;
    GridLayoutManager rightLayoutManager;
    MatchRightAdapter rightAdapter;

    private DataHomeVM viewModel;

    /**
     * These are the labels shown in the region row; continentNames holds, at the same index, the
     * name sent to loadMatchGroups, so both arrays must keep the same length and order.
     */
    private String[] tabNames = new String[]{"洲际", "欧洲", "亚洲", "南美", "北美", "非洲", "大洋"};
    private String[] continentNames = new String[]{"国际", "欧洲", "亚洲", "南美洲", "北美洲", "非洲", "大洋洲"};
    private List<String> areaNameList = new ArrayList<>();
    /**
     * Holds one header per group, so a position here equals that group's index and its leftPos.
     */
    private List<MatchLib> leftItems = new ArrayList<>();
    /**
     * Flattened grid content: each group's header followed by its matches.
     */
    private List<MatchLib> rightItems = new ArrayList<>();
    private int sportType;
    /**
     * The left-pane index currently selected, kept so scroll sync only reselects when the top
     * group changes.
     */
    private int selectedIndex;
    private int firstVisiblePosition;
    /**
     * The last first-visible grid position handled by the scroll listener, used to skip repeated
     * callbacks at the same position.
     */
    private int previousIndex;
    private MatchLib currentLib;


    /**
     * Rebuilds both lists from a group result; a null or empty list leaves both empty. Each header
     * gets scrollPos, its own index in rightItems. Example: groups A with 3 matches, B with none
     * and C with 2 give rightItems [A, a1, a2, a3, B, C, c1, c2], with scrollPos 0, 4 and 5.
     */
    private void fillLibs(List<MatchLibGroup> list) {
        leftItems.clear();
        rightItems.clear();
        if (list != null && list.size() > 0) {
            int pos = 0;
            for (int index = 0; index < list.size(); index++) {
                MatchLibGroup group = list.get(index);
                // Header item shared by the left tab list and the right grid
                MatchLib groupLibBean = new MatchLib();
                groupLibBean.setCnName(group.getCnName());
                groupLibBean.setLogo(group.getLogo());
                groupLibBean.leftPos = index;
                groupLibBean.itemType = 1;

                rightItems.add(groupLibBean);
                leftItems.add(groupLibBean);

                // Position of this header in the right grid
                groupLibBean.scrollPos = pos;
                if (group.getList() != null && group.getList().size() > 0) {
                    // totalCount feeds the header's count label in MatchRightAdapter and advances
                    // pos past the group's matches.
                    groupLibBean.totalCount = group.getList().size();

                    rightItems.addAll(group.getList());
                    for (MatchLib lib : group.getList()) {
                        // Each match records its group's left index, so the scroll listener can
                        // map any grid row back to the left pane.
                        lib.leftPos = index;
                    }
                    pos += groupLibBean.totalCount;
                }
                // Accounts for the header itself, so the next header lands right after this
                // group's matches.
                pos++;
            }
        }
        // After new data, the left selection and the grid scroll go back to the start.
        // setSelectedPosition also refreshes the left adapter, while the right adapter is
        // refreshed explicitly.
        leftAdapter.setSelectedPosition(0);
        rightLayoutManager.scrollToPositionWithOffset(0, 0);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Stores sportType in the arguments bundle, where getIntentData reads it back; without
     * arguments, sportType stays 0.
     */
    public static DataTopTabFragment newInstance(int sportType) {
        DataTopTabFragment fragment = new DataTopTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sportType", sportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires initVM and initView to have run, since the observers and listeners below use
     * viewModel and the adapters created there.
     */
    @Override
    public void bindEvent() {
        viewModel.tabsLive.observe(this, new LiveDataObserver<List<MatchTabEntity>>() {
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                showPageError("网络开了小差,连接失败~");
            }

            @Override
            public void onSuccess(List<MatchTabEntity> data) {
                recommendAdapter.setNewInstance(data);
            }
        });

        viewModel.groupsLive.observe(this, new Observer<LiveDataResult<List<MatchLibGroup>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibGroup>> listDataResult) {
                // Hides the loading dialog shown by a region tap for any result. fillLibs accepts
                // null data and then clears both panes.
                hideDialogLoading();
                fillLibs(listDataResult.getData());
            }
        });

        areaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A second tap on the selected region is ignored, which avoids a reload and a
                // second loading dialog.
                if (areaAdapter.getSelectedPosition() == position) {
                    return;
                }
                showDialogLoading();
                areaAdapter.setSelectedPosition(position);
                // The position indexes continentNames, not the displayed tabNames.
                viewModel.loadMatchGroups(continentNames[position], sportType);
            }
        });

        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (leftAdapter.getSelectedPosition() == position) {
                    return;
                }
                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetChanged();
                // Recording the selection here keeps the scroll listener from reselecting the same
                // item when the grid scrolls below.
                selectedIndex = position;
                // Puts the group's header at the top of the grid; the scroll listener then sees a
                // row whose leftPos already matches selectedIndex.
                rightLayoutManager.scrollToPositionWithOffset(leftItems.get(position).scrollPos, 0);
            }
        });

        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MatchTabEntity entity = (MatchTabEntity) adapter.getItem(position);
                MatchLibDetailActivity.launch(getActivity(), String.valueOf(entity.getCurrentSeasonId()), String.valueOf(entity.getTournamentId()), sportType);
            }
        });

        rightAdapter.setOnItemClickListener((adapter, view, position) -> onRightItemClick(adapter, view, position));

        rightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the first visible row after any scroll. Headers and matches both carry
                // leftPos, so either kind of row identifies the group.
                firstVisiblePosition = rightLayoutManager.findFirstVisibleItemPosition();
                // Keep the left tab in sync with the group shown at the top of the grid
                if (firstVisiblePosition != RecyclerView.NO_POSITION && previousIndex != firstVisiblePosition) {
                    previousIndex = firstVisiblePosition;
                    currentLib = rightItems.get(firstVisiblePosition);
                    // The left pane is scrolled and reselected only when the top row belongs to a
                    // different group. In the fillLibs example, scrolling from a3 to B moves the
                    // selection from 0 to 1.
                    if (selectedIndex != currentLib.leftPos) {
                        selectedIndex = currentLib.leftPos;
                        LinearLayoutManager leftManager = (LinearLayoutManager) leftRecycler.getLayoutManager();
                        leftManager.scrollToPositionWithOffset(selectedIndex, 0);
                        leftAdapter.setSelectedPosition(selectedIndex);
                    }
                }
            }
        });
    }

    private void onRightItemClick(BaseQuickAdapter adapter, View view, int position) {
        MatchLib item = (MatchLib) adapter.getItem(position);
        // Group headers are not clickable
        if (item.itemType != 1) {
            // The ids are passed as strings to the detail screen, together with this fragment's
            // sportType.
            MatchLibDetailActivity.launch(getActivity(), String.valueOf(item.getSeasonId()), String.valueOf(item.getTournamentId()), sportType);
        }
    }

    @Override
    public void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sportType = arguments.getInt("sportType");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basket_ball_data;
    }

    @Override
    public void initData() {
        viewModel.loadTabs(sportType);
        // Starts with the first region, matching MatchAreaAdapter's initial selectedPosition of 0.
        viewModel.loadMatchGroups(continentNames[0], sportType);
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(DataHomeVM.class);
    }

    @Override
    public void initView() {
        recommendRecycler = findViewById(R.id.rlv_recommend_match);
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(getContext());
        recommendLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recommendRecycler.setLayoutManager(recommendLayoutManager);
        recommendAdapter = new RecommendMatchAdapter();
        recommendRecycler.setAdapter(recommendAdapter);


        areaRecycler = findViewById(R.id.rlv_match_area);
        LinearLayoutManager areaLayoutManager = new LinearLayoutManager(getContext());
        areaLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        areaRecycler.setLayoutManager(areaLayoutManager);
        areaAdapter = new MatchAreaAdapter();
        areaRecycler.setAdapter(areaAdapter);
        areaNameList.addAll(Arrays.asList(tabNames));
        areaAdapter.setNewInstance(areaNameList);

        leftRecycler = findViewById(R.id.rlv_left);
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getContext());
        leftRecycler.setLayoutManager(leftLayoutManager);
        leftAdapter = new MatchLeftAdapter();
        // The same list objects that fillLibs clears and refills are handed to the adapters here.
        leftAdapter.setNewInstance(leftItems);
        leftRecycler.setAdapter(leftAdapter);


        rightRecycler = findViewById(R.id.rlv_right);
        // The grid has four columns; the span lookup below makes headers fill a whole row.
        rightLayoutManager = new GridLayoutManager(getContext(), 4);
        rightRecycler.setLayoutManager(rightLayoutManager);
        rightAdapter = new MatchRightAdapter();
        rightAdapter.setNewInstance(rightItems);
        rightRecycler.setAdapter(rightAdapter);

        // Group headers take the full row
        rightLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions looked up while the list is empty get one span.
                if (rightItems.size() > 0) {
                    MatchLib groupLib = rightItems.get(position);
                    if (groupLib.itemType == 1) {
                        // A header spans all 4 columns, so each group starts on a new row and its
                        // matches fill rows of 4 below it.
                        return 4;
                    }
                }
                return 1;
            }
        });
    }

    /**
     * Each item in the horizontal strip shows the league logo and alias of one recommended tab
     * entity.
     */
    class RecommendMatchAdapter extends BaseQuickAdapter<MatchTabEntity, BaseViewHolder> {
        public RecommendMatchAdapter() {
            super(R.layout.item_recommend);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MatchTabEntity item) {
            ImgLoadUtil.loadLeagueImage(getContext(), item.getLogoUrl(), holder.getView(R.id.iv_head_pic));
            holder.setText(R.id.tv_sport_name, item.getCnAlias());
        }
    }

    class MatchAreaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Index of the highlighted region; setSelectedPosition redraws every row so the previous
         * one loses its highlight.
         */
        private int selectedPosition = 0;

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public MatchAreaAdapter() {
            super(R.layout.item_match_tab);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            TextView textView = holder.getView(R.id.tv_sport_name);
            textView.setText(item);
            // getItemPosition finds the item's index in the list; the region labels are distinct,
            // so each label maps to its own row.
            textView.setBackgroundResource(selectedPosition == getItemPosition(item) ?
                    R.drawable.drawable_stroke_4e58df_fill_144e58df_cor_12 : 0);
            textView.setTextColor(Color.parseColor(selectedPosition == getItemPosition(item) ? "#2780ff" : "#666666"));
        }
    }


    /**
     * In the left pane, the selected row shows its logo with a different background and text
     * color, and other rows hide the logo.
     */
    class MatchLeftAdapter extends BaseQuickAdapter<MatchLib, BaseViewHolder> {

        private int selectedPosition = 0;

        public MatchLeftAdapter() {
            super(R.layout.item_macth_left_tab);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MatchLib item) {
            boolean selected = selectedPosition == getItemPosition(item);
            holder.setBackgroundColor(R.id.item_view, Color.parseColor(selected ? "#ffffff" : "#f0f1f5"));
            ImageView imageView = holder.getView(R.id.iv_head_pic);
            ImgLoadUtil.loadLeagueImage(getContext(), item.getLogo(), imageView);
            imageView.setVisibility(selected ? View.VISIBLE : View.GONE);
            TextView textView = holder.getView(R.id.tv_name);
            textView.setText(item.getCnName());
            textView.setTextColor(Color.parseColor(selected ? "#2780ff" : "#999999"));
        }
    }

    /**
     * The grid adapter has two layouts keyed by itemType: 0 for a match and 1 for a group header,
     * as set in fillLibs.
     */
    class MatchRightAdapter extends BaseMultiItemQuickAdapter<MatchLib, BaseViewHolder> {

        public MatchRightAdapter() {
            addItemType(0, R.layout.item_match_right_content);
            addItemType(1, R.layout.item_match_right_head);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MatchLib item) {
            holder.setText(R.id.tv_name, item.getCnName());
            if (item.itemType == 1) {
                // Headers show the group's match count from totalCount, for example 3 for group A
                // in the fillLibs example.
                holder.setText(R.id.tv_count, String.format("（%d个赛事）", item.totalCount));
            } else {
                ImageView imageView = holder.getView(R.id.iv_pic);
                // Match logos load with a default league image as the placeholder.
                ImgLoadUtil.loadImageWithPlaceholder(getContext(), item.getLogo(), imageView, com.cydetra.moduleres.R.drawable.img_league_default);
            }
        }
    }
}
