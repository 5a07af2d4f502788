/*
 * Renders one player's lineup cell: shirt icon and number, name, the time of the first down event,
 * and badges for the counts parsed from a "^"-separated event string. initViews runs in the
 * constructor, and bindLineup must come after it. Each badge is a FootballEventBaseView found by
 * id, and its visibility is switched on only when its parsed count is above zero.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydetra.match.R;
import com.cydetra.match.entity.MatchLineupItemBean;

import java.util.List;

public class FootballLineupShareView extends LinearLayout {

    public ImageView shirtIcon;
    public TextView shirtNumText;
    public TextView playerNameText;

    public ViewGroup downEventLayout;
    public ImageView downEventIcon;
    public TextView downEventTime;

    /**
     * These fields are declared as the base type, so the layout may use any FootballEventBaseView
     * subclass for these ids.
     */
    public FootballEventBaseView goalView;
    public FootballEventBaseView wlGoalView;
    public FootballEventBaseView fixedGoalView;
    public FootballEventBaseView redCardView;
    public FootballEventBaseView yellowCardView;

    public FootballLineupShareView(Context context) {
        this(context, null);
    }

    public FootballLineupShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballLineupShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_football_lineup_share, this);

        shirtIcon = findViewById(R.id.iv_t_shirt);
        shirtNumText = findViewById(R.id.tv_t_shirt_num);
        downEventLayout = findViewById(R.id.rl_down_event);
        downEventIcon = findViewById(R.id.iv_event_down);
        downEventTime = findViewById(R.id.tv_event_down_time);
        goalView = findViewById(R.id.event_view_goal);
        fixedGoalView = findViewById(R.id.event_view_fixed_goal);
        yellowCardView = findViewById(R.id.event_view_yellow_card);
        redCardView = findViewById(R.id.event_view_red_card);
        wlGoalView = findViewById(R.id.event_view_wl_goal);
        playerNameText = findViewById(R.id.tv_player_name_cn);
    }


    /**
     * bindLineup only ever makes the down-event layout and the badges visible; no branch here
     * hides them. The shirt icon depends on isHostClub, and the number and name are passed
     * straight to setText.
     */
    public void bindLineup(MatchLineupItemBean lineupItem, boolean isHostClub) {
        if (isHostClub) {
            shirtIcon.setImageResource(R.drawable.ic_football_t_shirt_host);
        } else {
            shirtIcon.setImageResource(R.drawable.ic_football_t_shirt_guest);
        }
        shirtNumText.setText(lineupItem.getShirtNumber());
        playerNameText.setText(lineupItem.getPlayerName());

        List<Integer> downEvents = lineupItem.getDownTimeList();
        if (!(downEvents == null || downEvents.isEmpty())) {
            // The first entry is read as seconds and shown in whole minutes, so 4530 shows as
            // "75'".
            int time = downEvents.get(0) / 60;
            String minuteText = time + "'";
            downEventTime.setText(minuteText);
            downEventIcon.setImageResource(R.drawable.ic_football_event_down);
            downEventLayout.setVisibility(VISIBLE);
        }

        String totalEvent = lineupItem.getEvents();
        // Without a "^" nothing beyond the down event is bound, so a string holding just one value
        // sets no badges.
        if (TextUtils.isEmpty(totalEvent) || !totalEvent.contains("^")) {
            return;
        }
        // split drops trailing empty fields, so "a^2^^" gives length 2 and only the index-1 field
        // is read. Each guard on length keeps the index in range.
        String[] events = totalEvent.split("\\^");
        int length = events.length;

        // Index 1 is bound as type 1, index 2 as type 4 and index 3 as type 3. Each field is
        // parsed in its own try, so a non-numeric field skips only its own badge.
        if (length > 1) {
            try {
                int jinqiu = Integer.parseInt(events[1]);
                if (jinqiu > 0) {
                    goalView.bindEvent(1, jinqiu);
                    goalView.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (length > 2) {
            try {
                int wlJinqiu = Integer.parseInt(events[2]);
                if (wlJinqiu > 0) {
                    wlGoalView.bindEvent(4, wlJinqiu);
                    wlGoalView.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (length > 3) {
            try {
                int dianqiu = Integer.parseInt(events[3]);
                if (dianqiu > 0) {
                    fixedGoalView.bindEvent(3, dianqiu);
                    fixedGoalView.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Indices 0, 4 and 5 are never read. Index 6 is bound as type 7 and index 7 as type 6. For
        // example, "x^2^0^1^a^b^1^3" shows "x2" for type 1, type 3 with its count hidden, type 7
        // with its count hidden, and "x3" for type 6.
        if (length > 6) {
            try {
                int hongpai = Integer.parseInt(events[6]);
                if (hongpai > 0) {
                    redCardView.bindEvent(7, hongpai);
                    redCardView.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (length > 7) {
            try {
                int huangpai = Integer.parseInt(events[7]);
                if (huangpai > 0) {
                    yellowCardView.bindEvent(6, huangpai);
                    yellowCardView.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
