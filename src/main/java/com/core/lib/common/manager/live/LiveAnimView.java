/*
 * Plays a live room's gift, entrance and announcement animations. It builds four overlay
 * containers inside a RelativeLayout that the caller passes in. It feeds five FIFO queues of Gift
 * items through runnables posted on Handlers. The noble-entry and small-banner queues take one
 * item every 800 ms while they hold items, whereas the big, speaker and reward queues move on only
 * when the playing item reports through OnAnimFinishListener. init must run first, because every
 * public start method returns early until it has. clear cancels pending posts and drops the views,
 * queues and decoded SVGA cache. Each small banner keeps sender id, gift id, combo count and
 * repeat count in its own text fields, and later sends read them to merge combos into a banner
 * already on screen.
 */
package com.core.lib.common.manager.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.VipConfigUtils;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.chat.TextTinter;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.SubStringUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class LiveAnimView {
    /**
     * Vertical list of noble-entry rows, at most three at a time; the user's own entry goes in at
     * index 0 and is tagged TAG_TOP.
     */
    private LinearLayout nobleContainerLl;
    /**
     * Frame that holds the big marquee, big banner, lucky-packet marquee and full-size SVGA
     * player; each of these views is reused and is detached and re-added on every use.
     */
    private FrameLayout bigContainerFl;
    /**
     * Vertical stack of small gift banners, at most four at once, with a LayoutTransition that
     * animates adds and removals.
     */
    private LinearLayout smallContainerLl;
    /**
     * Frame for the speaker marquee (dp_240 from the top) and the reward marquee (dp_90); init
     * adds it last, so it draws above the other containers.
     */
    private FrameLayout speakerContainerFl;
    /**
     * The caller's root layout; clear() removes every child from it, not only the four containers
     * added here.
     */
    private RelativeLayout rootContainerRl;
    /**
     * Tag placed on noble rows and small banners that the current user sent; when another user's
     * entry needs room, the eviction code looks past a tagged first child.
     */
    private final String TAG_TOP = "TAG_TOP";
    //大型动画启动的数量
    private int bigAnimStartCount = 0;
    /**
     * Set only at the end of init; it blocks a second init and every public start method checks it
     * before queuing.
     */
    private boolean initDone = false;
    //贵族进场动画信息
    private List<Gift> nobleAnimInfoList = new ArrayList<>();
    //大型动画信息
    private List<Gift> bigAnimInfoList = new ArrayList<>(15);
    //小型动画信息
    private List<Gift> smallAnimInfoList = new ArrayList<>();
    /**
     * The head item stays in this list while its marquee plays and is removed in the finish
     * callback, so a size of 1 right after an add means the queue was idle.
     */
    private List<Gift> speakerAnimList = new ArrayList<>();
    /**
     * Follows the same rule as speakerAnimList: the head stays while it plays and is removed when
     * it finishes.
     */
    private List<Gift> rewardAnimList = new ArrayList<>();

    /**
     * new Handler() binds to the Looper of the constructing thread, so this object must be built
     * on a thread with a Looper where views may be touched, normally the main thread; clear() sets
     * these to null, and the start methods then return early.
     */
    private Handler nobleHandler = new Handler();
    private Handler bigHandler = new Handler();
    private Handler smallHandler = new Handler();
    private Handler speakerHandler = new Handler();
    private Handler rewardHandler = new Handler();

    //贵族进场动画启动的Runnable
    private Runnable nobleAnimRunnable;
    //大型动画启动的Runnable
    private Runnable bigAnimRunnable;
    //小型动画启动的Runnable
    private Runnable smallAnimRunnable;
    private Runnable speakerRunnable;
    private Runnable rewardRunnable;

    /**
     * Time a noble row stays at its centred position before it slides out to the left.
     */
    private final int DURATION_STAY_NOBLE = 4200;
    /**
     * Time the big banner, and a small banner after its combo count, stay in place before they
     * slide out to the left.
     */
    private final int DURATION_STAY_OTHER = 2000;
    //自己送礼物的时间
    private long lastSelfSmallClickTime = 0;
    //自己送礼物的id
    private String lastSelfGiftId = null;
    //连击动画id
    private String comboId;
    //连击点击次数
    private int comboClickNum = 0;
    //大型动画布局
    private View bigMarqueeView;
    /**
     * Single big-banner view, inflated on first use and positioned at bigBannerTopMargin from
     * init.
     */
    private View bigBannerView;
    /**
     * Single SVGA player for big launch animations, created on first use at MATCH_PARENT size.
     */
    private SVGAImageView bigSvgIv;
    /**
     * Single lucky-packet marquee view, inflated on first use against bigContainerFl.
     */
    private View luckyPkgView;
    //第一个大横幅距离顶部的边距
    private int bigBannerTopMargin;
    /**
     * Single speaker marquee view, reused for each queued speaker item.
     */
    private View speakerMarqueeView;
    /**
     * Single reward marquee view, shown in speakerContainerFl at dp_90 from the top.
     */
    private View rewardMarqueeView;
    //是否展示横屏切换Tab
    private boolean isShowChangeTab = true;
    //小动画是否启动了
    private boolean isSmallTaskStart = true;

    /**
     * Read once when the object is constructed; marquee start points and durations are scaled by
     * it.
     */
    private int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * Assigned in init from the shared SVGAParser.
     */
    private SVGAParser svgaParser;
    /**
     * Decoded SVGA entities kept for noble rows, keyed by asset path for mount bars and by URL for
     * mounts, so a repeated level or mount plays without decoding again.
     */
    private Map<String, SVGAVideoEntity> svgEntityMap = new HashMap<>();

    /**
     * Rebuilds the digit strip: it clears the layout, adds a 16dp num_x image, then one 20dp image
     * per decimal digit of nums. For 23 the strip becomes num_x, num_2, num_3.
     */
    private void addNumImg(int nums, LinearLayout layout) {
        if (layout == null) {
            return;
        }
        String num = String.valueOf(nums);
        layout.removeAllViews();
        ImageView xIv = new ImageView(layout.getContext());
        int xIvSize = layout.getResources().getDimensionPixelSize(R.dimen.dp_16);
        LinearLayout.LayoutParams xIvParams;
        xIvParams = new LinearLayout.LayoutParams(xIvSize, xIvSize);
        xIv.setLayoutParams(xIvParams);
        xIv.setImageResource(R.drawable.num_x);
        layout.addView(xIv);
        for (int i = 0; i < num.length(); i++) {
            ImageView numIv = new ImageView(layout.getContext());
            int numIvSize = layout.getResources().getDimensionPixelSize(R.dimen.dp_20);
            LinearLayout.LayoutParams numIvParams;
            numIvParams = new LinearLayout.LayoutParams(numIvSize, numIvSize);
            numIv.setLayoutParams(numIvParams);
            // Each character is turned back into an int and mapped by getNumResId; a character
            // that is not a digit yields resource id 0.
            numIv.setImageResource(getNumResId(StringParser.parseInt(String.valueOf(num.charAt(i)))));
            layout.addView(numIv);
        }
    }

    /**
     * Builds the text for a received packet: a tinted sender label, fixed text, the tinted count
     * and a fixed suffix. The count is gift.getNum() with "0" as the DefaultV fallback. The sender
     * is the self label when isSelf matches the logged-in uid, otherwise the name shortened by
     * fixName.
     */
    private SpannableStringBuilder createGetLuckyPkgBuilder(Gift gift) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String count = DefaultV.defaultStringOr(gift.getNum(), "0");
        String senderName;
        if (isSelf(gift.getSenderId())) {
            senderName = "我";
        } else {
            senderName = fixName(gift.getSenderName());
            if (TextUtils.isEmpty(senderName)) {
            }
        }
        builder.append(TextTinter.tint(senderName, Color.parseColor("#ffed00")))
                .append("获得")
                .append(TextTinter.tint(count, Color.parseColor("#ffed00")))
                .append("红包球钻");
        return builder;
    }

    /**
     * Picks one of four texts by who sent the packet (anchor or viewer) and by amount. Under 100,
     * a short line is led by the sender label with a colon. At 100 or more, a longer line names
     * the anchor (and for a viewer also the sender) and tints the amount. For example, num "50"
     * from an anchor gives the short anchor form, and num "200" from a viewer gives the long form
     * with both names.
     */
    private SpannableStringBuilder createSendLuckyPkgBuilder(Gift gift) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 主播发红包
        if (gift.isAnchor()) {
            String count = DefaultV.defaultStringOr(gift.getNum(), "0");

            // Envelope type 1 selects the first packet wording; any other value, 0 included,
            // selects the second.
            String pkgType = gift.getEnvelopeType() == 1 ? "粉丝红包" : "直播间红包";
            // The branch depends on StringParser.parseDouble of the count, so "99.5" gives the
            // short form and "100" the long one.
            if (StringParser.parseDouble(count) < 100) {
                String senderName = "我:";
                // The self label already ends with a colon; for other senders the colon is
                // appended only to a non-empty shortened name, so an empty name gives an empty
                // tinted span.
                if (!isSelf(gift.getSenderId())) {
                    senderName = fixName(gift.getAnchorName());
                    if (!TextUtils.isEmpty(senderName)) {
                        senderName += ":";
                    }
                }
                builder.append("主播")
                        .append(TextTinter.tint(senderName, Color.parseColor("#ffed00")))
                        .append("发送一个" + pkgType + ",")
                        .append(TextTinter.tint("快来领取吧！", Color.parseColor("#ffed00")));
            } else {
                builder.append("主播")
                        .append(TextTinter.tint(fixName(gift.getAnchorName()), Color.parseColor("#ffed00")))
                        .append("在自己的直播间发送一个价值")
                        .append(TextTinter.tint(count + "球钻", Color.parseColor("#ffed00")))
                        .append("的" + pkgType + "，")
                        .append(TextTinter.tint("大家快去领红包啊！", Color.parseColor("#ffed00")));
            }
        } else {
            String count = DefaultV.defaultStringOr(gift.getNum(), "0");

            String pkgType = gift.getEnvelopeType() == 1 ? "粉丝红包" : "直播间红包";
            if (StringParser.parseDouble(count) < 100) {
                String senderName = "我:";
                if (!isSelf(gift.getSenderId())) {
                    senderName = fixName(gift.getSenderName());
                    if (!TextUtils.isEmpty(senderName)) {
                        senderName += ":";
                    }
                }
                builder.append(TextTinter.tint(senderName, Color.parseColor("#ffed00")))
                        .append("发送一个价值" + pkgType + ",")
                        .append(TextTinter.tint("快来领取吧！", Color.parseColor("#ffed00")));
            } else {
                builder.append(TextTinter.tint(fixName(gift.getSenderName()), Color.parseColor("#ffed00")))
                        .append("在主播！")
                        .append(TextTinter.tint(fixName(gift.getAnchorName()), Color.parseColor("#ffed00")))
                        .append("直播间发送一个价值")
                        .append(TextTinter.tint(count + "球钻", Color.parseColor("#ffed00")))
                        .append("的" + pkgType + "，")
                        .append(TextTinter.tint("大家快去领红包啊！", Color.parseColor("#ffed00")));
            }
        }
        return builder;
    }

    /**
     * A null or empty name gives "". Names of up to 7 characters pass unchanged; longer ones go
     * through SubStringUtil.truncate with limit 5 and get "..." appended, so a 7-character name is
     * kept whole and an 8-character one is shortened.
     */
    private String fixName(String senderName) {
        if (TextUtils.isEmpty(senderName)) {
            return "";
        }
        if (senderName.length() > 7) {
            return SubStringUtil.truncate(senderName, 5) + "...";
        }
        return senderName;
    }

    /**
     * Maps 0 to 9 to the digit drawables; any other value returns 0, meaning no resource.
     */
    @DrawableRes
    private int getNumResId(int digit) {
        switch (digit) {
            case 0:
                return R.drawable.num_0;
            case 1:
                return R.drawable.num_1;
            case 2:
                return R.drawable.num_2;
            case 3:
                return R.drawable.num_3;
            case 4:
                return R.drawable.num_4;
            case 5:
                return R.drawable.num_5;
            case 6:
                return R.drawable.num_6;
            case 7:
                return R.drawable.num_7;
            case 8:
                return R.drawable.num_8;
            case 9:
                return R.drawable.num_9;
            default:
                return 0;
        }
    }

    /**
     * A view that has not been laid out yet reports width 0, so two screen widths are used as the
     * guess. For a 1080 px screen that is 2160 px, which pushes a marquee's end point well past
     * the left edge.
     */
    private int getWidthWithDefault(View view) {
        if (view == null || view.getWidth() == 0) {
            // 不知道View宽度时，先使用2倍屏幕宽度
            return screenWidth * 2;
        }
        return view.getWidth();
    }

    /**
     * Compares the id with the logged-in user's uid as a string. With no user or no uid the
     * comparison is against "", which a non-empty id never equals, so the result is false.
     */
    private boolean isSelf(String senderId) {
        if (TextUtils.isEmpty(senderId)) {
            return false;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        String uid = userInfo != null && userInfo.getUid() != null ? String.valueOf(userInfo.getUid()) : "";
        return senderId.equals(uid);
    }

    /**
     * 大横幅
     */
    private void startBigBannerAnim(Gift gift, OnAnimFinishListener onAnimFinishListener) {
        if (this.bigContainerFl == null || gift == null) {
            return;
        }
        // The count goes up before any later step, so the matching BigAnimFinishImpl decrement
        // keeps it balanced; the big queue moves on only when the count is back to 0.
        bigAnimStartCount++;
        // The banner view is inflated once and then reused; when reused it is detached first,
        // because addView throws IllegalStateException for a child that still has a parent.
        if (this.bigBannerView == null) {
            this.bigBannerView = View.inflate(AppContext.getContext(), R.layout.layout_live_anim_big_banner, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = this.bigBannerTopMargin;
            this.bigBannerView.setLayoutParams(params);
        } else {
            this.bigContainerFl.removeView(this.bigBannerView);
        }
        FrameLayout flAnimContainer = bigBannerView.findViewById(R.id.fl_anim_container);
        ImageView ivAnimHeaderIcon = bigBannerView.findViewById(R.id.iv_anim_header_icon);
        TextView tvAnimSenderName = bigBannerView.findViewById(R.id.tv_anim_sender_name);
        TextView tvAnimContent = bigBannerView.findViewById(R.id.tv_anim_content);
        ImageView ivAnimGift = bigBannerView.findViewById(R.id.iv_anim_gift);
        ImageView ivAnimMedal = bigBannerView.findViewById(R.id.iv_anim_medal);
        int nobleLevel = gift.getNobleLevel();
        // Background and medal follow the sender's noble level; getBannerBgRes gets true here and
        // false in startSmallAnim.
        flAnimContainer.setBackgroundResource(VipConfigUtils.getBannerBgRes(nobleLevel, true));
        ImgLoadUtil.loadUserDefaultImage(bigBannerView.getContext(), gift.getSenderHeaderUrl(), ivAnimHeaderIcon);
        tvAnimContent.setText("送出" + gift.getName());
        ImgLoadUtil.loadDefaultImage(bigBannerView.getContext(), gift.getAnimationUrl(), ivAnimGift);
        ivAnimMedal.setImageResource(VipConfigUtils.getNobleIconRes(gift.getNobleLevel()));
        if (gift.isSelfStatus()) {
            tvAnimSenderName.setText("我");
        } else {
            tvAnimSenderName.setText(gift.getSenderName());
        }
        tvAnimSenderName.setTextColor(-4864);
        // Visibility set by changeAnimVisible is copied through alpha rather than visibility, so a
        // hidden banner still runs its animation and reports finish.
        if (isShowChangeTab) {
            bigBannerView.setAlpha(1);
        } else {
            bigBannerView.setAlpha(0);
        }
        // Kept INVISIBLE so it does not flash at its layout position; startTransferSpringAnim
        // makes it VISIBLE when the slide starts.
        bigBannerView.setVisibility(View.INVISIBLE);
        bigContainerFl.addView(bigBannerView);
        // Posted so the container has been laid out and getWidth returns a real value; the null
        // check covers clear() running before the post.
        bigBannerView.post(() -> {
            if (this.bigBannerView == null || this.bigContainerFl == null) {
                return;
            }
            // Slides in from the container's right edge to 8dp from the left, springs, stays 2000
            // ms, then leaves to the left and reports finish.
            int startX = this.bigContainerFl.getWidth();
            int endX = this.bigBannerView.getResources().getDimensionPixelSize(R.dimen.dp_8);
            startTransferSpringAnim(this.bigBannerView, startX, endX, true, DURATION_STAY_OTHER, onAnimFinishListener);
        });
    }

    /**
     * 跑马灯
     */
    private void startBigMarqueeAnim(Gift gift, OnAnimFinishListener onAnimFinishListener) {
        if (this.bigContainerFl == null || gift == null) {
            return;
        }
        // Counted like the other big pieces; the marquee reports finish from startMarqueeAnim when
        // it has left the screen.
        bigAnimStartCount++;
        if (bigMarqueeView == null) {
            bigMarqueeView = View.inflate(AppContext.getContext(), R.layout.layout_live_anim_big_marquee, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The marquee sits dp_32 below the top of the big container.
            params.topMargin = bigMarqueeView.getResources().getDimensionPixelSize(R.dimen.dp_32);
            bigMarqueeView.setLayoutParams(params);
        } else {
            this.bigContainerFl.removeView(bigMarqueeView);
        }
        ImageView ivAnimGyft = bigMarqueeView.findViewById(R.id.iv_anim_gift);
        LinearLayout llAnimContainer = bigMarqueeView.findViewById(R.id.ll_anim_container);
        TextView tvAnimSenderName = bigMarqueeView.findViewById(R.id.tv_anim_sender_name);
        TextView tvAnimReceiverName = bigMarqueeView.findViewById(R.id.tv_anim_receiver_name);
        TextView tvAnimCenter = bigMarqueeView.findViewById(R.id.tv_anim_center);
        TextView tvAnimEnd = bigMarqueeView.findViewById(R.id.tv_anim_end);
        int nobleLevel = gift.getNobleLevel();
        llAnimContainer.setBackgroundResource(VipConfigUtils.getMarqueeBgRes(nobleLevel));
        ImgLoadUtil.loadDefaultImage(bigMarqueeView.getContext(), gift.getAnimationUrl(), ivAnimGyft);
        tvAnimReceiverName.setText(gift.getReceiverName());
        if (gift.isSelfStatus()) {
            tvAnimSenderName.setText("我");
        } else {
            tvAnimSenderName.setText(gift.getSenderName());
        }
        tvAnimSenderName.setTextColor(-4864);
        tvAnimReceiverName.setTextColor(-4864);
        tvAnimCenter.setTextColor(Color.WHITE);
        tvAnimEnd.setTextColor(Color.WHITE);
        // A noble-opening marquee hides the gift image and replaces the middle and end text with
        // noble-opening wording that includes the level name.
        if (gift.isOpenNobleForMarquee()) {
            ivAnimGyft.setVisibility(View.GONE);
            tvAnimCenter.setText("在");
            tvAnimEnd.setText("的直播间开通了" + VipConfigUtils.getNobleName(gift.getNobleLevel()) + "贵族");
            tvAnimCenter.setTextColor(Color.WHITE);
            tvAnimEnd.setTextColor(Color.WHITE);
        } else {
            ivAnimGyft.setVisibility(View.VISIBLE);
            tvAnimCenter.setText("送给主播 ");
            tvAnimEnd.setText("一个" + gift.getName());
        }
        // A tap forwards to the anchor's room, but only when the gift allows forwarding.
        llAnimContainer.setOnClickListener(v -> startLiveDetailsActivity(gift));
        this.bigMarqueeView.setVisibility(View.INVISIBLE);
        this.bigContainerFl.addView(bigMarqueeView);
        this.bigMarqueeView.post(() -> {
            if (bigContainerFl == null || bigMarqueeView == null) {
                return;
            }
            // Runs from screenWidth to one view width plus 5dp past the left edge;
            // startMarqueeAnim turns that distance into a duration.
            float startX = screenWidth;
            float endX = -(getWidthWithDefault(bigMarqueeView) + AppUtils.getDimension(R.dimen.dp_5));
            startMarqueeAnim(this.bigMarqueeView, startX, endX, onAnimFinishListener);
        });
    }

    /**
     * 大型动画
     */
    private void startBigSvgAnim(Gift gift, OnAnimFinishListener onAnimFinishListener) {
        if (this.bigContainerFl == null || gift == null) {
            return;
        }
        String bigAnimationUrl = gift.getBigAnimationUrl();
        // Counted before the URL checks, so the immediate finish calls below bring the count back
        // down.
        bigAnimStartCount++;
        if (TextUtils.isEmpty(bigAnimationUrl)) {
            if (onAnimFinishListener != null) {
                onAnimFinishListener.animFinish();
            }
            return;
        }
        // Only .svg and .svga URLs are played. For any other URL a finish is reported at once, so
        // the gift does not hold the big queue waiting for a finish that never comes.
        if (!bigAnimationUrl.endsWith(".svg") && !bigAnimationUrl.endsWith(".svga")) {
            if (onAnimFinishListener != null) {
                onAnimFinishListener.animFinish();
            }
            return;
        }
        if (this.bigSvgIv == null) {
            this.bigSvgIv = new SVGAImageView(AppContext.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.bigSvgIv.setLayoutParams(params);
        } else {
            this.bigContainerFl.removeView(this.bigSvgIv);
        }
        // A new launch takes the current visibility choice, matching what changeAnimVisible sets
        // on bigSvgIv.
        if (isShowChangeTab) {
            this.bigSvgIv.setAlpha(1);
        } else {
            this.bigSvgIv.setAlpha(0);
        }
        // Plays the SVGA once; the callback's onFinished then removes the player and reports
        // finish.
        bigSvgIv.setLoops(1);
        try {
            // onComplete checks bigSvgIv again because clear() may have set it to null before
            // decoding ends.
            svgaParser.decodeFromURL(new URL(bigAnimationUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    final SVGADrawable drawable = new SVGADrawable(videoItem);
                    if (bigSvgIv == null) {
                        return;
                    }
                    bigSvgIv.setImageDrawable(drawable);
                    bigSvgIv.startAnimation();
                }

                // A failed decode removes the player and reports finish, so the next big gift can
                // be scheduled.
                @Override
                public void onError() {
                    if (bigContainerFl != null) {
                        bigContainerFl.removeView(bigSvgIv);
                    }
                    if (onAnimFinishListener != null) {
                        onAnimFinishListener.animFinish();
                    }
                }
            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(@NonNull List<? extends File> file) {
                    // do nothing
                }
            });

            // The callback is replaced on every launch, so each onFinished reports to the listener
            // of the gift now playing.
            this.bigSvgIv.setCallback(new SVGACallbackImpl() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    if (bigContainerFl != null) {
                        bigContainerFl.removeView(bigSvgIv);
                    }
                    if (onAnimFinishListener != null) {
                        onAnimFinishListener.animFinish();
                    }
                    if (bigSvgIv != null) {
                        bigSvgIv.stopAnimation(true);
                    }
                }
            });
            // The player is attached at once, before decoding completes; it shows nothing until
            // onComplete sets the drawable.
            this.bigContainerFl.addView(bigSvgIv);
        } catch (Exception e) {
            // Covers a malformed URL thrown by new URL and any other exception in this block, with
            // the same removal and finish as onError.
            e.printStackTrace();
            if (bigContainerFl != null) {
                bigContainerFl.removeView(bigSvgIv);
            }
            if (onAnimFinishListener != null) {
                onAnimFinishListener.animFinish();
            }
        }
    }

    /**
     * combo动画的缩放动画
     */
    private void startComboNumScaleAnim(Gift gift, LinearLayout llAnimNumContainer, View view) {
        if (gift == null || llAnimNumContainer == null || view == null) {
            return;
        }
        // Redraws the digits for the current combo count before the pop-in scale starts.
        addNumImg(gift.getComboCount(), llAnimNumContainer);
        //中心点位置
        float px = llAnimNumContainer.getWidth() / 4f;
        float py = llAnimNumContainer.getHeight() / 2f;
        //设置缩放动画
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, px, py);
        // A 350 ms pop from 0 to full size, pivoting a quarter of the way across and half way down
        // the digit strip; fillAfter keeps the final scale.
        animation.setDuration(350);
        animation.setFillAfter(true);
        // An elastic-out curve: f(0) = 2^0 * sin(-π/2) + 1 = 0, it overshoots past 1, and f(1) = 1
        // + 2^-10 * sin(4.5π), about 1.001.
        animation.setInterpolator(input -> (float) (Math.pow(2, -10 * input) * Math.sin((input - 0.4 / 4) * (Math.PI * 2) / 0.4) + 1));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //非连击的时候就清除连击数据
                if (TextUtils.isEmpty(comboId) || !comboId.equals(gift.getComboId())){
                    comboClickNum = 0;
                }
                // Reports the count within the current block of ten: 23 gives 3, 20 gives 10
                // rather than 0, and 7 gives 7. The full total goes in currentComboCount.
                int comboCount = gift.getComboCount() % 10;
                comboCount = comboCount == 0 && gift.getComboCount() >= 10 ? 10 : comboCount;
                Gift mGift = new Gift();
                mGift.setId(gift.getId());
                mGift.setType(gift.getType());
                mGift.setComboCount(comboCount);
                mGift.setPackageGIft(gift.isPackageGIft());
                mGift.setArticleId(gift.getArticleId());
                mGift.setCurrentComboCount(gift.getComboCount());
                mGift.setComboStatus(true);
                // Combo end is announced on LiveEventBus with a new Gift that carries only id,
                // type, counts, combo flag, package flag and article id.
                LiveEventBus.get("KEY_ANIM_COMBO_END", Gift.class).post(mGift);
                // After the 2000 ms stay the banner leaves to the left from its current left, with
                // no listener, because small banners are not driven by a finish callback.
                startLeaveLeftAnim(view, view.getLeft(), DURATION_STAY_OTHER, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //启动动画
        llAnimNumContainer.startAnimation(animation);
        llAnimNumContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 移动（向左消失）
     * @param view                需要移动的View
     * @param startX              从x坐标开始移动
     * @param duration            动画停留时长
     * @param onAnimFinishListener 动画结束监听器
     */
    private void startLeaveLeftAnim(View view, float startX, int duration, OnAnimFinishListener onAnimFinishListener) {
        if (view == null) {
            return;
        }
        // Ends at minus the view's width, which moves the view's right edge to where its left edge
        // was laid out.
        float endX_Goto = -1 * view.getWidth();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, endX_Goto);
        // The slide lasts 200 ms and starts after a delay equal to the stay time.
        objectAnimator.setDuration(200);
        objectAnimator.setStartDelay(duration);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is removed from whichever of the three containers holds it; removeView
                // on a container that is not its parent does nothing.
                if (nobleContainerLl != null) {
                    nobleContainerLl.removeView(view);
                }
                if (bigContainerFl != null) {
                    bigContainerFl.removeView(view);
                }
                if (smallContainerLl != null) {
                    smallContainerLl.removeView(view);
                }
                // The listener runs only after removal, so the next queued item never appears
                // beside the one that left.
                if (onAnimFinishListener != null) {
                    onAnimFinishListener.animFinish();
                }
            }

        });
        objectAnimator.start();
    }

    /**
     * Only gifts with forwarding enabled open a room; the request goes out as a LiveParams event
     * carrying the anchor id and a fixed flag, for a subscriber to act on.
     */
    private void startLiveDetailsActivity(Gift gift) {
        if (gift == null) {
            return;
        }
        if (!gift.isEnableForward()) {
            return;
        }
        LiveParams liveParams = new LiveParams();
        liveParams.setAnchorId(gift.getAnchorId());
        liveParams.setFlag(131072);
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(liveParams);
    }

    /**
     * 好运礼物动画
     */
    private void startLuckyAnim(Gift gift, OnAnimFinishListener onAnimFinishListener) {
        if (this.bigContainerFl == null || gift == null) {
            return;
        }
        // Counted as a big piece, so a lucky packet holds the big queue until its marquee
        // finishes.
        bigAnimStartCount++;
        if (luckyPkgView == null) {
            // Inflated against the container so its XML params resolve, then given explicit
            // wrap-content params at dp_32 from the top.
            luckyPkgView = LayoutInflater.from(bigContainerFl.getContext()).inflate(R.layout.layout_live_lucky_marquee, bigContainerFl, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = luckyPkgView.getResources().getDimensionPixelSize(R.dimen.dp_32);
            luckyPkgView.setLayoutParams(params);
        } else {
            bigContainerFl.removeView(luckyPkgView);
        }
        // Attached before the text is set up so the posts below can read its laid-out width.
        bigContainerFl.addView(luckyPkgView);
        ViewGroup.LayoutParams lp = luckyPkgView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Width goes back to WRAP_CONTENT (-2) on every run, because the previous run fixed it to
        // a pixel width further down.
        lp.width = -2;
        luckyPkgView.setLayoutParams(lp);
        ImageView ivAnchorId = luckyPkgView.findViewById(R.id.iv_anchor_id);
        ImageView ivAnchorLevel = luckyPkgView.findViewById(R.id.iv_anchor_level);
        ImageView ivNobleLevel = luckyPkgView.findViewById(R.id.iv_noble_level);
        ImageView ivWealthLevel = luckyPkgView.findViewById(R.id.iv_wealth_level);//财富等级
        ImageView ivGongxi = luckyPkgView.findViewById(R.id.iv_gongxi);
        TextView tvText = luckyPkgView.findViewById(R.id.tv_text);

        View container = luckyPkgView.findViewById(R.id.layout_container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLiveDetailsActivity(gift);
            }
        });

        // An anchor sender shows the anchor badge and an optional level image; a viewer shows
        // noble and wealth images when they exist.
        if (gift.isAnchor()) {
            ivNobleLevel.setVisibility(View.GONE);
            ivWealthLevel.setVisibility(View.GONE);
            ivAnchorId.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(gift.getAnchorLevelUrl())) {
                ivAnchorLevel.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadDefaultImage(luckyPkgView.getContext(), gift.getAnchorLevelUrl(), ivAnchorLevel);
            } else {
                ivAnchorLevel.setVisibility(View.GONE);
            }
        } else {
            ivAnchorId.setVisibility(View.GONE);
            ivAnchorLevel.setVisibility(View.GONE);
            int nobleSrc = VipConfigUtils.getNobleIconRes(gift.getNobleLevel());
            // A value above 0 from getNobleIconRes means the level has a badge; otherwise the
            // image is hidden.
            if (nobleSrc > 0) {
                ivNobleLevel.setVisibility(View.VISIBLE);
                ivNobleLevel.setImageResource(nobleSrc);
            } else {
                ivNobleLevel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(gift.getWealthImgUrl())) {
                ivWealthLevel.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadDefaultImage(luckyPkgView.getContext(), gift.getWealthImgUrl(), ivWealthLevel);
            } else {
                ivWealthLevel.setVisibility(View.GONE);
            }
        }
        // Status 1 selects the send text and hides the congratulation image; any other status
        // shows the receive text with the image.
        if (gift.getLuckyPkgStatus() == 1) {
            ivGongxi.setVisibility(View.GONE);
            SpannableStringBuilder content = createSendLuckyPkgBuilder(gift);
            tvText.setText(content);
        } else {
            ivGongxi.setVisibility(View.VISIBLE);
            SpannableStringBuilder content = createGetLuckyPkgBuilder(gift);
            tvText.setText(content);
        }
        // The text is hidden during the first layout pass, so the measured width leaves it out.
        tvText.setVisibility(View.GONE);
        luckyPkgView.setVisibility(View.INVISIBLE);
        // Sizing takes two passes. The first post reads the width without text, adds the text's
        // paint width and fixes the layout width. The second post waits for that relayout before
        // the marquee starts. For example, 300 px of icons plus 600 px of text gives a 900 px
        // view.
        luckyPkgView.post(() -> {
            if (bigContainerFl == null || luckyPkgView == null) {
                return;
            }
            tvText.setVisibility(View.VISIBLE);
            int w = luckyPkgView.getWidth();
            int tw = (int) tvText.getPaint().measureText(tvText.getText().toString());
            ViewGroup.LayoutParams luckyPkgParams = luckyPkgView.getLayoutParams();
            luckyPkgParams.width = w + tw;
            luckyPkgView.setLayoutParams(luckyPkgParams);
            luckyPkgView.post(new Runnable() {
                @Override
                public void run() {
                    if (bigContainerFl == null || luckyPkgView == null) {
                        return;
                    }
                    float startX = screenWidth;
                    float endX = -(getWidthWithDefault(luckyPkgView) + AppUtils.getDimension(R.dimen.dp_5));
                    startMarqueeAnim(luckyPkgView, startX, endX, onAnimFinishListener);
                }
            });
        });
    }

    private void startMarqueeAnim(View layout, float startX, float endX, OnAnimFinishListener onAnimFinishListener) {
        // Duration grows with distance to keep a constant speed, one screen width per 3500 ms. For
        // example, with a 1080 px screen, start 1080 and end -1215, the distance is 2295 px and
        // the duration about 7437 ms.
        long time = (long) (Math.abs(endX - startX) / (float) screenWidth * 3500f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "translationX", startX, endX);
        animator.setDuration(time);
        // Waits 500 ms before moving; the view becomes VISIBLE only when the motion begins.
        animator.setStartDelay(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also runs after a cancel, so the queue still moves on if the
                // animator is cancelled.
                if (onAnimFinishListener != null) {
                    onAnimFinishListener.animFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * 贵族的进场动画
     */
    private void startNobleAnim(Gift gift) {
        if (this.nobleContainerLl == null || gift == null) {
            return;
        }
        //View设置动画
        View nobleAnimItem = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.layout_live_anim_noble_enter, this.nobleContainerLl, false);
        TextView tvNickName = nobleAnimItem.findViewById(R.id.tv_anim_nickname);
        TextView tvContent = nobleAnimItem.findViewById(R.id.tv_anim_content);
        SVGAImageView ivMount = nobleAnimItem.findViewById(R.id.iv_anim_mount);
        SVGAImageView ivMountBar = nobleAnimItem.findViewById(R.id.iv_anim_mount_bar);
        // Loops of 0 make both mount SVGAs repeat until they are stopped, which removeNobleAnim
        // does when it evicts a row.
        ivMountBar.setLoops(0);
        ivMount.setLoops(0);
        String mountContent = "骑着 " + gift.getMountName() + " 驾临";
        tvContent.setText(mountContent);
        if (gift.isSelfStatus()) {
            tvNickName.setText("我");
        } else {
            // Other senders' names go through SubStringUtil.truncateWithEllipsis with limit 4.
            tvNickName.setText(SubStringUtil.truncateWithEllipsis(gift.getSenderName(), 4));
        }
        tvNickName.setTextColor(-4864);
        tvContent.setTextColor(Color.WHITE);
        // The mount bar is a bundled asset chosen by noble level. A cached entity plays at once;
        // otherwise the asset is decoded and stored in svgEntityMap when decoding completes.
        final String svgPath = VipConfigUtils.getMountBarSvgaPath(gift.getNobleLevel());
        SVGAVideoEntity videoBarItem = svgEntityMap.get(svgPath);
        if (videoBarItem != null) {
            ivMountBar.setImageDrawable(new SVGADrawable(videoBarItem));
            ivMountBar.startAnimation();
        } else {
            if (svgaParser != null) {
                try {
                    svgaParser.decodeFromAssets(svgPath, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            // Stored in the cache before the view check, so later entries of the
                            // same level reuse it even if this row is already gone.
                            svgEntityMap.put(svgPath, videoItem);
                            if (ivMountBar == null) {
                                return;
                            }
                            final SVGADrawable drawable = new SVGADrawable(videoItem);
                            ivMountBar.setImageDrawable(drawable);
                            ivMountBar.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    }, new SVGAParser.PlayCallback() {
                        @Override
                        public void onPlay(@NonNull List<? extends File> file) {
                            // do nothing
                        }
                    });
                    ivMountBar.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            if (ivMountBar != null) {
                                ivMountBar.stopAnimation(true);
                            }
                        }

                        public void onPause() {
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The mount loads from the gift's URL and is tried only for .svg or .svga; an empty or
        // other URL leaves the mount image empty.
        final String url = gift.getMountUrl();
        SVGAVideoEntity cachedEntity = svgEntityMap.get(url);
        if (cachedEntity != null) {
            ivMount.setImageDrawable(new SVGADrawable(cachedEntity));
            ivMount.startAnimation();
        } else if (svgaParser != null && !TextUtils.isEmpty(url) && (url.endsWith(".svg") || url.endsWith(".svga"))) {
            try {
                svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        svgEntityMap.put(url, videoItem);
                        if (ivMount == null) {
                            return;
                        }
                        final SVGADrawable drawable = new SVGADrawable(videoItem);
                        ivMount.setImageDrawable(drawable);
                        ivMount.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                }, new SVGAParser.PlayCallback() {
                    @Override
                    public void onPlay(@NonNull List<? extends File> file) {
                        // do nothing
                    }
                });
                ivMount.setCallback(new SVGACallbackImpl() {
                    @Override
                    public void onFinished() {
                        if (ivMount == null) {
                            return;
                        }
                        ivMount.stopAnimation(true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Alpha applies to the whole noble container, so existing rows follow the current
        // visibility as well.
        if (isShowChangeTab) {
            nobleContainerLl.setAlpha(1);
        } else {
            nobleContainerLl.setAlpha(0);
        }
        nobleAnimItem.setVisibility(View.INVISIBLE);
        int childCount = nobleContainerLl.getChildCount();
        // The user's own entry goes to index 0; when three rows are already shown, the last row is
        // removed first.
        if (gift.isSelfStatus()) {
            nobleAnimItem.setTag(TAG_TOP);
            if (childCount >= 3) {
                //理论上只会是2个
                removeNobleAnim(childCount - 1);
            }
            nobleContainerLl.addView(nobleAnimItem, 0);
        } else {
            // For other users, when three rows are shown, the oldest untagged row goes: index 1 if
            // index 0 holds the tagged own row, else index 0. The new row is then appended.
            if (childCount >= 3) {
                View view = this.nobleContainerLl.getChildAt(0);
                if (view != null){
                    if (TAG_TOP.equals(view.getTag())){
                        removeNobleAnim(1);
                    }else{
                        removeNobleAnim(0);
                    }
                }
                nobleContainerLl.addView(nobleAnimItem);
            } else {
                nobleContainerLl.addView(nobleAnimItem);
            }
        }
        // After layout the row springs to a translation that centres it. For example, a 1080 px
        // container and an 800 px row give (1080 - 800) / 2 = 140.
        nobleAnimItem.post(() -> {
            LinearLayout layout = this.nobleContainerLl;
            if (layout == null) {
                return;
            }
            int startX = layout.getWidth();
            // 从右侧进入后停在水平居中的位置
            float endX = startX - nobleAnimItem.getWidth();
            float realEndX = endX / 2;
            // Noble rows leave to the left after 4200 ms without a listener; their queue is paced
            // by time, not by finish.
            startNobleEnterSpringAnim(nobleAnimItem, startX, realEndX, true, DURATION_STAY_NOBLE, null);
        });
    }

    /**
     * Combo数字变化的缩放动画
     */
    private void startNumScaleAnim(Gift gift, LinearLayout llAnimNumContainer, View view) {
        if (gift == null || llAnimNumContainer == null || view == null) {
            return;
        }
        // The banner's text fields hold the requested combo total and the count shown so far.
        TextView tvComboCount = view.findViewById(R.id.tv_anim_combo_count);
        TextView tvRepeatCount = view.findViewById(R.id.tv_anim_repeat_count);
        //中心点位置
        float px = llAnimNumContainer.getWidth() / 4f;
        float py = llAnimNumContainer.getHeight() / 2f;
        //设置缩放动画
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, px, py);
        animation.setDuration(350);
        animation.setFillAfter(true);
        // The animation runs comboCount times in all, one first pass plus comboCount - 1 repeats,
        // and each pass raises the shown count by one.
        int repeatCount = gift.getComboCount() - 1;
        if (repeatCount < 0){
            repeatCount = 0;
        }
        animation.setRepeatCount(repeatCount);
        animation.setInterpolator(input -> (float) (Math.pow(2, -10 * input) * Math.sin((input - 0.4 / 4) * (Math.PI * 2) / 0.4) + 1));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Every pass, the first and each repeat, increments the stored repeat count and
                // redraws the digits, so the strip counts up by one every 350 ms.
                int repeatCount = StringParser.parseInt(tvRepeatCount.getText().toString().trim()) + 1;
                tvRepeatCount.setText(String.valueOf(repeatCount));
                addNumImg(repeatCount, llAnimNumContainer);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String strCount = tvComboCount.getText().toString().trim();
                String repeatCount = tvRepeatCount.getText().toString().trim();
                int comboCount = StringParser.parseInt(strCount);
                int rCount = StringParser.parseInt(repeatCount);
                // updateNumScaleAnim may have raised the combo total during the run; the
                // difference is then played as another round. For example, a total of 5 after a
                // 3-pass run sets comboCount to 2 and runs again, ending at 5.
                if (comboCount > rCount) {
                    gift.setComboCount(comboCount - rCount);
                    startNumScaleAnim(gift, llAnimNumContainer, view);
                } else {
                    // Once the shown count has reached the total, the banner stays 2000 ms and
                    // leaves to the left.
                    startLeaveLeftAnim(view, view.getLeft(), DURATION_STAY_OTHER, null);
                }
                // For the user's own gift whose comboCount is 1 at this point, a combo-end event
                // with counts of 1 is posted.
                if (gift.isSelfStatus() && gift.getComboCount() == 1){
                    Gift mGift = new Gift();
                    mGift.setId(gift.getId());
                    mGift.setType(gift.getType());
                    mGift.setComboCount(1);
                    mGift.setCurrentComboCount(1);
                    mGift.setPackageGIft(gift.isPackageGIft());
                    mGift.setArticleId(gift.getArticleId());
                    LiveEventBus.get("KEY_ANIM_COMBO_END", Gift.class).post(mGift);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                int repeatCount = StringParser.parseInt(tvRepeatCount.getText().toString().trim()) + 1;
                tvRepeatCount.setText(String.valueOf(repeatCount));
                addNumImg(repeatCount, llAnimNumContainer);
            }
        });
        //启动动画
        llAnimNumContainer.startAnimation(animation);
        llAnimNumContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 红包奖励 跑马灯
     */
    private void startRewardMarquee(Gift gift, OnAnimFinishListener onAnimFinishListener) {
        if (speakerContainerFl == null || gift == null) {
            return;
        }
        // The reward marquee reuses one view in the speaker frame and detaches it before adding it
        // again.
        if (rewardMarqueeView == null) {
            rewardMarqueeView = View.inflate(AppContext.getContext(), R.layout.layout_live_anim_reward, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = rewardMarqueeView.getResources().getDimensionPixelSize(R.dimen.dp_90);
            rewardMarqueeView.setLayoutParams(params);
        } else {
            speakerContainerFl.removeView(rewardMarqueeView);
        }
        FrameLayout flAnimRoot = rewardMarqueeView.findViewById(R.id.fl_anim_root);
        LinearLayout llAnimContainer = rewardMarqueeView.findViewById(R.id.ll_anim_container);
        ImageView ivAnimHeaderIcon = rewardMarqueeView.findViewById(R.id.iv_anim_header_icon);
        TextView tvAnimFirst = rewardMarqueeView.findViewById(R.id.tv_anim_first);
        TextView tvAniSenderName = rewardMarqueeView.findViewById(R.id.tv_anim_sender_name);
        TextView tvAnimCenter = rewardMarqueeView.findViewById(R.id.tv_anim_center);
        TextView tvAnimNum = rewardMarqueeView.findViewById(R.id.tv_anim_num);
        ImageView ivAnimLevel = rewardMarqueeView.findViewById(R.id.iv_anim_level);
        ImgLoadUtil.loadUserDefaultImage(rewardMarqueeView.getContext(), gift.getSenderHeaderUrl(), ivAnimHeaderIcon);
        // A level-up entry shows the wealth background, the first text and the level image, with
        // num as the new level; any other entry shows a return-reward line with the multiple and
        // num as the amount.
        if (gift.isLevelUpStatus()) {
            llAnimContainer.setBackgroundResource(R.drawable.img_caifudengji);
            tvAnimFirst.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(gift.getWealthImgUrl())) {
                ivAnimLevel.setVisibility(View.GONE);
            } else {
                ivAnimLevel.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadDefaultImage(rewardMarqueeView.getContext(), gift.getWealthImgUrl(), ivAnimLevel);
            }
            tvAniSenderName.setText(gift.getSenderName());
            tvAnimCenter.setText("财富等级晋升到");
            tvAnimNum.setText(gift.getNum() + "级");
        } else {
            llAnimContainer.setBackgroundResource(R.drawable.img_fangjianhengfu);
            tvAnimFirst.setVisibility(View.GONE);
            ivAnimLevel.setVisibility(View.GONE);
            tvAniSenderName.setText(gift.getSenderName());
            tvAnimCenter.setText("通过赠送返奖礼物，获得" + gift.getMultiple() + "倍返奖");
            tvAnimNum.setText(gift.getNum() + "球钻");
        }
        flAnimRoot.setOnClickListener(v -> startLiveDetailsActivity(gift));
        this.rewardMarqueeView.setVisibility(View.INVISIBLE);
        this.speakerContainerFl.addView(rewardMarqueeView);
        this.rewardMarqueeView.post(() -> {
            if (speakerContainerFl == null || rewardMarqueeView == null) {
                return;
            }
            float startX = screenWidth;
            float endX = -(getWidthWithDefault(rewardMarqueeView) + AppUtils.getDimension(R.dimen.dp_5));
            startMarqueeAnim(this.rewardMarqueeView, startX, endX, onAnimFinishListener);
        });
    }

    /**
     * 小动画
     */
    private void startSmallAnim(Gift gift) {
        if (this.smallContainerLl == null || gift == null) {
            return;
        }
        // A new banner view is created for every gift; its text fields store sender id, gift id
        // and combo count so startSmallBannerAnim can merge later sends into it.
        View smallAnimItem = View.inflate(AppContext.getContext(), R.layout.layout_live_anim_small_banner, null);
        FrameLayout flAnimContainer = smallAnimItem.findViewById(R.id.fl_anim_container);
        ImageView ivAnimHeaderIcon = smallAnimItem.findViewById(R.id.iv_anim_header_icon);
        TextView tvAniSenderName = smallAnimItem.findViewById(R.id.tv_anim_sender_name);
        TextView tvAnimContent = smallAnimItem.findViewById(R.id.tv_anim_content);
        ImageView ivAnimGift = smallAnimItem.findViewById(R.id.iv_anim_gift);
        TextView tvSenderId = smallAnimItem.findViewById(R.id.tv_anim_sender_id);
        TextView tvGiftId = smallAnimItem.findViewById(R.id.tv_anim_gift_id);
        TextView tvComboCount = smallAnimItem.findViewById(R.id.tv_anim_combo_count);
        ImageView ivAnimMedal = smallAnimItem.findViewById(R.id.iv_anim_medal);
        LinearLayout llAnimNumContainer = smallAnimItem.findViewById(R.id.ll_anim_num_container);
        int nobleLevel = gift.getNobleLevel();
        flAnimContainer.setBackgroundResource(VipConfigUtils.getBannerBgRes(nobleLevel, false));
        ImgLoadUtil.loadUserDefaultImage(smallAnimItem.getContext(), gift.getSenderHeaderUrl(), ivAnimHeaderIcon);
        tvAnimContent.setText("送出" + gift.getName());
        ImgLoadUtil.loadDefaultImage(smallAnimItem.getContext(), gift.getAnimationUrl(), ivAnimGift);
        tvSenderId.setText(gift.getSenderId());
        tvGiftId.setText(gift.getId());
        // The starting total for startNumScaleAnim, which updateNumScaleAnim raises later when
        // more of the same gift arrives.
        tvComboCount.setText(String.valueOf(gift.getComboCount()));
        ivAnimMedal.setImageResource(VipConfigUtils.getNobleIconRes(gift.getNobleLevel()));
        if (gift.isSelfStatus()) {
            tvAniSenderName.setText("我");
        } else {
            tvAniSenderName.setText(gift.getSenderName());
        }
        tvAniSenderName.setTextColor(-4864);
        if (isShowChangeTab) {
            smallContainerLl.setAlpha(1);
        } else {
            smallContainerLl.setAlpha(0);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin leaves 10dp between stacked banners.
        params.bottomMargin = smallAnimItem.getResources().getDimensionPixelSize(R.dimen.dp_10);
        smallAnimItem.setVisibility(View.INVISIBLE);
        smallAnimItem.setLayoutParams(params);
        int childCount = smallContainerLl.getChildCount();
        // At most four banners are shown at once.
        int maxCount = 4;
        // The user's own banner goes on top, tagged TAG_TOP; when the stack is full the bottom
        // banner is removed first.
        if (gift.isSelfStatus()) {
            smallAnimItem.setTag(TAG_TOP);
            if (childCount >= maxCount) {
                smallContainerLl.removeViewAt(childCount - 1);
            }
            smallContainerLl.addView(smallAnimItem, 0);
        } else {
            // 腾出位置后才添加
            boolean add = false;
            // When the stack is full, another user's banner replaces the first untagged banner:
            // index 0 if it is not tagged, else the first untagged one after it. If every banner
            // is tagged, the new banner is not added.
            if (childCount >= maxCount) {
                View view = this.smallContainerLl.getChildAt(0);
                if (view != null){
                    if (TAG_TOP.equals(view.getTag())){
                        for (int i = 1; i < childCount; i++) {
                            View banner = this.smallContainerLl.getChildAt(i);
                            if (!TAG_TOP.equals(banner.getTag())){
                                smallContainerLl.removeViewAt(i);
                                add = true;
                                break;
                            }
                        }
                    }else{
                        smallContainerLl.removeViewAt(0);
                        add = true;
                    }
                }
                if (add){
                    smallContainerLl.addView(smallAnimItem);
                }
            } else {
                smallContainerLl.addView(smallAnimItem);
            }
        }
        smallAnimItem.post(() -> {
            LinearLayout layout = this.smallContainerLl;
            if (layout == null) {
                return;
            }
            int startX = layout.getWidth();
            int endX = smallAnimItem.getResources().getDimensionPixelSize(R.dimen.dp_8);
            // The banner slides in to 8dp and stays without leaving. Once the spring settles, the
            // count animation starts, unless a combo of the user's own has already filled the
            // digit strip.
            startTransferSpringAnim(smallAnimItem, startX, endX, false, DURATION_STAY_OTHER, () -> {
                if (llAnimNumContainer.getChildCount() == 0) {
                    startNumScaleAnim(gift, llAnimNumContainer, smallAnimItem);
                }
            });
        });

    }

    /**
     * 点亮，小喇叭
     */
    private void startSpeakerMarquee(Gift gift, OnAnimFinishListener onAnimFinishListener) {
        if (speakerContainerFl == null || gift == null) {
            return;
        }
        // One speaker view is reused at dp_240 from the top of the speaker frame and detached
        // before it is re-added.
        if (speakerMarqueeView == null) {
            speakerMarqueeView = View.inflate(AppContext.getContext(), R.layout.layout_live_anim_speaker, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = speakerMarqueeView.getResources().getDimensionPixelSize(R.dimen.dp_240);
            speakerMarqueeView.setLayoutParams(params);
        } else {
            speakerContainerFl.removeView(speakerMarqueeView);
        }
        ImageView ivGift = speakerMarqueeView.findViewById(R.id.iv_anim_gift);
        ImageView ivHeaderIcon = speakerMarqueeView.findViewById(R.id.iv_anim_header_icon);
        TextView tvContent = speakerMarqueeView.findViewById(R.id.tv_anim_content);
        ImageView ivEnd = speakerMarqueeView.findViewById(R.id.iv_anim_end);
        ImageView ivNobleIcon = speakerMarqueeView.findViewById(R.id.iv_anim_noble_icon);
        ImageView ivWealthIcon = speakerMarqueeView.findViewById(R.id.iv_anim_wealth_icon);
        TextView tvSenderName = speakerMarqueeView.findViewById(R.id.tv_anim_sender_name);
        ImgLoadUtil.loadDefaultImage(speakerMarqueeView.getContext(), gift.getAnimationUrl(), ivGift);
        ImgLoadUtil.loadUserDefaultImage(speakerMarqueeView.getContext(), gift.getSenderHeaderUrl(), ivHeaderIcon);
        tvContent.setText(gift.getContentStr());
        int nobleSrc = VipConfigUtils.getNobleIconRes(gift.getNobleLevel());
        if (nobleSrc > 0) {
            ivNobleIcon.setVisibility(View.VISIBLE);
            ivNobleIcon.setImageResource(nobleSrc);
        } else {
            ivNobleIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(gift.getWealthImgUrl())) {
            ivWealthIcon.setVisibility(View.GONE);
        } else {
            ivWealthIcon.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadDefaultImage(speakerMarqueeView.getContext(), gift.getWealthImgUrl(), ivWealthIcon);
        }
        // The sender label shows only for a non-empty name and gets a colon appended.
        if (TextUtils.isEmpty(gift.getSenderName())) {
            tvSenderName.setVisibility(View.GONE);
        } else {
            tvSenderName.setVisibility(View.VISIBLE);
            tvSenderName.setText(gift.getSenderName().concat("："));
        }
        if (isShowChangeTab) {
            this.speakerMarqueeView.setAlpha(1);
        } else {
            this.speakerMarqueeView.setAlpha(0);
        }
        ivGift.setOnClickListener(v -> startLiveDetailsActivity(gift));
        tvContent.setOnClickListener(v -> startLiveDetailsActivity(gift));
        ivEnd.setOnClickListener(v -> startLiveDetailsActivity(gift));
        this.speakerMarqueeView.setVisibility(View.INVISIBLE);
        this.speakerContainerFl.addView(speakerMarqueeView);
        this.speakerMarqueeView.post(() -> {
            if (speakerContainerFl == null || speakerMarqueeView == null) {
                return;
            }
            // The marquee runs from the frame's right edge to three frame widths to the left, four
            // widths in all. With start = screenWidth it takes 4 × 3500 = 14000 ms.
            float startX = speakerContainerFl.getWidth();
            if (startX == 0f) {
                startX = screenWidth;
            }
            float endX = -3 * startX;
            startMarqueeAnim(this.speakerMarqueeView, startX, endX, onAnimFinishListener);
        });
    }

    /**
     * 弹簧动画（右进）
     * @param view                  需要移动的View
     * @param startX                需要移动的X坐标的开始位置
     * @param endX                  需要移动的X坐标的结束位置
     * @param isLeaveLeft           动画执行结束是否向左移除屏幕
     * @param animFinishListener    动画执行的监听器
     */
    private void startTransferSpringAnim(View view, float startX, float endX, boolean isLeaveLeft, int stayDuration, OnAnimFinishListener animFinishListener) {
        if (view == null) {
            return;
        }
        // A 500 ms slide on t^4, so it starts slowly and arrives fast; at half time it has covered
        // 1/16 of the way.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(input -> (float) Math.pow(input, 4));
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Next, a spring with stiffness 1500 and damping ratio 0.2 kicks the view from 20
                // px left of endX at 2000 px/s, which gives a short bounce around endX.
                SpringAnimation springAnimation = new SpringAnimation(view, SpringAnimation.TRANSLATION_X, endX);
                springAnimation.getSpring().setStiffness(1500f);
                springAnimation.getSpring().setDampingRatio(0.2f);
                springAnimation.setStartValue(endX - (float) 20);
                springAnimation.setStartVelocity(2000f);
                springAnimation.addEndListener((anim, canceled, value, velocity) -> {
                    // With isLeaveLeft the timed exit follows and reports to the listener;
                    // otherwise the listener runs as soon as the spring settles.
                    if (isLeaveLeft){
                        startLeaveLeftAnim(view, endX, stayDuration, animFinishListener);
                    }else if (animFinishListener != null){
                        animFinishListener.animFinish();
                    }
                });
                springAnimation.start();
            }
        });
        objectAnimator.start();
    }

    /**
     * 贵族进场动画用的动画
     * @param view                  需要移动的View
     * @param startX                需要移动的X坐标的开始位置
     * @param endX                  需要移动的X坐标的结束位置
     * @param isLeaveLeft           动画执行结束是否向左移除屏幕
     * @param animFinishListener    动画执行的监听器
     */
    private void startNobleEnterSpringAnim(View view, float startX, float endX, boolean isLeaveLeft, int stayDuration, OnAnimFinishListener animFinishListener) {
        if (view == null) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        // A 1 ms move to endX that only makes the row visible and then starts the spring.
        objectAnimator.setDuration(1);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                SpringAnimation springAnimation = new SpringAnimation(view, SpringAnimation.TRANSLATION_X, endX);
                springAnimation.getSpring().setStiffness(1500f);
                springAnimation.getSpring().setDampingRatio(0.2f);
                // The spring starts from translation 0, the row's laid-out position, rather than
                // endX - 20, so the row bounces out to its centred translation.
                springAnimation.setStartValue(0f);
                springAnimation.setStartVelocity(2000f);
                springAnimation.addEndListener((anim, canceled, value, velocity) -> {
                    if (isLeaveLeft){
                        startLeaveLeftAnim(view, endX, stayDuration, animFinishListener);
                    }else if (animFinishListener != null){
                        animFinishListener.animFinish();
                    }
                });
                springAnimation.start();
            }
        });
        objectAnimator.start();
    }

    /**
     * 累加Combo数量
     */
    private void updateNumScaleAnim(Gift gift, View view) {
        if (gift == null || view == null) {
            return;
        }
        // Adds the new gift's count to the banner's stored total, and a running startNumScaleAnim
        // picks up the larger total when its round ends. For example, a stored 5 plus comboCount 2
        // gives 7.
        TextView tvComboCount = view.findViewById(R.id.tv_anim_combo_count);
        int dataCount = StringParser.parseInt(tvComboCount.getText().toString().trim());
        dataCount += gift.getComboCount();
        tvComboCount.setText(String.valueOf(dataCount));
    }

    /**
     * Indexes out of range are ignored. The removed row's mount SVGAs are stopped, because they
     * were set to loop until stopped.
     */
    private void removeNobleAnim(int index) {
        if (nobleContainerLl == null) {
            return;
        }
        if (index < 0){
            return;
        }
        if (index >= nobleContainerLl.getChildCount()){
            return;
        }
        View childAt = nobleContainerLl.getChildAt(index);
        nobleContainerLl.removeViewAt(index);
        if (childAt == null) {
            return;
        }
        SVGAImageView ivMount = childAt.findViewById(R.id.iv_anim_mount);
        SVGAImageView ivMountBar = childAt.findViewById(R.id.iv_anim_mount_bar);
        if (ivMount != null) {
            ivMount.stopAnimation(true);
        }
        if (ivMountBar != null) {
            ivMountBar.stopAnimation(true);
        }
    }

    /**
     * 横屏切换Tab时，是否展示状态
     */
    public void changeAnimVisible(boolean isShow) {
        // Hides and shows with alpha only, so animations and queues keep running; the flag also
        // gives views created later the same alpha.
        if (isShow) {
            if (nobleContainerLl != null) {
                nobleContainerLl.setAlpha(1);
            }
            if (smallContainerLl != null) {
                smallContainerLl.setAlpha(1);
            }
            if (bigBannerView != null) {
                bigBannerView.setAlpha(1);
            }
            if (bigSvgIv != null) {
                bigSvgIv.setAlpha(1);
            }
            if (speakerMarqueeView != null) {
                speakerMarqueeView.setAlpha(1);
            }
            isShowChangeTab = true;
        } else {
            if (nobleContainerLl != null) {
                nobleContainerLl.setAlpha(0);
            }
            if (smallContainerLl != null) {
                smallContainerLl.setAlpha(0);
            }
            if (bigBannerView != null) {
                bigBannerView.setAlpha(0);
            }
            if (bigSvgIv != null) {
                bigSvgIv.setAlpha(0);
            }
            if (speakerMarqueeView != null) {
                speakerMarqueeView.setAlpha(0);
            }
            isShowChangeTab = false;
        }
    }

    /**
     * Removes pending runnables and sets the handlers to null, so later start calls return early
     * and finish callbacks that check the handler do not post again.
     */
    public void clear() {
        if (nobleHandler != null) {
            nobleHandler.removeCallbacks(nobleAnimRunnable);
            nobleAnimRunnable = null;
            nobleHandler = null;
        }
        if (bigHandler != null) {
            bigHandler.removeCallbacks(bigAnimRunnable);
            bigAnimRunnable = null;
            bigHandler = null;
        }
        if (smallHandler != null){
            smallHandler.removeCallbacks(smallAnimRunnable);
            smallAnimRunnable = null;
            smallHandler = null;
        }
        if (speakerHandler != null) {
            speakerHandler.removeCallbacks(speakerRunnable);
            speakerRunnable = null;
            speakerHandler = null;
        }
        if (rewardHandler != null) {
            rewardHandler.removeCallbacks(rewardRunnable);
            rewardRunnable = null;
            rewardHandler = null;
        }
        // The reusable views are set to null, so pending view.post lambdas that check them return
        // without animating.
        if (bigContainerFl != null) {
            bigContainerFl.removeAllViews();
            bigMarqueeView = null;
            bigBannerView = null;
            luckyPkgView = null;
            bigSvgIv = null;
        }
        if (speakerContainerFl != null) {
            speakerContainerFl.removeAllViews();
            speakerMarqueeView = null;
            rewardMarqueeView = null;
        }
        // The container fields are set to null, so the start methods and posted lambdas stop
        // touching views.
        if (rootContainerRl != null) {
            rootContainerRl.removeAllViews();
            nobleContainerLl = null;
            bigContainerFl = null;
            smallContainerLl = null;
            speakerContainerFl = null;
        }
        if (nobleAnimInfoList != null) {
            nobleAnimInfoList.clear();
        }
        if (bigAnimInfoList != null) {
            bigAnimInfoList.clear();
        }
        if (smallAnimInfoList != null) {
            smallAnimInfoList.clear();
        }
        if (speakerAnimList != null) {
            speakerAnimList.clear();
        }
        if (rewardAnimList != null) {
            rewardAnimList.clear();
        }
        if (svgEntityMap != null) {
            svgEntityMap.clear();
        }
    }

    /**
     * 初始化需要展示动画的布局容器（受到父容器大小控制）
     *
     * @param rootLayout          动画的根布局
     * @param nobleTopMargin      贵族动画与顶部的边距
     * @param bigBannerTopMargin: 第一个大横幅距离顶部的边距
     * @param SmallTopMargin      小动画与顶部的边距
     */
    public void init(RelativeLayout rootLayout, int nobleTopMargin, int bigBannerTopMargin, int SmallTopMargin) {
        // Does nothing for a null root or when init has already run.
        if (rootLayout == null) {
            return;
        }
        if (initDone) {
            return;
        }
        this.rootContainerRl = rootLayout;
        speakerContainerFl = new FrameLayout(AppContext.getContext());
        smallContainerLl = new LinearLayout(AppContext.getContext());
        bigContainerFl = new FrameLayout(AppContext.getContext());
        nobleContainerLl = new LinearLayout(AppContext.getContext());
        // Containers are added in the order small, big, noble, speaker, and later children draw
        // over earlier ones, so small banners sit lowest and the speaker frame sits highest.
        RelativeLayout.LayoutParams smallParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        smallContainerLl.setOrientation(LinearLayout.VERTICAL);
        LayoutTransition layoutTransition = new LayoutTransition();
        // The LayoutTransition animates the other banners shifting when one is added or removed.
        smallContainerLl.setLayoutTransition(layoutTransition);
        smallParams.topMargin = SmallTopMargin;
        rootLayout.addView(smallContainerLl, smallParams);

        RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With clipChildren false, a child may draw outside its own bounds.
        bigContainerFl.setClipChildren(false);
        rootLayout.addView(bigContainerFl, bigParams);
        this.bigBannerTopMargin = bigBannerTopMargin;

        RelativeLayout.LayoutParams nobleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        nobleContainerLl.setOrientation(LinearLayout.VERTICAL);
        LayoutTransition nobleTransition = new LayoutTransition();
        nobleContainerLl.setLayoutTransition(nobleTransition);
        nobleParams.topMargin = nobleTopMargin;
        rootLayout.addView(nobleContainerLl, nobleParams);

        //喇叭动画在最上层
        RelativeLayout.LayoutParams speakerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        speakerContainerFl.setClipChildren(false);
        rootLayout.addView(speakerContainerFl, speakerParams);

        //贵族进场动画
        nobleAnimRunnable = () -> {
            if (nobleAnimInfoList == null) {
                return;
            }
            if (nobleAnimInfoList.isEmpty()) {
                return;
            }
            // Starts the head, removes it and posts itself again after 800 ms; when the list is
            // empty the chain ends, and the next add that brings the size to 1 starts it again.
            Gift gift = nobleAnimInfoList.get(0);
            startNobleAnim(gift);
            nobleAnimInfoList.remove(0);
            nobleHandler.postDelayed(nobleAnimRunnable, 800);
        };
        //大动画
        bigAnimRunnable = () -> {
            if (bigAnimInfoList == null) {
                return;
            }
            if (bigAnimInfoList.isEmpty()) {
                return;
            }
            // The head is not removed here; BigAnimFinishImpl removes it once every piece started
            // for it has finished. A gift can start marquee, banner and SVGA launch together,
            // giving a count of 3 that must fall to 0 before the next gift plays.
            Gift gift = bigAnimInfoList.get(0);
            if (gift == null) {
                bigAnimInfoList.remove(0);
                return;
            }
            if (gift.isLuckyPkg()){
                startLuckyAnim(gift, new BigAnimFinishImpl());
            }else{
                if (gift.isOpenBigMarquee()) {
                    startBigMarqueeAnim(gift, new BigAnimFinishImpl());
                }
                if (gift.isOpenBigBanner()) {
                    startBigBannerAnim(gift, new BigAnimFinishImpl());
                }
                if (gift.isOpenBigLaunch()) {
                    startBigSvgAnim(gift, new BigAnimFinishImpl());
                }
            }
        };
        //小型动画
        smallAnimRunnable = () -> {
            // An empty list marks the task as stopped, so startSmallBannerAnim knows it has to
            // post the runnable again.
            if (smallAnimInfoList == null || smallAnimInfoList.isEmpty()) {
                isSmallTaskStart = false;
                return;
            }
            Gift gift = smallAnimInfoList.get(0);
            if (gift == null) {
                smallAnimInfoList.remove(0);
                smallHandler.postDelayed(smallAnimRunnable, 800);
                return;
            }
            //判断是否是自己发送的
            if (gift.isSelfStatus() && comboClickNum > 0 && smallAnimInfoList.size() > 1) {
                Gift nextGift = smallAnimInfoList.get(1);
                if (nextGift != null) {
                    startSmallAnim(nextGift);
                }
                smallAnimInfoList.remove(1);
            } else {
                startSmallAnim(gift);
                smallAnimInfoList.remove(0);
            }
            smallHandler.postDelayed(smallAnimRunnable, 800);
        };
        // The head stays while its marquee plays; the finish lambda removes it and, if items
        // remain, posts the runnable again after 800 ms.
        speakerRunnable = () -> {
            if (speakerAnimList == null) {
                return;
            }
            if (speakerAnimList.isEmpty()) {
                return;
            }
            Gift gift = speakerAnimList.get(0);
            if (gift == null) {
                speakerAnimList.remove(0);
                return;
            }
            startSpeakerMarquee(gift, () -> {
                if (speakerAnimList == null) {
                    return;
                }
                if (!speakerAnimList.isEmpty()) {
                    speakerAnimList.remove(0);
                }
                if (!speakerAnimList.isEmpty()) {
                    if (speakerHandler != null && speakerRunnable != null) {
                        speakerHandler.postDelayed(speakerRunnable, 800);
                    }
                }
            });
        };
        // Same flow as the speaker runnable: the head is removed on finish and the next item is
        // posted after 800 ms.
        rewardRunnable = () -> {
            if (rewardAnimList == null) {
                return;
            }
            if (rewardAnimList.isEmpty()) {
                return;
            }
            Gift gift = rewardAnimList.get(0);
            if (gift == null) {
                rewardAnimList.remove(0);
                return;
            }
            startRewardMarquee(gift, () -> {
                if (rewardAnimList == null) {
                    return;
                }
                if (!rewardAnimList.isEmpty()) {
                    rewardAnimList.remove(0);
                }
                if (!rewardAnimList.isEmpty()) {
                    if (rewardHandler != null && rewardRunnable != null) {
                        rewardHandler.postDelayed(rewardRunnable, 800);
                    }
                }
            });
        };

        //初始化SVGAParser
        svgaParser = SVGAParser.Companion.shareParser();
        // The shared parser is given the application context before any decode runs.
        SVGAParser.Companion.shareParser().init(AppContext.getContext());

        // Set last, so a start call can never see the runnables unassigned once the flag is true.
        initDone = true;
    }

    /**
     * 开始大动画
     */
    public void startBigComplexAnim(Gift gift) {
        // Returns early before init or after clear(), which sets handlers and runnables to null.
        if (!initDone || bigAnimInfoList == null || bigHandler == null || bigAnimRunnable == null) {
            return;
        }
        if (gift == null) {
            return;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        // Marks the gift as the user's own when its sender id equals the logged-in uid, which
        // switches the sender to the self label.
        if (userInfo != null && !TextUtils.isEmpty(gift.getSenderId()) && gift.getSenderId().equals(String.valueOf(userInfo.getUid()))) {
            gift.setSelfStatus(true);
        }
        // The queue is capped at 10. When it is full, index 1 is dropped rather than 0, because
        // the head is the gift now playing and its finish removes it; the oldest waiting gift
        // gives way to the new one.
        if (bigAnimInfoList.size() < 10) {
            bigAnimInfoList.add(gift);
        } else {
            bigAnimInfoList.remove(1);
            bigAnimInfoList.add(gift);
        }
        // A size of 1 after the add means the queue was idle, so the runnable is started;
        // otherwise the current gift's finish posts it.
        if (bigAnimInfoList.size() == 1) {
            bigHandler.post(bigAnimRunnable);
        }
    }

    /**
     * 贵族进场动画
     */
    public void startNobleEnterAnim(Gift gift) {
        if (!initDone || nobleAnimInfoList == null || nobleHandler == null || nobleAnimRunnable == null) {
            return;
        }
        if (gift == null) {
            return;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(gift.getSenderId()) && gift.getSenderId().equals(String.valueOf(userInfo.getUid()))) {
            gift.setSelfStatus(true);
        }
        nobleAnimInfoList.add(gift);
        // The noble runnable removes entries as it starts them, so a size of 1 means nothing was
        // pending; the first entry waits 800 ms.
        if (nobleAnimInfoList.size() == 1) {
            nobleHandler.postDelayed(nobleAnimRunnable, 800);
        }
    }

    /**
     * 红包、打赏动画
     */
    public void startRewardAnim(Gift gift) {
        if (!initDone || rewardAnimList == null || rewardRunnable == null || rewardHandler == null) {
            return;
        }
        if (gift == null) {
            return;
        }
        rewardAnimList.add(gift);
        // The head stays while it plays, so a size of 1 means no reward marquee is running.
        if (rewardAnimList.size() == 1) {
            rewardHandler.post(rewardRunnable);
        }
    }

    /**
     * 小动画
     */
    public void startSmallBannerAnim(Gift gift) {
        if (!initDone || smallAnimInfoList == null || smallHandler == null || smallAnimRunnable == null) {
            return;
        }
        if (gift == null) {
            return;
        }
        if (smallContainerLl == null) {
            return;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(gift.getSenderId()) && gift.getSenderId().equals(String.valueOf(userInfo.getUid()))) {
            gift.setSelfStatus(true);
        }
        // A send of the user's own counts as a combo when it comes within 500 ms of their previous
        // send and has either no gift id or the same gift id.
        long nowMills = System.currentTimeMillis();
        if (gift.isSelfStatus()) {
            if (nowMills - lastSelfSmallClickTime <= 500 && (TextUtils.isEmpty(gift.getId()) || gift.getId().equals(lastSelfGiftId))) {//本地（无需知道连击id），或者 传的礼物id，与上次点击的一致，才能算连击
                // comboClickNum counts the follow-up clicks and comboCount is one more; for
                // example, the third quick click gives comboClickNum 2 and comboCount 3.
                comboClickNum++;
                if (TextUtils.isEmpty(comboId)){//初始化 连击ID
                    // One UUID per combo run, set to null when a send that is not a combo starts a
                    // new run; startComboNumScaleAnim compares it to decide whether to reset
                    // comboClickNum.
                    comboId = UUID.randomUUID().toString();
                }
                gift.setComboId(comboId);
                gift.setComboCount(comboClickNum + 1);
                // The top banner is read because the user's own banners are inserted at index 0.
                View view = smallContainerLl.getChildAt(0);
                TextView tvSenderId = view == null ? null : view.findViewById(R.id.tv_anim_sender_id);
                TextView tvGiftId = view == null ? null : view.findViewById(R.id.tv_anim_gift_id);
                String sSenderId = tvSenderId == null ? "" : tvSenderId.getText().toString().trim();
                String sGiftId = tvGiftId == null ? "" : tvGiftId.getText().toString().trim();
                // Every tenth follow-up click posts a ten-combo event; for example, comboClickNum
                // 10 sends comboCount 10 and a current total of 11.
                if (comboClickNum % 10 == 0) {
                    Gift mGift = new Gift();
                    mGift.setId(gift.getId());
                    mGift.setType(gift.getType());
                    mGift.setComboCount(10);
                    mGift.setPackageGIft(gift.isPackageGIft());
                    mGift.setCurrentComboCount(comboClickNum + 1);
                    mGift.setArticleId(gift.getArticleId());
                    LiveEventBus.get("KEY_ANIM_COMBO_TEN", Gift.class).post(mGift);
                }
                // The pop is replayed only when the top banner shows the same sender and gift;
                // combo clicks are never queued.
                if (!TextUtils.isEmpty(sSenderId) && sSenderId.equals(gift.getSenderId())){//发送人一致
                    if (!TextUtils.isEmpty(sGiftId) && sGiftId.equals(gift.getId())){//礼物ID一致
                        LinearLayout llAnimNumContainer = view.findViewById(R.id.ll_anim_num_container);
                        startComboNumScaleAnim(gift, llAnimNumContainer, view);
                    }
                }
            }else{
                // A send that is not a combo starts a new run with count 1 and is queued.
                gift.setComboCount(1);
                smallAnimInfoList.add(gift);
                comboClickNum = 0;
                comboId = null;
            }
            // Time and gift id are updated on every send of the user's own, so a run continues as
            // long as each click is within 500 ms of the one before.
            lastSelfSmallClickTime = nowMills;
            lastSelfGiftId = gift.getId();
        } else if (smallContainerLl.getChildCount() == 0) {
            smallAnimInfoList.add(gift);
        } else if (smallContainerLl.getChildCount() > 0) {
            boolean matched = false;
            int childCount = smallContainerLl.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = smallContainerLl.getChildAt(i);
                TextView tvGiftId = view.findViewById(R.id.tv_anim_gift_id);
                TextView tvSenderId = view.findViewById(R.id.tv_anim_sender_id);
                TextView tvComboCount = view.findViewById(R.id.tv_anim_combo_count);
                TextView tvRepeatCount = view.findViewById(R.id.tv_anim_repeat_count);
                String giftId = tvGiftId.getText().toString().trim();
                String senderId = tvSenderId.getText().toString().trim();
                // A child with an empty hidden gift id or sender id cannot be merged into, so it
                // is skipped and the remaining children are checked.
                if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(senderId)) {
                    continue;
                }
                if (giftId.equals(gift.getId())) {
                    if (senderId.equals(gift.getSenderId())) {
                        String sCombo = tvComboCount.getText().toString().trim();
                        String sRepeat = tvRepeatCount.getText().toString().trim();
                        // A gift merges only while the banner is still counting, with its combo
                        // total above its repeat count; a banner that has finished counting gets a
                        // new queued entry instead. The loop stops at the first banner with the
                        // same gift and sender either way.
                        if (StringParser.parseInt(sCombo) > StringParser.parseInt(sRepeat)) {
                            updateNumScaleAnim(gift, view);
                            matched = true;
                        }
                        break;
                    }
                }
            }
            if (!matched) {
                smallAnimInfoList.add(gift);
            }
        }
        // && binds tighter than ||: the runnable is posted when the list has just become non-empty
        // outside a combo of the user's own, or when items wait and the runnable had stopped on an
        // empty list.
        if ((smallAnimInfoList.size() == 1) && comboClickNum == 0 || (smallAnimInfoList.size() > 0 && !isSmallTaskStart)) {//第二次点击进来的时候，当前任务已经结束，所以重新启动任务
            smallHandler.post(smallAnimRunnable);//小动画
            isSmallTaskStart = true;
        }
    }


    /**
     * 喇叭动画
     */
    public void startSpeakerAnim(Gift gift) {
        if (!initDone || speakerAnimList == null || speakerRunnable == null || speakerHandler == null) {
            return;
        }
        if (gift == null) {
            return;
        }
        speakerAnimList.add(gift);
        // The head stays while it plays, so a size of 1 means the speaker queue was idle.
        if (speakerAnimList.size() == 1) {
            speakerHandler.post(speakerRunnable);
        }
    }

    /**
     * Callback for the end of an animation; big animations use BigAnimFinishImpl, while speaker
     * and reward use lambdas that move their own queue on.
     */
    public interface OnAnimFinishListener {
        void animFinish();
    }

    /**
     * One instance is created for each big piece started; each finish lowers bigAnimStartCount by
     * one.
     */
    public class BigAnimFinishImpl implements OnAnimFinishListener {
        private BigAnimFinishImpl() {
        }

        @Override
        public void animFinish() {
            bigAnimStartCount--;
            if (bigAnimInfoList == null) {
                return;
            }
            // When the last running piece for the head finishes and the count is back to 0, the
            // head is removed and the next gift is posted after 500 ms.
            if (bigAnimStartCount == 0) {
                if (!bigAnimInfoList.isEmpty()) {
                    bigAnimInfoList.remove(0);
                }
                if (!bigAnimInfoList.isEmpty()) {
                    if (bigAnimRunnable != null && bigHandler != null) {
                        bigHandler.postDelayed(bigAnimRunnable, 500);
                    }
                }
            }
        }
    }
}
