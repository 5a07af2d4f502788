/*
 * Binds the rows of a basketball score list, a multi-type list adapter whose entries are title
 * rows or match rows. Title rows fill one text view and stop. Match rows are filled in a fixed
 * order by convert: league flag and time, ranks and team names, live badges, the mode and anchor
 * icons, odds through bindOdds, the status text, and then, for view type 1 only, per-period and
 * total scores. The odds logic uses pickOddsItem to choose an odds entry and one
 * BasketBallOddsManager, keyed by match id and shared by every row, to colour odds changes. Goal
 * flashes come from highlightLowScore comparing the text still on screen with freshly computed
 * totals. Binding also writes back into the models, setting fontColor, a derived overtime score
 * and the isScorePush reset. The listType and showFullDate fields change how each row is drawn.
 */
package com.cydetra.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.app.config.MatchConstants;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.dialog.DialogInterface;
import com.core.lib.common.widget.ScoreAnchorView;
import com.core.lib.common.widget.ShapeBuilder;
import com.core.lib.common.widget.shinebutton.ShineButton;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ClickQuitUtil;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.Logan;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.TimeUtils;
import com.cydetra.match.R;
import com.cydetra.match.data.parser.YaPanTransformation;
import com.cydetra.match.entity.MatchOddsBean;
import com.cydetra.match.entity.MatchOddsItemBean;
import com.cydetra.match.entity.MatchScheduleListItemBean;
import com.cydetra.match.entity.MatchScheduleScoreBean;
import com.cydetra.match.entity.MatchScheduleTodayPeriodBean;
import com.cydetra.match.entity.MatchScheduleTodayPeriodItemBean;
import com.cydetra.match.entity.MatchScheduleTodayPeriodItemScoreBean;
import com.cydetra.match.entity.MatchScoreRootBean;
import com.cydetra.match.entity.MatchTimeBean;
import com.cydetra.match.utils.Utils;
import com.cydetra.match.utils.config.MatchBasketballConfig;
import com.cydetra.match.utils.config.MatchFootballConfig;
import com.cydetra.match.utils.manager.BasketBallOddsManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for basketball score rows; the view type returned by each entity selects one of the
 * four layouts registered in the constructor.
 */
