/*
 * Turns live-room events into on-screen animations. The constructor builds a LiveAnimView on the
 * given parent layout and starts LiveLauncher's event observation. Each show method hands a Gift
 * to one LiveAnimView channel (speaker, reward, small banner, noble entry or big complex
 * animation) and does nothing on null. The nested Builder converts incoming message beans or plain
 * values into those Gift objects and sets display flags such as openBigMarquee, enableForward,
 * levelUpStatus and luckyPkgStatus, which distinguish Gifts that share a channel. release clears
 * the view.
 */
package com.core.lib.common.manager.live;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.LiveBroadcastMsg;
import com.core.lib.common.data.live.LiveGiftFeedback;
import com.core.lib.common.data.live.LiveWealthLevel;
import com.core.lib.common.data.live.LuckyPkgMsg;
import com.core.lib.common.data.live.VipBigGiftGlobalMarquee;
import com.core.lib.common.data.live.VipOpenEmperor;
import com.core.lib.utils.GiftCompatUrl;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.StringUtils;

public class LiveAnimManager {

    /**
     * Created once in the constructor and never replaced; every show, visibility and release call
     * goes through this one view.
     */
    private LiveAnimView liveAnimView;

    /**
     * The three speed values are passed to LiveAnimView.init unchanged, and the view is
     * initialised before LiveLauncher.observeStartEvents is called.
     */
    public LiveAnimManager(RelativeLayout parent, int speedTime, int bannerSpeedTime, int giftFeedbackSpeedTime) {
        liveAnimView = new LiveAnimView();
        liveAnimView.init(parent, speedTime, bannerSpeedTime, giftFeedbackSpeedTime);
        LiveLauncher.observeStartEvents();
    }

    /**
     * Only forwards the flag to the view; unlike release, it does not call clear.
     */
    public void changeAnimVisible(boolean visible) {
        liveAnimView.changeAnimVisible(visible);
    }

    /**
     * Calls clear on the view but keeps the same LiveAnimView instance, so later show calls still
     * reach it.
     */
    public void release() {
        liveAnimView.clear();
    }

    /**
     * 礼物广播弹幕
     *
     * @param builder
     */
    public void showBroadcastMarquee(Gift builder) {
        // Broadcast marquees use the speaker channel. A null Gift, which most Builder methods
        // return for null input, is silently ignored here and in every other show method.
        if (builder != null) {
            liveAnimView.startSpeakerAnim(builder);
        }
    }

    /**
     * 用户个人礼物反馈弹幕
     *
     * @param gift
     */
    public void showGiftFeedbackMarquee(Gift gift) {
        if (gift != null) {
            // Shares startRewardAnim with showWealthLevelMarquee. The feedback builders set
            // levelUpStatus false and the wealth-level builders set it true, which is the field
            // that tells the two kinds apart.
            liveAnimView.startRewardAnim(gift);
        }
    }

    /**
     * 普通礼物小横幅
     *
     * @param gift
     */
    public void showLiteGiftAnimation(Gift gift) {
        if (gift != null) {
            // Small banner for ordinary gifts, fed by Builder.liteGiftAnimationFromRY with sender,
            // gift and combo-count data.
            liveAnimView.startSmallBannerAnim(gift);
        }
    }

    /**
     * 贵族入场弹幕
     *
     * @param builder
     */
    public void showNobleEnterMarquee(Gift builder) {
        if (builder != null) {
            // Noble entry has its own channel. Its Gift, from nobleEnterMarqueeFromRY, carries the
            // mount name and mount URL besides the sender.
            liveAnimView.startNobleEnterAnim(builder);
        }
    }

    /**
     * 贵族开通弹幕
     *
     * @param builder
     */
    public void showNobleMarquee(Gift builder) {
        if (builder != null) {
            // These four flags overwrite whatever the builder set, so a noble marquee always plays
            // with the marquee and noble styling on and the big banner and launch off. It then
            // goes to the same big complex channel as pro gifts and lucky packages.
            builder.setOpenBigMarquee(true);
            builder.setOpenBigBanner(false);
            builder.setOpenBigLaunch(false);
            builder.setOpenNobleForMarquee(true);
            liveAnimView.startBigComplexAnim(builder);
        }
    }

    /**
     * 高级礼物动画
     *
     * @param gift
     */
    public void showProGiftAnimation(Gift gift) {
        if (gift != null) {
            // Pro animation, pro marquee and both lucky-package marquees all go to
            // startBigComplexAnim. They differ only in the open and lucky flags set by their
            // builders.
            liveAnimView.startBigComplexAnim(gift);
        }
    }

