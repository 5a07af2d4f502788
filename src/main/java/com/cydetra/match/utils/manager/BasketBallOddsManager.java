/*
 * Remembers the last odds pushed for each match and turns changes into text colors on odds
 * TextViews. compareOdds reads the stored MatchOddsTag and returns one color per odds slot, where
 * 0 means no highlight. updateOdds then overwrites that snapshot, so for each push compare must
 * run before update. highlightOddsView applies a color and schedules a return to the default color
 * after five seconds, keeping the pending Runnable in the view's tag.
 */
package com.cydetra.match.utils.manager;

import android.widget.TextView;

import com.core.lib.utils.Logan;
import com.core.lib.utils.StringParser;
import com.cydetra.match.entity.MatchOddsTag;

import java.util.HashMap;
import java.util.Map;

public class BasketBallOddsManager {
    /**
     * Keyed by the match id turned into a string; each tag holds the odds type and the three
     * latest odds strings.
     */
    public Map<String, MatchOddsTag> oddsTags = new HashMap<>();
    public void highlightOddsView(final TextView textView, int resid) {
        if (textView == null) {
            return;
        }
        // A nonzero value is applied directly as the text color. Zero restores the default color,
        // and only when no Runnable sits in the tag, which any earlier highlight leaves there.
        if (resid != 0) {
            textView.setTextColor(resid);
            // 5秒后恢复默认颜色
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (textView != null) {
                        textView.setTextColor(-93952);
                    }
                }
            };
            // Cancelling the older pending reset first means each repeated highlight gets its full
            // five seconds instead of being reset early.
            Object oldTag = textView.getTag();
            if (oldTag instanceof Runnable) {
                textView.removeCallbacks((Runnable) oldTag);
            }
            textView.postDelayed(runnable, 5000);
            textView.setTag(runnable);
        } else if (textView != null && resid == 0) {
            Object tag = textView.getTag();
            if (tag == null) {
                textView.setTextColor(-93952);
            }
        }
    }

    public int[] compareOdds(int matchId, int oddType, String odd21, String odd10, String odd20) {
        // Slots follow odd21, odd10 and odd20 in that order; a different stored odds type leaves
        // all three at 0.
        int[] colorIds = {0, 0, 0};
        MatchOddsTag oldOddsTag = oddsTags.get(matchId + "");
        if (oldOddsTag != null) {
            if (oldOddsTag.getOddType() != oddType) {
                return colorIds;
            }
            if (oddType == 1) {
                // Double.MIN_VALUE is the parse default, and a slot is compared only when both
                // sides differ from it and from each other. For type 1, old 2.0 and new 1.8 give
                // v0 - v1 = 0.2 > 0, so the slot gets -892575.
                double v0 = StringParser.parseDoubleWithDefault(oldOddsTag.getValueText(), Double.MIN_VALUE);
                double v1 = StringParser.parseDoubleWithDefault(odd10, Double.MIN_VALUE);
                if (v0 != Double.MIN_VALUE && v1 != Double.MIN_VALUE) {
                    if (v0 != v1) {
                        colorIds[1] = v0 - v1 > 0 ? -892575 : -15292332;
                        Logan.debugWithTag("0xmatchhPush2", "v0=" + v0 + "/v1=" + v1);
                    }
                }
            } else if (oddType == 2) {
                // Type 2 checks two slots independently and reverses the direction: old 1.85 and
                // new 1.90 give v1 - v0 > 0, so colorIds[0] becomes -892575. Type 3 uses the
                // middle slot with this same direction.
                double v0 = StringParser.parseDoubleWithDefault(oldOddsTag.getValueForType1Text(), Double.MIN_VALUE);
                double v1 = StringParser.parseDoubleWithDefault(odd21, Double.MIN_VALUE);
                if (v0 != Double.MIN_VALUE && v1 != Double.MIN_VALUE) {
                    if (v0 != v1) {
                        colorIds[0] = v1 - v0 > 0 ? -892575 : -15292332;
                    }
                }

                double vv0 = StringParser.parseDoubleWithDefault(oldOddsTag.getValueForType2Text(), Double.MIN_VALUE);
                double vv1 = StringParser.parseDoubleWithDefault(odd20, Double.MIN_VALUE);
                if (vv0 != Double.MIN_VALUE && vv1 != Double.MIN_VALUE) {
                    if (vv0 != vv1) {
                        colorIds[2] = vv1 - vv0 > 0 ? -892575 : -15292332;
                    }
                }
                Logan.debugWithTag("0xmatchhPush2", "v0=" + v0 + "/v1=" + v1 + "/vv0=" + vv0 + "/vv1=" + vv1);

            } else if (oddType == 3) {
                double v0 = StringParser.parseDoubleWithDefault(oldOddsTag.getValueText(), Double.MIN_VALUE);
                double v1 = StringParser.parseDoubleWithDefault(odd10, Double.MIN_VALUE);
                if (v0 != Double.MIN_VALUE && v1 != Double.MIN_VALUE) {
                    if (v0 != v1) {
                        colorIds[1] = v1 - v0 > 0 ? -892575 : -15292332;
                        Logan.debugWithTag("0xmatchhPush2", "v0=" + v0 + "/v1=" + v1);
                    }
                }
            }
        }
        return colorIds;
    }

    public void updateOdds(int matchId, int oddType, String odd21, String odd10, String odd20) {
        MatchOddsTag oldOddsTag = oddsTags.get(matchId + "");
        // The first push for a match creates its tag; later pushes overwrite the type and all
        // three values.
        if (oldOddsTag == null) {
            oldOddsTag = new MatchOddsTag();
            oddsTags.put(matchId + "", oldOddsTag);
        }
        oldOddsTag.setMatchId(matchId + "");
        oldOddsTag.setOddType(oddType);
        oldOddsTag.setValueForType1(odd21);
        oldOddsTag.setValueForType2(odd20);
        oldOddsTag.setValue(odd10);
    }

    public void clearOddsHighlight(TextView textView) {
        if (textView != null) {
            Object tag = textView.getTag();
            // Emptying the tag also lets a later zero-color highlight restore the default again.
            if (tag != null && tag instanceof Runnable) {
                try {
                    textView.removeCallbacks((Runnable) tag);
                    textView.setTag(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            textView.setTextColor(-93952);
        }
    }
}
