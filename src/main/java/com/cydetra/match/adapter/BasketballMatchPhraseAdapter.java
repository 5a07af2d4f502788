/*
 * Binds basketball live-match rows to a RecyclerView through BaseMultiItemQuickAdapter, by item
 * type: 0 is a text play-by-play entry, 1 is a period selector bar, 2 is a statistics comparison
 * row and 4 is a host and guest team header. convert switches on getItemType and casts each item
 * to the bean that type implies. getPeriodText turns period codes into localized labels for both
 * entry times and selector buttons. A tapped selector button passes its period code to
 * itemClickHandler, which callers replace through setItemClickHandler.
 */
package com.cydetra.match.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.widget.MatchCompareView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.match.R;
import com.cydetra.match.entity.BasketballMatchStatistics;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.entity.MatchPhraseBean;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class BasketballMatchPhraseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each item's getItemType must be one of these registered numbers, because the base adapter
     * picks the layout by it and convert casts the item according to it.
     */
    public BasketballMatchPhraseAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.basketball_live_msg_item_content_new);
        addItemType(1, R.layout.basketball_live_msg_item_section_new);
        addItemType(2, R.layout.item_basketball_outs_statistics);
        addItemType(4, R.layout.football_live_msg_item_key_section);
    }

    /**
     * Public and replaceable at any time; the default handler only returns 0.
     */
    public Function1<Integer, Integer> itemClickHandler = BasketballMatchPhraseAdapter::defaultClickHandler;
    /**
     * Passes just the period code to the current handler and discards the handler's return value.
     */
    private void dispatchItemClick(int period, View view) {
        itemClickHandler.invoke(period);
    }
    public static Integer defaultClickHandler(Integer period) { return 0; }

    public void setItemClickHandler(Function1<Integer, Integer> handler) {
        this.itemClickHandler = handler;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Index of the item in the data list, used below to decorate the row at position 1 and the
        // statistics row three from the end.
        int position = getItemPosition(item);
        int itemViewType = item.getItemType();
        switch (itemViewType) {
            case 0://文字直播内容
                MatchPhraseBean matchPhraseBean = (MatchPhraseBean) item;
                TextView tvTime = helper.getView(R.id.tv_time);
                // Keeps only the text before the first dot of the time, so "08:32.5" shows as
                // "08:32" after the period label. A null time leaves the label followed by a
                // space.
                tvTime.setText(getPeriodText(matchPhraseBean.getPeriod()) + " " + (matchPhraseBean.getTime() == null ? "" : matchPhraseBean.getTime().split("\\.")[0]));
                TextView tvScore = helper.getView(R.id.tv_score);
                tvScore.setText(matchPhraseBean.getHostScore() + "-" + matchPhraseBean.getGuestScore());
                TextView tvContent = helper.getView(R.id.tv_content);
                tvContent.setText(matchPhraseBean.getCnText());

                // Team 1 gets one colour bar; every other team value, including 0 and 2, gets the
                // other.
                if (matchPhraseBean.getTeam() == 1) {
                    helper.getView(R.id.view_color).setBackgroundColor(Color.parseColor("#647aef"));
                } else {
                    helper.getView(R.id.view_color).setBackgroundColor(Color.parseColor("#ff4343"));
                }

                // Both branches set iv_bg, so a recycled holder never keeps the background from an
                // earlier row. INVISIBLE keeps the image's space in the layout.
                if (position == 1) {
                    helper.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_bg).setVisibility(View.INVISIBLE);
                }

                break;
            case 1://节次选择
                MatchPhraseBean phraseBean = (MatchPhraseBean) item;
                LinearLayout mContainer = helper.getView(R.id.menu_container);

                // 处理四节情况
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    mContainer.getChildAt(i).setVisibility(View.GONE);
                }

                for (int i = 0; i < phraseBean.getSelectItems().size(); i++) {
                    // getSelectItems must not hold more entries than menu_container has children,
                    // or getChildAt returns null and the cast view fails on the next call.
                    TextView tv = (TextView) mContainer.getChildAt(i);
                    tv.setVisibility(View.VISIBLE);
                    //设置tv的text
                    tv.setText(getPeriodText(phraseBean.getSelectItems().get(i)));
                    // The comparison is with the period code stored in the list, not with the loop
                    // index i. The matching button is highlighted and every other button gets a
                    // transparent background with grey text.
                    if (phraseBean.getSelectItems().get(i) == phraseBean.getSelectIndex()) {
                        tv.setBackgroundResource(R.drawable.bg_e3ac72_ffd1a1);
                        tv.setTextColor(Color.WHITE);
                    } else {
                        tv.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        tv.setTextColor(Color.parseColor("#959db0"));
                    }
                    // Copied into a local so each button's listener captures that button's own
                    // period code.
                    int period = phraseBean.getSelectItems().get(i);
                    tv.setOnClickListener(view -> {
                        dispatchItemClick(period, view);
                    });
                }
                break;

            case 2://技术统计
                View root = helper.getView(R.id.rl_Root);
                BasketballMatchStatistics statistics = (BasketballMatchStatistics) item;
                MatchCompareView matchCompareView = helper.getView(R.id.compared_view);

                matchCompareView.setData(statistics.getModel());
                View spaceView = helper.getView(R.id.v_space);
                // Only the statistics row at getItemCount() - 3 gets the spacer and the
                // bottom-rounded background. With 10 items that is position 7; every other
                // statistics row gets the four-corner background.
                spaceView.setVisibility(position == getItemCount() - 3 ? View.VISIBLE : View.GONE);
                if (position == getItemCount() - 3) {
                    root.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_bottom_radius);
                } else {
                    root.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_4_radius);
                }
                break;
            case 4://球队信息
                EventPhraseBean eventPhraseBean = (EventPhraseBean) item;
                ImageView ivHost = helper.getView(R.id.ivHostTeamLogo);
                TextView tvHost = helper.getView(R.id.tvHostTeamName);
                ImageView ivGuest = helper.getView(R.id.ivGuestTeamLogo);
                TextView tvGuest = helper.getView(R.id.tvGuestTeamName);
                String hostTeamName = eventPhraseBean.getHostTeamName();
                String hostTeamLogo = eventPhraseBean.getHostTeamLogo();
                String guestTeamName = eventPhraseBean.getGuestTeamName();
                String guestTeamLogo = eventPhraseBean.getGuestTeamLogo();
                // Logo loading is left to ImgLoadUtil's placeholder loader; the team names are set
                // straight from the bean.
                ImgLoadUtil.loadTeamPlaceholderImage(getContext(), hostTeamLogo, ivHost);
                ImgLoadUtil.loadTeamPlaceholderImage(getContext(), guestTeamLogo, ivGuest);
                tvHost.setText(hostTeamName);
                tvGuest.setText(guestTeamName);
                break;
        }
    }

    /**
     * Codes 1 to 4 join three strings, a prefix, the number and a suffix, so 3 becomes score_di +
     * score_3 + score_jie. Codes 5 to 8 use the overtime strings, and 99, 100 and 101 have their
     * own strings. Any other code, including 0 or a negative value, falls back to the same label
     * as 8.
     */
    public final String getPeriodText(int period) {
        StringBuilder sb = new StringBuilder();
        switch (period) {
            case 2:
                sb.append(AppUtils.getString(R.string.score_di));
                sb.append(AppUtils.getString(R.string.score_2));
                sb.append(AppUtils.getString(R.string.score_jie)); //节
                break;
            case 3:
                sb.append(AppUtils.getString(R.string.score_di));
                sb.append(AppUtils.getString(R.string.score_3));
                sb.append(AppUtils.getString(R.string.score_jie)); //节
                break;
            case 4:
                sb.append(AppUtils.getString(R.string.score_di));
                sb.append(AppUtils.getString(R.string.score_4));
                sb.append(AppUtils.getString(R.string.score_jie)); //节
                break;
            case 5:
                sb.append(AppUtils.getString(R.string.score_OT1));
                break;
            case 6:
                sb.append(AppUtils.getString(R.string.score_OT2));
                break;
            case 7:
                sb.append(AppUtils.getString(R.string.score_OT3));
                break;
            case 8:
                sb.append(AppUtils.getString(R.string.score_OT4));
                break;
            case 1:
                sb.append(AppUtils.getString(R.string.score_di));
                sb.append(AppUtils.getString(R.string.score_1));
                sb.append(AppUtils.getString(R.string.score_jie)); //节
                break;
            case 100:
                sb.append(AppUtils.getString(R.string.score_100));
                break;
            case 101:
                sb.append(AppUtils.getString(R.string.score_101));
                break;
            case 99:
                sb.append(AppUtils.getString(R.string.score_99));
                break;
            default:
                sb.append(AppUtils.getString(R.string.score_OT4));
                break;
        }
        return sb.toString();
    }
}
