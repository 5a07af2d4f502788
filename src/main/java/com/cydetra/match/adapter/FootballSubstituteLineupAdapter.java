/*
 * Builds and binds a flat, multi-type list that shows one football team's lineup at a time: a team
 * switcher row, then starter, bench, injury and event sections, each under a header that can
 * collapse it. refreshData reads the shared lineupSet and sorts the host starter and bench lists
 * in place. It then emits header and item rows according to homeSelected and the eight expanded
 * flags, and hands them to setNewData. convert binds each row by its item type and passes player
 * rows to bindStarter, bindSubstitute and bindInjury, which use fillEventLayout and the minute
 * formatters. Each click handler flips one flag and calls refreshData, which rebuilds the whole
 * list.
 */
package com.cydetra.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.widget.STCircleImageView;
import com.core.lib.utils.Logan;
import com.cydetra.match.R;
import com.cydetra.match.entity.FootballEventLineupSet;
import com.cydetra.match.entity.FootballSubstituteLineup2;
import com.cydetra.match.entity.MatchLineupEventItem;
import com.cydetra.match.entity.MatchLineupItemBean;
import com.cydetra.match.widget.FootballEventBaseView;
import com.cydetra.match.widget.FootballEventLineupRightView2;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 阵型
 */
public class FootballSubstituteLineupAdapter extends BaseMultiItemQuickAdapter<FootballSubstituteLineup2, BaseViewHolder> {

    /**
     * Used as the Glide request context for every player photo loaded in convert and in the bind
     * methods.
     */
    public Context context;
    /**
     * Source of team names and of all player and event lists. refreshData and convert dereference
     * it without a null check, so setLineupSet must run before refreshData or any binding.
     */
    public FootballEventLineupSet lineupSet;

    // Sub item types 用于标识主队客队
    public static final int TYPE_FLAG = -1;

    /**
     * Each section has a header type and an item type. The constructor maps all four headers to
     * one layout, starter and bench items to a shared layout, and injury and event items to their
     * own layouts.
     */
    public static final int TYPE_STARTER_HEADER = 0;
    public static final int TYPE_STARTER_ITEM = 1;
    public static final int TYPE_BENCH_HEADER = 2;
    public static final int TYPE_BENCH_ITEM = 3;
    public static final int TYPE_INJURY_HEADER = 4;
    public static final int TYPE_INJURY_ITEM = 5;
    public static final int TYPE_EVENT_HEADER = 6;
    public static final int TYPE_EVENT_ITEM = 7;


    /**
     * Chooses which team's lists refreshData emits and which name the switcher row highlights;
     * true shows the host side.
     */
    public boolean homeSelected = true;

    /**
     * Per-team, per-section collapse state. refreshData skips a section's item rows when its flag
     * is false. A header click flips only the flag for the currently selected team, so each team
     * keeps its own open and closed sections.
     */
    public boolean homeStarterExpanded = true;
    public boolean homeBenchExpanded = true;
    public boolean homeInjuryExpanded = true;
    public boolean homeEventExpanded = true;

    public boolean awayStarterExpanded = true;
    public boolean awayBenchExpanded = true;
    public boolean awayInjuryExpanded = true;
    public boolean awayEventExpanded = true;

