/*
 * Binds a football score list to recycled rows, where each row is either a section title or a
 * match row whose fields come from a MatchScheduleListItemBean. The adapter calls convert for each
 * item. Title items set one text view and stop; match items go through league name, time, team
 * names, status, score, icons, event axis and then corner and card counts. Display choices come
 * from user preferences in SpUtil and from the ScoreSetConstant and MatchFootballConfig switches,
 * read again on every bind. The team-name helpers share one Paint and one reference width, both
 * set up in the constructor, to decide when a name is too long and must be shortened.
 */
package com.cydetra.match.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.app.config.MatchConstants.ScoreSetConstant;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.dialog.DialogInterface;
import com.core.lib.common.widget.FlickerClock;
import com.core.lib.common.widget.ScoreAnchorView;
import com.core.lib.common.widget.ShapeBuilder;
import com.core.lib.common.widget.shinebutton.ShineButton;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ClickQuitUtil;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.TimeUtils;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchScheduleListItemBean;
import com.cydetra.match.entity.MatchScheduleScoreBean;
import com.cydetra.match.entity.MatchScheduleTodayStatsResponseItemBean;
import com.cydetra.match.entity.MatchScoreRootBean;
import com.cydetra.match.entity.MatchTimeBean;
import com.cydetra.match.utils.SubStringUtil;
import com.cydetra.match.utils.Utils;
import com.cydetra.match.utils.config.MatchFootballConfig;
import com.cydetra.match.utils.manager.MatchEventDataManager;
import com.cydetra.match.widget.ScoreListEventLayout;
import com.cydetra.match.widget.ScoreModelItemDataView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ScoreFootballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Radius in pixels used for all four corners of the league-name background; the constructor
     * replaces the zero with 4dp converted to pixels.
     */
    public float cornerRadius = 0;//圆角大小
    /**
     * Time-only pattern, used when fullDate is off and ScoreSetConstant.showSetScore is on.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd   HH:mm", Locale.getDefault());
    /**
     * When true, the match time uses fullTimeFormat and the league name is hidden; the constructor
     * turns it on whenever a focusId is given.
     */
    public boolean fullDate;

    /**
     * Paint at the 14sp common dimension, used only to measure team names against textWidth.
     */
    public Paint textPaint;
    /**
     * Reference width in pixels for a team name: the measured width of a seven-character string at
     * the textPaint size. Stays -1 until the constructor measures it.
     */
    public int textWidth = -1;

    /**
     * -1 means no focus id; any other value hides the league name and switches the adapter to full
     * dates.
     */
    public int focusId = -1;
    public Context context;

    public int sportType;

    /**
     * Measures the reference width, converts the corner radius and registers the three row layouts
     * under view types 1, 2 and 0. The layout is then picked from each item's view type.
     */
    public ScoreFootballAdapter(int sportType, List<MultiItemEntity> data, Context context, int focusId) {
        super(data);
        this.context = context;
        this.focusId = focusId;
        this.sportType = sportType;

        textPaint = new Paint();
        textPaint.setTextSize(AppUtils.getDimension(com.cydetra.lib_common.R.dimen.sp_14));
        textWidth = (int) textPaint.measureText("啊啊啊啊啊啊啊");


        float width = DisplayUtil.dip2px(4.0F);
        this.cornerRadius = width;

        if (focusId != -1) {
            setFullDate(true);
        }

        addItemType(1, R.layout.holder_item_score_football_rome_new_1);
        addItemType(2, R.layout.holder_item_score_football_dns_new_1);
        addItemType(0, R.layout.view_include_score);
    }

    /**
     * Static accessor for the adapter's context, used by the anonymous anchor click listener.
     */
    public static Context contextOf(ScoreFootballAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Position is looked up once here and captured by the root click listener, so clicks
        // report the position the item had at bind time.
        int index = getItemPosition(item);

        // The star view is set gone at the start of every bind, so a recycled row never keeps the
        // previous match's star.
        if (helper.getView(R.id.hisfrStarIv) != null) {
            helper.setGone(R.id.hisfrStarIv, true);
        }

        MatchScheduleScoreBean scheduleBean = null;
        if (item instanceof MatchScheduleScoreBean) {
            scheduleBean = (MatchScheduleScoreBean) item;
        } else if (item instanceof MatchScoreRootBean) {
            helper.setText(R.id.vicTitleTv, ((MatchScoreRootBean) item).value);
            return;
        } else if (item instanceof MatchTimeBean) {
            helper.setText(R.id.vicTitleTv, ((MatchTimeBean) item).getValue());
            return;
        }

        // Items that are neither a schedule bean nor one of the two title types end the bind here.
        if (null == scheduleBean) {
            return;
        }

        int type = scheduleBean.getViewType();
        int state = scheduleBean.getState();

        // With a focus id the league name starts invisible; the branches further down can still
        // set it gone or visible.
        if (focusId != -1) {
            helper.setVisible(R.id.hisfrMatchNameTv, false);
        } else {
            helper.setVisible(R.id.hisfrMatchNameTv, true);
        }

        MatchScheduleListItemBean itemModel = scheduleBean.getItemBean();
        if (itemModel != null) {

            // A preference value above 0 switches to the score-model layout: the model data view
            // and the corner text on the right replace the bottom info block, and the right text
            // shows only once the match has started. At 0 the default layout is restored, with
            // both side texts gone.
            int f_score_model = SpUtil.getIntWithDefault("f_score_model", 0);
            if (f_score_model > 0) {
                helper.setGone(R.id.rlBottomInfo, false);
                helper.setGone(R.id.scoreModelItemDataView, true);
                //不适用默认布局
                helper.setGone(R.id.leftText, true);
                if (itemModel.isStatusNotStarted()) {
                    helper.setGone(R.id.rightText, false);
                } else {
                    helper.setGone(R.id.rightText, true);
                }
                bindScoreModelText(helper, itemModel);
                ScoreModelItemDataView scoreModelItemDataView = helper.getView(R.id.scoreModelItemDataView);
                if (scoreModelItemDataView != null) {
                    scoreModelItemDataView.bindData(itemModel, sportType);
                }
            } else {
                helper.setGone(R.id.rlBottomInfo, true);
                helper.setGone(R.id.scoreModelItemDataView, false);
                helper.setGone(R.id.leftText, false);
                helper.setGone(R.id.rightText, false);
            }
            // Formats the match time first. The non-full-date branch below may then overwrite it
            // with dateFormat.
            helper.setText(R.id.hisfrMatchTimeTv, TimeUtils.formatWithFormat(itemModel.matchTime, fullDate ? fullTimeFormat : timeFormat));

            if (fullDate) {
                helper.setGone(R.id.hisfrMatchNameTv, true);
            } else if (!ScoreSetConstant.showSetScore) {
                helper.setText(R.id.hisfrMatchTimeTv, TimeUtils.formatWithFormat(itemModel.matchTime, dateFormat));
                helper.setGone(R.id.hisfrMatchNameTv, true);
            } else {
                helper.setGone(R.id.hisfrMatchNameTv, false);
                TextView leagueNameView = helper.getView(R.id.hisfrMatchNameTv);
                leagueNameView.setText(Utils.getTeamName(ScoreSetConstant.setCountLimit, itemModel.leagueName, itemModel.tcLeagueName, itemModel.enLeagueName, 0));
                try {
                    // Both level branches build a rounded rectangle in the league colour, with
                    // grey_bb as the fallback. Any failure while building or applying it is
                    // printed and the bind goes on.
                    if (itemModel.level == 1) {
                        try {
                            Drawable drawable = new ShapeBuilder()
                                    .setShapeType(GradientDrawable.RECTANGLE)
                                    .setShapeCornersTopLeftRadius(cornerRadius)
                                    .setShapeCornersBottomLeftRadius(cornerRadius)
                                    .setShapeCornersTopRightRadius(cornerRadius)
                                    .setShapeCornersBottomRightRadius(cornerRadius)
                                    .setShapeSolidColor(Utils.parseColorOrDefault(itemModel.getLeagueColor(), ContextCompat.getColor(context, R.color.grey_bb)))
                                    .toDrawable();
                            WeakReference<Drawable> weakReference = new WeakReference<>(drawable);
                            applyBackground(helper.getView(R.id.hisfrMatchNameTv), weakReference.get());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        WeakReference<Drawable> weakReference = new WeakReference<>(createBackground(itemModel));
                        try {
                            applyBackground(helper.getView(R.id.hisfrMatchNameTv), weakReference.get());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Final-score and badge info (round, tips, hot flags and hot value) are bound by the
            // shared helper before the team names.
            MatchAdapterHelper.bindFinalScoreInfo(itemModel, helper, context);
            MatchAdapterHelper.bindItemInfo(itemModel.getJcRound(), itemModel.getHasTips(), itemModel.getHasHot(),
                    itemModel.getHotValue(), helper);

            bindHomeTeam(scheduleBean, helper);
            bindAwayTeam(scheduleBean, helper);

            ShineButton shfrStateIv = helper.getView(R.id.hisfrStarIv);
            // The star's checked state follows focus == 1, even though the view was set gone at
            // the top of the bind.
            shfrStateIv.setChecked(itemModel.focus == 1);


            // Picks the mode icon in this order. A live signal with status below 3 shows the video
            // icon if the league has video enabled. Otherwise lmt mode shows the animation icon if
            // animation is enabled. Every other case shows the placeholder arrow.
            if (itemModel.hasLiveSignal() && itemModel.getStatus() < 3) {
                if (MatchFootballConfig.isVideoEnabled(String.valueOf(itemModel.leagueId))) {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.saishi_shiping);
                } else {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }
            } else {
                if (itemModel.isLmtMode()) {
                    if (MatchFootballConfig.isAnimationEnabled()) {
                        helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.saishi_donghua);
                    } else {
                        helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                    }
                } else {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }
            }
            ScoreAnchorView scoreAnchorView = helper.getView(R.id.anchor_view);
            // The anchor view shows only when hasAnchor > 0 and the image URL is non-empty. While
            // it shows, the mode icon is made invisible, and the animation runs only for status 2.
            // When anchors are disabled, neither view's visibility is touched here.
            if (MatchFootballConfig.isAnchorEnabled()) {
                String url = itemModel.getAnchorImg();
                final boolean visible = itemModel.getHasAnchor() > 0 && !TextUtils.isEmpty(url);
                scoreAnchorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                if (visible) {
                    scoreAnchorView.setAnchor(url);
                }
                scoreAnchorView.showAnim(2 == itemModel.getStatus());
                if (visible) {
                    helper.getView(R.id.hisfrLvModeIv).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.hisfrLvModeIv).setVisibility(View.VISIBLE);
                }
                scoreAnchorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the match page on tab 1 with the live tab label.
                        RouterIntent.startMatchPageWithTab(contextOf(ScoreFootballAdapter.this), itemModel.matchId, 1, "直播");
                    }
                });
            }

            // 是否显示轴Layout
            ScoreListEventLayout scoreListEventLayout = helper.getView(R.id.scoreListEventLayout);
            if (null != scoreListEventLayout) {
                // The event axis needs all three conditions: the match is in play, focus == 1 and
                // the axis preference is on (default true). The cached events are copied onto the
                // item before binding, so the layout gets the latest data for the match.
                boolean showEventTime = SpUtil.getBooleanWithDefault("f_Axis", true);
                if (itemModel.isStatusInPlay() && itemModel.focus == 1 && showEventTime) {
                    // 比赛事件缓存
                    itemModel.matchEventBean = MatchEventDataManager.getInstance().getEvent(itemModel.matchId);
                    scoreListEventLayout.setVisibility(View.VISIBLE);
                    scoreListEventLayout.bind(itemModel.hostTeamLogo, itemModel.guestTeamLogo, itemModel.matchId, itemModel.timePlayed, itemModel.matchEventBean);
                } else {
                    scoreListEventLayout.setVisibility(View.GONE);
                }
            }

            // 比分·状态
            String statusTxt = ConstantStatusCode.getStatusText(itemModel.matchTime, itemModel.status, itemModel.statusCode, (int) itemModel.timePlayed, 1);
            // Stored on the item so that the type-1 branch below can test the label with
            // isScoreText.
            itemModel.statusLable = statusTxt;

            helper.setText(R.id.hisfrLvModeTv, statusTxt);
            // A tap is ignored during the quick-repeat window. Otherwise it notifies the listener,
            // sends the match event and opens the match page.
            helper.getView(R.id.adapterRoot).setOnClickListener(v -> onRootClick(item, index, itemModel, v));
            // Score text rules: states 1 and 4 show nothing. Otherwise a positive score shows its
            // number and zero stays "0". For example, state 2 with 2–0 gives "2" and "0" with a
            // "-" separator, while state 1 gives two empty texts and the grey "VS".
            String hostTeamText = "0";
            String guestTeamText = "0";
            if (state == 1 || state == 4) {
                hostTeamText = "";
            } else {
                if (itemModel.hostTeamScore > 0) {
                    hostTeamText = String.valueOf(itemModel.hostTeamScore);
                }
            }
            if (state == 1 || state == 4) {
                guestTeamText = "";
            } else {
                if (itemModel.guestTeamScore > 0) {
                    guestTeamText = String.valueOf(itemModel.guestTeamScore);
                }
            }
            if (TextUtils.isEmpty(hostTeamText) && TextUtils.isEmpty(guestTeamText)) {
                helper.setText(R.id.tx_vs, "VS");
                helper.setTextColor(R.id.tx_vs, AppUtils.getColorById(com.cydetra.lib_common.R.color.color_b6bccb));
            } else {
                helper.setText(R.id.tx_vs, "-");
                helper.setTextColor(R.id.tx_vs, AppUtils.getColorById(com.cydetra.lib_common.R.color.color_9f6324));
            }


            // 比分处理
            final TextView hostTeamTv = helper.getView(R.id.hisfrMatchScoreLeftTv);
            final TextView guestTeamTv = helper.getView(R.id.hisfrMatchScoreRightTv);
            // Scores are compared with the text still in the view from the previous bind, which
            // must be read before the new score is written further down. An empty old text parses
            // as 0. For example, old "1" and a new hostTeamScore of 2 plays the goal animation on
            // the left team block. This only happens for pushed scores with status 2.
            if (itemModel.isScorePush && 2 == itemModel.getStatus()) {
                int oldHome = StringParser.parseIntWithDefault(hostTeamTv.getText().toString(), 0);
                if (itemModel.hostTeamScore > oldHome) {
                    RelativeLayout lHome = helper.getView(R.id.layout_team_name_left);
                    if (lHome != null) {
                        MatchAdapterHelper.playGoalAnimation(lHome, itemModel);
                    }
                }
                int oldGuest = StringParser.parseIntWithDefault(guestTeamTv.getText().toString(), 0);
                if (itemModel.guestTeamScore > oldGuest) {
                    RelativeLayout rHome = helper.getView(R.id.layout_team_name_right);
                    if (rHome != null) {
                        MatchAdapterHelper.playGoalAnimation(rHome, itemModel);
                    }
                }
            }
            helper.setText(R.id.hisfrMatchScoreLeftTv, hostTeamText);
            helper.setText(R.id.hisfrMatchScoreRightTv, guestTeamText);

            // 颜色
            if (state == 2 || state == 3) {
                hostTeamTv.setTextColor(AppUtils.getColorById(R.color.color_skin_match_item_txt));
                guestTeamTv.setTextColor(AppUtils.getColorById(R.color.color_skin_match_item_txt));
            } else {
                hostTeamTv.setTextColor(AppUtils.getColorById(R.color.color_959db0));
                guestTeamTv.setTextColor(AppUtils.getColorById(R.color.color_959db0));
            }
            TextView tvStatus = helper.getView(R.id.hisfrLvModeTv);
            tvStatus.setTextColor(AppUtils.getColorById(state == 2 ? R.color.color_f26161 : R.color.color_959db0));

            // Type 1 rows show the flicker clock only when the status label passes isScoreText.
            // Type 2 rows show odds text only when both odds switches are on, and otherwise clear
            // it.
            if (type == 1) {
                final boolean isScore = MatchAdapterHelper.isScoreText(itemModel.statusLable);
                helper.setGone(R.id.tvScoreTag, !isScore);
                FlickerClock clock = helper.getView(R.id.tvScoreTag);
                clock.show(isScore);
            } else if (type == 2) {
                try {
                    if (MatchFootballConfig.isOddsEnabled()) {
                        helper.setText(R.id.hisfrMatchGradeTv, MatchFootballConfig.isOddsTextEnabled() ? MatchAdapterHelper.getOddsText(itemModel.odds) : "");
                    } else {
                        helper.setText(R.id.hisfrMatchGradeTv, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            bindScoreDetail(helper, itemModel);

            MatchScheduleTodayStatsResponseItemBean countBean = itemModel.penalty;

            // With no penalty bean, or with set status turned off, all four card counts are set to
            // 0 and the bind ends.
            if (null == countBean || !ScoreSetConstant.showSetStatus) {
                MatchAdapterHelper.setCountText(helper, R.id.hostTeamRedTv, 0);
                MatchAdapterHelper.setCountText(helper, R.id.hostTeamYellowTv, 0);
                MatchAdapterHelper.setCountText(helper, R.id.guestTeamRedTv, 0);
                MatchAdapterHelper.setCountText(helper, R.id.guestTeamYellowTv, 0);
                return;
            }

            // Red-card counts go through updateCountText, which also receives the item. Yellow
            // counts are set directly.
            MatchAdapterHelper.updateCountText(helper, R.id.hostTeamRedTv, countBean.getHostRed(), itemModel);
            MatchAdapterHelper.setCountText(helper, R.id.hostTeamYellowTv, countBean.getHostYellow());
            MatchAdapterHelper.updateCountText(helper, R.id.guestTeamRedTv, countBean.getGuestRed(), itemModel);
            MatchAdapterHelper.setCountText(helper, R.id.guestTeamYellowTv, countBean.getGuestYellow());
        }

    }

    /**
     * Builds a new rounded rectangle in the item's league colour on each call; a colour that
     * cannot be parsed falls back to grey_bb.
     */
    public final Drawable createBackground(MatchScheduleListItemBean item) {
        return new ShapeBuilder()
                .setShapeType(GradientDrawable.RECTANGLE)
                .setShapeCornersTopLeftRadius(cornerRadius)
                .setShapeCornersBottomLeftRadius(cornerRadius)
                .setShapeCornersTopRightRadius(cornerRadius)
                .setShapeCornersBottomRightRadius(cornerRadius)
                .setShapeSolidColor(Utils.parseColorOrDefault(item.getLeagueColor(), ContextCompat.getColor(context, R.color.grey_bb)))
                .toDrawable();
    }

    /**
     * Shortens src to the longest prefix whose measured width stays clear of maxWidth. Strings of
     * up to 7 characters, and null or empty input, are returned unchanged. The first 7 characters
     * are measured as one block, then one character is added at a time. The prefix is returned as
     * soon as the running width is within 5px of maxWidth or above it. If that never happens, the
     * whole of src is returned.
     */
    public final String ellipsizeText(Paint paint, int maxWidth, String src) {
        if (paint == null || TextUtils.isEmpty(src)) {
            return src;
        }
        int defLength = 7;
        if (src.length() <= defLength) {
            return src;
        }
        String previous = SubStringUtil.truncate(src, defLength);
        float width = paint.measureText(previous);
        // 判断误差小于5
        if (Math.abs(width - maxWidth) <= 5 || width > maxWidth) {
            return previous;
        }
        try {
            for (int i = defLength; i < src.length(); i++) {
                String text = "" + src.charAt(i);
                width += paint.measureText(text);
                // 判断误差小于5
                if (Math.abs(width - maxWidth) <= 5 || width > maxWidth) {
                    return previous;
                }
                previous += text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * Does nothing if either the view or the drawable is null, so the background is left as it
     * was.
     */
    public final void applyBackground(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }
        view.setBackground(drawable);
    }

    private void onRootClick(final MultiItemEntity item, int index, final MatchScheduleListItemBean itemModel, View v) {
        if (ClickQuitUtil.isQuickBackPress()) {
            return;
        }
        if (itemListener != null) {
            itemListener.onSelect(item, index);
        }
        MatchAdapterHelper.sendMatchEvent(itemModel);
        RouterIntent.startMatchPage(context, itemModel.matchId, 1);
    }

    /**
     * Receives onSelect with the item and its bound position before the match page opens; it may
     * be null.
     */
    public DialogInterface itemListener;

    public void setItemListener(DialogInterface itemListener) {
        this.itemListener = itemListener;
    }

    public void setFullDate(boolean fullDate) {
        this.fullDate = fullDate;
    }

    /**
     * Writes the half-score and corner line for the default layout. Half scores appear only when
     * statusCode is 2 or at least 20 and status is above 0. Corner counts from the penalty bean
     * take precedence over the item's own fields. Example: statusCode 20, status 1, half score 1-0
     * and corners 3-2 give "半1-0 角3-2". With status 0 the same data gives "角3-2".
     */
    public final void bindScoreDetail(final BaseViewHolder holder, final MatchScheduleListItemBean itemModel) {
        MatchScheduleTodayStatsResponseItemBean countBean = itemModel.penalty;
        int status = itemModel.statusCode;
        int time = itemModel.status;
        boolean justHasHalfScore = (status == 2 || status >= 20) && time > 0;
        int hCorner = 0;
        int aCorner = 0;
        if (countBean != null) {
            hCorner = countBean.getHostCorner();
            aCorner = countBean.getGuestCorner();
        } else {
            hCorner = itemModel.hostCorner;
            aCorner = itemModel.guestCorner;
        }
        String halfScoreText = justHasHalfScore ? "半" + itemModel.hostHalfScore + "-" + itemModel.guestHalfScore + " " : "";
        holder.setText(R.id.hisfrMatchGradeTv, halfScoreText + "角" + hCorner + "-" + aCorner);
    }

    /**
     * Same rules as bindScoreDetail, but the half score goes to leftText and the corners to
     * rightText, with no trailing space. This feeds the score-model layout.
     */
    public final void bindScoreModelText(final BaseViewHolder holder, final MatchScheduleListItemBean itemModel) {
        MatchScheduleTodayStatsResponseItemBean countBean = itemModel.penalty;
        int status = itemModel.statusCode;
        int time = itemModel.status;
        boolean justHasHalfScore = (status == 2 || status >= 20) && time > 0;

        int hCorner = 0;
        int aCorner = 0;
        if (countBean != null) {
            hCorner = countBean.getHostCorner();
            aCorner = countBean.getGuestCorner();
        } else {
            hCorner = itemModel.hostCorner;
            aCorner = itemModel.guestCorner;
        }
        String halfScoreText = justHasHalfScore ? "半" + itemModel.hostHalfScore + "-" + itemModel.guestHalfScore : "";
        holder.setText(R.id.leftText, halfScoreText);
        holder.setText(R.id.rightText, "角" + hCorner + "-" + aCorner);
    }

    /**
     * Names of 7 characters or fewer are shown whole with the gradient gone. Longer names whose
     * measured width differs from the reference width by more than 5px show the gradient image and
     * are shortened with ellipsizeText. The check is skipped while textWidth is still unset (not
     * above 0).
     */
    public final void bindTeamName(TextView tv, final String name, ImageView iv) {
        tv.setText(name);
        if (!TextUtils.isEmpty(name) && name.length() > 7) {
            // This local shadows the textWidth field; the comparison below uses this.textWidth for
            // the reference width.
            final float textWidth = textPaint.measureText(name);
            if (this.textWidth > 0 && textWidth > 0 && Math.abs(this.textWidth - textWidth) > 5) {
                iv.setVisibility(View.VISIBLE);
                String text = ellipsizeText(textPaint, this.textWidth, name);
                tv.setText(text);
            } else {
                iv.setVisibility(View.GONE);
            }
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Text and rank are cleared and the gradient made invisible before binding, so a recycled row
     * shows nothing from its previous match. The full guest name is used when it is non-empty,
     * otherwise the short name.
     */
    public final void bindAwayTeam(MatchScheduleScoreBean scoreBean, BaseViewHolder helper) {
        if (scoreBean == null || scoreBean.getItemBean() == null) {
            return;
        }
        MatchScheduleListItemBean itemModel = scoreBean.getItemBean();
        TextView teamTv = helper.getView(R.id.hisfrMatchTeamRightTv);
        ImageView ivGradient = helper.getView(R.id.ivFtAwayGradient);
        TextView rankTv = helper.getView(R.id.tvAwayRank);
        teamTv.setText("");
        rankTv.setText("");
        ivGradient.setVisibility(View.INVISIBLE);
        if (itemModel == null) {
            teamTv.setText("");
            return;
        }
        String guest = itemModel.guestTeamName;
        if (!TextUtils.isEmpty(itemModel.guestTeamFullName)) {
            guest = itemModel.guestTeamFullName;
        }
        String text = Utils.getTeamName(ScoreSetConstant.setCountLimit, guest, itemModel.tcGuestTeamName, itemModel.enGuestTeamName, 1);
        // The rank is shown in square brackets only when the rank preference is on (default off)
        // and the rank string is non-empty.
        boolean matchRankShow = SpUtil.getBooleanWithDefault("f_matchRankShow", false);
        if (matchRankShow && itemModel.guestTeamRank != null && !itemModel.guestTeamRank.isEmpty()) {
            rankTv.setText("[" + itemModel.guestTeamRank + "]");
        }
        bindTeamName(teamTv, text, ivGradient);
    }

    /**
     * Mirror of bindAwayTeam for the host side; the gradient visibility here is set only inside
     * bindTeamName.
     */
    public final void bindHomeTeam(MatchScheduleScoreBean scoreBean, BaseViewHolder helper) {
        if (scoreBean == null || scoreBean.getItemBean() == null) {
            return;
        }
        MatchScheduleListItemBean itemModel = scoreBean.getItemBean();
        String home = itemModel.hostTeamName;
        if (!TextUtils.isEmpty(itemModel.hostTeamFullName)) {
            home = itemModel.hostTeamFullName;
        }
        TextView teamTv = helper.getView(R.id.hisfrMatchTeamLeftTv);
        ImageView ivGradient = helper.getView(R.id.ivFtHomeGradient);
        TextView rankTv = helper.getView(R.id.tvHomeRank);
        teamTv.setText("");
        rankTv.setText("");
        if (itemModel == null) {
            teamTv.setText("");
            return;
        }

        DisplayUtil.dip2px(126.0F);
        String text = Utils.getTeamName(ScoreSetConstant.setCountLimit, home, itemModel.tcHostTeamName, itemModel.enHostTeamName, 1);
        boolean matchRankShow = SpUtil.getBooleanWithDefault("f_matchRankShow", false);
        if (matchRankShow && itemModel.hostTeamRank != null && !itemModel.hostTeamRank.isEmpty()) {
            rankTv.setText("[" + itemModel.hostTeamRank + "]");
        }
        // Shortens the chosen host name against the shared reference width and toggles the home
        // gradient image.
        bindTeamName(teamTv, text, ivGradient);
    }
}