    /**
     * 高级礼物弹幕
     *
     * @param builder
     */
    public void showProGiftMarquee(Gift builder) {
        if (builder != null) {
            // Same channel as showProGiftAnimation. A Gift from proGiftMarqueeFromYX has
            // openBigMarquee on and the banner and launch flags off.
            liveAnimView.startBigComplexAnim(builder);
        }
    }

    /**
     * 收到幸运礼物弹幕
     *
     * @param builder
     */
    public void showReceiveLuckyPKgMarquee(Gift builder) {
        if (builder != null) {
            // Receive builders mark the Gift with luckyPkg true and luckyPkgStatus 2.
            liveAnimView.startBigComplexAnim(builder);
        }
    }

    /**
     * 发送幸运礼物弹幕
     *
     * @param builder
     */
    public void showSendLuckyPKgMarquee(Gift builder) {
        if (builder != null) {
            // Send builders mark the Gift with luckyPkg true and luckyPkgStatus 1, and also carry
            // envelopeType.
            liveAnimView.startBigComplexAnim(builder);
        }
    }

    /**
     * 用户升级弹幕
     *
     * @param gift
     */
    public void showWealthLevelMarquee(Gift gift) {
        if (gift != null) {
            // Wealth-level Gifts carry the new level in num and have levelUpStatus true.
            liveAnimView.startRewardAnim(gift);
        }
    }


    /**
     * Static factories that each map one message, or a few plain values, to a fresh Gift. RY
     * methods read a ChatMsgBody plus names or ids supplied by the caller; YX methods read a
     * dedicated message bean. Except for the two noble-marquee methods, each returns null when its
     * required input is null.
     */
    public static class Builder {

        /**
         * 礼物广播弹幕
         *
         * @param receiverName
         * @return
         */
        public static Gift broadcastMarqueeFromRY(ChatMsgBody body, String receiverName) {
            Gift gift = null;
            if (body != null) {
                gift = new Gift();
                gift.setAnimationUrl(body.getAnimationUrl());
                // The receiverName argument is stored in the anchorId field, not in receiverName.
                gift.setAnchorId(receiverName);
                gift.setSenderHeaderUrl(body.getHeadUrl());
                gift.setContentStr(body.getContent());
                gift.setSenderName(body.getNickName());
                gift.setWealthImgUrl(body.getWealthImgUrl());
                // The noble level arrives as a string and is converted with StringParser.parseInt,
                // the same way as in every builder that reads a noble level from a message.
                gift.setNobleLevel(StringParser.parseInt(body.getNobleLevel()));
            }
            return gift;
        }

        /**
         * 广播弹幕
         *
         * @return
         */
        public static Gift broadcastMarqueeFromYX(LiveBroadcastMsg broadcastMsg) {
            Gift gift = null;
            if (broadcastMsg != null) {
                gift = new Gift();
                gift.setSenderHeaderUrl(broadcastMsg.getHeadUrl());
                gift.setSenderId(broadcastMsg.getUserId());
                gift.setAnimationUrl(broadcastMsg.getAnimationUrl());
                gift.setContentStr(broadcastMsg.getInfo());
                gift.setAnchorId(broadcastMsg.getAnchorId());
                gift.setWealthImgUrl(broadcastMsg.getWealthImgUrl());
                gift.setNobleLevel(StringParser.parseInt(broadcastMsg.getUserNobility()));
                gift.setSenderName(broadcastMsg.getUserName());
                // Forwarding is enabled only when the message names an anchor. TextUtils.isEmpty
                // treats null and an empty string alike, so either one disables it.
                if (TextUtils.isEmpty(broadcastMsg.getAnchorId())) {
                    gift.setEnableForward(false);
                } else {
                    gift.setEnableForward(true);
                }
            }
            return gift;
        }

        /**
         * 送出礼物反馈弹幕
         *
         * @param body
         * @return
         */
        public static Gift giftFeedbackMarqueeFromRY(ChatMsgBody body, String anchorId) {
            Gift gift = null;
            if (body != null) {
                gift = new Gift();
                gift.setSenderName(body.getNickName());
                gift.setSenderId(body.getUserId());
                gift.setSenderHeaderUrl(body.getHeadUrl());
                gift.setAnchorId(anchorId);
                // num takes the display text from getQzCodeText as it is, while the lucky-package
                // builders format a raw value with StringUtils.formatPrice.
                gift.setNum(body.getQzCodeText());
                gift.setMultiple(body.getMultiple());
                gift.setLevelUpStatus(false);
            }
            return gift;
        }

