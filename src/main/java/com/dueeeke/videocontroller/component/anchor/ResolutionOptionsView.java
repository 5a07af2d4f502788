/*
 * Shows a panel for picking a video resolution as a three-column grid of ControllerResolution
 * entries backed by ResolutionRcvAdapter. The constructor inflates the layout and builds the
 * adapter on the resolutions list. Callers then fill that list with setResolutionList() and mark
 * the current entry with setSelectResolution() or setCurrentDefinition(), and each of these ends
 * with notifyDataSetChanged(). Tapping a grid item goes through notifyDefinitionClicked() to the
 * OnDefinitionClickListener with the entry's label. setOptionsVisible() opens or closes the panel,
 * and taps on the close icon or the root layout hide it.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.R;

import com.dueeeke.videocontroller.ControllerResolution;
import com.dueeeke.videocontroller.ResolutionRcvAdapter;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制器
 */

public class ResolutionOptionsView extends FrameLayout implements IControlComponent {
    public ControlWrapper controlWrapper;
    public RelativeLayout optionsLayout;
    public RecyclerView recyclerView;
    public ImageView closeView;
    /**
     * Created by the field initializer, which runs after super() and before initView(), so the
     * list exists when initAdapter() hands it to the adapter.
     */
    public List<ControllerResolution> resolutions = new ArrayList<>();
    public ResolutionRcvAdapter adapter;

    @Override
    public View getView() {
        return this;
    }

    private void onCloseClicked(View v){
        setVisibility(GONE);
    }

    private void onRootClicked(View v){
        setVisibility(GONE);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // Values -1 and 0 close the panel; other values leave it as it is.
            case -1:
            case 0:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void show(Animation anim) {
    }

    @Override
    public void hide(Animation anim) {
    }

    @Override
    public void adjustView(int orientation, int screenHeight){
        // Portrait fills the whole view and shows the close icon, and landscape uses a dp_300-wide
        // panel pinned to the end edge without the close icon. Reverse landscape and other
        // orientations leave the layout unchanged.
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            //竖向
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            optionsLayout.setLayoutParams(layoutParams);
            closeView.setVisibility(VISIBLE);
        }else if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            //横向
            int width = (int)getResources().getDimension(R.dimen.dp_300);
            FrameLayout.LayoutParams layoutParams = new LayoutParams(width, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.END;
            optionsLayout.setLayoutParams(layoutParams);
            closeView.setVisibility(GONE);
        }
    }

    public ResolutionOptionsView(@NonNull Context context) {
        this(context, null);
    }

    public ResolutionOptionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public final void initView() {
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_controller_resolution, this, true);

        recyclerView = findViewById(R.id.rcv_controller_resolution_container);
        closeView = findViewById(R.id.iv_controller_close);
        optionsLayout = findViewById(R.id.rl_controller_resolution_options);
        // Clicks that reach the root layout also hide the whole view.
        FrameLayout rootLayout = findViewById(R.id.fl_controller_root);

        initAdapter();

        closeView.setOnClickListener(v -> onCloseClicked(v));
        rootLayout.setOnClickListener(v -> onRootClicked(v));
    }

    public final void initAdapter(){
        adapter = new ResolutionRcvAdapter(getContext(), resolutions);
        // Three columns match the span count passed to GridSpaceItemDecoration; changing one
        // without the other misplaces the spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, (int)dp(16), (int)dp(16)));

        adapter.setOnResolutionItemClickListener(position -> notifyDefinitionClicked(position));
    }

    public final float dp(float dp){
        // Converts dp to pixels and adds 0.5 so the (int) casts round to nearest: at density 2.0,
        // dp(16) gives 32.5, cast to 32; at 3.0 it gives 48.5, cast to 48.
        return getResources().getDisplayMetrics().density * dp + 0.5f;
    }

    /**
     * 通知清晰度被点击了
     */
    private void notifyDefinitionClicked(int postion){
        if(definitionClickListener != null){
            // Out-of-range positions and entries whose isSelected() is true are not reported. The
            // listener's boolean result is ignored.
            if(null != resolutions && resolutions.size() > postion){
                ControllerResolution resolution = resolutions.get(postion);
                if(null != resolution && !resolution.isSelected()){
                    definitionClickListener.onDefinitionSelected(resolution.getLabel());
                }
            }
        }
    }

    /**
     * 显示清晰度
     * @param show true：显示，否则隐藏
     */
    public void setOptionsVisible(boolean show) {
        if (show) {
            // Raised above its siblings before showing. Hiding hides both the inner panel and
            // this view.
            bringToFront();
            this.setVisibility(VISIBLE);
            optionsLayout.setVisibility(VISIBLE);
            // Skipped when attach() has not run yet.
            if (controlWrapper != null)
                controlWrapper.hide();
        }else {
            optionsLayout.setVisibility(GONE);
            this.setVisibility(GONE);
        }
    }

    public void setSelectResolution(String resolution) {
        // Null or empty names return before any flag changes, so the previous selection stays.
        if(TextUtils.isEmpty(resolution))
            return;

        // Clears every entry's flag, then sets it on entries whose getLabel() equals the name. With no
        // match, nothing stays selected.
        for (ControllerResolution res : resolutions){
            res.setSelected(false);
            if(resolution.equals(res.getLabel())){
                res.setSelected(true);
            }
        }

        if(null != adapter){
            adapter.notifyDataSetChanged();
        }
    }

    public void setResolutionList(List<ControllerResolution> resList){
        if(null == resList) return;

        // Appends rather than replaces, so a second call adds its entries after those of the
        // first. The adapter was given this same list object in initAdapter().
        resolutions.addAll(resList);
        if(null != adapter){
            adapter.notifyDataSetChanged();
        }
    }

    public void setCurrentDefinition(String definition){
        if(TextUtils.isEmpty(definition))
            return;

        if(null != resolutions){
            for (ControllerResolution resolution : resolutions){
                if(null == resolution)
                    continue;

                // Same matching as setSelectResolution, but null entries are skipped and each
                // match is also passed to controlWrapper.getVideoObservable().notifyDefinitionChange().
                boolean curSelected = definition.equals(resolution.getLabel());
                resolution.setSelected(curSelected);
                if(curSelected && null != controlWrapper && null != controlWrapper.getVideoObservable()){
                    controlWrapper.getVideoObservable().notifyDefinitionChange(definition);
                }
            }

            if(null != adapter){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Null until set; notifyDefinitionClicked() then reports nothing.
     */
    public OnDefinitionClickListener definitionClickListener;
    public void setOnDefinitionClickListener(OnDefinitionClickListener listener){
        this.definitionClickListener = listener;
    }

    public static interface OnDefinitionClickListener{
        /**
         * 点击清晰度
         * @param definition 清晰度名称
         */
        boolean onDefinitionSelected(String definition);
    }

    /**
     * Spreads horizontalSpacing over each row so every cell gets the same total inset and the
     * columns stay equal in width. It also adds verticalSpacing above every row after the first.
     */
    public static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int verticalSpacing;
        public int horizontalSpacing;

        private GridSpaceItemDecoration(int spanCount, int verticalSpacing, int horizontalSpacing) {
            this.spanCount = spanCount;
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With spanCount 3 and horizontalSpacing 48, columns 0, 1 and 2 get left 0, 16, 32 and
            // right 32, 16, 0, so each cell loses 32 pixels and every gap between cells is 48.
            int column = position % spanCount;

            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;

            // Items at positions below spanCount form the first row and get no top gap.
            if(position >= spanCount){
                outRect.top = verticalSpacing;
            }
        }
    }
}
