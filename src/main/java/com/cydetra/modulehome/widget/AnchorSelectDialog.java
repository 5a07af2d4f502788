/*
 * Bottom-anchored, full-width dialog that lists anchors in a RecyclerView and forwards item clicks
 * to the listener given at construction. Callers assign anchorList and matchInfo before the dialog
 * is first shown, because onCreate runs on the first show and builds the list once from them.
 * Subclasses swap in a different adapter by overriding setupRecyclerView.
 */
package com.cydetra.modulehome.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.data.live.AnchorInfo2;
import com.core.lib.common.data.live.MatchInfo;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.adapter.AnchorSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnchorSelectDialog extends Dialog {
    public AnchorSelectAdapter adapter;

    public List<AnchorInfo2> anchorList;
    public MatchInfo matchInfo;
    //监听器
    public OnItemClickListener itemClickListener;

    public AnchorSelectDialog(@NonNull Context context, OnItemClickListener clickListener) {
        super(context, R.style.common_dialog);
        itemClickListener = clickListener;
    }

    /**
     * Needs the content view to be set already, so it runs from onCreate. The adapter receives the
     * list instance held at this moment, so assigning a new list to anchorList afterwards does not
     * change what is shown.
     */
    public void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(com.cydetra.modulehome.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if(anchorList == null){
            anchorList = new ArrayList<>();
        }
        adapter = new AnchorSelectAdapter(anchorList, matchInfo!=null?matchInfo.getStatus():"");
        recyclerView.setAdapter(adapter);
        if(itemClickListener != null){
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydetra.modulehome.R.layout.dialog_anchor_select_layout);
        // Any exception during window setup or list building is printed and swallowed, so the
        // dialog can still appear without a populated list.
        try {
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            //底部
            attributes.gravity = Gravity.BOTTOM;
            //宽度铺满
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            //去掉dialog边框
            window.setBackgroundDrawableResource(R.color.transparent);
            //底部出现动画
            window.setWindowAnimations(R.style.dialog_bottom);

            setupRecyclerView();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