        /**
         * 用户个人礼物反馈弹幕
         *
         * @param gift
         * @return
         */
        public static Gift giftFeedbackMarqueeFromYX(LiveGiftFeedback gift) {
            Gift builder = null;
            if (gift != null) {
                builder = new Gift();
                builder.setSenderHeaderUrl(gift.getHeadUrl());
                builder.setSenderName(gift.getUserName());
                builder.setSenderId(gift.getUserId());
                builder.setAnchorId(gift.getAnchorId());
                builder.setNum(gift.getQzDefault());
                builder.setMultiple(gift.getMultiple());
                builder.setLevelUpStatus(false);
                // This YX version turns forwarding on, while giftFeedbackMarqueeFromRY never sets
                // enableForward.
                builder.setEnableForward(true);
            }
            return builder;
        }

        /**
         * 普通礼物控制小横幅
         *
         * @return
         */
        public static Gift liteGiftAnimationFromRY(ChatMsgBody body, Gift gift) {
            Gift builder = null;
            // Both arguments are required. body supplies the sender fields and the combo count;
            // gift supplies the catalogue data: id, name, type, article id, package flag and URLs.
            if (body != null && gift != null) {
                builder = new Gift();
                builder.setNobleLevel(StringParser.parseInt(body.getNobleLevel()));
                builder.setSenderId(body.getUserId());
                builder.setSenderName(body.getNickName());
                builder.setSenderHeaderUrl(body.getHeadUrl());
                builder.setBigAnimationUrl(gift.getBigAnimationUrl());
                // GiftCompatUrl.chooseGiftUrl receives the animation URL first and the image URL
                // second; the big animation URL is copied separately.
                builder.setAnimationUrl(GiftCompatUrl.chooseGiftUrl(gift.getAnimationUrl(), gift.getImgUrl()));
                builder.setName(gift.getName());
                builder.setId(gift.getId());
                builder.setType(gift.getType());
                // The combo count is the message's count string parsed to an int.
                builder.setComboCount(StringParser.parseInt(body.getCount()));
                builder.setArticleId(gift.getArticleId());
                builder.setPackageGIft(gift.isPackageGIft());
            }
            return builder;
        }

        /**
         * 会员入场弹幕
         *
         * @return
         */
        public static Gift nobleEnterMarqueeFromRY(ChatMsgBody body) {
            Gift gift = null;
            if (body != null) {
                gift = new Gift();
                gift.setNobleLevel(StringParser.parseInt(body.getNobleLevel()));
                gift.setMountName(body.getMountName());
                gift.setMountUrl(body.getMountUrl());
                gift.setSenderId(body.getUserId());
                gift.setSenderName(body.getNickName());
            }
            return gift;
        }

        /**
         * 贵族开通的那些事儿
         *
         * @return
         */
        public static Gift nobleMarqueeFromRY(String receiverName, String senderName, int nobleLevel) {
            // Never returns null, because it builds from plain values rather than from a message.
            Gift builder = new Gift();
            builder.setSenderName(senderName);
            builder.setReceiverName(receiverName);
            builder.setNobleLevel(nobleLevel);
            return builder;
        }

        /**
         * 贵族开通的那些事儿
         *
         * @return
         */
        public static Gift nobleMarqueeFromYX(VipOpenEmperor demo) {
            // Returns a Gift even when the message is null, so in that case showNobleMarquee
            // receives a non-null Gift with none of these fields set.
            Gift builder = new Gift();
            if (demo != null) {
                String receiverName = demo.getAnchorName();
                String senderName = demo.getUserName();
                builder = new Gift();
                builder.setSenderName(senderName);
                builder.setReceiverName(receiverName);
                builder.setAnchorId(demo.getAnchorId());
                // The noble level is fixed at 5 here instead of being read from the message.
                builder.setNobleLevel(5);
                builder.setEnableForward(true);
            }
            return builder;
        }