public class ScoreBasketballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Context used to resolve drawables and colours and to open match pages from clicks.
     */
    public Context context;

    /**
     * List mode given at construction; a value of 3 hides the follow star and shifts the team-name
     * block 12dp from the left in every match row.
     */
    public int listType;

    /**
     * Optional callback told about a row click before the match page opens; it stays null until
     * setItemClickListener is called.
     */
    public DialogInterface itemClickListener;

    /**
     * Cleared on every bind of a view-type-2 row and not read anywhere else in this class.
     */
    public HashMap<String, Integer> itemStates = new HashMap<>();

    /**
     * When true, match rows hide the league name and show the kick-off time as date plus time
     * instead of time only.
     */
    public boolean showFullDate;

    /**
     * Radius in pixels for the right-hand corners of the league flag, computed once in the
     * constructor.
     */
    public float cornerRadius = 0;

    /**
     * One manager for all rows, so the odds it remembers are keyed by match id rather than by row
     * position.
     */
    public BasketBallOddsManager oddsManager = new BasketBallOddsManager();
    /**
     * Formatter for kick-off times, used when showFullDate is false; the two formatters are shared
     * by every bind.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());


    /**
     * Registers the layouts by view type: 1 and 2 are the two match-row layouts, 0 and 3 are title
     * rows that convert fills through vicTitleTv.
     */
    public ScoreBasketballAdapter(Context context, int type, List<MultiItemEntity> data) {
        super(data);
        listType = type;
        addItemType(1, R.layout.holder_item_score_basketball_rome_new_1);
        addItemType(2, R.layout.holder_item_score_basketball_dns_1);
        addItemType(0, R.layout.view_include_score);
        addItemType(3, R.layout.view_include_time);
        // 8.5dp converted to pixels once here, so each bind reuses the same value.
        cornerRadius = DisplayUtil.dip2px(8.5f);
        this.context = context;
    }

    /**
     * Paints the score view with the goal background and white text, then after 3000 ms restores
     * the text colour 0xFF9F6324, removes the background and clears item.isScorePush so later
     * binds stop flashing.
     */
    public final void flashGoalScore(final TextView view, final MatchScheduleListItemBean item) {
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_basketball_goalcolor));
        view.setTextColor(Color.WHITE);
        // The Handler is built on the calling thread's looper, so the reset runs on the same
        // thread that started the flash.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The push flag lives on the model, so a row re-bound within the three seconds
                // still sees isScorePush as true.
                item.isScorePush = false;
                view.setTextColor(0xFF9F6324);
                view.setBackground(null);
            }
        }, 3 * 1000);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Position is read once here and captured by the row and star click handlers, so they
        // report the position the row had at bind time.
        final int position = getItemPosition(item);
        MatchScheduleScoreBean bean = null;
        // Only MatchScheduleScoreBean continues past this chain; root and time beans set their
        // title text and return, and other entity types fall through with bean still null.
        if (item instanceof MatchScheduleScoreBean) {
            bean = (MatchScheduleScoreBean) item;
        } else if (item instanceof MatchScoreRootBean) {
            MatchScoreRootBean rootBean = (MatchScoreRootBean) item;
            helper.setText(R.id.vicTitleTv, rootBean.getValue());
            return;
        } else if (item instanceof MatchTimeBean) {
            MatchTimeBean timeBean = (MatchTimeBean) item;
            helper.setText(R.id.vicTitleTv, timeBean.getValue());
            return;
        }

        // Hides the star by default when the layout has one; view type 2 turns it back on further
        // down.
        if (helper.getView(R.id.hisfrStarIv) != null) {
            helper.setVisible(R.id.hisfrStarIv, false);
        }

        if (bean != null) {
            MatchScheduleListItemBean itemBean = bean.getItemBean();
            int type = bean.getViewType();
            bean.refresh();
            // List mode 3 hides the star and moves the team names 12dp from the left edge; the
            // margin is written straight into the existing layout params.
            if (listType == 3) {
                helper.setVisible(R.id.hisfrStarIv, false);
                LinearLayout ll = helper.getView(R.id.llTeamNameLayout);
                if (ll != null && ll.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) ll.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtil.dip2px(12);
                }
            }
            if (itemBean != null) {

                // An empty font colour takes the league colour, and that choice is stored on the
                // model.
                if (TextUtils.isEmpty(itemBean.fontColor)) {
                    itemBean.fontColor = itemBean.leagueColor;
                }

                // In full-date mode the league name is removed from the layout, which leaves room
                // for the longer date-time text set below.
                if (showFullDate) {
                    helper.setGone(R.id.hisfrMatchNameTv, true);
                } else {
                    helper.setGone(R.id.hisfrMatchNameTv, false);
                    helper.setText(R.id.hisfrMatchNameTv, Utils.getTeamName(MatchConstants.ScoreBasketballSet.defaultSetNumber,
                            itemBean.leagueName, itemBean.tcLeagueName, itemBean.enLeagueName, 0));
                    helper.setTextColor(R.id.hisfrMatchNameTv, Utils.parseColorOrDefault(
                            itemBean.getLeagueColor(),
                            ContextCompat.getColor(context, com.cydetra.lib_common.R.color.bg_fd5b5b)
                    ));
                }

                // Builds the league flag shape: a square left edge, right corners rounded by
                // cornerRadius, and a fill in the league colour, falling back to grey_99 when that
                // colour cannot be parsed.
                ShapeBuilder flagBuilder = new ShapeBuilder();
                flagBuilder.setShapeType(0);
                flagBuilder.setShapeCornersTopLeftRadius(0);
                flagBuilder.setShapeCornersBottomLeftRadius(0);
                flagBuilder.setShapeCornersTopRightRadius(cornerRadius);
                flagBuilder.setShapeCornersBottomRightRadius(cornerRadius);
                flagBuilder.setShapeSolidColor(Utils.parseColorOrDefault(itemBean.getLeagueColor(), ContextCompat.getColor(context, com.cydetra.lib_common.R.color.grey_99)));
                flagBuilder.into(helper.getView(R.id.hisfrMatchLeagueFlag));


                // The format follows showFullDate; for example the same kick-off time shows as
                // 19:30 in time-only mode and as 2024-03-01 19:30 in full-date mode.
                helper.setText(R.id.hisfrMatchTimeTv, TimeUtils.formatWithFormat(itemBean.matchTime, showFullDate ? dateTimeFormat : timeFormat));
                TextView tvAwayRank = helper.getView(R.id.tvAwayRank);
                TextView tvHomeRank = helper.getView(R.id.tvHomeRank);
                boolean homeRankValid = false;
                boolean awayRankValid = false;
                // Ranks appear only when the stored preference b_matchRankShow_basket is true, and
                // it defaults to false. Each rank is wrapped in brackets; an empty rank clears the
                // view and leaves its valid flag false.
                if (SpUtil.getBooleanWithDefault("b_matchRankShow_basket", false)) {
                    helper.setVisible(R.id.tvHomeRank, true);
                    helper.setVisible(R.id.tvAwayRank, true);
                    // tvHomeRank is filled from guestTeamRank and tvAwayRank from hostTeamRank,
                    // and each valid flag follows its view rather than its team.
                    if (!TextUtils.isEmpty(itemBean.guestTeamRank)) {
                        tvHomeRank.setText("[" + itemBean.guestTeamRank + "]");
                        homeRankValid = true;
                    } else {
                        tvHomeRank.setText("");
                    }

                    if (!TextUtils.isEmpty(itemBean.hostTeamRank)) {
                        tvAwayRank.setText("[" + itemBean.hostTeamRank + "]");
                        awayRankValid = true;
                    } else {
                        tvAwayRank.setText("");
                    }
                } else {
                    helper.setVisible(R.id.tvHomeRank, false);
                    helper.setVisible(R.id.tvAwayRank, false);
                }

                // Prefers the team's full name and uses the short name when the full name is
                // empty; the traditional and English variants are handed to Utils.getTeamName
                // along with it.
                String hostName = TextUtils.isEmpty(itemBean.hostTeamFullName) ? itemBean.hostTeamName : itemBean.hostTeamFullName;
                String hostChinese = itemBean.tcHostTeamName;
                String hostEng = itemBean.enHostTeamName;

                // The host name goes to the left text view, with ivBtbAwayGradient as the gradient
                // overlay that bindTeamName shows for long names.
                bindTeamName(Utils.getTeamName(MatchConstants.ScoreBasketballSet.defaultSetNumber,
                        hostName, hostChinese, hostEng, 1),
                        helper.getView(R.id.hisfrMatchTeamLeftTv),
                        helper.getView(R.id.ivBtbAwayGradient),
                        homeRankValid);


                String guestName = TextUtils.isEmpty(itemBean.guestTeamFullName) ? itemBean.guestTeamName : itemBean.guestTeamFullName;
                String guestChinese = itemBean.tcGuestTeamName;
                String guestEng = itemBean.enGuestTeamName;

                bindTeamName(Utils.getTeamName(MatchConstants.ScoreBasketballSet.defaultSetNumber,
                        guestName, guestChinese, guestEng, 1),
                        helper.getView(R.id.hisfrMatchTeamRightTv),
                        helper.getView(R.id.ivBtbHomeGradient),
                        awayRankValid);
                // Star is checked only when focus equals 1.
                ShineButton starView = helper.getView(R.id.hisfrStarIv);
                starView.setChecked(itemBean.focus == 1);


                // Fills the round label, the tip and material badges and the hot counter for this
                // match.
                bindLiveInfo(itemBean.getJcRound(), itemBean.getHasTips(),
                        itemBean.getHasHot(), itemBean.getHotValue(),
                        helper);

                // The video icon needs both a live signal and a status below 3. Otherwise an
                // lmt-mode match shows the basketball icon only while basketball feature two is
                // on, and every other case shows the placeholder arrow.
                if (itemBean.hasLiveSignal() && itemBean.getStatus() < 3) {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.saishi_shiping);
                } else {
                    if (itemBean.isLmtMode()) {
                        if (MatchBasketballConfig.isBasketballFeatureTwo()) {
                            helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.saishi_item_icon_basketball);
                        } else {
                            helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                        }
                    } else {
                        helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                    }
                }


                // The anchor view is read even when football feature one is off, but it is only
                // changed while that feature is on.
                ScoreAnchorView anchorView = helper.getView(R.id.anchor_view);
                // With football feature one on, the anchor avatar shows when hasAnchor is above 0
                // and the URL is non-empty. INVISIBLE keeps its space in the layout. The mode icon
                // takes the opposite visibility, so the two never show together. The animation runs
                // only for status 2.
                if (MatchFootballConfig.isFootballFeatureOne()) {

                    String anchorUrl = itemBean.getAnchorImg();
                    boolean anchorVisible = itemBean.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorUrl);

                    anchorView.setVisibility(anchorVisible ? View.VISIBLE : View.INVISIBLE);
                    if (anchorVisible) {
                        anchorView.setAnchor(anchorUrl);
                    }
                    anchorView.showAnim(itemBean.getStatus() == 2);
                    if (anchorVisible) {
                        helper.getView(R.id.hisfrLvModeIv).setVisibility(View.INVISIBLE);
                    } else {
                        helper.getView(R.id.hisfrLvModeIv).setVisibility(View.VISIBLE);
                    }

                    // Clicking the anchor opens the match page at tab 2 with the given tab label;
                    // itemBean is captured when the row is bound.
                    anchorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouterIntent.startMatchPageWithTab(context, itemBean.matchId, 2,"直播");
                        }
                    });
                }

                // Not-started matches show "-" in the first period cells. For view type 1 those
                // cells are rewritten or hidden again below, depending on the period data.
                if (itemBean.isStatusNotStarted()) {
                    helper.setText(R.id.hisfrMatchSocre1Value1Tv, "-");
                    helper.setText(R.id.hisfrMatchSocre2Value1Tv, "-");
                }
                // Odds are bound before the status text; bindOdds returns early in many cases, and
                // that does not affect the rest of this bind.
                bindOdds(helper, bean, position);
                // Status text for this match, built from kick-off time, status, status code and
                // minutes played.
                String status = ConstantStatusCode.getStatusText(itemBean.matchTime, itemBean.status, itemBean.statusCode, (int) itemBean.timePlayed, 2);
                String[] statusData = status.split(" ");
                // Exactly two space-separated parts are split across the two grade views, for
                // example "A B" becomes "A" and " B". Any other count, such as "A B C" or a text
                // with no space, goes whole into the first view and clears the second.
                if (statusData != null && statusData.length == 2) {
                    //线分开 设置数据
                    helper.setText(R.id.hisfrMatchGradeTv, statusData[0]);
                    helper.setText(R.id.hisfrMatchGradeTv2, " " + statusData[1]);
                } else {
                    //不用分 直接显示
                    helper.setText(R.id.hisfrMatchGradeTv, status);
                    helper.setText(R.id.hisfrMatchGradeTv2, "");
                }
                // View type 1 is the layout with period and total score cells; view type 2 only
                // recolours the status text and sets up the star.
                if (type == 1) {
                    // Must run before itemBean.period is read so the in-play placeholders are
                    // present.
                    ensurePeriodBeans(itemBean);
                    MatchScheduleTodayPeriodBean periodBean = itemBean.period;
                    if (periodBean != null) {
                        MatchScheduleTodayPeriodItemBean period1 = periodBean.period1;
                        MatchScheduleTodayPeriodItemBean period2 = periodBean.period2;
                        MatchScheduleTodayPeriodItemBean period3 = periodBean.period3;
                        MatchScheduleTodayPeriodItemBean period4 = periodBean.period4;
                        MatchScheduleTodayPeriodItemBean period5 = periodBean.period5;
                        MatchScheduleTodayPeriodItemScoreBean ptScore = periodBean.normalTime;
                        MatchScheduleTodayPeriodItemScoreBean jsScore = periodBean.overtime;
                        // Counts how many of the first four periods exist; the overtime derivation
                        // below only runs when this is 2 or 4.
                        int count = 0;
                        if (period1 != null) {
                            count++;
                        }
                        if (period2 != null) {
                            count++;
                        }
                        if (period3 != null) {
                            count++;
                        }
                        if (period4 != null) {
                            count++;
                        }
                        // A pushed score on an in-play match (status 2) flashes whichever total
                        // went up. This must run before the totals are rewritten below, because it
                        // compares the text still on screen with the new totals. Parse or view
                        // errors are ignored.
                        try {
                            if (itemBean.isScorePush && itemBean.getStatus() == 2) {
                                TextView tv1 = helper.getView(R.id.hisfrMatchSocre1Tv);
                                TextView tv2 = helper.getView(R.id.hisfrMatchSocre2Tv);
                                highlightLowScore(tv1, tv2, computeTeamScore(true, itemBean), computeTeamScore(false, itemBean), itemBean);
                            }
                        } catch (Exception e) {
                        }

                        // A period counts as having data when at least one team score is non-null.
                        // Cell text is written only then, but visibility is always set, so a
                        // period without data hides its cells even when a recycled view still
                        // holds old text.
                        boolean hasData1 = period1 != null && (period1.team1 != null || period1.team2 != null);
                        //数据为空的时候不显示
                        if (period1 != null) {
                            if (hasData1) {
                                helper.setText(R.id.hisfrMatchSocre1Value1Tv, formatScore(period1.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value1Tv, formatScore(period1.team2));
                            }
                        }
                        helper.setVisible(R.id.hisfrMatchSocre1Value1Tv, hasData1);
                        helper.setVisible(R.id.hisfrMatchSocre2Value1Tv, hasData1);


                        boolean hasData2 = period2 != null && (period2.team1 != null || period2.team2 != null);
                        if (period2 != null) {
                            if (hasData2) {
                                helper.setText(R.id.hisfrMatchSocre1Value2Tv, formatScore(period2.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value2Tv, formatScore(period2.team2));
                            }
                        }
                        helper.setVisible(R.id.hisfrMatchSocre1Value2Tv, hasData2);
                        helper.setVisible(R.id.hisfrMatchSocre2Value2Tv, hasData2);


                        boolean hasData3 = period3 != null && (period3.team1 != null || period3.team2 != null);
                        if (period3 != null) {
                            if (hasData3) {
                                helper.setText(R.id.hisfrMatchSocre1Value3Tv, formatScore(period3.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value3Tv, formatScore(period3.team2));
                            }
                        }
                        helper.setVisible(R.id.hisfrMatchSocre1Value3Tv, hasData3);
                        helper.setVisible(R.id.hisfrMatchSocre2Value3Tv, hasData3);


                        boolean hasData4 = period4 != null && (period4.team1 != null || period4.team2 != null);
                        if (period4 != null) {
                            if (hasData4) {
                                helper.setText(R.id.hisfrMatchSocre1Value4Tv, formatScore(period4.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value4Tv, formatScore(period4.team2));
                            }
                        }
                        helper.setVisible(R.id.hisfrMatchSocre1Value4Tv, hasData4);
                        helper.setVisible(R.id.hisfrMatchSocre2Value4Tv, hasData4);


                        boolean hasData5 = period5 != null && (period5.team1 != null || period5.team2 != null);
                        if (period5 != null) {
                            if (hasData5) {
                                helper.setText(R.id.hisfrMatchSocre1Value5Tv, formatScore(period5.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value5Tv, formatScore(period5.team2));
                            }
                        }
                        helper.setVisible(R.id.hisfrMatchSocre1Value5Tv, hasData5);
                        helper.setVisible(R.id.hisfrMatchSocre2Value5Tv, hasData5);

                        //根据实际的比分重新设置
                        if (ptScore != null && jsScore == null && isSpecialStatus(itemBean.status, itemBean.statusCode)) {
                            // Derives an overtime score when the regulation score is a tie above
                            // zero and the current totals are past it. For example, regulation
                            // 100-100 with totals 108-105 passes the check, and overtime is stored
                            // as 8-5.
                            if (count == 2 || count == 4) {
                                int yTeam1 = computeTeamScore(true, itemBean);
                                int yTeam2 = computeTeamScore(false, itemBean);
                                boolean has = ((yTeam1 > ptScore.team1 && yTeam2 >= ptScore.team1) ||
                                        (yTeam2 > ptScore.team2 && yTeam1 >= ptScore.team1))
                                        && ptScore.team1.equals(ptScore.team2) && ptScore.team1 > 0;
                                if (has && (ptScore.team1 > 0 || ptScore.team2 > 0)) {
                                    // The derived overtime is written into the model, so later
                                    // binds find jsScore already set and skip this derivation.
                                    periodBean.overtime = new MatchScheduleTodayPeriodItemScoreBean(yTeam1 - ptScore.team1, yTeam2 - ptScore.team2);
                                    jsScore = periodBean.overtime;
                                }
                            }
                        }
                        // Overtime takes the fifth column only when no fifth period exists. With
                        // no overtime and no fifth period, the fifth column is hidden; when a
                        // fifth period exists, its cells are left as they are.
                        boolean hasData6 = jsScore != null && (jsScore.team1 != null || jsScore.team2 != null);
                        if (jsScore != null && hasData6) {
                            if (period5 == null) {
                                helper.setText(R.id.hisfrMatchSocre1Value5Tv, formatScore(jsScore.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value5Tv, formatScore(jsScore.team2));
                                helper.setVisible(R.id.hisfrMatchSocre1Value5Tv, hasData6);
                                helper.setVisible(R.id.hisfrMatchSocre2Value5Tv, hasData6);
                            }
                        } else {
                            if (period5 == null) {
                                helper.setVisible(R.id.hisfrMatchSocre1Value5Tv, false);
                                helper.setVisible(R.id.hisfrMatchSocre2Value5Tv, false);
                            }
                        }

                    } else {
                        // With no period data the ten period cells are emptied, but their
                        // visibility is left as it was.
                        helper.setText(R.id.hisfrMatchSocre1Value1Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value1Tv, "");
                        helper.setText(R.id.hisfrMatchSocre1Value2Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value2Tv, "");
                        helper.setText(R.id.hisfrMatchSocre1Value3Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value3Tv, "");

                        helper.setText(R.id.hisfrMatchSocre1Value4Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value4Tv, "");
                        helper.setText(R.id.hisfrMatchSocre1Value5Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value5Tv, "");
                    }
                    // Totals come from computeTeamScore, which takes the larger of the
                    // current-period score and the team's score field.
                    helper.setText(R.id.hisfrMatchSocre1Tv, formatScore(computeTeamScore(true, itemBean)));
                    helper.setText(R.id.hisfrMatchSocre2Tv, formatScore(computeTeamScore(false, itemBean)));


                    //取消局分
                    int sStatus = itemBean.status;
                    int sStatusCode = itemBean.statusCode;

                    // Status 4 and status codes 41 and 42 hide both the period and total score
                    // blocks; every other status shows them.
                    boolean hideScore = sStatus == 4 || sStatusCode == 41 || sStatusCode == 42;
                    helper.setVisible(R.id.layout_period_score, !hideScore);
                    helper.setVisible(R.id.layout_total_score, !hideScore);

                } else if (type == 2) {

                    // For view type 2 the status text gets a fixed grey, 0xff959DB0.
                    helper.setTextColor(R.id.hisfrMatchGradeTv, 0xff959DB0);
                    itemStates.clear();
                    // The star is shown and passed to setOnItemChildClick with the bound position,
                    // except in list mode 3, where it stays hidden.
                    if (listType != 3) {
                        helper.setVisible(R.id.hisfrStarIv, true);
                        setOnItemChildClick(helper.getView(R.id.hisfrStarIv), position);
                    } else {
                        helper.setVisible(R.id.hisfrStarIv, false);
                    }

                }

            }
            // The whole row opens the match page through onRowClick. The handler is set again on
            // every bind so it captures this row's item and position.
            helper.getView(R.id.adapterRoot).setOnClickListener(view -> onRowClick(item, position, itemBean, view));
        }

    }

    /**
     * 按当前节数补全分节比分对象
     *
     * @param itemBean 比赛项
     */
    public final void ensurePeriodBeans(MatchScheduleListItemBean itemBean) {
        // Only in-play matches (status 2) get placeholders. Status codes 11 to 14 ensure periods
        // one up to code minus 10, so 13 ensures periods one to three. Code 20 ensures all four
        // periods plus an overtime score. Any other code changes nothing.
        if (itemBean.status == 2) {
            MatchScheduleTodayPeriodBean periodBean = itemBean.period;
            if (periodBean == null) {
                periodBean = new MatchScheduleTodayPeriodBean();
            }
            // Missing periods get a placeholder built with 0, 0, "", -1, -1, and existing ones are
            // passed through normalizeTeams. If itemBean.period was null, the new bean made above
            // is not stored back on itemBean.
            switch (itemBean.statusCode) {
                case 11:
                    if (periodBean.period1 == null) {
                        periodBean.period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period1.normalizeTeams();
                    }
                    break;
                case 12:
                    if (periodBean.period1 == null) {
                        periodBean.period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period1.normalizeTeams();
                    }
                    if (periodBean.period2 == null) {
                        periodBean.period2 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period2.normalizeTeams();
                    }
                    break;
                case 13:
                    if (periodBean.period1 == null) {
                        periodBean.period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period1.normalizeTeams();
                    }
                    if (periodBean.period2 == null) {
                        periodBean.period2 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period2.normalizeTeams();
                    }
                    if (periodBean.period3 == null) {
                        periodBean.period3 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period3.normalizeTeams();
                    }
                    break;
                case 14:
                    if (periodBean.period1 == null) {
                        periodBean.period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period1.normalizeTeams();
                    }
                    if (periodBean.period2 == null) {
                        periodBean.period2 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period2.normalizeTeams();
                    }
                    if (periodBean.period3 == null) {
                        periodBean.period3 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period3.normalizeTeams();
                    }
                    if (periodBean.period4 == null) {
                        periodBean.period4 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period4.normalizeTeams();
                    }
                    break;
                // Code 20 is also the in-play case that isSpecialStatus accepts. It adds an
                // overtime placeholder of 0-0, or runs normalizeScores on the existing one.
                case 20:
                    if (periodBean.period1 == null) {
                        periodBean.period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period1.normalizeTeams();
                    }
                    if (periodBean.period2 == null) {
                        periodBean.period2 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period2.normalizeTeams();
                    }
                    if (periodBean.period3 == null) {
                        periodBean.period3 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period3.normalizeTeams();
                    }
                    if (periodBean.period4 == null) {
                        periodBean.period4 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        periodBean.period4.normalizeTeams();
                    }
                    if (periodBean.overtime == null) {
                        periodBean.overtime = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
                    } else {
                        periodBean.overtime.normalizeScores();
                    }
                    break;
            }
        }
    }

    /**
     * Maps odds type 1, 2 and 3 to the pairs 121/1, 128/2 and 122/3. The first entry of each pair
     * is preferred and the second is the fallback. A null odds object or any other type returns
     * null.
     */
    public final MatchOddsItemBean pickOddsItem(MatchOddsBean odds, int oddsType, int statusKey) {
        if (odds == null) {
            return null;
        }
        if (oddsType == 1) {
            // While status is 2 only the first entry of the pair is returned, even if it is null.
            // For example, type 1 in play with type121 missing returns null, not type1.
            if (statusKey == 2) {
                return odds.getType121();
            }
            return odds.getType121() != null ? odds.getType121() : odds.getType1();
        }
        if (oddsType == 2) {
            if (statusKey == 2) {
                return odds.getType128();
            }
            return odds.getType128() != null ? odds.getType128() : odds.getType2();
        }
        if (oddsType == 3) {
            if (statusKey == 2) {
                return odds.getType122();
            }
            return odds.getType122() != null ? odds.getType122() : odds.getType3();
        }
        return null;
    }

    /**
     * Home reads team1 and away reads team2 from the current-period score, then raises the result
     * to the team's score field if that is larger. For example, a current 88 with hostTeamScore 92
     * gives 92. A null item gives 0.
     */
    public final int computeTeamScore(boolean isHome, MatchScheduleListItemBean itemBean) {
        if (itemBean == null) {
            return 0;
        }
        MatchScheduleTodayPeriodBean periodBean = itemBean.getPeriod();
        int total = 0;
        // Without a period bean or a current score, total stays 0, so the team's score field alone
        // decides the result.
        if (periodBean != null && periodBean.getCurrent() != null) {
            MatchScheduleTodayPeriodItemScoreBean ptScore = periodBean.getCurrent();
            total = isHome ? ptScore.getTeam1() : ptScore.getTeam2();
        }
        int baseScore = isHome ? itemBean.hostTeamScore : itemBean.guestTeamScore;
        if (total < baseScore) {
            total = baseScore;
        }
        return total;
    }

    /**
     * && binds tighter than ||, so this is true for status 3, or for status 2 with status code 20.
     */
    public boolean isSpecialStatus(int status, int statusCode) {
        return status == 3 || status == 2 && statusCode == 20;
    }

    /**
     * Compares the numbers shown in the two score views with the new totals min1 and min2, and
     * flashes the first view that is below its new total. The home view is checked first, so at
     * most one view flashes per call.
     */
    public final void highlightLowScore(TextView tv1, TextView tv2, int min1, int min2, MatchScheduleListItemBean item) {
        int score1 = 0;
        int score2 = 0;
        // Text that fails to parse, such as "-" or an empty string, counts as 0, so any positive
        // new total then triggers a flash.
        try {
            score1 = Integer.parseInt(tv1.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            score2 = Integer.parseInt(tv2.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, tv1 showing "88" with min1 of 90 flashes tv1, and tv2 is not checked.
        if (score1 < min1) {
            flashGoalScore(tv1, item);
        } else if (score2 < min2) {
            flashGoalScore(tv2, item);
        }
    }

    /**
     * Both null and -1 are shown as "0"; any other value is printed as is, so 0 shows "0" and 57
     * shows "57".
     */
    public final String formatScore(Integer value) {
        if (value == null || value == -1) {
            return "0";
        }
        return String.valueOf(value);
    }

    /**
     * Sets the callback that onRowClick notifies before opening the match page.
     */
    public void setItemClickListener(DialogInterface itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes effect on the next bind of each row; this setter does not refresh rows already shown.
     */
    public void setShowFullDate(boolean fullDate) {
        this.showFullDate = fullDate;
    }

    /**
     * Binds the row's odds views. It returns without changes when basketball feature one is on,
     * when an argument is null, when football feature two is off, or when the view type is neither
     * 1 nor 2.
     */
    public final void bindOdds(final BaseViewHolder helper, MatchScheduleScoreBean scoreBean, int position) {
        if (MatchBasketballConfig.isBasketballFeatureOne()) {
            return;
        }
        if (helper == null || scoreBean == null) {
            return;
        }
        if (!MatchFootballConfig.isFootballFeatureTwo()) {
            return;
        }
        // The view type decides which odds views are used: 1 fills tvOddUp and tvOddDown, and 2
        // fills the type-1 and type-3 odds groups.
        int viewModeType = scoreBean.getViewType();
        if (viewModeType != 1 && viewModeType != 2) {
            return;
        }
        final TextView tvOddUp = helper.getView(R.id.tvOddUp);
        final TextView tvOddDown = helper.getView(R.id.tvOddDown);
        // A tag stored under R.id.adapterRoot marks the root as already having a listener, so
        // recycled rows do not add a second one. When the row detaches, the odds highlight is
        // cleared on the two views captured during that first registration.
        if (helper.getView(R.id.adapterRoot) != null && helper.getView(R.id.adapterRoot).getTag(R.id.adapterRoot) == null) {
            helper.getView(R.id.adapterRoot).setTag(R.id.adapterRoot, Boolean.TRUE);
            helper.getView(R.id.adapterRoot).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Logan.info("0xmatchhPush", "onViewAttachedToWindow");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Logan.info("0xmatchhPush", "onViewDetachedFromWindow");
                    if (oddsManager != null) {
                        oddsManager.clearOddsHighlight(tvOddUp);
                        oddsManager.clearOddsHighlight(tvOddDown);
                    }
                }
            });
        }
        // Both odds groups are emptied first, so every path that returns early leaves them blank
        // instead of showing another match's odds.
        helper.setText(R.id.oddsType3Up, "");
        helper.setText(R.id.oddsType3Down, "");
        helper.setText(R.id.oddsType3ValueUp, "");
        helper.setText(R.id.oddsType3ValueDown, "");

        helper.setText(R.id.oddsType1Up, "");
        helper.setText(R.id.oddsType1Down, "");
        helper.setText(R.id.oddsType1VauleUp, "");
        helper.setText(R.id.oddsType1VauleDown, "");

        // Range goes to the upper view and value to the lower one. Each stays empty when there is
        // no schedule or no odds entry, and then both views are bound with empty text in the
        // default colour.
        String type121Value = "";
        String type121Range = "";
        MatchScheduleListItemBean schedule = scoreBean.getItemBean();
        if (schedule != null) {
            int statusKey = schedule.getStatus();
            MatchOddsItemBean type121Item = pickOddsItem(schedule.getOdds(), 1, statusKey);
            if (type121Item != null) {
                final String active = type121Item.getActive();
                // An active flag of "0" sets the same literal marker on both strings; every other
                // value, null included, takes the open-odds path.
                if (!"0".equals(active)) {
                    // For status 2, 3 or 4 in view type 1, a non-negative line goes to the range
                    // (upper) and a negative line to the value (lower). Status 2 uses the live
                    // line text; the other two statuses use ovalue0Slash.
                    if (statusKey == 2 ||
                            statusKey == 3
                            || statusKey == 4) {
                        if (viewModeType == 1) {
                            if (YaPanTransformation.isNonNegative(type121Item.getOvalueText())) {
                                type121Range = (statusKey == 2) ? type121Item.getOvalueText() : type121Item.ovalue0Slash;
                            } else {
                                type121Value = (statusKey == 2) ?
                                        type121Item.getOvalueText() : type121Item.ovalue0Slash;
                            }
                        } else {
                            return;
                        }
                    } else if (statusKey == 1) {
                        // Status 1 fills only view type 2. The line's absolute value goes to the
                        // upper cell when it is non-negative and to the lower cell otherwise, and
                        // the over/under entry comes from the type 3 pair. The method then returns
                        // before the tvOddUp section.
                        if (viewModeType == 2) {
                            if (YaPanTransformation.isNonNegative(type121Item.getOvalueText())) {
                                helper.setText(R.id.oddsType1Up, YaPanTransformation.absoluteValue(type121Item.getOvalueText()));
                                helper.setText(R.id.oddsType1Down, "");
                            } else {
                                helper.setText(R.id.oddsType1Up, "");
                                helper.setText(R.id.oddsType1Down, YaPanTransformation.absoluteValue(type121Item.getOvalueText()));
                            }
                            helper.setText(R.id.oddsType1VauleUp, type121Item.getValueForType1Text());
                            helper.setText(R.id.oddsType1VauleDown, type121Item.getValueForType2Text());

                            MatchOddsItemBean type122Item = pickOddsItem(schedule.getOdds(), 3, statusKey);
                            if (type122Item != null) {
                                helper.setText(R.id.oddsType3Up, "大" + type122Item.getOvalueText());
                                helper.setText(R.id.oddsType3Down, "小" + type122Item.getOvalueText());
                                helper.setText(R.id.oddsType3ValueUp, type122Item.getValueForType1Text());
                                helper.setText(R.id.oddsType3ValueDown, type122Item.getValueForType2Text());
                            }
                        }
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Both strings carry the marker literal, which the colour checks below compare
                    // against to paint the text black instead of the highlight colour.
                    type121Range = type121Value = "封";
                }
            }
        }

        // Marker text is painted black and everything else color_fe9100. Both views then show the
        // absolute value of their string.
        if (tvOddUp != null && tvOddDown != null) {
            if ("封".equals(type121Range)) {
                tvOddUp.setTextColor(AppUtils.getColorById(com.cydetra.lib_common.R.color.black));
            } else {
                tvOddUp.setTextColor(AppUtils.getColorById(com.cydetra.lib_common.R.color.color_fe9100));
            }
            if ("封".equals(type121Value)) {
                tvOddDown.setTextColor(AppUtils.getColorById(com.cydetra.lib_common.R.color.black));
            } else {
                tvOddDown.setTextColor(AppUtils.getColorById(com.cydetra.lib_common.R.color.color_fe9100));
            }
            tvOddUp.setText(YaPanTransformation.absoluteValue(type121Range));
            tvOddDown.setText(YaPanTransformation.absoluteValue(type121Value));
            // Compares this bind's odds with what the manager holds for the match and highlights
            // the upper and lower views by entries 0 and 2 of the result. The manager is updated
            // only after the comparison, so the next bind compares against these values.
            if (schedule != null) {
                //调用判断主客赔率开盘闭盘
                int[] oddsHighlightArray = oddsManager.compareOdds(
                        schedule.getMatchId(),
                        1,
                        type121Range, "0", type121Value
                );
                oddsManager.highlightOddsView(tvOddUp, oddsHighlightArray[0]);
                oddsManager.highlightOddsView(tvOddDown, oddsHighlightArray[2]);
                Logan.info("0xmatchhPush", "/gName=" + DefaultV.defaultString(schedule.getGuestTeamName())
                        + "/hName=" + DefaultV.defaultString(schedule.getHostTeamName()) + "/color1=" + oddsHighlightArray[0] + "/color2=" + oddsHighlightArray[1] + "/color3=" + oddsHighlightArray[2]
                );
                //更新主客赔率信息
                oddsManager.updateOdds(schedule.getMatchId(),
                        1,
                        type121Range, "0", type121Value);
            }
        }
    }


    /**
     * Sets the name, then shows the gradient overlay when the name has more than 6 characters and
     * makes it INVISIBLE otherwise, so its space is kept. For example, "Lakers" (6) keeps it
     * hidden and "Celtics" (7) shows it.
     */
    public final void bindTeamName(String name, TextView textView, ImageView trImageView, boolean isShowRankTestTr) {
        try {
            textView.setText(name);
            if (!TextUtils.isEmpty(name)) {
                // If any view call throws, the catch sets the name text again so the name still
                // shows.
                if (name.length() > 6) {
                    trImageView.setVisibility(View.VISIBLE);
                } else {
                    trImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                trImageView.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            textView.setText(name);
        }
    }

    /**
     * Handles a row tap: the callback is notified first with the entity and its bind-time
     * position, and then the match page opens at tab 2.
     */
    private void onRowClick(MultiItemEntity data, int position, MatchScheduleListItemBean item, View view) {
        // Runs only when ClickQuitUtil.isQuickBackPress() returns false.
        if (!ClickQuitUtil.isQuickBackPress()) {
            if (itemClickListener != null) {
                itemClickListener.onSelect(data, position);
            }
            RouterIntent.startMatchPage(context, item.matchId, 2);
        }
    }

    /**
     * Fills the round label, the tip and material badges and the hot counter. Badges depend on
     * football features three and four and on a positive count.
     */
    public final void bindLiveInfo(String jcRound, int hasTips, int hasHot, int hotValue, BaseViewHolder holder) {


        TextView jcView = holder.getView(R.id.tv_jc);
        // An empty round label clears the text and uses GONE, so the view takes no space.
        if (!TextUtils.isEmpty(jcRound)) {
            jcView.setText(jcRound);
            jcView.setVisibility(View.VISIBLE);
        } else {
            jcView.setText("");
            jcView.setVisibility(View.GONE);
        }

        // Tip and material badges each need their feature switch on and a count above zero; with
        // the switch off, the badge stays hidden whatever the count.
        if (MatchFootballConfig.isFootballFeatureThree()) {
            holder.setVisible(R.id.tv_tip, hasTips > 0);
        } else {
            holder.setVisible(R.id.tv_tip, false);
        }

        if (MatchFootballConfig.isFootballFeatureFour()) {
            holder.setVisible(R.id.tv_material, hasHot > 0);
        } else {
            holder.setVisible(R.id.tv_material, false);
        }

        TextView tvPeopleNum = holder.getView(R.id.tv_online_people_num);

        ImageView ivPeopleNum = holder.getView(R.id.iv_online_num_icon);

        LottieAnimationView lavAnimationView = holder.getView(R.id.lav_hot_animation);

        // Values above 9999 are capped: 12000 shows "9999+" in red, with the icon hidden and the
        // hot animation playing. A value of exactly 9999 still shows "9999".
        if (hotValue > 9999) {
            tvPeopleNum.setText("9999+");
            tvPeopleNum.setTextColor(Color.parseColor("#f26161"));
            ivPeopleNum.setVisibility(View.GONE);
            lavAnimationView.setVisibility(View.VISIBLE);
            lavAnimationView.playAnimation();
        } else {
            // The else branch makes the counter visible again and hides the animation, undoing the
            // capped state a recycled row may still carry.
            tvPeopleNum.setText(hotValue + "");
            tvPeopleNum.setTextColor(Color.parseColor("#959db0"));
            tvPeopleNum.setVisibility(View.VISIBLE);
            ivPeopleNum.setVisibility(View.VISIBLE);
            lavAnimationView.setVisibility(View.GONE);
        }
    }
}
