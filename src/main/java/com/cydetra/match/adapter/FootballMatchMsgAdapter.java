/*
 * Binds football live-match rows to a RecyclerView by item type: 8 is a loading animation row, 3 a
 * key event on a timeline, 4 the team header, 1 a statistics comparison and 0 a text commentary
 * entry. convert switches on the type and hands the cast bean to bindEventItem, bindTeamHeaderItem
 * or bindPhraseItem. These share getEventIconRes and getEventText, which map event type ids to
 * icons and section labels. matchStatus and matchType, set in the constructor or in
 * updateMatchState, decide whether the loading row is shown. loadingAnimView keeps the last bound
 * animation view so halftime and full-time events can stop it.
 */
package com.cydetra.match.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.widget.MatchCompareView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.StringParser;
import com.cydetra.match.R;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.entity.FootballMatchStatistics;
import com.cydetra.match.entity.MatchPhraseBean;

import java.util.List;

/**
 * 足球 文字直播适配器
 */

public class FootballMatchMsgAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Null until a type 8 row is bound, then it points at that row's animation view; bindEventItem
     * checks for null before cancelling it.
     */
    public LottieAnimationView loadingAnimView;

    /**
     * Together with matchType this decides the loading row: it shows only when matchType is 2 and
     * matchStatus is not 31.
     */
    public int matchStatus;// 赛事状态

    public int matchType;// 赛事类型

    /**
     * Registers the layout for each item type; every item's getItemType must be one of these
     * numbers.
     */
    public FootballMatchMsgAdapter(List<MultiItemEntity> data, int matchStatus, int matchType) {
        super(data);
        this.matchStatus = matchStatus;
        this.matchType = matchType;

        addItemType(8, R.layout.football_live_msg_item_event_loading);
        addItemType(3, R.layout.football_live_msg_item_key);
        addItemType(4, R.layout.football_live_msg_item_key_section);
        addItemType(1, R.layout.football_live_msg_item_statistics);
        addItemType(0, R.layout.football_live_msg_item_content);
        addItemType(11, R.layout.football_live_msg_item_content_start);
        addItemType(13, R.layout.football_live_msg_item_content_loading);
        addItemType(12, R.layout.football_live_msg_item_content_end);
    }

    /**
     * 大事件
     */
    public final void bindEventItem(BaseViewHolder helper, EventPhraseBean item, int position) {
        int eventId = item.getTypeId();
        // Occurrence time; the minute label below divides it by 60 and rounds up.
        int itemPosition = item.getOccurTime();
        int type = item.getTeam();// 1、主队，2、客队
        String goalType = item.getGoalType();

        TextView tvHostMsg = helper.getView(R.id.tvHostMsg);//主队消息
        TextView tvGuestMsg = helper.getView(R.id.tvGuestMsg);//客队消息
        TextView tvHostMsg2 = helper.getView(R.id.tvHostMsg2);//主队消息
        TextView tvGuestMsg2 = helper.getView(R.id.tvGuestMsg2);//客队消息

        TextView tvHostPlayer1 = helper.getView(R.id.tvHostPlayer1);//主队事件主体
        TextView tvHostPlayer2 = helper.getView(R.id.tvHostPlayer2);//主队事件主体

        TextView tvGuestPlayer1 = helper.getView(R.id.tvGuestPlayer1);//客队事件主体
        TextView tvGuestPlayer2 = helper.getView(R.id.tvGuestPlayer2);//客队事件主体

        ImageView img1 = helper.getView(R.id.eventImg1);
        ImageView img2 = helper.getView(R.id.eventImg2);
        TextView tvTime = helper.getView(R.id.tvEventTime);//事件发生时间

        // Both bubbles are reset to visible first, because a recycled holder keeps its earlier
        // visibility. Team 1 then keeps only the host bubble, team 2 only the guest bubble, and
        // any other value hides both.
        helper.setVisible(R.id.bubbleLayoutGuest, true);
        helper.setVisible(R.id.bubbleLayoutHost, true);

        if (type == 1) {
            helper.setVisible(R.id.bubbleLayoutGuest, false);
        } else if (type == 2) {
            helper.setVisible(R.id.bubbleLayoutHost, false);
        } else {
            helper.setVisible(R.id.bubbleLayoutGuest, false);
            helper.setVisible(R.id.bubbleLayoutHost, false);
        }

        // Type 30 shows content on the message line and content2 on the player line, and clears
        // the second pair.
        if (item.getTypeId() == 30) {
            bindTextPair(tvGuestMsg, tvHostMsg, item.getContent());
            bindTextPair(tvGuestPlayer1, tvHostPlayer1, item.getContent2());
            bindTextPair(tvGuestMsg2, tvHostMsg2, null);
            bindTextPair(tvGuestPlayer2, tvHostPlayer2, null);
        } else if (item.getTypeId() == 18
                || item.getTypeId() == 21
                || item.getTypeId() == 22) {//黄牌 红黄 红牌
            // Cards put the player name on the message line and the content on the player line.
            bindTextPair(tvGuestMsg, tvHostMsg, item.getPlayerName());
            bindTextPair(tvGuestPlayer1, tvHostPlayer1, item.getContent());
            bindTextPair(tvGuestMsg2, tvHostMsg2, null);
            bindTextPair(tvGuestPlayer2, tvHostPlayer2, null);
        } else if (item.getTypeId() == 9) {//进球
            // Goals show the scorer, then playerName2, then content2; the player line may be
            // overridden below depending on goalType.
            bindTextPair(tvGuestMsg, tvHostMsg, item.getPlayerName());
            bindTextPair(tvGuestPlayer1, tvHostPlayer1, item.getPlayerName2());
            bindTextPair(tvGuestMsg2, tvHostMsg2, item.getContent2());
            bindTextPair(tvGuestPlayer2, tvHostPlayer2, null);
            // For a normal goal with a playerName2, every "-" and every 助攻 is removed, so "-X助攻"
            // shows as "X". The assist icon is set after bindTextPair because that call hides all
            // arrow icons.
            if (!TextUtils.isEmpty(item.getPlayerName2()) && "1".equals(goalType)) {//进球类型：1 进球，2 乌龙球，4、5 点球
                bindTextPair(tvGuestPlayer1, tvHostPlayer1, item.getPlayerName2().replace("-", "").replace("助攻", ""));
                setArrowIcons(tvGuestPlayer1, tvHostPlayer1, R.drawable.icon_zhugong_1);
            }
            // Own goals (2) and penalties (4 or 5) replace the player line with a fixed localized
            // string.
            if ("2".equals(goalType)) {
                bindTextPair(tvGuestPlayer1, tvHostPlayer1, AppUtils.getString(R.string.score_wu_long_qiu));
            } else if ("4".equals(goalType) || "5".equals(goalType)) {
                bindTextPair(tvGuestPlayer1, tvHostPlayer1, AppUtils.getString(R.string.ball_2));
            }
        } else {
            // Any other event id shows content and playerName on the first pair and content2 and
            // playerName2 on the second.
            bindTextPair(tvGuestMsg, tvHostMsg, item.getContent());
            bindTextPair(tvGuestPlayer1, tvHostPlayer1, item.getPlayerName());
            bindTextPair(tvGuestMsg2, tvHostMsg2, item.getContent2());
            bindTextPair(tvGuestPlayer2, tvHostPlayer2, item.getPlayerName2());
        }

        // Substitutions darken the player text and add up and down arrows to the two player lines.
        // Every other event resets the colour, so recycled holders do not keep the dark text.
        if (item.getTypeId() == 23) {//换人
            helper.setTextColor(R.id.tvHostPlayer1, 0xFF4A4A4A);
            helper.setTextColor(R.id.tvGuestPlayer1, 0xFF4A4A4A);

            setArrowIcons(tvGuestPlayer1, tvHostPlayer1, R.drawable.icon_huanren_up_16);
            setArrowIcons(tvGuestPlayer2, tvHostPlayer2, R.drawable.icon_huanren_down_16);
        } else {
            helper.setTextColor(R.id.tvHostPlayer1, 0xFF959db0);
            helper.setTextColor(R.id.tvGuestPlayer1, 0xFF959db0);
        }

        // The same icon goes on both sides; only the side left visible by the bubble choice above
        // is seen.
        int headerIcon = getEventIconRes(eventId, goalType);
        img1.setImageResource(headerIcon);
        img2.setImageResource(headerIcon);

        // Both connector lines are shown first, then one may be hidden. Position 1 hides the upper
        // line. Otherwise the last three positions hide the lower line, so with 12 items positions
        // 9 to 11 lose line2.
        helper.setVisible(R.id.line2, true);
        helper.setVisible(R.id.line1, true);
        if (position == 1) {
            helper.setVisible(R.id.line1, false);
        } else if (position >= getItemCount() - 3) {
            helper.setVisible(R.id.line2, false);
        }

        // Event ids that have a section label (1, 13, 3, 41, 6 and 139) show it as a badge instead
        // of a minute label. Of these, only 1, 13 and 3 restyle the badge here.
        String txt = getEventText(eventId);
        if (!TextUtils.isEmpty(txt)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(txt);
            if (eventId == 1) {//比赛开始
                tvTime.setBackgroundResource(R.drawable.football_event_bg_green);
                tvTime.setTextColor(Color.parseColor("#ffffff"));
                tvTime.setVisibility(View.VISIBLE);
            } else if (eventId == 13) {//中场
                tvTime.setBackgroundResource(R.drawable.football_event_bg_green);
                tvTime.setTextColor(Color.parseColor("#ffffff"));
                // Halftime stops the loading animation, if a loading row has been bound.
                if (null != loadingAnimView) {
                    loadingAnimView.cancelAnimation();
                }
                tvTime.setVisibility(View.VISIBLE);
            } else if (eventId == 3) {//比赛结束
                tvTime.setBackgroundResource(R.drawable.football_event_bg_red);
                tvTime.setTextColor(Color.parseColor("#ffffff"));
                // The match end also stops the loading animation.
                if (null != loadingAnimView) {
                    loadingAnimView.cancelAnimation();
                }
                tvTime.setVisibility(View.VISIBLE);
            }
        } else {
            tvTime.setVisibility(View.GONE);
            //设置时间
            StringBuilder times = new StringBuilder();
            // The time is rounded up to whole minutes. 125 gives ceil(2.08) = 3 and shows "03'",
            // 600 shows "10'", and 0 shows "00'". A nonzero overtime of 2 turns "03'" into
            // "03'+2'".
            double time = Math.ceil(1.0f * itemPosition / 60);
            if (time < 10) {
                times.append("0")
                        .append((int) time)
                        .append("'");
            } else {
                times.append("")
                        .append((int) time)
                        .append("'");
            }
            if (item.getOverTime() != 0) {
                times.append("+" + item.getOverTime() + "'");
            }
            helper.setText(R.id.tvHostTime, times.toString());
            helper.setText(R.id.tvGuestTime, times.toString());
        }

    }

    /**
     * Here the type id is a String: it is parsed for the icon lookup and compared as text for the
     * goal checks, so it must not be null.
     */
    public final void bindPhraseItem(BaseViewHolder helper, MatchPhraseBean item, int position) {
        ImageView ivEventIcon = helper.getView(R.id.ivEventIcon);
        LinearLayout llRoot = helper.getView(R.id.llRoot);
        View viewBorder = helper.getView(R.id.v_border);

        // The border is chosen by team: 1 is host, 2 is guest, and anything else gets the neutral
        // border.
        int type = item.getTeam();// 1、主队，2、客队
        if (1 == type) {//主队
            viewBorder.setBackgroundResource(R.drawable.bg_football_text_live_border_host);
        } else if (2 == type) {//客队
            viewBorder.setBackgroundResource(R.drawable.bg_football_text_live_border_guest);
        } else {
            viewBorder.setBackgroundResource(R.drawable.bg_football_text_live_border_public);
        }

        int eventId = StringParser.parseInt(item.getTypeId());
        int headerIcon = getEventIconRes(eventId, item.getGoalType());
        // An event id that falls through to the default icon gets the top-rounded background;
        // goals and other mapped ids get their own backgrounds.
        if (headerIcon == R.drawable.ic_football_outs_msg) {
            llRoot.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_top_radius);
        } else if (item.getTypeId().equals("9")) {
            llRoot.setBackgroundResource(R.drawable.bg_football_text_live_0);
        } else {
            llRoot.setBackgroundResource(R.drawable.bg_football_text_live_1);
        }
        ivEventIcon.setImageResource(headerIcon);

        // For example, time 45 with overtime 3 shows "45'+3'", and an overtime of 0 leaves "45'".
        String txt = item.getTime() + "'";
        String time;
        if (item.getOverTime() != 0) {
            time = txt + "+" + item.getOverTime() + "'";
        } else {
            time = txt;
        }
        helper.setText(R.id.tvCurTime, time);

        if (item.getTypeId().equals("9")) {
            // Goal entries are rendered as HTML, with a red "Goal!" line above the commentary
            // text.
            String prefix = "<font size=18px color=#f26161>Goal!</font>";
            String suffix = "<font>" + item.getCnText() + "</font>";
            String content = prefix + "<br>" + suffix;
            helper.setText(R.id.tvMsg, Html.fromHtml(content));
        } else {
            helper.setText(R.id.tvMsg, item.getCnText());
        }
    }

    /**
     * 事件图标
     */
    public final int getEventIconRes(int typeId, String goalType) {
        // For goal id 9, goalType "2" picks the own-goal icon and "4" or "5" the penalty icon. Any
        // other goalType, including null, keeps the normal goal icon. Ids 156 to 162 share one
        // icon. Unlisted ids fall back to ic_football_outs_msg, which bindPhraseItem tests to
        // choose a background.
        int svg;
        switch (typeId) {
            case 9://进球
                svg = R.drawable.icon_jinqiu_1;
                if (!"1".equals(goalType)) {//进球类型：1 进球，2 乌龙球，4、5 点球
                    if ("2".equals(goalType)) {
                        svg = R.drawable.wl;
                    } else if ("4".equals(goalType)) {
                        svg = R.drawable.icon_dianqiu_1;
                    } else if ("5".equals(goalType)) {
                        svg = R.drawable.icon_dianqiu_1;
                    }
                }
                break;
            case 1:
            case 3:
                svg = R.drawable.kq;
                break;
            case 18://黄牌
                svg = R.drawable.huangpai;
                break;
            case 22://红牌
                svg = R.drawable.hongpai;
                break;
            case 23://换人
                svg = R.drawable.hr;
                break;
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
                svg = R.drawable.icon_var;
                break;
            case 40://点球不进
                svg = R.drawable.icon_dianqiubujin_3;
                break;
            case 30:
                svg = R.drawable.jq;
                break;
            case 21://红黄
                svg = R.drawable.honghuang;
                break;
            default:
                svg = R.drawable.ic_football_outs_msg;
                break;
        }
        return svg;
    }

    /**
     * 分节事件文字
     */
    public final String getEventText(int typeId) {
        // Returns null for any id without a section label; callers test the result with
        // TextUtils.isEmpty.
        String txt = null;
        switch (typeId) {
            case 1: //比赛开始
                txt = AppUtils.getString(R.string.score_start);
                break;

            case 13://中场
                txt = AppUtils.getString(R.string.score_middle_match);
                break;

            case 3://比赛结束
                txt = AppUtils.getString(R.string.score_over);
                break;
            case 41:
                txt = AppUtils.getString(R.string.score_point_ball);
                break;
            case 6://补时
            case 139:
                txt = AppUtils.getString(R.string.score_add_time_match);
                break;

            default:
                break;
        }
        return txt;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The position feeds the timeline line choice and the spacer check for the row three from
        // the end.
        final int position = getItemPosition(item);
        int type = item.getItemType();
        switch (type) {
            case 8://热点事件加载动画
                // Overwrites the shared field, so the animation cancelled later is the one in the
                // most recently bound loading row.
                loadingAnimView = helper.getView(R.id.loadingView);
                loadingAnimView.playAnimation();
                // The animation view's parent must be a FrameLayout. The whole frame is hidden
                // unless matchType is 2 and matchStatus is not 31.
                if (matchType != 2 || matchStatus == 31) {
                    FrameLayout parentLayout = (FrameLayout) loadingAnimView.getParent();
                    parentLayout.setVisibility(View.GONE);
                } else {
                    ((FrameLayout) loadingAnimView.getParent()).setVisibility(View.VISIBLE);
                    loadingAnimView.playAnimation();
                }
                break;
            case 3://热点事件
                EventPhraseBean eventPhraseBean = (EventPhraseBean) item;
                bindEventItem(helper, eventPhraseBean, position);
                break;
            case 4://球队信息
                EventPhraseBean sectionPhraseBean = (EventPhraseBean) item;
                bindTeamHeaderItem(helper, sectionPhraseBean);
                break;
            case 1://技术统计
                FootballMatchStatistics statistics = (FootballMatchStatistics) item;
                MatchCompareView matchCompareView = helper.getView(R.id.compared_view);

                matchCompareView.setData(statistics.getData());
                View spaceView = helper.getView(R.id.v_space);
                // Only the statistics row at getItemCount() - 3 shows the bottom spacer.
                spaceView.setVisibility(position == getItemCount() - 3 ? View.VISIBLE : View.GONE);
                break;
            case 0://文字直播内容
                MatchPhraseBean matchPhraseBean = (MatchPhraseBean) item;
                bindPhraseItem(helper, matchPhraseBean, position);
                break;
        }
    }

    public final void bindTeamHeaderItem(BaseViewHolder helper, EventPhraseBean item) {

        ImageView ivHost = helper.getView(R.id.ivHostTeamLogo);
        TextView tvHost = helper.getView(R.id.tvHostTeamName);
        ImageView ivGuest = helper.getView(R.id.ivGuestTeamLogo);
        TextView tvGuest = helper.getView(R.id.tvGuestTeamName);

        String hostTeamName = item.getHostTeamName();
        String hostTeamLogo = item.getHostTeamLogo();
        String guestTeamName = item.getGuestTeamName();
        String guestTeamLogo = item.getGuestTeamLogo();

        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), hostTeamLogo, ivHost);
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), guestTeamLogo, ivGuest);
        tvHost.setText(hostTeamName);
        tvGuest.setText(guestTeamName);
    }


    /**
     * Does nothing when the list is empty or when the first item is not a MatchPhraseBean.
     * Otherwise it sets the live flag on item 0 and rebinds every row.
     */
    public void updateFirstItemFlag(boolean isLive) {
        if (getItemCount() <= 0 || getData().size() == 0) return;
        MultiItemEntity multiItemEntity = getItem(0);
        if (multiItemEntity instanceof MatchPhraseBean) {
            ((MatchPhraseBean) multiItemEntity).setLive(isLive);
            notifyDataSetChanged();
        }
    }

    /**
     * Each text view's parent must be a LinearLayout. Every ImageView child of the two parents is
     * made visible with the given icon.
     */
    public void setArrowIcons(TextView first, TextView second, int resId) {
        LinearLayout parent1 = (LinearLayout) first.getParent();
        for (int i = 0; i < parent1.getChildCount(); i++) {
            if (parent1.getChildAt(i) instanceof ImageView) {
                ((ImageView) parent1.getChildAt(i)).setVisibility(View.VISIBLE);
                ((ImageView) parent1.getChildAt(i)).setImageResource(resId);
            }
        }
        LinearLayout parent2 = (LinearLayout) second.getParent();
        for (int i = 0; i < parent2.getChildCount(); i++) {
            if (parent2.getChildAt(i) instanceof ImageView) {
                ((ImageView) parent2.getChildAt(i)).setVisibility(View.VISIBLE);
                ((ImageView) parent2.getChildAt(i)).setImageResource(resId);
            }
        }
    }

    /**
     * Hides every ImageView child of both text views' LinearLayout parents.
     */
    public void hideArrowIcons(TextView first, TextView second) {
        LinearLayout parent1 = (LinearLayout) first.getParent();
        for (int i = 0; i < parent1.getChildCount(); i++) {
            if (parent1.getChildAt(i) instanceof ImageView) {
                ((ImageView) parent1.getChildAt(i)).setVisibility(View.GONE);
            }
        }
        LinearLayout parent2 = (LinearLayout) second.getParent();
        for (int i = 0; i < parent2.getChildCount(); i++) {
            if (parent2.getChildAt(i) instanceof ImageView) {
                ((ImageView) parent2.getChildAt(i)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the same text into both the host and the guest slot; the bubble chosen by team
     * decides which one is seen. A null or empty message hides both text views and their parents.
     * Arrow icons are cleared on every call, so any icon must be set after this call.
     */
    public void bindTextPair(TextView first, TextView second, String msg) {
        hideArrowIcons(first, second);

        if (!TextUtils.isEmpty(msg)) {
            ((LinearLayout) first.getParent()).setVisibility(View.VISIBLE);
            first.setVisibility(View.VISIBLE);
            first.setText(msg);
        } else {
            ((LinearLayout) first.getParent()).setVisibility(View.GONE);
            first.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(msg)) {
            ((LinearLayout) second.getParent()).setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            second.setText(msg);
        } else {
            ((LinearLayout) second.getParent()).setVisibility(View.GONE);
            second.setVisibility(View.GONE);
        }
    }


    /**
     * Rebinding every row lets the loading row re-check its visibility against the new status and
     * type.
     */
    public void updateMatchState(int matchStatus, int matchType){
        this.matchStatus = matchStatus;
        this.matchType = matchType;
        notifyDataSetChanged();
    }
}
