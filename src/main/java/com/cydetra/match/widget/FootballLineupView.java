/*
 * Renders one player in a football lineup. The constructors inflate the layout, then bindItem
 * fills in the picture, shirt number, name, a rating badge, a substitution minute and event badges
 * from a MatchLineupItemBean. bindItem ends by passing the item's event list to showEvents, which
 * tallies events by reset type id and hands each tally to the badge view for that type. The bound
 * bean is kept in lineupItem so callers can read it back. Event badges and the substitution layout
 * are only ever switched to VISIBLE here, never hidden again.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.core.lib.common.widget.STCircleImageView;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchLineupItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Child views are public fields assigned once in initViews; each one stays null if its id is
 * missing from the inflated layout.
 */
public class FootballLineupView extends LinearLayout {
    public STCircleImageView shirtImage;
    public TextView shirtNumText;
    public ViewGroup downEventLayout;
    public ImageView downEventIcon;
    public TextView downEventTime;
    public FootballEventBaseView goalView;
    public FootballEventBaseView fixedGoalView;
    public FootballEventBaseView yellowCardView;
    public FootballEventBaseView redCardView;
    public FootballEventBaseView wlGoalView;
    public FootballEventBaseView zugongCardView;
    public TextView playerNameText;
    /**
     * Holds the last item passed to bindItem, null included, and getMatchLineupItemBean returns it
     * unchanged.
     */
    public MatchLineupItemBean lineupItem;
    public TextView teamScoreText;
    public LinearLayout teamScoreLayout;

    public FootballLineupView(Context context) {
        this(context, null);
    }

    public FootballLineupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views are looked up before any bind call can use
     * them.
     */
    public FootballLineupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // Counts the events per type, then shows each count on the view for that type
    public final void showEvents(List<MatchLineupItemBean.EventItem> eventList) {
        // Maps each reset type id to how many events carry it; for ids [1, 1, 6] it ends as {1=2,
        // 6=1}.
        Map<Integer, Integer> eventMap = new HashMap<>();
        if (eventList != null && eventList.size() > 0) {
            for (MatchLineupItemBean.EventItem eventItem : eventList) {
                // A missing id yields null, which takes the else branch and starts that tally at
                // 1.
                Integer count = eventMap.get(eventItem.getResetTypeId());
                if (count != null && count > 0) {
                    eventMap.put(eventItem.getResetTypeId(), ++count);
                } else {
                    eventMap.put(eventItem.getResetTypeId(), 1);
                }
            }
        }

        if (eventMap.size() > 0) {
            Set<Map.Entry<Integer, Integer>> entries = eventMap.entrySet();
            for (Map.Entry<Integer, Integer> entry : entries) {
                // Ids 2 and 3 share fixedGoalView, and ids 6 and 10 share yellowCardView, so when
                // both ids of a pair occur, the entry visited later in the map's iteration decides
                // what that view shows; ids not listed here are ignored.
                switch (entry.getKey()) {
                    case 1:
                        goalView.bindEvent(1, entry.getValue());
                        goalView.setVisibility(VISIBLE);
                        break;
                    case 2:
                        fixedGoalView.bindEvent(2, entry.getValue());
                        fixedGoalView.setVisibility(VISIBLE);
                        break;
                    case 3:
                        fixedGoalView.bindEvent(3, entry.getValue());
                        fixedGoalView.setVisibility(VISIBLE);
                        break;
                    case 4:
                        wlGoalView.bindEvent(4, entry.getValue());
                        wlGoalView.setVisibility(VISIBLE);
                        break;
                    case 5:
                        zugongCardView.bindEvent(5, entry.getValue());
                        zugongCardView.setVisibility(VISIBLE);
                        break;
                    case 6:
                        yellowCardView.bindEvent(6, entry.getValue());
                        yellowCardView.setVisibility(VISIBLE);
                        break;
                    case 7:
                        redCardView.bindEvent(7, entry.getValue());
                        redCardView.setVisibility(VISIBLE);
                        break;
                    case 10:
                        yellowCardView.bindEvent(10, entry.getValue());
                        yellowCardView.setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        eventMap.clear();
    }

    public final void initViews() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_football_lineup, this);
        shirtImage = findViewById(R.id.iv_t_shirt);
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
        teamScoreText = findViewById(R.id.tv_team_score);
        teamScoreLayout = findViewById(R.id.ll_team_score);

        zugongCardView = findViewById(R.id.zugongCard);
    }

    public void bindItem(MatchLineupItemBean item, boolean isHome) {
        this.lineupItem = item;
        // A null item shows the default picture and returns before any text, rating or event is
        // touched, so those views keep whatever an earlier bind put there.
        if(this.lineupItem != null) {
            Glide.with(getContext()).load(this.lineupItem.getPicUrl()).placeholder(R.drawable.ic_user_default).into(shirtImage);
        } else {
            shirtImage.setImageResource(R.drawable.ic_user_default);
            return;
        }
        shirtNumText.setText(item.getShirtNumber());

        playerNameText.setText(item.getPlayerName());

        String score = item.getRating();
        float scoreFloat = 0;
        // A null or non-numeric rating makes parseFloat throw, and the catch leaves the value at
        // 0, which hides the badge below.
        try{
            scoreFloat = Float.parseFloat(score);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Bands include their lower bound: 9.2 is red, 8.0 yellow, 7.5 blue and 6.8 green; the
        // text comes from String.valueOf, so a rating of 7 shows as 7.0.
        if (scoreFloat > 0) {
            teamScoreText.setText(String.valueOf(scoreFloat));
            teamScoreLayout.setVisibility(VISIBLE);
            if (scoreFloat >= 9.0) {
                teamScoreLayout.setBackgroundResource(R.drawable.bg_battle_array_red);
            } else if (scoreFloat >= 8.0) {
                teamScoreLayout.setBackgroundResource(R.drawable.bg_battle_array_yellow);
            } else if (scoreFloat >= 7.0) {
                teamScoreLayout.setBackgroundResource(R.drawable.bg_battle_array_blue);
            } else {
                teamScoreLayout.setBackgroundResource(R.drawable.bg_battle_array_green);
            }
        } else {
            teamScoreText.setText("");
            // INVISIBLE keeps the badge's space in the layout instead of removing it.
            teamScoreLayout.setVisibility(INVISIBLE);
        }

        List<Integer> downTimList = item.getDownTimeList();
        if (downTimList != null && !downTimList.isEmpty()) {
            // Only the first entry is used, and it is integer-divided by 60: 4530 becomes 75 and
            // shows as 75'.
            int downTime = downTimList.get(0) / 60;
            String timeStr = downTime + "'";
            downEventTime.setText(timeStr);
            downEventIcon.setImageResource(R.drawable.icon_huanren_down);
            downEventLayout.setVisibility(VISIBLE);
        }

        showEvents(item.getEventList());
    }

    public MatchLineupItemBean getMatchLineupItemBean(){
        return this.lineupItem;
    }
}
