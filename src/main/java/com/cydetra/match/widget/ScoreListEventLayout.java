/*
 * Scoreboard row with each team's logo at the sides and a ScoreListEventView in the middle. Every
 * constructor inflates the layout, so the three child views exist before bind is called. bind
 * passes the time and events to the score view, then loads both logos, falling back to stored
 * static match info when no URLs were given.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.match.R;
import com.cydetra.match.data.repository.StaticInfoRepository;
import com.cydetra.match.entity.MatchEventBean;
import com.cydetra.match.entity.MatchStaticInfoEntity;

/**
 * <p>
 * 模块: 记分板比分事件
 * <p>
 * 功能: 记分板左右两边球队logo以及中间分数列表
 */
public class ScoreListEventLayout extends LinearLayout {
    /**
     * 主客队球队logo
     */
    public ImageView hostLogo, awayLogo;

    /**
     * 分数列表
     */
    public ScoreListEventView scoreView;

    public String hostLogoUrl;
    public String awayLogoUrl;

    public ScoreListEventLayout(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        // Passing this as root attaches the inflated content directly to this layout, so the
        // lookups below find its children.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.score_list_event_layout, this);
        hostLogo = view.findViewById(R.id.hostLogo);
        awayLogo = view.findViewById(R.id.awayLogo);
        scoreView = view.findViewById(R.id.scoreListEventView);
    }

    /**
     * @param hostTeamUrl 主队球队logo地址
     * @param awayTeamUrl 客队球队logo地址
     * @param eventId     比赛id
     * @param timePlay    比赛进行时间
     * @param beans       所有分数事件
     */
    public void bind(String hostTeamUrl, String awayTeamUrl, long eventId, long timePlay, MatchEventBean beans) {
        this.hostLogoUrl = hostTeamUrl;
        this.awayLogoUrl = awayTeamUrl;
        // The score view is updated first, even when no logo can be found.
        scoreView.setData(timePlay, beans);
        // The fallback runs only when both URLs are empty; if just one is empty, the else branch
        // still loads both as given. Without static info for eventId, neither logo is loaded.
        if (TextUtils.isEmpty(hostTeamUrl) && TextUtils.isEmpty(awayTeamUrl)) {
            //从静态数据中拿logo
            MatchStaticInfoEntity staticInfoEntity = StaticInfoRepository.getMatchStaticInfo(eventId);
            if (staticInfoEntity != null) {
                // The coachAway and country fields of the static info serve as the host and away
                // logo URLs.
                hostLogoUrl = staticInfoEntity.coachAway;
                awayLogoUrl = staticInfoEntity.country;
                //只需要主客队logo即可
                ImgLoadUtil.loadTeamPlaceholderImage(getContext(), hostLogoUrl, hostLogo);
                ImgLoadUtil.loadTeamPlaceholderImage(getContext(), awayLogoUrl, awayLogo);
            }
        } else {
            ImgLoadUtil.loadTeamPlaceholderImage(getContext(), hostLogoUrl, hostLogo);
            ImgLoadUtil.loadTeamPlaceholderImage(getContext(), awayLogoUrl, awayLogo);
        }


    }


    public ScoreListEventLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScoreListEventLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
