/*
 * Reuses AnchorSelectDialog's bottom-sheet window but fills its list with
 * AnchorReservationSelectAdapter instead of the base adapter, passing the same anchor list, match
 * status and click listener.
 */
package com.cydetra.modulehome.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.data.live.MatchInfo;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.AnchorReservationSelectAdapter;

import java.util.ArrayList;

/**
 * 预约主播选择框
 */
public class AnchorReservationSelectDialog extends AnchorSelectDialog {

    public AnchorReservationSelectAdapter reservationAdapter;

    public AnchorReservationSelectDialog(@NonNull Context context, OnItemClickListener clickListener) {
        super(context, clickListener);
    }

    /**
     * Called from the base onCreate after setContentView, so the views already exist; in this
     * dialog the base adapter field stays null and reservationAdapter holds the list.
     */
    @Override
    public void setupRecyclerView() {
        TextView titleTv = findViewById(R.id.tv_title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A missing matchInfo gives an empty status string, and a missing anchorList is replaced
        // by an empty list, so the adapter is never handed null.
        String status = "";
        if(matchInfo != null){
            status = matchInfo.getStatus();
        }
        if(anchorList == null){
            anchorList = new ArrayList<>();
        }
        reservationAdapter = new AnchorReservationSelectAdapter(anchorList, status);
        recyclerView.setAdapter(reservationAdapter);
        if(itemClickListener != null){
            reservationAdapter.setOnItemClickListener(itemClickListener);
        }
    }

}
