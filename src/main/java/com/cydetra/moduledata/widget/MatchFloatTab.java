/*
 * Floating filter tab that lets the user pick which match split to show and reports the choice to
 * a listener. The splits are all, host and away, plus the two half buttons when the sport type is
 * 1. setSportType stores the sport and then runs initViews, which inflates the layout, looks up
 * the buttons, hides the half buttons for type 2 and calls bindClickListeners. Each option click
 * sends that option's desc and code to tabSelectedListener, restyles the buttons and image through
 * updateSelection, and collapses topLayout; tapping selectImage opens or closes topLayout. The
 * view fields stay null until setSportType runs, so the other setters must be called after it.
 */
package com.cydetra.moduledata.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.common.widget.OnMultiClickListener;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.util.MatchEnum;
import com.rxhttp.wrapper.utils.LogUtil;

/**
 * @Describe: 浮动的tab
 * 包含足球全部、主场、客场、上半场、下半场
 * 包含篮球全部、主场、客场
 * 使用时 :
 *         1.setSportType 类型是1，代表足球
 *                        类型是2，代表篮球，隐藏半场按钮
 *         2.setHalfUpVisible(xxx)、setHalfDownVisible(xxx) 设置足球半场按钮是否可见，需在setSportType之后调用
 */

public class MatchFloatTab extends FrameLayout {

    /**
     * Kept from the constructor so that initViews can inflate the layout later, once the sport
     * type is known.
     */
    public Context context;
    /**
     * All null until initViews runs; they are assigned from the inflated layout, not in the
     * constructors.
     */
    public Button allButton, hostButton, awayButton, halfUpButton,
            halfDownButton;
    /**
     * Always-shown handle: its image reflects the current selection, and tapping it toggles
     * topLayout.
     */
    public ImageView selectImage;
    /**
     * Holds the option buttons; every option click hides it, so it behaves as a drop-down panel.
     */
    public LinearLayout topLayout;


    //1.足球   2.篮球
    public int sportType;

