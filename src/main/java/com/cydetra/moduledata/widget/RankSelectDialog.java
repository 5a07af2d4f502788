/*
 * Bottom, full-width dialog with two side-by-side string wheels, preset to two given values, that
 * passes the two chosen strings to a confirm callback. The constructor only stores the lists,
 * defaults and callbacks. initView finds the pickers, initData fills and styles them through
 * setupPickers, and initListeners wires the buttons. Each change in the first wheel passes its new
 * value and the second picker to onOptionChangeCallback, so the caller can rebuild the second
 * column. Confirm reads both wheels before dismissing; cancel only dismisses.
 */
package com.cydetra.moduledata.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.common.dialog.BaseDialogFragment;
import com.core.lib.common.picker.OptionPickerView;
import com.core.lib.common.picker.listener.OnOptionSelectedListener;
import com.cydetra.moduledata.R;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * @Describe: 两列选项选择Dialog
 */

public class RankSelectDialog extends BaseDialogFragment {

    public OptionPickerView<String> optionPicker1;
    public OptionPickerView<String> optionPicker2;
    public TextView cancelView;
    public TextView confirmView;
    public List<String> data1;
    public List<String> data2;
    public String selectedItem1;
    public String selectedItem2;
    /**
     * Receives the first and second column's selected strings; its Integer result is not used.
     */
    public Function2<String, String, Integer> onConfirmCallback;
    /**
     * Receives the first column's new value together with the second picker; its Integer result is
     * not used.
     */
    public Function2<String, OptionPickerView<String>, Integer> onOptionChangeCallback;

    /**
     * 创建选择对话框
     *
     * @param data1                  第一列数据
     * @param data2                  第二列数据
     * @param selectedItem1          第一列默认选中项
     * @param selectedItem2          第二列默认选中项
     * @param onConfirmCallback      确认回调
     * @param onOptionChangeCallback 第一列选中变化回调
     */
    public RankSelectDialog(List<String> data1, List<String> data2,
                            String selectedItem1, String selectedItem2,
                            Function2<String, String, Integer> onConfirmCallback,
                            Function2<String, OptionPickerView<String>, Integer> onOptionChangeCallback) {
        this.data1 = data1;
        this.data2 = data2;
        this.selectedItem2 = selectedItem2;
        this.selectedItem1 = selectedItem1;
        this.onConfirmCallback = onConfirmCallback;
        this.onOptionChangeCallback = onOptionChangeCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_dialog_rank_select;
    }

    @Override
    public void initData() {
        // setupPickers uses the picker fields assigned in initView, so initView must already have
        // run when this is called.
        setupPickers();
    }

    @Override
    public void initView() {
        optionPicker1 = findView(R.id.opv_dialog_round_select1);
        optionPicker2 = findView(R.id.opv_dialog_round_select2);
        cancelView = findView(R.id.tv_dialog_round_cancel);
        confirmView = findView(R.id.tv_dialog_round_confirm);
        setBottomGravity(true);
        setFullWidth(true);
    }

    @Override
    public void initListeners() {
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        // Only the first wheel reports changes; moving the second wheel alone triggers no
        // callback.
        optionPicker1.setOnOptionsSelectedListener(new OnOptionSelectedListener<String>() {
            @Override
            public void onOptionSelected(int opt1Position, @Nullable String opt1Data,
                                         int opt2Position, @Nullable String opt2Data,
                                         int opt3Position, @Nullable String opt3Data) {
                if(onOptionChangeCallback!=null){
                    onOptionChangeCallback.invoke(opt1Data,optionPicker2);
                }
            }
        });
    }

    /**
     * Both wheels get the same styling: text size 16, seven visible rows, a divider of height 1
     * and non-cyclic scrolling, so each list stops at its ends.
     */
    public final void setupPickers() {
        //第一个分组
        optionPicker1.setData(data1);
        optionPicker1.setTextSize(16.0F,true);
        optionPicker1.setAutoFitTextSize(true);
        optionPicker1.setSelectedItemTextColorRes(com.cydetra.lib_common.R.color.black_00);
        optionPicker1.setNormalItemTextColorRes(com.cydetra.lib_common.R.color.grey_4a);
        optionPicker1.setLineSpacing(16.0F,true);
        optionPicker1.setVisibleItems(7);
        optionPicker1.setShowDivider(true);
        optionPicker1.setDividerColorRes(com.cydetra.lib_common.R.color.color_divider);
        optionPicker1.setDividerHeight(1.0F);
        optionPicker1.getOptionsWv1().setCyclic(false);
        //第二个分组
        optionPicker2.setData(data2);
        optionPicker2.setTextSize(16.0F,true);
        optionPicker2.setAutoFitTextSize(true);
        optionPicker2.setSelectedItemTextColorRes(com.cydetra.lib_common.R.color.black_00);
        optionPicker2.setNormalItemTextColorRes(com.cydetra.lib_common.R.color.grey_4a);
        optionPicker2.setLineSpacing(16.0F,true);
        optionPicker2.setVisibleItems(7);
        optionPicker2.setShowDivider(true);
        optionPicker2.setDividerColorRes(com.cydetra.lib_common.R.color.color_divider);
        optionPicker2.setDividerHeight(1.0F);
        optionPicker2.getOptionsWv1().setCyclic(false);

        //第一列默认选中
        for (int i = 0; i < data1.size(); i++) {
            // Selects the first entry equal to selectedItem1; for data1 [A, B, C] and default B
            // this sets position 1. With no match, including a null default, no position is set.
            // The list elements themselves must not be null, since equals is called on them.
            if (data1.get(i).equals(selectedItem1)) {
                optionPicker1.setOpt1SelectedPosition(i);
                break;
            }
        }
        //第二列默认选中
        for (int i = 0; i < data2.size(); i++) {
            // Same first-match rule for the second column, using selectedItem2.
            if (data2.get(i).equals(selectedItem2)) {
                optionPicker2.setOpt1SelectedPosition(i);
                break;
            }
        }
    }


    private void onConfirmClick(View view) {
        if (onConfirmCallback != null) {
            // The values are read from the wheels at click time, overwriting the stored defaults
            // with what the user picked; they are only read when a confirm callback exists.
            selectedItem1 = optionPicker1.getOpt1SelectedData();
            selectedItem2 = optionPicker2.getOpt1SelectedData();
            //回调选中项
            if(onConfirmCallback!=null){
                onConfirmCallback.invoke(selectedItem1,selectedItem2);
            }
        }
        // Dismisses whether or not a callback is set.
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
