/*
 * Shows a single vote. bindData fills in the title, participant count and remaining time, computes
 * each option's percentage, decides whether results are visible, and hands the options to a
 * VoteAdapter in a RecyclerView. Item taps reach OnVoteItemClickListener together with the last
 * bound Vote.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.entity.Vote;
import com.core.lib.common.data.entity.VoteItem;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.StringParser;
import com.cydetra.lib_common.R;

import java.util.ArrayList;

public class VoteLayout extends LinearLayout {
    /**
     * The last bound vote, read by the item click listener; null until bindData runs.
     */
    private Vote vote;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvTotalNum;
    private RecyclerView recyclerView;
    private VoteAdapter adapter;

    public VoteLayout(Context context) {
        super(context);
        initView();
    }

    public VoteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoteLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vote_layout, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvTotalNum = findViewById(R.id.tv_total_num);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoteAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    public void bindData(Vote vote) {
        if (vote == null) {
            return;
        }
        this.vote = vote;
        int totalNum = StringParser.parseInt(vote.getVoteSum());
        // Percentages are computed only when the total parses as positive. With a zero total, each
        // item keeps whatever ratio it already had.
        if (totalNum > 0) {
            for (VoteItem item : vote.getOptionList()) {
                if (item != null) {
                    // The percentage is truncated: 1 of 3 votes gives 33. It is then clamped to
                    // 0–100 in case option counts and the total disagree.
                    int ratio = (int) (StringParser.parseInt(item.getVoteSum()) * 100f / totalNum);
                    if (ratio > 100) {
                        ratio = 100;
                    }
                    if (ratio < 0) {
                        ratio = 0;
                    }
                    item.setRatio(""+ratio);
                }
            }
        }
        tvTitle.setText(vote.getVoteTitle());
        tvTotalNum.setText(vote.getVoteSum() + "人参与");
        if (vote.isVoteEnded()) {
            tvTime.setText("投票已结束");
        } else {
            long startTime = StringParser.parseLong(vote.getCurrentTime());
            long time = StringParser.parseLong(vote.getEndDate());
            // The times are treated as milliseconds. For example, 90,061,000 ms remaining gives 1
            // day, 1 hour and 1 minute. A past end date yields negative parts, and each is clamped
            // to 0.
            long remaining = time - startTime;
            long day = (long) (remaining * 1D / (24 * 60 * 60 * 1000));
            long hour = (long) (remaining % (24 * 60 * 60 * 1000) * 1D / (60 * 60 * 1000));
            long min = (long) (remaining % (60 * 60 * 1000) * 1D / (60 * 1000));
            if (day < 0) {
                day = 0;
            }
            if (hour < 0) {
                hour = 0;
            }
            if (min < 0) {
                min = 0;
            }
            tvTime.setText("距结束还有:" + day + "天" + hour + "小时" + min + "分");
        }

        UserInfo userInfo = LoginManager.getUserInfo();
        // A logged-in user whose uid equals the vote's user id is treated as having voted, so
        // results are shown. This changes the Vote object itself.
        if (!vote.isIfVote() && userInfo != null) {
            Long uid = userInfo.getUid();
            long userId = StringParser.parseLong(vote.getUserId());
            if (uid != null && (uid.longValue() == userId)) {
                vote.setIfVote(true);
            }
        }
        // The mode is set before setNewData so the rows are bound in the right mode.
        adapter.setVote(vote.isIfVote());
        adapter.setNewData(vote.getOptionList());
    }

    public void setOnItemClickListener(final OnVoteItemClickListener<Vote> listener) {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The cast and the listener call are wrapped so a failure is printed instead of
                // thrown. vote may still be null if bindData has not run.
                if (listener != null && baseQuickAdapter != null) {
                    try {
                        VoteItem item = (VoteItem) baseQuickAdapter.getItem(i);
                        listener.onItemClick(VoteLayout.this, vote, item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