    /**
     * None of the constructors build child views; the layout is only inflated when setSportType is
     * called.
     */
    public MatchFloatTab(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MatchFloatTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MatchFloatTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public final void initViews() {

        // With attachToRoot true the inflated layout becomes this FrameLayout's child and the
        // returned view is this view itself, so the ids are looked up inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_match_float_tab, this, true);
        allButton = view.findViewById(R.id.btn_all);
        // The all button starts selected with white text to match the initial state;
        // updateSelection takes over this styling after the first option click.
        allButton.setSelected(true);
        allButton.setTextColor(Color.parseColor("#ffffff"));
        hostButton = view.findViewById(R.id.btn_host_place);
        awayButton = view.findViewById(R.id.btn_away_place);
        halfUpButton = view.findViewById(R.id.btn_half_up);
        halfDownButton = view.findViewById(R.id.btn_half_down);
        selectImage = view.findViewById(R.id.iv_select_pic);
        topLayout = view.findViewById(R.id.ll_top_layout);
        // Only type 2 hides the half buttons here; any other value leaves them as the layout
        // defines them.
        if (2 == sportType) {
            halfUpButton.setVisibility(GONE);
            halfDownButton.setVisibility(GONE);
        }
        bindClickListeners();
        // Registering a click listener makes this view clickable, so taps on its empty area are
        // consumed here and only logged, instead of reaching the views under the floating tab.
        setOnClickListener(MatchFloatTab::onInterceptClick);
    }

    //足球时设置上半场按钮是否可见
    public void setHalfUpVisible(boolean halfUpVisible){
        // Throws a NullPointerException if called before setSportType, because halfUpButton is
        // only assigned in initViews.
        halfUpButton.setVisibility(halfUpVisible?VISIBLE:GONE);
    }

    //足球时设置下半场按钮是否可见
    public void setHalfDownVisible(boolean halfDownVisible){
        halfDownButton.setVisibility(halfDownVisible?VISIBLE:GONE);
    }

    public void setViewState(int matchStatus) {
    }

    public final void bindClickListeners() {

        // With no listener set, nothing is reported and the highlight does not move, but the panel
        // still closes.
        allButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != tabSelectedListener) {
                    // The reported code depends on the sport: type 1 sends the football constant,
                    // type 2 the basketball one, and any other type sends nothing.
                    if (1 == sportType) {
                        tabSelectedListener.onTabSelected(MatchEnum.MATCH_FOOTBALL_ALL.desc, MatchEnum.MATCH_FOOTBALL_ALL.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_ALL.code);
                    } else if (2 == sportType) {
                        tabSelectedListener.onTabSelected(MatchEnum.MATCH_BASKETBALL_ALL.desc, MatchEnum.MATCH_BASKETBALL_ALL.code);
                        updateSelection(MatchEnum.MATCH_BASKETBALL_ALL.code);
                    }
                }
                topLayout.setVisibility(GONE);

            }
        });

        hostButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != tabSelectedListener) {
                    if (1 == sportType) {
                        tabSelectedListener.onTabSelected(MatchEnum.MATCH_FOOTBALL_HOST.desc, MatchEnum.MATCH_FOOTBALL_HOST.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_HOST.code);
                    } else if (2 == sportType) {
                        tabSelectedListener.onTabSelected(MatchEnum.MATCH_BASKETBALL_HOST.desc, MatchEnum.MATCH_BASKETBALL_HOST.code);
                        updateSelection(MatchEnum.MATCH_BASKETBALL_HOST.code);
                    }

                }
                topLayout.setVisibility(GONE);
            }
        });

        awayButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (null != tabSelectedListener) {
                    if (1 == sportType) {
                        tabSelectedListener.onTabSelected(MatchEnum.MATCH_FOOTBALL_AWAY.desc, MatchEnum.MATCH_FOOTBALL_AWAY.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_AWAY.code);
                    } else if (2 == sportType) {
                        tabSelectedListener.onTabSelected(MatchEnum.MATCH_BASKETBALL_AWAY.desc, MatchEnum.MATCH_BASKETBALL_AWAY.code);
                        updateSelection(MatchEnum.MATCH_BASKETBALL_AWAY.code);
                    }
                }
                topLayout.setVisibility(GONE);
            }
        });

        // The half buttons only get listeners when the sport is already 1 at initViews time; for
        // type 2 they are hidden and have no handlers.
        if (1 == sportType) {
            halfUpButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (null != tabSelectedListener) {
                        tabSelectedListener.onTabSelected(MatchEnum.MATCH_FOOTBALL_HALF_UP.desc, MatchEnum.MATCH_FOOTBALL_HALF_UP.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_HALF_UP.code);
                    }
                    topLayout.setVisibility(GONE);
                }
            });
            halfDownButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (null != tabSelectedListener) {
                        tabSelectedListener.onTabSelected(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.desc, MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code);
                    }
                    topLayout.setVisibility(GONE);
                }
            });
        }

        // A plain OnClickListener: toggling the panel reports nothing to tabSelectedListener.
        selectImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (topLayout.getVisibility() == View.VISIBLE) {
                    topLayout.setVisibility(GONE);
                } else {
                    topLayout.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Maps one option code to the visual state. The matching button is selected with #ffffff text,
     * every other button gets #2780ff text, and then the image is swapped. Codes are compared with
     * both the football and the basketball constants, so either sport's code selects the same
     * button. Example: in football, tapping host passes MATCH_FOOTBALL_HOST.code, which selects
     * hostButton, deselects the all, away and both half buttons, and shows floating_but_zc.
     */
    public final void updateSelection(int type) {
        allButton.setSelected(type == MatchEnum.MATCH_FOOTBALL_ALL.code || type == MatchEnum.MATCH_BASKETBALL_ALL.code);
        allButton.setTextColor(type == MatchEnum.MATCH_FOOTBALL_ALL.code || type == MatchEnum.MATCH_BASKETBALL_ALL.code ? Color.parseColor("#ffffff") : Color.parseColor("#2780ff"));
        hostButton.setSelected(type == MatchEnum.MATCH_FOOTBALL_HOST.code || type == MatchEnum.MATCH_BASKETBALL_HOST.code);
        hostButton.setTextColor(type == MatchEnum.MATCH_FOOTBALL_HOST.code || type == MatchEnum.MATCH_BASKETBALL_HOST.code ? Color.parseColor("#ffffff") : Color.parseColor("#2780ff"));
        awayButton.setSelected(type == MatchEnum.MATCH_FOOTBALL_AWAY.code || type == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        awayButton.setTextColor(type == MatchEnum.MATCH_FOOTBALL_AWAY.code || type == MatchEnum.MATCH_BASKETBALL_AWAY.code ? Color.parseColor("#ffffff") : Color.parseColor("#2780ff"));
        // The half buttons are only restyled for sport type 1; the literal code 115 selects the
        // upper half button and 116 the lower one.
        if (1 == sportType) {
            halfUpButton.setSelected(type == 115);
            halfUpButton.setTextColor(type == 115 ? Color.parseColor("#ffffff") : Color.parseColor("#2780ff"));
            halfDownButton.setSelected(type == 116);
            halfDownButton.setTextColor(type == 116 ? Color.parseColor("#ffffff") : Color.parseColor("#2780ff"));
        }
        // A code that matches none of these branches leaves the current image in place.
        if (type == MatchEnum.MATCH_FOOTBALL_ALL.code || type == MatchEnum.MATCH_BASKETBALL_ALL.code) {
            selectImage.setImageResource(com.cydetra.moduleres.R.drawable.floating_but_qc);
        } else if (type == MatchEnum.MATCH_FOOTBALL_HOST.code || type == MatchEnum.MATCH_BASKETBALL_HOST.code) {
            selectImage.setImageResource(com.cydetra.moduleres.R.drawable.floating_but_zc);
        } else if (type == MatchEnum.MATCH_FOOTBALL_AWAY.code || type == MatchEnum.MATCH_BASKETBALL_AWAY.code) {
            selectImage.setImageResource(com.cydetra.moduleres.R.drawable.floating_but_kc);
        } else if (type == 115) {
            selectImage.setImageResource(com.cydetra.moduleres.R.drawable.floating_but_sbac);
        } else if (type == 116) {
            selectImage.setImageResource(com.cydetra.moduleres.R.drawable.floating_but_xbc);
        }
    }


    /**
     * Null until setOnMatchTabSelectedListener is called; every option handler checks it before
     * reporting or restyling.
     */
    public OnMatchTabSelectedListener tabSelectedListener;

    public interface OnMatchTabSelectedListener {
        /**
         * Receives the selected option's desc text and its numeric code from MatchEnum.
         */
        void onTabSelected(String match_type, int matchType);
    }

    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * 设置类型 1:代表足球   2：代表篮球
     */
    public void setSportType(int sportType) {
        // The type must be stored before initViews runs, because both initViews and
        // bindClickListeners branch on it.
        this.sportType = sportType;
        initViews();
    }

    /**
     * Target of the root click listener; it only logs, so the click is absorbed with no other
     * effect.
     */
    public static void onInterceptClick(View v) {
        LogUtil.log("拦截事件");
    }
}