    /**
     * Rebuilds the whole row list from lineupSet and the flags. The switcher row and the starter
     * header are emitted in every case. Bench, injury and event headers appear only when their
     * list is non-null and non-empty. For example, with the host selected, 11 starters, 7 bench
     * players, no injuries and 3 events, all expanded, the list holds 1 + 1 + 11 + 1 + 7 + 1 + 3 =
     * 25 rows.
     */
    public final void refreshData() {

        List<FootballSubstituteLineup2> listNew = new ArrayList<>();

        // 主客队选择
        listNew.add(new FootballSubstituteLineup2(TYPE_FLAG));

        // 排序
        if (lineupSet.hostMainList != null) {
            // Sorts in place, so the order is stored in lineupSet itself and sorted again on each
            // rebuild. Order is ascending position, then ascending shirt number: two players both
            // at position 2, with shirts 10 and 7, come out as 7 then 10.
            Collections.sort(lineupSet.hostMainList, new Comparator<MatchLineupItemBean>() {
                @Override
                public int compare(MatchLineupItemBean o1, MatchLineupItemBean o2) {
                    try {
                        // 升序
                        int ret = o1.getPosition() - o2.getPosition();
                        if (ret == 0) {
                            // 如果位置相同 则按球员号码排序
                            return o1.getShirtNumberAsInt() - o2.getShirtNumberAsInt();
                        }
                        return ret;
                    } catch (Exception e) {
                        // If either accessor throws, the pair is treated as equal by the return of
                        // 0 below.
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
        if (lineupSet.hostBackupList != null) {
            // The same position-then-shirt-number ordering, applied to the host bench list.
            Collections.sort(lineupSet.hostBackupList, new Comparator<MatchLineupItemBean>() {
                @Override
                public int compare(MatchLineupItemBean o1, MatchLineupItemBean o2) {
                    try {
                        // 升序
                        int ret = o1.getPosition() - o2.getPosition();
                        if (ret == 0) {
                            // 如果位置相同 则按球员号码排序
                            return o1.getShirtNumberAsInt() - o2.getShirtNumberAsInt();
                        }
                        return ret;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }

        // Only one team's sections are emitted per rebuild. This branch uses the host lists and
        // home flags; the else branch uses the guest lists and away flags.
        if (homeSelected) {

            // 首发队员头部
            listNew.add(new FootballSubstituteLineup2(TYPE_STARTER_HEADER));
            // The starter section has no emptiness check, so its header shows even when the list
            // is null. Only the item rows depend on the data and on homeStarterExpanded.
            if (lineupSet.hostMainList != null && homeStarterExpanded) {
                for (MatchLineupItemBean item : lineupSet.hostMainList) {
                    FootballSubstituteLineup2 subItem = new FootballSubstituteLineup2(TYPE_STARTER_ITEM);
                    subItem.setDataItem(item);
                    listNew.add(subItem);
                }
            }

            // 替补队员
            if (lineupSet.hostBackupList != null && lineupSet.hostBackupList.size() > 0) {
                listNew.add(new FootballSubstituteLineup2(TYPE_BENCH_HEADER));

                // The bench header stays in the list while collapsed, so the user can reopen it;
                // only the item rows are skipped.
                if (homeBenchExpanded) {
                    for (MatchLineupItemBean item : lineupSet.hostBackupList) {
                        FootballSubstituteLineup2 subItem = new FootballSubstituteLineup2(TYPE_BENCH_ITEM);
                        subItem.setDataItem(item);
                        listNew.add(subItem);
                    }
                }
            }

            // 伤停
            if (lineupSet.hostHurtList != null && lineupSet.hostHurtList.size() > 0) {
                listNew.add(new FootballSubstituteLineup2(TYPE_INJURY_HEADER));

                if (homeInjuryExpanded) {
                    for (MatchLineupItemBean item : lineupSet.hostHurtList) {
                        FootballSubstituteLineup2 subItem = new FootballSubstituteLineup2(TYPE_INJURY_ITEM);
                        subItem.setDataItem(item);
                        listNew.add(subItem);
                    }
                }
            }

            // 事件记录
            if (lineupSet.hostEventList != null && lineupSet.hostEventList.size() > 0) {
                listNew.add(new FootballSubstituteLineup2(TYPE_EVENT_HEADER));

                if (homeEventExpanded) {
                    // Event rows carry a MatchLineupEventItem rather than a MatchLineupItemBean,
                    // so convert reads them through getMatchLineupEventItem.
                    for (MatchLineupEventItem item : lineupSet.hostEventList) {
                        FootballSubstituteLineup2 subItem = new FootballSubstituteLineup2(TYPE_EVENT_ITEM);
                        subItem.setMatchLineupEventItem(item);
                        listNew.add(subItem);
                    }
                }
            }


        } else {

            // 首发队员头部
            listNew.add(new FootballSubstituteLineup2(TYPE_STARTER_HEADER));

            // Mirrors the host branch but reads the guest lists and the away flags.
            if (lineupSet.guestMainList != null && awayStarterExpanded) {
                for (MatchLineupItemBean item : lineupSet.guestMainList) {
                    FootballSubstituteLineup2 subItem = new FootballSubstituteLineup2(TYPE_STARTER_ITEM);
                    subItem.setDataItem(item);
                    listNew.add(subItem);
                }
            }

            // 替补队员
            if (lineupSet.guestBackupList != null && lineupSet.guestBackupList.size() > 0) {
                listNew.add(new FootballSubstituteLineup2(TYPE_BENCH_HEADER));

                if (awayBenchExpanded) {
                    for (MatchLineupItemBean item : lineupSet.guestBackupList) {
                        FootballSubstituteLineup2 subItem = new FootballSubstituteLineup2(TYPE_BENCH_ITEM);
                        subItem.setDataItem(item);
                        listNew.add(subItem);
                    }
                }
            }

            // 伤停
            if (lineupSet.guestHurtList != null && lineupSet.guestHurtList.size() > 0) {
                listNew.add(new FootballSubstituteLineup2(TYPE_INJURY_HEADER));

                if (awayInjuryExpanded) {
                    for (MatchLineupItemBean item : lineupSet.guestHurtList) {
                        FootballSubstituteLineup2 subItem = new FootballSubstituteLineup2(TYPE_INJURY_ITEM);
                        subItem.setDataItem(item);
                        listNew.add(subItem);
                    }
                }
            }

            // 事件记录
            if (lineupSet.guestEventList != null && lineupSet.guestEventList.size() > 0) {
                listNew.add(new FootballSubstituteLineup2(TYPE_EVENT_HEADER));

                if (awayEventExpanded) {
                    for (MatchLineupEventItem item : lineupSet.guestEventList) {
                        FootballSubstituteLineup2 subItem = new FootballSubstituteLineup2(TYPE_EVENT_ITEM);
                        subItem.setMatchLineupEventItem(item);
                        listNew.add(subItem);
                    }
                }
            }
        }

        // Replaces the adapter's data with the new list, which rebinds the visible rows through
        // convert.
        setNewData(listNew);
    }

    /**
     * Stores the lineup and builds rows at once; this is the call that makes lineupSet usable by
     * the rest of the adapter.
     */
    public void setLineupSet(FootballEventLineupSet lineupSet) {
        this.lineupSet = lineupSet;
        refreshData();
    }

    public FootballSubstituteLineupAdapter(Context context) {
        // Starts with an empty list, so no rows appear until setLineupSet runs.
        super(new ArrayList<>());

        this.context = context;

        // Each item type must be registered with a layout before the adapter can inflate rows of
        // that type.
        addItemType(TYPE_FLAG, R.layout.football_substitute_lineup_header1);

        addItemType(TYPE_STARTER_HEADER, R.layout.football_substitute_lineup_header2);
        addItemType(TYPE_STARTER_ITEM, R.layout.football_substitute_lineup_item1);
        addItemType(TYPE_BENCH_HEADER, R.layout.football_substitute_lineup_header2);
        addItemType(TYPE_BENCH_ITEM, R.layout.football_substitute_lineup_item1);
        addItemType(TYPE_INJURY_HEADER, R.layout.football_substitute_lineup_header2);
        addItemType(TYPE_INJURY_ITEM, R.layout.football_substitute_lineup_item2);
        addItemType(TYPE_EVENT_HEADER, R.layout.football_substitute_lineup_header2);
        addItemType(TYPE_EVENT_ITEM, R.layout.football_substitute_lineup_item3);
    }

    /**
     * Binds one row by its item type. Header rows read the same homeSelected and expanded flags
     * that refreshData used, so each arrow icon matches whether that section's items are present.
     */
    @Override
    public void convert(BaseViewHolder helper, FootballSubstituteLineup2 item) {

        switch (item.getItemType()) {

            case TYPE_FLAG:
                TextView tvHostName = helper.getView(R.id.tv_host_name);
                TextView tvAwayName = helper.getView(R.id.tv_away_name);

                tvHostName.setText(lineupSet.hostName);
                tvAwayName.setText(lineupSet.guestName);

                // The first color marks the selected team's name and the second marks the other
                // team; the two branches only swap them.
                if (homeSelected) {
                    tvHostName.setTextColor(Color.parseColor("#2780ff"));
                    tvAwayName.setTextColor(Color.parseColor("#959db0"));
                } else {
                    tvHostName.setTextColor(Color.parseColor("#959db0"));
                    tvAwayName.setTextColor(Color.parseColor("#2780ff"));
                }

                // Listeners are reattached on every bind because holders are recycled. A click
                // only sets homeSelected and rebuilds, so clicking the team that is already
                // selected rebuilds the same list.
                tvHostName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homeSelected = true;
                        refreshData();
                    }
                });
                tvAwayName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homeSelected = false;
                        refreshData();
                    }
                });

                break;

            case TYPE_STARTER_HEADER:
                TextView tv = helper.getView(R.id.tv_item_title);
                final ImageView ivStarterExpanded = helper.getView(R.id.ivExpanded);
                tv.setText("首发名单");

                if (homeSelected) {

                    // The down icon means expanded and the up icon means collapsed; all four
                    // section headers use this convention.
                    if (homeStarterExpanded) {
                        ivStarterExpanded.setImageResource(R.drawable.icon_item_down);
                    } else {
                        ivStarterExpanded.setImageResource(R.drawable.icon_item_up);
                    }

                } else {

                    if (awayStarterExpanded) {
                        ivStarterExpanded.setImageResource(R.drawable.icon_item_down);
                    } else {
                        ivStarterExpanded.setImageResource(R.drawable.icon_item_up);
                    }
                }

                // The handler reads homeSelected when clicked, not when bound, so it toggles the
                // starter flag of whichever team is shown at that moment.
                helper.getView(R.id.rl_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (homeSelected) {
                            homeStarterExpanded = !homeStarterExpanded;
                        } else {
                            awayStarterExpanded = !awayStarterExpanded;
                        }
                        refreshData();
                    }
                });

                break;
            // Starter and bench items share one layout but bind through separate methods. The
            // starter binder hides the reason text; the bench binder fills it.
            case TYPE_STARTER_ITEM:
                bindStarter(helper, item);
                break;
            case TYPE_BENCH_HEADER:
                TextView tv2 = helper.getView(R.id.tv_item_title);
                final ImageView ivBenchExpanded = helper.getView(R.id.ivExpanded);
                tv2.setText("替补名单");

                if (homeSelected) {
                    if (homeBenchExpanded) {
                        ivBenchExpanded.setImageResource(R.drawable.icon_item_down);
                    } else {
                        ivBenchExpanded.setImageResource(R.drawable.icon_item_up);
                    }
                } else {
                    if (awayBenchExpanded) {
                        ivBenchExpanded.setImageResource(R.drawable.icon_item_down);
                    } else {
                        ivBenchExpanded.setImageResource(R.drawable.icon_item_up);
                    }
                }

                // Same toggle pattern as the starter header, acting on the bench flags.
                helper.getView(R.id.rl_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (homeSelected) {
                            homeBenchExpanded = !homeBenchExpanded;
                        } else {
                            awayBenchExpanded = !awayBenchExpanded;
                        }
                        refreshData();
                    }
                });

                break;
            case TYPE_BENCH_ITEM:
                bindSubstitute(helper, item);
                break;
            case TYPE_INJURY_HEADER:
                TextView tv3 = helper.getView(R.id.tv_item_title);
                final ImageView ivInjuryExpanded = helper.getView(R.id.ivExpanded);
                tv3.setText("赛前伤停");

                if (homeSelected) {
                    if (homeInjuryExpanded) {
                        ivInjuryExpanded.setImageResource(R.drawable.icon_item_down);
                    } else {
                        ivInjuryExpanded.setImageResource(R.drawable.icon_item_up);
                    }
                } else {
                    if (awayInjuryExpanded) {
                        ivInjuryExpanded.setImageResource(R.drawable.icon_item_down);
                    } else {
                        ivInjuryExpanded.setImageResource(R.drawable.icon_item_up);
                    }
                }

                // Same toggle pattern, acting on the injury flags.
                helper.getView(R.id.rl_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (homeSelected) {
                            homeInjuryExpanded = !homeInjuryExpanded;
                        } else {
                            awayInjuryExpanded = !awayInjuryExpanded;
                        }
                        refreshData();
                    }
                });
                break;

            case TYPE_INJURY_ITEM:
                bindInjury(helper, item);
                break;

            case TYPE_EVENT_HEADER:
                TextView tv4 = helper.getView(R.id.tv_item_title);
                final ImageView ivEventExpanded = helper.getView(R.id.ivExpanded);
                tv4.setText("事件记录");

                if (homeSelected) {
                    if (homeEventExpanded) {
                        ivEventExpanded.setImageResource(R.drawable.icon_item_down);
                    } else {
                        ivEventExpanded.setImageResource(R.drawable.icon_item_up);
                    }
                } else {
                    if (awayEventExpanded) {
                        ivEventExpanded.setImageResource(R.drawable.icon_item_down);
                    } else {
                        ivEventExpanded.setImageResource(R.drawable.icon_item_up);
                    }
                }

                // Same toggle pattern, acting on the event flags.
                helper.getView(R.id.rl_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (homeSelected) {
                            homeEventExpanded = !homeEventExpanded;
                        } else {
                            awayEventExpanded = !awayEventExpanded;
                        }
                        refreshData();
                    }
                });
                break;

            case TYPE_EVENT_ITEM:
                TextView tvNumber3 = helper.getView(R.id.tvNumber);
                STCircleImageView ivHead3 = helper.getView(R.id.civCoachHeadViewHost);
                TextView tvName3 = helper.getView(R.id.playerName);
                TextView tvCause3 = helper.getView(R.id.tv_cause);
                ImageView ivCause3 = helper.getView(R.id.iv_cause);

                TextView tvCause31 = helper.getView(R.id.tv_cause2);
                // Clears the minute text and icon first. A recycled view may still show another
                // event's values, and these are set again only when the event has a type id.
                tvCause31.setText("");
                ivCause3.setImageDrawable(null);

                if (item.getMatchLineupEventItem() != null) {
                    // Player details come from the event's linked lineup entry when one exists.
                    // Otherwise they come from the event's own number, name and photo fields, and
                    // the reason text is blanked.
                    MatchLineupItemBean lineupBean = item.getMatchLineupEventItem().getLineupItem();
                    if (lineupBean != null) {
                        tvNumber3.setText(String.valueOf(lineupBean.getShirtNumber()));
                        tvName3.setText(String.valueOf(lineupBean.getPlayerName()));
                        tvCause3.setText(lineupBean.getReason());

                        // Glide shows the default user drawable until the photo has loaded.
                        Glide.with(context).load(lineupBean.getPicUrl())
                                .placeholder(R.drawable.ic_user_default)
                                .into(ivHead3);
                    } else {
                        tvCause3.setText("");

                        tvNumber3.setText(String.valueOf(item.getMatchLineupEventItem().getShirtNumber()));
                        tvName3.setText(String.valueOf(item.getMatchLineupEventItem().getPlayerName()));
                        Glide.with(context).load(item.getMatchLineupEventItem().getPicUrl())
                                .placeholder(R.drawable.ic_user_default)
                                .into(ivHead3);
                    }

                    // When the event has a type id, its type name replaces the reason text set
                    // above.
                    if (item.getMatchLineupEventItem().getResetTypeId() != null) {
                        tvCause3.setText(item.getMatchLineupEventItem().getResetTypeName());
                        // The minute is shown only for a positive time; a time of 0 leaves the
                        // minute text empty.
                        if (item.getMatchLineupEventItem().getTime() > 0) {
                            tvCause31.setText(formatEventTime(item.getMatchLineupEventItem()));
                        } else {
                            tvCause31.setText("");
                        }

                        // Types 8 and 9 get the up and down substitution icons directly. Other
                        // types go through getEventIcon, which returns 0 for any type outside its
                        // switch.
                        if (item.getMatchLineupEventItem().getResetTypeId() == 8) {
                            ivCause3.setImageResource(R.drawable.icon_huanren_up);
                        } else if (item.getMatchLineupEventItem().getResetTypeId() == 9) {
                            ivCause3.setImageResource(R.drawable.icon_huanren_down);
                        } else {
                            ivCause3.setImageResource(getEventIcon(item.getMatchLineupEventItem().getResetTypeId()));
                        }
                    }
                } else {
                    tvNumber3.setText("");
                    tvName3.setText("");
                    Glide.with(context).load("")
                            .placeholder(R.drawable.ic_user_default)
                            .into(ivHead3);
                }

                break;
        }
    }

    // 赛前伤停
    public final void bindInjury(BaseViewHolder helper, FootballSubstituteLineup2 item) {
        // Binds an injury row from its MatchLineupItemBean. Any exception is printed and the item
        // is logged through Logan.error, so a bad row is left partly bound instead of crashing the
        // list.
        try {
            TextView tvNumber2 = helper.getView(R.id.tvNumber);
            STCircleImageView ivHead2 = helper.getView(R.id.civCoachHeadViewHost);
            TextView tvName2 = helper.getView(R.id.playerName);
            TextView tvCause2 = helper.getView(R.id.tv_cause);
            TextView tvPos2 = helper.getView(R.id.tv_position);

            TextView tvCause21 = helper.getView(R.id.tv_cause2);

            ImageView ivCause2 = helper.getView(R.id.iv_cause);

            if (item.getDataItem() != null) {
                tvNumber2.setText(String.valueOf(item.getDataItem().getShirtNumber()));
                tvName2.setText(String.valueOf(item.getDataItem().getPlayerName()));
                tvPos2.setText(String.valueOf(item.getDataItem().getPositionOften()));
                tvCause2.setText(item.getDataItem().getReason());
                Glide.with(context).load(item.getDataItem().getPicUrl())
                        .placeholder(R.drawable.ic_user_default)
                        .into(ivHead2);
            } else {
                tvNumber2.setText("");
                tvName2.setText("");
                tvPos2.setText("");
                Glide.with(context).load("")
                        .placeholder(R.drawable.ic_user_default)
                        .into(ivHead2);
            }

            // The status icon and reason are shown only when getInjury() returns 1 and a reason
            // exists. In every other case the reason text is cleared and the icon is hidden.
            if (item.getDataItem().getInjury() == 1) {
                // 伤停

                if (item.getDataItem().getReason() != null) {

                    // Keywords are tested in order. Text containing 疑 gets the yi icon; text
                    // containing 禁 or 停 gets the ting icon; any other reason falls back to the
                    // jijiu icon.
                    if (item.getDataItem().getReason() == null) {
                        helper.setImageResource(R.id.iv_cause, R.drawable.icon_jijiu_l);
                    } else if (item.getDataItem().getReason().contains("疑")) {
                        helper.setImageResource(R.id.iv_cause, R.drawable.icon_yi_l);
                    } else if (item.getDataItem().getReason().contains("禁")
                            || item.getDataItem().getReason().contains("停")) {
                        helper.setImageResource(R.id.iv_cause, R.drawable.icon_ting_l);
                    } else {
                        helper.setImageResource(R.id.iv_cause, R.drawable.icon_jijiu_l);
                    }

                    tvCause2.setText(item.getDataItem().getReason());
                    helper.getView(R.id.iv_cause).setVisibility(View.VISIBLE);
                } else {
                    tvCause2.setText("");
                    helper.getView(R.id.iv_cause).setVisibility(View.GONE);
                }
            } else {
                tvCause2.setText("");
                helper.getView(R.id.iv_cause).setVisibility(View.GONE);
            }


            // Substitution info comes from the row's event item. Type 8 shows the linked player's
            // first up time, type 9 the first down time. Other types clear the minute and take
            // their icon from getEventIcon.
            if (item.getMatchLineupEventItem() != null && item.getMatchLineupEventItem().getResetTypeId() != null) {


                if (item.getMatchLineupEventItem().getResetTypeId() == 8 && item.getMatchLineupEventItem().getLineupItem() != null) {
                    tvCause21.setText(formatSecondaryMinute(item.getMatchLineupEventItem().getLineupItem()));

                    ivCause2.setImageResource(R.drawable.icon_huanren_up);
                } else if (item.getMatchLineupEventItem().getResetTypeId() == 9) {
                    tvCause21.setText(formatPlayerMinute(item.getMatchLineupEventItem().getLineupItem()));

                    ivCause2.setImageResource(R.drawable.icon_huanren_down);
                } else {
                    tvCause21.setText("");
                    ivCause2.setImageResource(getEventIcon(item.getMatchLineupEventItem().getResetTypeId()));
                }
            } else {
                tvCause21.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();

            Logan.error(item);
        }
    }


    // 替补队员
    public final void bindSubstitute(BaseViewHolder helper, FootballSubstituteLineup2 item) {
        // Binds a bench row. It uses the same layout as starters and the same rating bands, and
        // fills the reason text. Exceptions are printed and swallowed, so a bad row stays partly
        // bound.
        try {
            LinearLayout llEventLayout = helper.getView(R.id.ll_event_layout);

            TextView tvNumber1 = helper.getView(R.id.tvNumber);
            STCircleImageView ivHead1 = helper.getView(R.id.civCoachHeadViewHost);
            TextView tvName1 = helper.getView(R.id.playerName);
            TextView tvPos1 = helper.getView(R.id.tv_position);
            TextView tvNum1 = helper.getView(R.id.tv_team_score);
            TextView tvCause1 = helper.getView(R.id.tv_cause);

            TextView tvCause11 = helper.getView(R.id.tv_cause2);
            ImageView ivCause11 = helper.getView(R.id.iv_cause);
            // Hides the minute text and arrow icon by default. fillEventLayout shows them again
            // only if the player has a type 8 or 9 event, so a recycled row does not keep another
            // player's substitution.
            tvCause11.setVisibility(View.GONE);
            ivCause11.setVisibility(View.GONE);


            MatchLineupItemBean lineupBean = item.getDataItem();
            if (lineupBean != null) {
                tvNumber1.setText(String.valueOf(lineupBean.getShirtNumber()));
                tvName1.setText(String.valueOf(lineupBean.getPlayerName()));
                tvPos1.setText(lineupBean.getPositionOften());
                tvCause1.setText(lineupBean.getReason());

                // 评分
                String ratingStr = lineupBean.getRating();
                // A missing or unparsable rating string makes parseFloat throw. The exception is
                // caught and rating stays 0, which hides the badge.
                float rating = 0;
                try {
                    rating = Float.parseFloat(ratingStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The badge background follows rating bands: 9 and above, 8 up to 9, 7 up to 8,
                // and anything above 0 but below 7. For example, 8.3 gets the yellow background.
                // This binder shows the parsed float, so "7.50" displays as "7.5".
                if (rating > 0) {
                    tvNum1.setText(String.valueOf(rating));
                    if (rating >= 9) {
                        tvNum1.setBackgroundResource(R.drawable.bg_battle_array_red2);
                    } else if (rating >= 8) {
                        tvNum1.setBackgroundResource(R.drawable.bg_battle_array_yellow2);
                    } else if (rating >= 7) {
                        tvNum1.setBackgroundResource(R.drawable.bg_battle_array_blue2);
                    } else {
                        tvNum1.setBackgroundResource(R.drawable.bg_battle_array_green2);
                    }
                    tvNum1.setVisibility(View.VISIBLE);
                } else {
                    tvNum1.setText("");
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                    tvNum1.setVisibility(View.INVISIBLE);
                }

                Glide.with(context).load(lineupBean.getPicUrl())
                        .placeholder(R.drawable.ic_user_default)
                        .into(ivHead1);

                // Passes this row's minute text and arrow icon so that substitution events can
                // fill them.
                fillEventLayout(llEventLayout, lineupBean, tvCause11, ivCause11);
            } else {
                tvNumber1.setText("");
                tvName1.setText("");
                tvPos1.setText("");

                // With no player data, removes event icons left over from a recycled row.
                llEventLayout.removeAllViews();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 首发队员
    public final void bindStarter(BaseViewHolder helper, FootballSubstituteLineup2 item) {
        // Binds a starter row with the same rating bands as bindSubstitute. It shows the original
        // rating string, so "7.50" stays "7.50". Exceptions are printed and swallowed.
        try {
            TextView tvNumber = helper.getView(R.id.tvNumber);
            TextView tvPos = helper.getView(R.id.tv_position);
            TextView tvScore = helper.getView(R.id.tv_team_score);
            STCircleImageView ivHead = helper.getView(R.id.civCoachHeadViewHost);
            TextView tvName = helper.getView(R.id.playerName);

            TextView tvCause1 = helper.getView(R.id.tv_cause);
            LinearLayout llEventLayout = helper.getView(R.id.ll_event_layout);

            TextView tvCause11 = helper.getView(R.id.tv_cause2);
            ImageView ivCause11 = helper.getView(R.id.iv_cause);


            tvCause11.setVisibility(View.GONE);
            ivCause11.setVisibility(View.GONE);

            MatchLineupItemBean lineupBean = item.getDataItem();
            if (lineupBean != null) {
                tvNumber.setText(String.valueOf(lineupBean.getShirtNumber()));
                tvName.setText(String.valueOf(lineupBean.getPlayerName()));
                tvPos.setText(lineupBean.getPositionOften());

                // 评分
                String ratingStr = lineupBean.getRating();
                float rating = 0;
                try {
                    rating = Float.parseFloat(ratingStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (rating > 0) {
                    tvScore.setText(ratingStr);

                    if (rating >= 9) {
                        tvScore.setBackgroundResource(R.drawable.bg_battle_array_red2);
                    } else if (rating >= 8) {
                        tvScore.setBackgroundResource(R.drawable.bg_battle_array_yellow2);
                    } else if (rating >= 7) {
                        tvScore.setBackgroundResource(R.drawable.bg_battle_array_blue2);
                    } else {
                        tvScore.setBackgroundResource(R.drawable.bg_battle_array_green2);
                    }
                    tvScore.setVisibility(View.VISIBLE);
                } else {
                    tvScore.setText("");
                    tvScore.setVisibility(View.INVISIBLE);
                }

                Glide.with(context).load(lineupBean.getPicUrl())
                        .placeholder(R.drawable.ic_user_default)
                        .into(ivHead);

                // Starters never show the reason text; it is hidden but keeps its space.
                tvCause1.setVisibility(View.INVISIBLE);

                // Fills the event strip and, for substitutions, the minute text and arrow hidden a
                // few lines above.
                fillEventLayout(llEventLayout, lineupBean, tvCause11, ivCause11);
            } else {
                tvNumber.setText("");
                tvName.setText("");
                tvPos.setText("");

                llEventLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 球员下场时间
     */
    public final String formatPlayerMinute(MatchLineupItemBean item) {
        // Uses only the first entry of the down-time list, divided by 60 with integer division:
        // 2730 gives "45'" and 59 gives "0'". A null item, or a null or empty list, gives an empty
        // string.
        if (item != null) {
            List<Integer> list = item.getDownTimeList();
            if (list != null && !list.isEmpty()) {
                return list.get(0) / 60 + "\'";
            }
        }

        return "";
    }

    // 事件时间
    public final String formatEventTime(MatchLineupEventItem item) {
        if (item != null) {
            // Divides the event's time by 60 and appends an apostrophe. A null event gives an
            // empty string.
            return item.getTime() / 60 + "\'";
        }

        return "";
    }

    // 事件时间
    public final String formatEventItemTime(MatchLineupItemBean.EventItem item) {
        if (item != null) {
            // Same formatting for an EventItem; fillEventLayout uses it for the substitution
            // minute.
            return item.getTime() / 60 + "\'";
        }

        return "";
    }

    /**
     * 球员上场时间
     */
    public final String formatSecondaryMinute(MatchLineupItemBean item) {
        // Like formatPlayerMinute, but reads the first entry of the up-time list, so 4020 gives
        // "67'".
        if (item != null) {
            List<Integer> list = item.getUpTimeList();
            if (list != null && !list.isEmpty()) {
                return list.get(0) / 60 + "\'";
            }
        }

        return "";
    }

    /**
     * Rebuilds a player's event icon strip inside llParent. For substitution events it also fills
     * the minute text and arrow icon passed in as tvDes and ivPos.
     */
    public void fillEventLayout(LinearLayout llParent, MatchLineupItemBean lineupBean,
                                TextView tvDes, ImageView ivPos) {
        Logan.warnT2(lineupBean.getPlayerName() + ", " + lineupBean.getEvents());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(16),
                DensityUtil.dp2px(16));

        lineupBean.getEvents();
        List<FootballEventBaseView> viewList = new ArrayList<>();

        // Removes old children before adding new ones, so a recycled row never shows the previous
        // player's icons.
        llParent.removeAllViews();

        List<MatchLineupItemBean.EventItem> eventItemList = lineupBean.getEventList();
        if (eventItemList != null) {
            for (int i = 0; i < eventItemList.size(); i++) {
                MatchLineupItemBean.EventItem eventItem = eventItemList.get(i);
                int type = eventItem.getResetTypeId();

                // Types 1 to 7 and 10 each add one icon view. Because num starts at 1, the loop
                // body runs once and bindEvent receives 0 as its second argument. Types not
                // handled by any branch, such as 11, add nothing.
                int num = 1;
                if (type == 1 || type == 2 || type == 3 || type == 4
                        || type == 5 || type == 6 || type == 7
                        || type == 10) {

                    while (num-- > 0) {
                        FootballEventBaseView view = new FootballEventLineupRightView2(getContext());
                        view.bindEvent(type, num);
                        viewList.add(view);
                    }
                } else if (type == 8) {
                    // 上场
                    tvDes.setVisibility(View.VISIBLE);
                    // Types 8 and 9 share tvDes and ivPos. If a player has both, the one later in
                    // the list decides the minute and arrow that are shown.
                    ivPos.setVisibility(View.VISIBLE);
                    tvDes.setText(formatEventItemTime(eventItem));
                    ivPos.setImageResource(R.drawable.icon_huanren_up);
                } else if (type == 9) {
                    // 下场
                    tvDes.setVisibility(View.VISIBLE);
                    ivPos.setVisibility(View.VISIBLE);
                    tvDes.setText(formatEventItemTime(eventItem));
                    ivPos.setImageResource(R.drawable.icon_huanren_down);
                }
            }

            // Every view in the list is a FootballEventLineupRightView2, so the cast holds. Icons
            // are 16dp squares, and all but the first get a 2dp left margin: three icons span 16*3
            // + 2*2 = 52dp.
            for (int i = 0, size = viewList.size(); i < size; i++) {
                lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(16), DensityUtil.dp2px(16));
                if (i == 0) {
                    lp.setMargins(0, 0, 0, 0);
                } else {
                    lp.setMargins(DensityUtil.dp2px(2), 0, 0, 0);
                }

                FootballEventLineupRightView2 view = (FootballEventLineupRightView2) viewList.get(i);
                view.setLayoutParams(lp);
                llParent.addView(view);
            }
        }
    }

    /**
     * Maps an event type id to its drawable. Types 8 and 9 give the same substitution arrows that
     * convert and bindInjury also set directly. Any type not listed, such as 12, returns 0.
     */
    public final int getEventIcon(int type) {
        // 1进球  2点球  3点球不进  4乌龙球  5助攻  6黄牌  7红牌  8换上  9换下  10两黄变一红
        int resIcon = 0;
        switch (type) {
            case 1:
                // 进球
                resIcon = R.drawable.icon_jinqiu_3;
                break;
            case 2:
                resIcon = R.drawable.icon_dianqiu_3;
                break;
            case 3:
                resIcon = R.drawable.icon_dianqiubujin_3;
                break;
            case 4:
                resIcon = R.drawable.icon_wulongqiu_3;
                break;
            case 5:
                resIcon = R.drawable.icon_zhugong_3;
                break;
            case 6:
                resIcon = R.drawable.icon_huangpai_3;
                break;
            case 7:
                resIcon = R.drawable.icon_hngpai_3;
                break;
            case 8:
                resIcon = R.drawable.icon_huanren_up;
                break;
            case 9:
                resIcon = R.drawable.icon_huanren_down;
                break;
            case 10:
                resIcon = R.drawable.icon_liangpai_3;
                break;
            case 11:
                resIcon = R.drawable.icon_jiaoqiu_3;
                break;
            case 29:
                resIcon = R.drawable.icon_yuewei_3;
                break;
            case 26:
                resIcon = R.drawable.icon_renyiqiu_3;
                break;
            case 34:
                resIcon = R.drawable.icon_shoushang_3;
                break;
        }
        return resIcon;
    }
}