        /**
         * 高级礼物控制动画
         *
         * @return
         */
        public static Gift proGiftAnimationFromRY(ChatMsgBody body, Gift gift, String anchorId) {
            Gift builder = null;
            if (body != null && gift != null) {
                builder = new Gift();
                builder.setNobleLevel(StringParser.parseInt(body.getNobleLevel()));
                builder.setSenderId(body.getUserId());
                builder.setSenderName(body.getNickName());
                builder.setSenderHeaderUrl(body.getHeadUrl());
                builder.setBigAnimationUrl(gift.getBigAnimationUrl());
                builder.setAnimationUrl(GiftCompatUrl.chooseGiftUrl(gift.getAnimationUrl(), gift.getImgUrl()));
                builder.setName(gift.getName());
                builder.setId(gift.getId());
                builder.setType(gift.getType());
                builder.setComboCount(StringParser.parseInt(body.getCount()));
                builder.setArticleId(gift.getArticleId());
                builder.setPackageGIft(gift.isPackageGIft());
                // The anchorId argument is stored as receiverName.
                builder.setReceiverName(anchorId);
                // All three open flags are on, unlike proGiftMarqueeFromYX, which enables only the
                // marquee; both Gifts end up in startBigComplexAnim.
                builder.setOpenBigMarquee(true);
                builder.setOpenBigBanner(true);
                builder.setOpenBigLaunch(true);
            }
            return builder;
        }

        /**
         * 高级礼物弹幕
         *
         * @return
         */
        public static Gift proGiftMarqueeFromYX(VipBigGiftGlobalMarquee marqueeBody) {
            Gift gift = null;
            if (marqueeBody != null) {
                gift = new Gift();
                gift.setNobleLevel(StringParser.parseInt(marqueeBody.getUserNobility()));
                gift.setSenderId(marqueeBody.getUserId());
                gift.setSenderName(marqueeBody.getUserName());
                gift.setReceiverName(marqueeBody.getAnchorName());
                gift.setSenderHeaderUrl(marqueeBody.getHeadUrl());
                gift.setBigAnimationUrl(marqueeBody.getBigAnimationUrl());
                // The gift URL and the cover URL are passed to chooseGiftUrl in the same
                // animation-then-image order that the RY builders use.
                gift.setAnimationUrl(GiftCompatUrl.chooseGiftUrl(marqueeBody.getGiftUrl(), marqueeBody.getCoverUrl()));
                gift.setAnchorId(marqueeBody.getAnchorId());
                gift.setName(marqueeBody.getGiftName());
                gift.setOpenBigMarquee(true);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setEnableForward(true);
                gift.setOpenNobleForMarquee(false);
            }
            return gift;
        }

        /**
         * 接收到幸运礼物
         *
         * @param body
         * @param receiverName
         * @param sendName
         * @param levelImg
         * @param isAnchor
         * @return
         */
        public static Gift receiveLuckyPKgMarqueeFromRY(ChatMsgBody body, String receiverName, String sendName, String levelImg, boolean isAnchor) {
            Gift gift = null;
            if (body != null) {
                gift = new Gift();
                gift.setSenderName(body.getNickName());
                gift.setSenderId(body.getUserId());
                // receiverName is stored as anchorId and sendName as anchorName, the same mapping
                // as in sendLuckyPKgMarqueeFromRY; levelImg and isAnchor are copied as passed.
                gift.setAnchorId(receiverName);
                gift.setAnchorName(sendName);
                // The raw qzCode value goes through StringUtils.formatPrice before it is stored as
                // the display number.
                gift.setNum(StringUtils.formatPrice(body.getQzCode()));
                gift.setAnchorLevelUrl(levelImg);
                gift.setNobleLevel(StringParser.parseInt(body.getNobleLevel()));
                gift.setWealthImgUrl(body.getWealthImgUrl());
                gift.setAnchor(isAnchor);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setOpenNobleForMarquee(false);
                gift.setLuckyPkg(true);
                // Status 2 marks the receive variant and status 1 the send variant, in both RY and
                // YX builders. The RY variants disable forwarding, while the YX variants enable
                // it.
                gift.setLuckyPkgStatus(2);
                gift.setEnableForward(false);
            }
            return gift;
        }

        /**
         * 接收到幸运礼物
         *
         * @param marqueeBody
         * @return
         */
        public static Gift receiveLuckyPKgMarqueeFromYX(LuckyPkgMsg marqueeBody) {
            Gift gift = null;
            if (marqueeBody != null) {
                gift = new Gift();
                gift.setSenderName(marqueeBody.getUserName());
                gift.setSenderId(marqueeBody.getUserId());
                gift.setAnchorId(marqueeBody.getAnchorId());
                gift.setNum(StringUtils.formatPrice(marqueeBody.getQz()));
                // The level image is read through getLevelImg().getImg(), so the bean's
                // level-image object must be present.
                gift.setAnchorLevelUrl(marqueeBody.getLevelImg().getImg());
                gift.setNobleLevel(StringParser.parseInt(marqueeBody.getUserNobility()));
                gift.setWealthImgUrl(marqueeBody.getWealthImgUrl());
                gift.setOpenBigMarquee(false);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setOpenNobleForMarquee(false);
                gift.setLuckyPkg(true);
                gift.setLuckyPkgStatus(2);
                gift.setEnableForward(true);
            }
            return gift;
        }

