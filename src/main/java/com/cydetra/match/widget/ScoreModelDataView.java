/*
 * Fills a three-by-three grid of odds cells for one match row. The global
 * MatchConstants.ScoreSetConstant.setIndex and the match status decide which odds groups and
 * fields appear. bindData builds each row's three strings from the bean's current odds and from
 * the odds stored in the static matchOddsCache for the same match id. For in-play or not-started
 * matches with setIndex 1, updateScoreText compares old and new strings and flashes a changed
 * number for five seconds. After rendering, bindData writes the current odds back into the cache,
 * so the next bind of that match compares against what was just shown.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.app.config.MatchConstants;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchOddsBean;
import com.cydetra.match.entity.MatchOddsItemBean;
import com.cydetra.match.entity.MatchScheduleListItemBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ScoreModelDataView extends LinearLayout {

    /**
     * Shared by every instance and keyed by match id; bindData only adds or replaces entries, and
     * may store null when the bean had no odds.
     */
    public static Map<Integer, MatchOddsBean> matchOddsCache = new HashMap<>();
    /**
     * Prints at most two decimals with a dot separator and drops trailing zeros, so 2.25f becomes
     * "2.25" and 1.0f becomes "1".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Rows top, middle and bottom, each with left, middle and right cells; assigned in initViews
     * from the inflated layout.
     */
    public TextView topText1, topText2, topText3, middleText1, middleText2, middleText3, bottomText1, bottomText2, bottomText3;
    /**
     * Odds of the bean most recently passed to bindData; getDX130 and getDX92 read this field, so
     * it must be set before they run.
     */
    public MatchOddsBean matchOdds;

    public ScoreModelDataView(Context context) {
        super(context);
        initViews(context);
    }

    public ScoreModelDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScoreModelDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void bindData(MatchScheduleListItemBean bean, int position_) {
        matchOdds = bean.odds;
        // Read before the put at the end of this method, so it holds the odds from the previous
        // bind of this match; on a first bind it is null, every old string is empty and nothing is
        // highlighted.
        MatchOddsBean cacheOdds = matchOddsCache.get(bean.getMatchId());

        // With any setIndex other than 1 or 2 no cell is touched, but the cache below is still
        // updated.
        if (MatchConstants.ScoreSetConstant.setIndex == 1) {
            // Live and upcoming matches go through updateScoreText to show changes; other statuses
            // set the value0 fields directly, with no comparison.
            if (bean.isStatusInPlay() || bean.isStatusNotStarted()) {
                MatchOddsItemBean a = null, b = null, c = null;
                if (matchOdds != null) {
                    // Prefers type128 and falls back to type2 when type128 is null; the cached
                    // side uses the same choice so both strings describe the same market.
                    a = (matchOdds.type128 != null) ? matchOdds.type128 : matchOdds.type2;
                }
                String[] newTexts = formatHandicapOdds(a);
                if (cacheOdds != null) {
                    // b is reassigned in all three rows whenever cacheOdds is non-null and stays
                    // null otherwise, so it never carries a previous row's odds.
                    b = (cacheOdds.type128 != null) ? cacheOdds.type128 : cacheOdds.type2;
                }
                String[] oldTexts = formatHandicapOdds(b);
                // oldTexts holds the previous strings and newTexts the current ones. Index 0, 1 and
                // 2 go to the left, middle and right cells.
                updateScoreText(topText1, oldTexts[0], newTexts[0]);
                updateScoreText(topText2, oldTexts[1], newTexts[1]);
                updateScoreText(topText3, oldTexts[2], newTexts[2]);

                if (matchOdds != null) {
                    c = (matchOdds.type121 != null) ? matchOdds.type121 : matchOdds.type1;
                }
                newTexts = formatTotalOdds(c);
                if (cacheOdds != null) {
                    b = (cacheOdds.type121 != null) ? cacheOdds.type121 : cacheOdds.type1;
                }
                oldTexts = formatTotalOdds(b);
                updateScoreText(middleText1, oldTexts[0], newTexts[0]);
                updateScoreText(middleText2, oldTexts[1], newTexts[1]);
                updateScoreText(middleText3, oldTexts[2], newTexts[2]);

                if (matchOdds != null) {
                    a = (matchOdds.type122 != null) ? matchOdds.type122 : matchOdds.type3;
                }
                // The bottom row's middle cell comes from a float (ovalueNum) through formatFloat,
                // unlike the string fields of the other rows.
                newTexts = formatMainOdds(a);
                if (cacheOdds != null) {
                    b = (cacheOdds.type122 != null) ? cacheOdds.type122 : cacheOdds.type3;
                }
                oldTexts = formatMainOdds(b);
                updateScoreText(bottomText1, oldTexts[0], newTexts[0]);
                updateScoreText(bottomText2, oldTexts[1], newTexts[1]);
                updateScoreText(bottomText3, oldTexts[2], newTexts[2]);
            } else {
                // Uses type2, type1 and type3 directly without the 128/121/122 fallbacks, and
                // reads only the value0 fields.
                String[] newTexts = formatWinDrawOdds(matchOdds == null ? null : matchOdds.type2);
                topText1.setText(newTexts[0]);
                topText2.setText(newTexts[1]);
                topText3.setText(newTexts[2]);

                newTexts = formatOverUnderOdds(matchOdds == null ? null : matchOdds.type1);
                middleText1.setText(newTexts[0]);
                middleText2.setText(newTexts[1]);
                middleText3.setText(newTexts[2]);

                newTexts = formatSecondaryOdds(matchOdds == null ? null : matchOdds.type3);
                bottomText1.setText(newTexts[0]);
                bottomText2.setText(newTexts[1]);
                bottomText3.setText(newTexts[2]);
            }
        } else if (MatchConstants.ScoreSetConstant.setIndex == 2) {
            // setIndex 2 shows a single middle row: type130 for live or upcoming matches, type9's
            // value0 fields otherwise; top and bottom rows are blanked and nothing is highlighted.
            if (bean.isStatusInPlay() || bean.isStatusNotStarted()) {
                topText1.setText("");
                topText2.setText("");
                topText3.setText("");
                String[] newTexts = getDX130();
                middleText1.setText(newTexts[0]);
                middleText2.setText(newTexts[1]);
                middleText3.setText(newTexts[2]);
                bottomText1.setText("");
                bottomText2.setText("");
                bottomText3.setText("");
            } else {
                topText1.setText("");
                topText2.setText("");
                topText3.setText("");
                String[] newTexts = getDX92();
                middleText1.setText(newTexts[0]);
                middleText2.setText(newTexts[1]);
                middleText3.setText(newTexts[2]);
                bottomText1.setText("");
                bottomText2.setText("");
                bottomText3.setText("");
            }
        }
        // Stored only after every cell is set, so the comparison above always sees the previous
        // bind's odds.
        matchOddsCache.put(bean.getMatchId(), matchOdds);
    }

    /**
     * Left and right cells come from valueForType1 and valueForType2; the middle cell is ovalueNum
     * formatted by formatFloat.
     */
    public final String[] formatMainOdds(MatchOddsItemBean odds) {
        String[] strings = {"", "", ""};
        if (odds != null) {
            strings[0] = nullToEmpty(odds.valueForType1);
            strings[1] = formatFloat(odds.ovalueNum);
            strings[2] = nullToEmpty(odds.valueForType2);
        }
        return strings;
    }

    public final String[] formatSecondaryOdds(MatchOddsItemBean odds) {
        String[] strings = {"", "", ""};
        if (odds != null) {
            strings[0] = nullToEmpty(odds.value0ForType1);
            strings[1] = nullToEmpty(odds.ovalue0);
            strings[2] = nullToEmpty(odds.value0ForType2);
        }
        return strings;
    }

    /**
     * Takes the whole odds bean and reads the type9 group's non-value0 fields; returns three empty
     * strings when the bean or type9 is null.
     */
    public final String[] formatDx92Odds(MatchOddsBean odds) {
        String[] strings = {"", "", ""};
        if (odds != null && odds.type9 != null) {
            strings[0] = nullToEmpty(odds.type9.valueForType1);
            strings[1] = formatFloat(odds.type9.ovalueNum);
            strings[2] = nullToEmpty(odds.type9.valueForType2);
        }
        return strings;
    }

    public final String[] formatHandicapOdds(MatchOddsItemBean odds) {
        String[] strings = {"", "", ""};
        if (odds != null) {
            strings[0] = nullToEmpty(odds.valueForType1);
            strings[1] = nullToEmpty(odds.valueForTypeX);
            strings[2] = nullToEmpty(odds.valueForType2);
        }
        return strings;
    }

    public final String[] formatWinDrawOdds(MatchOddsItemBean odds) {
        String[] strings = {"", "", ""};
        if (odds != null) {
            strings[0] = nullToEmpty(odds.value0ForType1);
            strings[1] = nullToEmpty(odds.value0ForTypeX);
            strings[2] = nullToEmpty(odds.value0ForType2);
        }
        return strings;
    }

    public final String[] formatTotalOdds(MatchOddsItemBean odds) {
        String[] strings = {"", "", ""};
        if (odds != null) {
            strings[0] = nullToEmpty(odds.valueForType1);
            strings[1] = nullToEmpty(odds.ovalueSlash);
            strings[2] = nullToEmpty(odds.valueForType2);
        }
        return strings;
    }

    public final String[] formatOverUnderOdds(MatchOddsItemBean odds) {
        String[] strings = {"", "", ""};
        if (odds != null) {
            strings[0] = nullToEmpty(odds.value0ForType1);
            strings[1] = nullToEmpty(odds.ovalue0Slash);
            strings[2] = nullToEmpty(odds.value0ForType2);
        }
        return strings;
    }

    /**
     * Reads the matchOdds field rather than a parameter, so it reflects whatever bindData assigned
     * last.
     */
    private String[] getDX130() {
        String[] strings = {"", "", ""};
        if (matchOdds != null && matchOdds.type130 != null) {
            strings[0] = nullToEmpty(matchOdds.type130.valueForType1);
            strings[1] = formatFloat(matchOdds.type130.ovalueNum);
            strings[2] = nullToEmpty(matchOdds.type130.valueForType2);
        }
        return strings;
    }

    private String[] getDX92() {
        String[] strings = {"", "", ""};
        if (matchOdds != null && matchOdds.type9 != null) {
            strings[0] = nullToEmpty(matchOdds.type9.value0ForType1);
            strings[1] = formatFloat(matchOdds.type9.ovalue0Num);
            strings[2] = nullToEmpty(matchOdds.type9.value0ForType2);
        }
        return strings;
    }

    /**
     * Called from each constructor, so the nine cell fields are set before any bindData; the
     * layout is inflated with this view as its root.
     */
    public final void initViews(Context context) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.score_model_data_view, this);
        topText1 = inflate.findViewById(R.id.tvTop01);
        topText2 = inflate.findViewById(R.id.tvTop02);
        topText3 = inflate.findViewById(R.id.tvTop03);
        middleText1 = inflate.findViewById(R.id.tvMiddle01);
        middleText2 = inflate.findViewById(R.id.tvMiddle02);
        middleText3 = inflate.findViewById(R.id.tvMiddle03);
        bottomText1 = inflate.findViewById(R.id.tvBottom01);
        bottomText2 = inflate.findViewById(R.id.tvBottom02);
        bottomText3 = inflate.findViewById(R.id.tvBottom03);
    }

    /**
     * Any formatting exception yields an empty cell instead of propagating.
     */
    public static String formatFloat(float f) {
        try {
            return decimalFormat.format(f);
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * The new text is always shown first. Highlighting needs a non-empty old string that differs
     * from the new one and both strings must parse as floats; otherwise the exception is caught
     * and logged and the cell keeps its current style. Equal numbers written differently, such as
     * "2.0" and "2", take the increase branch.
     */
    public void updateScoreText(TextView textView, String textOld, String str) {
        textOld = textOld == null ? "" : textOld;
        str = str == null ? "" : str;
        textView.setText(str);
        if (!TextUtils.isEmpty(textOld) && !textOld.equals(str)) {
            try {
                Float old = Float.parseFloat(textOld);
                Float new_ = Float.parseFloat(str);
                // The tag is written only once per cell as "color,sizeInPixels", so a cell that
                // changes again mid-flash still restores its original style rather than the
                // highlighted one.
                if (null == textView.getTag()) {
                    textView.setTag(textView.getCurrentTextColor() + "," + textView.getTextSize());
                }
                int color = Integer.parseInt(textView.getTag().toString().split(",")[0]);
                float size = Float.parseFloat(textView.getTag().toString().split(",")[1]);
                // For a drop, such as "1.90" to "1.85", the cell turns green and shrinks by 2
                // pixels; for a rise it turns red and grows by 2 pixels.
                if (old > new_) {
                    textView.setTextColor(0xFF00FF00);
                    textView.setTextSize(DisplayUtil.px2sp(size - 2));
                } else {
                    textView.setTextColor(0xFFFF0000);
                    textView.setTextSize(DisplayUtil.px2sp(size + 2));
                }
                // Each change posts its own restore five seconds later; several changes within
                // that time post several restores, all using the same stored original.
                new Handler().postDelayed(() -> ScoreModelDataView.applyTextStyle(textView, color, size), 5000);
            } catch (Exception e) {
                Log.d("ScoreModeDataView", e.getMessage());
            }
        }
    }

    /**
     * The stored size comes from getTextSize in pixels, while setTextSize(float) takes scaled
     * pixels, so it is converted with DisplayUtil.px2sp before being applied.
     */
    public static void applyTextStyle(TextView textView, int color, float size) {
        textView.setTextColor(color);
        textView.setTextSize(DisplayUtil.px2sp(size));
    }

}
