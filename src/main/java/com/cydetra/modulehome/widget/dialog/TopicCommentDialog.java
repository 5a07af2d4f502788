/*
 * Shows a full-width dialog anchored to the bottom of the window that lists ReportAuthorReason
 * entries. A row tap reports the entry and its position to a DialogInterface listener, and the
 * cancel view reports onDismiss before closing the dialog. The entries are held in the comments
 * field, and setComments may be called before or after the dialog is shown. initViews, run from
 * onCreate, builds the adapter from whatever comments holds at that point.
 */
package com.cydetra.modulehome.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.core.lib.common.dialog.DialogInterface;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.adapter.TopicCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentDialog extends Dialog {
    public TopicCommentAdapter adapter;
    public TextView cancelView;
    public DialogInterface<ReportAuthorReason> listener;
    /**
     * Starts as an empty list, so initViews has data to use even if setComments is never called.
     */
    public List<ReportAuthorReason> comments = new ArrayList<>();
    public Context context;

    public TopicCommentDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    public final void bindListeners() {
        // Row taps do not close the dialog; only the cancel view does, after calling onDismiss.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The item is cast to ReportAuthorReason to match the list the adapter was
                    // built from.
                    listener.onSelect((ReportAuthorReason) adapter.getItem(position), position);
                }
            }
        });


        cancelView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                        dismiss();
                    }
                }
        );
    }


    public final void initViews() {
        RecyclerView rvContent = findViewById(com.cydetra.modulehome.R.id.rv_share_item_info);
        cancelView = findViewById(com.cydetra.modulehome.R.id.tv_cancel_info_share);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TopicCommentAdapter(comments);
        rvContent.setAdapter(adapter);
        bindListeners();
    }

    /**
     * Before the dialog is shown, adapter is null, so a temporary adapter receives the data.
     * initViews later replaces it with a new adapter built from the stored comments, so the data
     * is kept. After showing, the live adapter is updated and redrawn. Any exception here is
     * printed and swallowed.
     */
    public void setComments(List<ReportAuthorReason> comments) {
        try {
            if (adapter == null) {
                adapter = new TopicCommentAdapter(new ArrayList<>());
            }
            this.comments = comments;
            adapter.setNewData(comments);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(DialogInterface<ReportAuthorReason> listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydetra.modulehome.R.layout.dialog_topic_conment_layout);
        // Unlike the other dialogs in this package, no try block wraps these steps, so an
        // exception from them reaches the code that shows the dialog. The window background is
        // made transparent, and cancellation by outside touch is not changed here.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initViews();
    }

}
