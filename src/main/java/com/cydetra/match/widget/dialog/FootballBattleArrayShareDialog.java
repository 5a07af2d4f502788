/*
 * Shows a full-width share sheet anchored to the bottom of the screen, with a five-column grid of
 * share targets for one saved image path. onCreate sets the layout and window, then calls
 * initViews, which builds the items, attaches the adapter and calls bindListeners. Tapping an item
 * runs the ShareImgProvider call for its type on shareFilePath, reports the type to the listener
 * set through setOnItemClickListener, and dismisses the sheet. Cancel only dismisses.
 */
package com.cydetra.match.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.sharesdk.InfoShareBean;
import com.core.lib.common.sharesdk.ShareImgProvider;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class FootballBattleArrayShareDialog extends Dialog {

    public Context context;
    public TextView tvCancel;
    public FootballBattleShareAdapter adapter;
    public ShareImgProvider imgProvider;
    public String shareFilePath;
    /**
     * Optional. If it is null, a tap still runs the share call and dismisses the sheet, but no one
     * is told the type.
     */
    public OnItemClickListener itemClickListener;

    /**
     * The provider is built here from the activity, so it exists before any item can be tapped.
     */
    public FootballBattleArrayShareDialog(@NonNull Activity context, String shareFilePath) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.shareFilePath = shareFilePath;
        this.imgProvider = new ShareImgProvider(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydetra.match.R.layout.dialog_share_football_battle_array);
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        RecyclerView rvShareItem = findViewById(com.cydetra.match.R.id.rv_share_item);
        tvCancel = findViewById(com.cydetra.match.R.id.tv_cancel);
        // Five columns, so the four built items fit in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        rvShareItem.setLayoutManager(layoutManager);
        List<InfoShareBean> data = buildShareItems();
        adapter = new FootballBattleShareAdapter(data);
        rvShareItem.setAdapter(adapter);
        bindListeners();
    }

    public final void bindListeners() {
        adapter.setOnItemClickListener(this::onShareItemClick);
        tvCancel.setOnClickListener(this::onCancelClick);
    }

    /**
     * A type with no matching case, such as 6, starts no share here and is only passed to the
     * listener. The sheet closes after every tap, including one on an item that is not an
     * InfoShareBean.
     */
    private void onShareItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof InfoShareBean) {
            int type = ((InfoShareBean) item).getType();
            switch (type) {
                case 1: {
                    imgProvider.shareImageToWechat(shareFilePath);
                    break;
                }
                case 2: {
                    imgProvider.shareImageToWechatTimeline(shareFilePath);
                    break;
                }
                case 3: {
                    imgProvider.shareImageToQq(shareFilePath);
                    break;
                }
                case 4: {
                    imgProvider.shareImageToQzone(shareFilePath);
                    break;
                }
                case 5: {
                    imgProvider.shareImageToSina(shareFilePath);
                    break;
                }
                default: {
                    break;
                }
            }

            if (null != itemClickListener) {
                itemClickListener.onItemClick(type);
            }
        }

        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Loops over types 1 to 6 and skips 3 and 4, so the sheet lists four items in this order: 1,
     * 2, 5 and 6.
     */
    public final List<InfoShareBean> buildShareItems() {
        List<InfoShareBean> list = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            if (i == 3 ||
                    i == 4) {
                continue;
            }
            InfoShareBean infoShareBean = new InfoShareBean();
            infoShareBean.setType(i);
            list.add(infoShareBean);
        }
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the tapped item's type after the provider call for that type, if there is one.
     */
    public interface OnItemClickListener{
        void onItemClick(int type);
    }
}
