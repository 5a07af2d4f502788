/*
 * Renders a ranking list built from four item types: two header kinds, body rows and a footer.
 * Header rows rebuild a strip of column titles on every bind. Depending on rankMode and the item's
 * sort fields, each title gets sortCallback so the caller can reorder the data. Body rows show a
 * ranked team and open its detail screen. The footer either shows a fixed value note or links to
 * the full rank page, using the title set through setTitle. Both constructors register the same
 * four types, so each item's getItemType must be 1 to 4.
 */
package com.cydetra.moduledata.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.MatchLibRankDataModel;
import com.cydetra.moduledata.ui.MatchLibDetailRankActivity;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;
import com.cydetra.moduledata.widget.TextOrderView;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibRankAdapter
        extends BaseMultiItemQuickAdapter<MatchLibRankDataModel, BaseViewHolder> {

    /**
     * 1 shows header titles with state 0 and no sort listener; other values enable sorting on
     * type-1 headers.
     */
    public int rankMode;
    /**
     * Read only by buildRankTitle for the footer text; set it before the footer binds, or an empty
     * title yields "的排名".
     */
    public String title = "";
    /**
     * Receives taps from header column titles; the two-argument constructor leaves it null.
     */
    public Function2<Integer, Integer, Integer> sortCallback;

    public MatchLibRankAdapter(@Nullable List<MatchLibRankDataModel> data, int rankMode,
                               Function2<Integer, Integer, Integer> sortCallback) {

        super(data);
        addItemType(1, R.layout.score_fragment_match_lib_rank_header_player);
        addItemType(2, R.layout.score_fragment_match_lib_rank_header_coutry);
        addItemType(3, R.layout.score_fragment_match_lib_rank_body);
        addItemType(4, R.layout.score_fragment_match_lib_rank_footer);
        this.rankMode = rankMode;
        this.sortCallback = sortCallback;
    }

    @Override
    public void convert(BaseViewHolder helper, MatchLibRankDataModel item) {
        if (item.getItemType() == 3) {
            ImgLoadUtil.loadSimpleImage(getContext(), item.getLogo(),
                    (ImageView) helper.getView(R.id.iv_logo));
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
            ((TextView) helper.getView(R.id.tv_index)).setText(item.getIndex() + "");
            ((TextView) helper.getView(R.id.tv_value1)).setText(item.getValue1());
            ((TextView) helper.getView(R.id.tv_value2)).setText(item.getValue2());
            ((TextView) helper.getView(R.id.tv_value3)).setText(item.getValue3());
            // Falls back to the default color rather than leaving the view untouched, because a
            // recycled row could still carry the previous item's custom color.
            if (item.getValue3Color() != null) {
                ((TextView) helper.getView(R.id.tv_value3)).setTextColor(item.getValue3Color());
            } else {
                ((TextView) helper.getView(R.id.tv_value3)).setTextColor(getContext().getResources().getColor(
                        com.cydetra.lib_common.R.color.color_222222));
            }
            // Each body row opens the team detail screen with its own team id and sport id.
            helper.getView(R.id.itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MatchLibTeamDetailActivity
                            .launch(getContext(), item.getTeamId(), item.getSportId());
                }
            });
        }
        if (item.getItemType() == 4) {
            // Page 1 shows the value unit note and hides the link; INVISIBLE keeps the link's
            // space, so the footer height stays the same across pages.
            if (item.getPageIndex() == 1) {
                ((TextView) helper.getView(R.id.tv_remark)).setText("身价单位为欧元，M=百万欧元、B=十亿欧元");
                ((TextView) helper.getView(R.id.tv_detail)).setVisibility(View.INVISIBLE);
            } else {
                String str =
                        "#为球队在" + buildRankTitle() + "，点击查看";
                // Html.fromHtml turns the two font spans into a grey sentence followed by a blue
                // "完整排名" phrase.
                String remark = "<font color=\"#959db0\">" + str + "</font>" +
                        "<font color=\"#2780ff\">完整排名</font>";
                ((TextView) helper.getView(R.id.tv_remark)).setText(Html.fromHtml(remark));
                ((TextView) helper.getView(R.id.tv_detail)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_detail)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isCountry 1 opens the FIFA ranking; any other value opens the club
                        // ranking.
                        int rankType = item.getIsCountry() == 1 ?
                                MatchLibDetailRankActivity.RankType.fifaRank :
                                MatchLibDetailRankActivity.RankType.clubRank;
                        MatchLibDetailRankActivity.launch(getContext(), rankType);
                    }
                });
            }
        }
        // Stays null for types 3 and 4; the loop below runs only for types 1 and 2, which always
        // assign it first.
        String[] titles = null;
        if (item.getItemType() == 2) {
            titles = new String[]{"积分", "上期积分", "排名变动"};
        }
        if (item.getItemType() == 1) {
            titles = new String[]{"球员数", "总身价", "平均身价"};
        }
        if (item.getItemType() == 1 ||
                item.getItemType() == 2) {
            LinearLayout container = helper.getView(R.id.ll_contains);
            // Views are recycled, so old titles are cleared first; without this, each bind would
            // stack another set of columns.
            container.removeAllViews();
            // Multiplying before dividing keeps integer math from truncating 83/375 to zero; on a
            // 1080px-wide screen each column gets 1080*83/375 = 239px.
            int width = DisplayUtil.getScreenWidth(getContext()) * 83 / 375;
            for (int i = 0; i < titles.length; i++) {
                TextOrderView textOrderView = new TextOrderView(getContext());
                textOrderView.setWidth(width);
                textOrderView.setIndex(i);
                textOrderView.setText(titles[i]);
                // Country headers, and every header when rankMode is 1, get state 0 and no
                // listener. Otherwise the column at getStatusIndex shows getStatus and the rest
                // show 1; for example, statusIndex 2 and status 2 change only the third column.
                if (rankMode == 1 || item.getItemType() == 2) {
                    textOrderView.setStatue(0);
                } else {
                    if (item.getStatusIndex() == i) {
                        textOrderView.setStatue(item.getStatus());
                    } else {
                        textOrderView.setStatue(1);
                    }
                    textOrderView.setListener(sortCallback);
                }
                // bindView runs after all setters, so the view is built from its final width,
                // index, text and state.
                textOrderView.bindView();
                container.addView(textOrderView);
            }
        }
    }

    /**
     * Example: title "英超" gives "英超的排名", while "积分排名" is returned unchanged because it already
     * contains "排名".
     */
    public String buildRankTitle() {
        if (!TextUtils.isEmpty(title) && title.contains("排名")) {
            return title;
        }
        return title + "的排名";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Registers the same item types as the other constructor but sets no sort callback.
     */
    public MatchLibRankAdapter(@Nullable List<MatchLibRankDataModel> data, int rankMode) {
        super(data);
        addItemType(1, R.layout.score_fragment_match_lib_rank_header_player);
        addItemType(2, R.layout.score_fragment_match_lib_rank_header_coutry);
        addItemType(3, R.layout.score_fragment_match_lib_rank_body);
        addItemType(4, R.layout.score_fragment_match_lib_rank_footer);
        this.rankMode = rankMode;
    }

}
