/*
 * Shows a match-event banner that slides in on the left or the right for corners, cards and goals.
 * showEventPhrase filters each EventPhraseBean by match id and type id, builds the label, count
 * and icon, and passes them to showEventContent and playEventAnimation. showEventContent fills the
 * chosen side's views, slides that panel in through slideEventLayout and posts a hide five seconds
 * later. observeEvents must run first: it sets matchId, copies the enable flags from
 * MatchConstants.ScoreSetConstant, fills the icon map and subscribes to the "eventPhrase"
 * LiveEventBus channel. Until then every flag is false and matchId is 0.
 */
package com.cydetra.match.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.core.lib.app.config.MatchConstants;
import com.core.lib.utils.Logan;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.utils.anima.AnimationViewUtils;
import com.cydetra.match.vm.MatchHttpApi;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FootBallEventView extends LinearLayout {

    public View rootView;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. It holds one
     * delayed hide per panel, and each hide is keyed by that panel view as its token.
     */
    public Handler handler = new Handler();
    public TextView eventNameText;
    public TextView eventCountText;
    public ImageView eventIcon;
    public LinearLayout eventLayout;
    /**
     * showEventPhrase drops events whose match id differs from this value. It stays 0 until
     * observeEvents sets it.
     */
    public int matchId = 0;
    /**
     * Maps a type id (30, 18, 21, 22 or 9) to its icon. It stays empty until observeEvents fills
     * it, so lookups before that return null.
     */
    public  Map<Integer,Drawable> iconDrawables = new HashMap<>();
    public String voiceName;
    /**
     * These flags are copied once in observeEvents, so later changes to the constants are not
     * picked up. Before that call all of them are false.
     */
    public boolean goalStopEnabled;
    public boolean goalEnabled;
    public boolean redCardSoundEnabled;
    public boolean redCardStopEnabled;
    public boolean yellowCardEnabled;

    public FootBallEventView(Context context) {
        super(context);
        new MatchHttpApi();
        initView();
    }
    public FootBallEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new MatchHttpApi();
        initView();

    }

    public FootBallEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new MatchHttpApi();
        initView();

    }

    public Button button ;
    /**
     * Wired to the layout's button in initView. It sends a type-30 event through the same
     * showEventPhrase path that pushed events take.
     */
    private void sendTestEvent(View view) {
        EventPhraseBean eventPhraseBean = new EventPhraseBean();
        eventPhraseBean.setMatchId(matchId);
        eventPhraseBean.setContent("角球第4球");
        // Uses the current epoch second modulo 2, so the side alternates. At second 1001 team is 1
        // and the left panel is used; at 1002 it is 0 and the right panel is used.
        eventPhraseBean.setTeam( (int)(new Date().getTime()/1000%2));
        eventPhraseBean.setTypeId(30);
        showEventPhrase(eventPhraseBean);
    }
    private void onEventPhraseReceived(EventPhraseBean eventPhraseBean) {
        showEventPhrase(eventPhraseBean);
    }

    private void hideEvent(int isHost) {
        slideEventLayout( isHost,2);//这里是隐藏
    }
    /**
     * Picks the left panel when isHost is 1 and the right panel otherwise, and showHide 1 means
     * show. Any other value hides: the left panel moves from 0 to -102dp and the right from 0 to
     * 102dp. Showing runs the reverse, ending at 0. It also reassigns the eventLayout field each
     * time it runs.
     */
    public final void slideEventLayout(int isHost,int showHide){
        float translationX = -102.0f;
        float transPx = 0.0f;
        if (isHost == 1) {
            eventLayout = rootView.findViewById(R.id.rl_top_event_left);
            if( showHide!=1){//隐藏
                translationX=0.0f;
                transPx=-102.0f;
            }
        } else {
            eventLayout = rootView.findViewById(R.id.rl_top_event_right);
            if( showHide==1){//显示
                translationX=102.0f;
            }else{//隐藏
                translationX=0.0f;
                transPx=102.0f;
            }
        }
        // Offsets are in dp and converted to pixels with the display density, plus 0.5. At density
        // 2, -102dp becomes -203.5px, so showing the left panel animates from -203.5 to 0.5 over
        // 600 ms.
        final float density = getContext().getResources().getDisplayMetrics().density;
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(eventLayout,
                "translationX", translationX * density + 0.5f, transPx * density + 0.5f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.play(animator2);
        set.start();
    }

    /**
     * Returns silently for a null bean, a different match, a type outside 30/18/21/22/9, or a
     * disabled type. Otherwise it updates the panel before it plays any sound.
     */
    public final void showEventPhrase(EventPhraseBean eventPhraseBean) {
        if (eventPhraseBean == null || eventPhraseBean.getMatchId() != matchId ) return;
        int isHost = eventPhraseBean.getTeam();
        int eventType = eventPhraseBean.getTypeId();
        if (!(eventType ==30 || eventType ==18
                ||eventType ==21||eventType==22||eventType==9) ) return;
        Logan.debugWithTag(" 读取到足球推送事件",eventPhraseBean);
        String eventName = "";
        String eventCount = "";
        // The icon is looked up before the type branches. If observeEvents has not run, it is null
        // and the icon background is cleared.
        Drawable iconDrawable = iconDrawables.get(eventType);
        if (eventType == 30) {//角球
            eventName = "角球";
            // The count is the content with the label text removed, so it keeps whatever the
            // content has left, as in the test event's content.
            eventCount = eventPhraseBean.getContent().replace("角球", "");
            // The checks on goalEnabled (for corners) and yellowCardEnabled come after the text
            // work, and neither the panel nor the sound is touched when they fail. Types 21, 22
            // and 9 have no enable check here.
            if(!goalEnabled) return;
        } else if (eventType == 18) {//黄牌
            eventName = "黄牌";
            eventCount = eventPhraseBean.getContent().replace("黄牌，全场", "");
            if(!yellowCardEnabled) return;
        }else if (eventType == 21) {//红黄牌
            eventName = "红黄牌";
            // Type 21 strips the same label text that type 18 strips.
            eventCount = eventPhraseBean.getContent().replace("黄牌，全场", "");
        }else if (eventType == 22) {//红牌
            eventName = "红牌";
            eventCount = eventPhraseBean.getContent().replace("红牌，全场", "");
        }else if (eventType == 9) {//进球
            eventName = "进球";
            // The score must have the form "home-away"; the count is the total goals. For example,
            // "2-1" gives 3.
            String[] scoreParts = eventPhraseBean.getScore().split("-");
            eventCount = String.valueOf(Long.parseLong(scoreParts[0]) + Long.parseLong(scoreParts[1]));
        }
        showEventContent(isHost, eventName, eventCount, iconDrawable);
        playEventAnimation(eventType);
    }

    /**
     * Inflates into this view, with attachToRoot true, so rootView is the view itself. Both event
     * panels are brought to the front so they draw above their siblings.
     */
    public void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.football_match_live_event, this, true);
        rootView.findViewById(R.id.rl_top_event_left).bringToFront();//置顶
        rootView.findViewById(R.id.rl_top_event_right).bringToFront();//置顶
        button= rootView.findViewById(R.id.button);
        button.setOnClickListener(v->{sendTestEvent(v);});

    }
    /**
     * Call it once the view exists and before events arrive. The LiveEventBus subscription follows
     * the given lifecycle owner, and each bean is routed through showEventPhrase.
     */
    public void observeEvents(LifecycleOwner lifecycleOwner, int matchId) {
        this.matchId = matchId;
        //初始化一下它的值
        voiceName = "Voice_Default";
        goalStopEnabled = MatchConstants.ScoreSetConstant.goalVibration;
        redCardSoundEnabled  = MatchConstants.ScoreSetConstant.redVoice;
        redCardStopEnabled  = MatchConstants.ScoreSetConstant.redVibration;
        goalEnabled = MatchConstants.ScoreSetConstant.goalEnabled;
        yellowCardEnabled = MatchConstants.ScoreSetConstant.yellowCardEnabled;
        iconDrawables.put(30, getResources().getDrawable(R.drawable.icon_jiaoqiu_l));
        iconDrawables.put(18, getResources().getDrawable(R.drawable.icon_huangpai_l));
        iconDrawables.put(21, getResources().getDrawable(R.drawable.icon_lhfx_l));
        iconDrawables.put(22, getResources().getDrawable(R.drawable.icon_hongpai_l));
        iconDrawables.put(9, getResources().getDrawable(R.drawable.ic_score_football));

        LiveEventBus.get("eventPhrase", EventPhraseBean.class).observe(lifecycleOwner, this::onEventPhraseReceived);
    }


    /**
     * 显示事件信息文本
     * @param isHost 1=左，其他=右
     */
    public final void showEventContent(int isHost, String eventName, String eventCount, Drawable iconDrawable) {

        // isHost 1 selects the left-side views and any other value selects the right side. The
        // same rule is used in slideEventLayout, so the text and the slide always land on the same
        // panel.
        if (isHost == 1) {
            eventNameText = rootView.findViewById(R.id.txtEventNameLeft);
            eventCountText = rootView.findViewById(R.id.txtEventCountLeft);
            eventIcon = rootView.findViewById(R.id.imgEventLeft);
        } else {
            eventNameText = rootView.findViewById(R.id.txtEventNameRight);
            eventCountText = rootView.findViewById(R.id.txtEventCountRight);
            eventIcon = rootView.findViewById(R.id.imgEventRight);
        }
        //设置值
        eventNameText.setText(eventName);
        eventCountText.setText(eventCount);
        eventIcon.setBackground(iconDrawable);
        // The panel slides in on every event, even if it is already showing. The old hide is
        // cancelled only after that.
        slideEventLayout(isHost,1);
        // Clears the pending hide for this panel only, so a new event restarts its 5-second timer.
        Object hideToken = rootView.findViewById(isHost == 1 ? R.id.rl_top_event_left : R.id.rl_top_event_right);
        handler.removeCallbacksAndMessages(hideToken);
        // Using postAtTime with a token lets removeCallbacksAndMessages cancel this panel's hide
        // alone. If the left panel gets events at t=0 and t=3s, it hides at t=8s.
        handler.postAtTime(() -> {
            hideEvent(isHost);
        }, hideToken, SystemClock.uptimeMillis() + 5000);

    }

    /**
     * Types 30, 18 and 21 always play the corner sound, with no flag check. Type 22 plays its
     * sound and vibrates according to two separate flags. Type 9 plays the raw resource found for
     * voiceName when the lookup is non-zero, and vibrates when goalStopEnabled is set.
     */
    public final void playEventAnimation(int eventType) {
        if (eventType == 30) {
            AnimationViewUtils.playSound(com.cydetra.lib_common.R.raw.f_goal_corners);
        } else if (eventType == 18) {
            AnimationViewUtils.playSound(com.cydetra.lib_common.R.raw.f_goal_corners);
        }else if (eventType == 21) {
                AnimationViewUtils.playSound(com.cydetra.lib_common.R.raw.f_goal_corners);
        }else if (eventType == 22) {
            if(redCardSoundEnabled){
               AnimationViewUtils.playSound(com.cydetra.lib_common.R.raw.f_goal_redcard);
            }
            if(redCardStopEnabled) {
               AnimationViewUtils.vibrate();
           }
        }else if (eventType == 9) {
            int voice = AnimationViewUtils.getVoiceRawRes(voiceName);
            if(voice != 0){
               AnimationViewUtils.playSound(voice);
            }
            if(goalStopEnabled) {
               AnimationViewUtils.vibrate();
           }

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


}
