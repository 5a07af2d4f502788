/*
 * Bottom, full-width dialog with one wheel of MatchLibSeason items that reports the season chosen
 * on confirm. Callers chain setSeasons, setSelectedSeason and setOnSeasonSelectListener before the
 * dialog is shown, because setupPicker reads those fields when initData runs. initView must
 * already have found seasonPicker by that point.
 */
package com.cydetra.moduledata.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.lib.common.dialog.BaseDialogFragment;
import com.core.lib.common.picker.OptionPickerView;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.R;

import java.util.List;

/**
 * @Describe: 赛季选择Dialog
 */

public class SeasonSelectDialog extends BaseDialogFragment {

    public OptionPickerView<MatchLibSeason> seasonPicker;
    public TextView cancelView;
    public TextView confirmView;
    public List<MatchLibSeason> seasons;
    public MatchLibSeason selectedSeason;
    public OnSeasonSelectListener seasonSelectListener;

    public interface OnSeasonSelectListener {
        void onSeasonSelected(MatchLibSeason season);
    }

    /**
     * 设置赛季数据
     */
    public SeasonSelectDialog setSeasons(List<MatchLibSeason> seasons) {
        // Each setter returns this, so the calls can be chained on one dialog instance.
        this.seasons = seasons;
        return this;
    }

    /**
     * 设置选中的赛季
     */
    public SeasonSelectDialog setSelectedSeason(MatchLibSeason season) {
        this.selectedSeason = season;
        return this;
    }

    /**
     * 设置赛季选择监听
     */
    public SeasonSelectDialog setOnSeasonSelectListener(OnSeasonSelectListener listener) {
        this.seasonSelectListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_dialog_season_select;
    }

    @Override
    public void initData() {
        setupPicker();
    }

    @Override
    public void initView() {
        seasonPicker = findView(R.id.opv_dialog_date_select);
        cancelView = findView(R.id.tv_dialog_season_cancel);
        confirmView = findView(R.id.tv_dialog_season_confirm);
        setBottomGravity(true);
        setFullWidth(true);
    }

    @Override
    public void initListeners() {
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    public final void setupPicker() {
        // With no season list the picker gets no data and no styling, and the default selection is
        // skipped.
        if (seasons == null) {
            return;
        }
        // 设置数据
        seasonPicker.setData(seasons);
        seasonPicker.setTextSize(16.0F, true);
        seasonPicker.setAutoFitTextSize(true);
        seasonPicker.setSelectedItemTextColorRes(com.cydetra.lib_common.R.color.black_00);
        seasonPicker.setNormalItemTextColorRes(com.cydetra.lib_common.R.color.grey_4a);
        seasonPicker.setLineSpacing(16.0F, true);
        seasonPicker.setVisibleItems(7);
        seasonPicker.setShowDivider(true);
        seasonPicker.setDividerColorRes(com.cydetra.lib_common.R.color.color_divider);
        seasonPicker.setDividerHeight(1.0F);
        seasonPicker.getOptionsWv1().setCyclic(false);
        // 设置默认选中
        if (selectedSeason == null) {
            // Without a preset season, setOpt1SelectedPosition is never called here.
            return;
        }
        for (int i = 0; i < seasons.size(); i++) {
            // Seasons are matched by seasonId rather than by object identity, so a different
            // instance with the same id still selects its row; TextUtils.equals treats two null
            // ids as equal.
            if (TextUtils.equals(seasons.get(i).getSeasonId(), selectedSeason.getSeasonId())) {
                seasonPicker.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

    private void onConfirmClick(View view) {
        if (seasonSelectListener != null) {
            // The current wheel item is only read when a listener is set; the dialog dismisses
            // either way.
            MatchLibSeason selectedData = seasonPicker.getOpt1SelectedData();
            seasonSelectListener.onSeasonSelected(selectedData);
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