        /**
         * 发送幸运礼物
         *
         * @param body
         * @param receiverName
         * @param sendName
         * @param levelImg
         * @param isAnchor
         * @return
         */
        public static Gift sendLuckyPKgMarqueeFromRY(ChatMsgBody body, String receiverName, String sendName, String levelImg, boolean isAnchor) {
            Gift gift = null;
            if (body != null) {
                gift = new Gift();
                gift.setSenderName(body.getNickName());
                gift.setSenderId(body.getUserId());
                gift.setAnchorId(receiverName);
                gift.setAnchorName(sendName);
                gift.setNum(StringUtils.formatPrice(body.getQzCode()));
                gift.setAnchorLevelUrl(levelImg);
                // Only the two send builders carry envelopeType, which is parsed from its string
                // form.
                gift.setEnvelopeType(StringParser.parseInt(body.getEnvelopeType()));
                gift.setNobleLevel(StringParser.parseInt(body.getNobleLevel()));
                gift.setWealthImgUrl(body.getWealthImgUrl());
                gift.setAnchor(isAnchor);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setOpenNobleForMarquee(false);
                gift.setLuckyPkg(true);
                gift.setLuckyPkgStatus(1);
                gift.setEnableForward(false);
            }
            return gift;
        }

        /**
         * 发送幸运礼物
         *
         * @param marqueeBody
         * @return
         */
        public static Gift sendLuckyPKgMarqueeFromYX(LuckyPkgMsg marqueeBody) {
            Gift gift = null;
            if (marqueeBody != null) {
                gift = new Gift();
                gift.setSenderName(marqueeBody.getUserName());
                gift.setSenderId(marqueeBody.getUserId());
                gift.setAnchorId(marqueeBody.getAnchorId());
                gift.setAnchorName(marqueeBody.getAnchorName());
                gift.setNum(StringUtils.formatPrice(marqueeBody.getQz()));
                gift.setAnchorLevelUrl(marqueeBody.getLevelImg().getImg());
                gift.setEnvelopeType(StringParser.parseInt(marqueeBody.getEnvelopeType()));
                gift.setNobleLevel(StringParser.parseInt(marqueeBody.getUserNobility()));
                gift.setWealthImgUrl(marqueeBody.getWealthImgUrl());
                // isAnchor arrives as a string, and only the exact value "true" yields true; null,
                // "false" or "TRUE" all give false.
                gift.setAnchor("true".equals(marqueeBody.getIsAnchor()));
                gift.setOpenBigMarquee(false);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setOpenNobleForMarquee(false);
                gift.setLuckyPkg(true);
                gift.setLuckyPkgStatus(1);
                gift.setEnableForward(true);
            }
            return gift;
        }

        /**
         * 财富等级跳动
         *
         * @param body
         * @return
         */
        public static Gift wealthLevelMarqueeRY(ChatMsgBody body, String anchorId) {
            Gift gift = null;
            if (body != null) {
                gift = new Gift();
                gift.setSenderName(body.getNickName());
                gift.setSenderId(body.getUserId());
                gift.setSenderHeaderUrl(body.getHeadUrl());
                gift.setAnchorId(anchorId);
                // num carries the new wealth level here rather than a gift amount.
                gift.setNum(body.getWealthLevel());
                gift.setWealthImgUrl(body.getWealthImgUrl());
                gift.setLevelUpStatus(true);
            }
            return gift;
        }

        /**
         * 财富等级跳动
         *
         * @param marqueeBody
         * @return
         */
        public static Gift wealthLevelMarqueeYX(LiveWealthLevel marqueeBody) {
            Gift gift = null;
            if (marqueeBody != null) {
                gift = new Gift();
                gift.setSenderHeaderUrl(marqueeBody.getHeadUrl());
                gift.setSenderName(marqueeBody.getUserName());
                gift.setSenderId(marqueeBody.getUserId());
                gift.setNum(marqueeBody.getWealthLevel());
                gift.setWealthImgUrl(marqueeBody.getWealthImgUrl());
                gift.setAnchorId(marqueeBody.getAnchorId());
                gift.setLevelUpStatus(true);
                // As with the other YX builders, forwarding is enabled here; the RY counterpart
                // never sets it.
                gift.setEnableForward(true);
            }
            return gift;
        }
    }


}
