/*
 * Renders each live-chat message as one RecyclerView row whose TextView holds a single span-built
 * line. convert handles message type -1 itself as a tinted, non-clickable row. Every other type
 * gets its background from updateBackground and its text from setMessageText, which appends prefix
 * icons, then the message body, then an optional retry icon. Remote images (the current user's
 * avatar, wealth badges and colour-barrage logos) come from ChatImageLoader; loadImages keeps the
 * pending load in the TextView's tag so a recycled row can cancel it, and imageLoadListener
 * rebuilds the text once images arrive. Taps on spans reach chatClickListener with an action code,
 * and long presses reach longChatClickListener.
 */
package com.cydetra.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.ILiveChatClickListener;
import com.core.lib.common.data.live.ILiveLongChatClickListener;
import com.core.lib.common.data.live.VipConfigUtils;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.live.LongPressLinkMovementMethod;
import com.core.lib.common.widget.chat.ChatImageLoader;
import com.core.lib.common.widget.chat.TextTinter;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.StringParser;
import com.cydetra.match.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapterMatch extends BaseQuickAdapter<ChatMsgBody, BaseViewHolder> {

    /**
     * Used to read the resources for the role tags; the other icon builders go through
     * getContext() or AppUtils instead.
     */
    public Context context;
    /**
     * The constructor turns null into "" for both values, so later isSameId and isEmpty checks
     * never see null. A message whose userId matches currentUserId is treated as the user's own
     * message: it shows role tag 3 and the avatar instead of the VIP and wealth icons.
     */
    public String currentUserId,currentUserImageUrl;

    /**
     * Receives span taps with an action code: 0 for the nickname, 1 for the VIP icon, 2 for retry,
     * 3 for body text and 4 for underlined link text. When it is null, taps do nothing.
     */
    public ILiveChatClickListener chatClickListener;

    /**
     * When this is null, onLongClick returns false, so the press is not consumed.
     */
    public ILiveLongChatClickListener longChatClickListener;

    /**
     * ChatImageLoader calls this on the main thread when a batch of images has loaded. It rebuilds
     * the row's text so the icon builders look up the drawables again, and it reuses the position
     * captured when the load started.
     */
    public ChatImageLoader.OnRxMainListener<ChatImageLoader.ItemInfo> imageLoadListener = new ChatImageLoader.OnRxMainListener<ChatImageLoader.ItemInfo>() {
        @Override
        public void onMainThread(@NonNull ChatImageLoader.ItemInfo itemInfo) {
            if (itemInfo != null && itemInfo.textView != null && itemInfo.item != null) {
                setMessageText(itemInfo.textView, itemInfo.item, itemInfo.position);
            }
        }
    };
    /**
     * Every image span is laid over one copy of this character, so each icon takes up exactly one
     * character of the text.
     */
    public static String ideographicSpace = "\u3000";  // 这是个全角空格
    public static String space = " ";
    /**
     * Opaque ARGB colour used for body text when the message supplies no colour of its own, or
     * when its colour cannot be parsed.
     */
    public static int defaultTextColor = 0xff111111;
    /**
     * getDrawable on this loader can return null for an image that is not yet available. Each
     * builder that receives null appends nothing, so the icon simply appears after the reload.
     */
    public ChatImageLoader imageLoader;

    /**
     * Pixel sizes for the icons. They are read once in the constructor, and getDimension's float
     * result is truncated to int.
     */
    public int tagHeight;
    public int chatIconHeight;
    public int chatIconSize;
    public int broadcastIconWidth;
    public LiveChatAdapterMatch(Context context, String currentUserId, String currentUserImageUrl) {
        super(R.layout.item_live_chat, new ArrayList<ChatMsgBody>());
        this.context = context;
        this.imageLoader = new ChatImageLoader(context);
        if (currentUserImageUrl == null) {
            currentUserImageUrl = "";
        }
        if (currentUserId == null) {
            currentUserId = "";
        }
        this.currentUserId = currentUserId;
        this.currentUserImageUrl = currentUserImageUrl;

        this.tagHeight = (int)context.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_22);
        this.chatIconHeight = (int)context.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_24);
        this.chatIconSize = (int)context.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_16);
        this.broadcastIconWidth = (int)context.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_51);

    }

    /**
     * Wraps all of content in one ClickableSpan that reports the given action and position.
     * updateDrawState replaces the default link colour with color and turns off the underline. A
     * zero-length result gets no span and comes back empty.
     */
    public final SpannableString createClickableText(String content, int color, final ChatMsgBody body, final int position, final int action) {
        SpannableString spannableString = new SpannableString(DefaultV.defaultString(content));
        if (spannableString.length() > 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (chatClickListener != null) {
                        chatClickListener.onChatClick(body, action, position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public final SpannableString createActionText(String content, int color, final ChatMsgBody body, final int position) {
        // Action 3 marks a tap on ordinary body text.
        return createClickableText(content, color, body, position, 3);
    }

    public final SpannableString createUnderlinedActionText(String content, int color, final ChatMsgBody body, final int position) {
        // Action 4 marks a tap on underlined link text.
        return createUnderlinedClickableText(content, color, body, position, 4);
    }

    /**
     * Same as createClickableText, except the text is drawn underlined.
     */
    public final SpannableString createUnderlinedClickableText(String content, int color, final ChatMsgBody body, final int position, final int action) {
        SpannableString spannableString = new SpannableString(DefaultV.defaultString(content));
        if (spannableString.length() > 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (chatClickListener != null) {
                        chatClickListener.onChatClick(body, action, position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);
                        ds.setUnderlineText(true);
                    }
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public final SpannableString createUserText(String content, int color, final ChatMsgBody body, final int position) {
        // Action 0 marks a tap on a nickname or an @mention.
        return createClickableText(content, color, body, position, 0);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatMsgBody item) {
        // The position is looked up from the item itself. Clicks and the image callback later
        // report this captured value.
        final int position = getItemPosition(item);

        ViewGroup container = helper.getView(R.id.container);
        final TextView messageView = helper.getView(R.id.userMsgContent);

        // Runs before the text is set. It cancels any load left over from this recycled view's
        // previous item and starts a load for missing images, while the text built below uses
        // whatever drawables are already available.
        loadImages(messageView, item, position);
        // Android ClickableSpans react to taps only when the TextView has a movement method.
        messageView.setMovementMethod(LongPressLinkMovementMethod.getInstance());
        if (item.getMsgType() == -1) {
            container.setBackgroundColor(0xfff8faff);
            // Cleared because a recycled view may still carry the long-press listener set for a
            // normal row.
            messageView.setOnLongClickListener(null);
            messageView.setText(TextTinter.tint(item.getContent(), 0xfff26161));
            container.setMinimumHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_33));
            setVerticalMargin(container, (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_2));
            // The line count is known only after layout, so padding is chosen on a later pass:
            // text over several lines gets dp_6 top and dp_8 bottom padding, and a single line
            // gets none.
            messageView.post(new Runnable() {
                @Override
                public void run() {
                    if (messageView.getLineCount() > 1) {
                        messageView.setPadding(messageView.getPaddingLeft(), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_6),
                                messageView.getPaddingRight(), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_8));
                    } else {
                        messageView.setPadding(messageView.getPaddingLeft(), 0, messageView.getPaddingRight(), 0);
                    }
                }
            });
        } else {
            updateBackground(container, item);
            setMessageText(messageView, item, position);
            // Returns true, consuming the press, only when a listener exists.
            messageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longChatClickListener != null) {
                        longChatClickListener.onLongChatClick(item, 0, position);
                        return true;
                    } else return false;
                }
            });
        }
    }

    // 图标等于图片高，宽是高的1.5倍，图之后有空格
    public final SpannableStringBuilder buildIconSpan(Drawable drawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (drawable != null) {
            drawable.setBounds(0, 0, (int)(chatIconHeight * 1.5f), chatIconHeight);
            builder.append(TextTinter.imageSpan(ideographicSpace, drawable)).append(space);
        }
        return builder;
    }

    /**
     * Only message type 15 gets this icon, sized broadcastIconWidth × tagHeight; any other type
     * yields an empty builder.
     */
    public final SpannableStringBuilder buildBroadcastIcon(int msgType) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (msgType == 15) {
            Drawable iconDrawable = getContext().getResources().getDrawable(com.cydetra.lib_common.R.drawable.ic_chat_broadcast);
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, broadcastIconWidth, tagHeight);
                builder.append(TextTinter.imageSpan(ideographicSpace, iconDrawable)).append(space);
            }
        }
        return builder;
    }

    // 图标图片高是chatIconSize，宽和高相同，之前有空格
    public final SpannableStringBuilder buildTrailingIcon(Drawable drawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (drawable != null) {
            drawable.setBounds(0, 0, chatIconSize, chatIconSize);
            builder.append(space).append(TextTinter.imageSpan(ideographicSpace, drawable));
        }
        return builder;
    }

    /**
     * Roles 1, 2 and 3 each map to a tag drawable, and any other value yields an empty builder.
     * The tag is twice as wide as it is high: with chatIconSize 32 px, the bounds are 64 × 32.
     */
    public final SpannableStringBuilder buildRoleTagIcon(int role) {
        SpannableStringBuilder iconText = new SpannableStringBuilder();
        int iconId = -1;
        if (role == 2) {  // 超管
            iconId = com.cydetra.lib_common.R.drawable.ic_tag_chaoguan;
        } else if (role == 3) {  // 直播间主播
            iconId = com.cydetra.lib_common.R.drawable.ic_tag_zhubo;
        } else if (role == 1) {  // 房管
            iconId = com.cydetra.lib_common.R.drawable.ic_tag_fangguan;
        }
        if (iconId != -1) {
            Drawable iconDrawable = context.getResources().getDrawable(iconId);
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, (int)(chatIconSize * 2f), chatIconSize);
                iconText.append(TextTinter.imageSpan(ideographicSpace, iconDrawable)).append(space);
            }
        }
        return iconText;
    }

    /**
     * Types 17 and 18 get a square icon of dp_20 on each side.
     */
    public final SpannableStringBuilder buildLuckyPackageIcon(int msgType) {
        SpannableStringBuilder iconText = new SpannableStringBuilder();
        if (msgType == 17 || msgType == 18) {
            Drawable iconDrawable = getContext().getResources().getDrawable(com.cydetra.lib_common.R.drawable.ic_lucky_pkg_new2);
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_20), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_20));
                iconText.append(TextTinter.imageSpan(ideographicSpace, iconDrawable)).append(space);
            }
        }
        return iconText;
    }

    /**
     * Trailing icon sized chatIconSize square, preceded by a space. appendRetryIcon adds it to
     * failed messages.
     */
    public final SpannableStringBuilder buildErrorIcon() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Drawable drawable = AppUtils.getDrawable(com.cydetra.lib_common.R.drawable.ic_chat_error);
        if (drawable != null) {
            drawable.setBounds(0, 0, chatIconSize, chatIconSize);
            builder.append(space).append(TextTinter.imageSpan(ideographicSpace, drawable));
        }
        return builder;
    }

    // VIP图标宽高均为tagHeight，之后有空格
    public final SpannableStringBuilder buildVipIcon(final ChatMsgBody body, final int position) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only a level above zero produces an icon; zero, negative or unparsable values leave the
        // builder empty.
        int nobleLevel = StringParser.parseInt(body.getNobleLevel());
        if (nobleLevel > 0) {
            Drawable drawable = AppUtils.getDrawable(VipConfigUtils.getVipIconRes(nobleLevel));
            if (drawable != null) {
                drawable.setBounds(0, 0, tagHeight, tagHeight);
                // append returns the same builder, so vipBuilder.length() is 1 here. The span
                // therefore covers only the icon character, and the space appended afterwards is
                // not clickable.
                SpannableStringBuilder vipBuilder = builder.append(TextTinter.imageSpan(ideographicSpace, drawable));
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View textView) {
                        if (chatClickListener != null) {
                            chatClickListener.onChatClick(body, 1, position);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (ds != null) {
                            // A colour with alpha 0 keeps the placeholder character from tinting
                            // anything; only the image shows.
                            ds.setColor(0x00000000);
                            ds.setUnderlineText(false);
                        }
                    }
                }, 0, vipBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(space);
            }
        }
        return builder;
    }

    // 财富图标宽为tagHeight的2.25倍，高为chatIconHeight，之后有空格
    public final SpannableStringBuilder buildBadgeIcon(Drawable drawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (drawable != null) {
            drawable.setBounds(0, 0, (int)(tagHeight * 2.25f), chatIconHeight);
            builder.append(TextTinter.imageSpan(ideographicSpace, drawable));
            builder.append(space);
        }
        return builder;
    }

    /**
     * Used for type 13. It shows the badge, then fixed text in which the nickname and the level
     * get their own tints. The text has no ClickableSpans, so taps on this row do nothing.
     */
    public final SpannableStringBuilder buildLevelUpText(ChatMsgBody body, Drawable drawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(buildBadgeIcon(drawable))
                .append("恭喜")
                .append(TextTinter.tint(body.getNickName(), 0xff5383ff))
                .append("财富等级晋升到")
                .append(TextTinter.tint(body.getWealthLevel() + "级", 0xfffe9100));

        return builder;
    }

    // 颜色为空或为默认色时，VIP或有财富图标的消息使用醒目色
    public final int getTextColor(ChatMsgBody body) {
        int textColor;

        textColor = defaultTextColor;
        String colorText = body.getContentColor();
        if (TextUtils.isEmpty(colorText)
                || "#32343a".equalsIgnoreCase(colorText)
                || "#ff32343a".equalsIgnoreCase(colorText)) {
            if (hasVipLevel(body) || hasBadgeImage(body)) {
                textColor = 0xfff54e11;
            }
        } else {
            try {
                textColor = Color.parseColor(colorText);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return textColor;
    }

    /**
     * An empty or null first id never matches, so an empty currentUserId never marks a message as
     * the user's own.
     */
    public final boolean isSameId(String id1, String id2) {
        return !TextUtils.isEmpty(id1) && id1.equals(id2);
    }

    /**
     * True only when the level string is non-empty and maps to a non-zero icon resource.
     */
    public final boolean hasVipLevel(ChatMsgBody body) {
        return body != null
                && !TextUtils.isEmpty(body.getNobleLevel())
                && VipConfigUtils.getVipIconRes(StringParser.parseInt(body.getNobleLevel())) != 0;
    }

    /**
     * Checks only that a URL is present, not whether its image has loaded.
     */
    public final boolean hasBadgeImage(ChatMsgBody body) {
        if (body == null) return false;
        return !TextUtils.isEmpty(body.getWealthImgUrl());
    }

    public final void loadImages(TextView messageView, ChatMsgBody item, int position) {
        // A finished load would rebuild this view through imageLoadListener with the item it was
        // started for. Cancelling it stops a recycled row from showing an older message.
        Object drawableLoader = messageView.getTag();
        if (drawableLoader != null && drawableLoader instanceof Disposable) {
            imageLoader.cancelLoad((Disposable) drawableLoader);
        }
        // Cleared first so the tag only ever holds the load for the current item, or null when
        // nothing is pending.
        messageView.setTag(null);

        List<ChatImageLoader.Image> images = new ArrayList<ChatImageLoader.Image>();
        // Only images the loader cannot already return are requested. If all are present, no load
        // starts and the tag stays null.
        if (isSameId(currentUserId, item.getUserId()) && !TextUtils.isEmpty(currentUserImageUrl)
                && imageLoader.getDrawable(currentUserImageUrl) == null) {
            images.add(new ChatImageLoader.Image(currentUserImageUrl, 183, 108));
        }
        if (!TextUtils.isEmpty(item.getWealthImgUrl()) && imageLoader.getDrawable(item.getWealthImgUrl()) == null) {
            images.add(new ChatImageLoader.Image(item.getWealthImgUrl(), 282, 108));
        }
        if (item.getMsgType() == 11  // 彩色弹幕消息
                && !TextUtils.isEmpty(item.getColorBarrageLogoUrl())
                && imageLoader.getDrawable(item.getColorBarrageLogoUrl()) == null) {
            images.add(new ChatImageLoader.Image(item.getColorBarrageLogoUrl(), 108, 108));
        }

        // One batch per row. Its Disposable goes into the tag, and ItemInfo carries the view, item
        // and position back to imageLoadListener.
        if (!images.isEmpty()) {
            ChatImageLoader.ItemInfo itemInfo = new ChatImageLoader.ItemInfo(messageView, item, position);
            messageView.setTag(imageLoader.load(images, itemInfo, imageLoadListener));
        }
    }


    /**
     * Builds the nickname followed by ":" as a clickable action-0 span, then two spaces, then a
     * body that depends on msgType, then a trailing space.
     */
    public final void appendMessageBody(SpannableStringBuilder builder, ChatMsgBody body, int position) {
        // 用户昵称加色
        builder.append(createUserText(body.getNickName() + ":", 0xff4171e3, body, position));
        builder.append("  ");
        if (1 == body.getMsgType()) {
            // VIP或有财富图标的用户内容加色
            if (hasVipLevel(body) || hasBadgeImage(body)) {
                builder.append(createActionText(body.getContent(), 0xfff54e11, body, position));
            } else {
                builder.append(createActionText(body.getContent(), defaultTextColor, body, position));
            }

        }
        // 送礼
        else if (4 == body.getMsgType() || 9  == body.getMsgType() || 8  == body.getMsgType()) {
            builder.append(createActionText("送给主播 ", defaultTextColor, body, position));
            // Example: content "Rose" with count 3 becomes "Rose x3".
            builder.append(createActionText(body.getContent() + " x" + body.getCount(), 0xfffe9100, body, position));
        }
        // 坐骑
        else if (10 == body.getMsgType()) {
            builder.append(createActionText("骑着 " + body.getMountName() + " 驾临", 0xff3cbccc, body, position));
        }
        // 广播
        else if (15 == body.getMsgType()) {
            builder.append(createActionText(body.getContent(), 0xff3e2cbd, body, position));
        }
        // 赠送返奖
        else if (14 == body.getMsgType()) {
            builder.append(createActionText("通过赠送返奖礼物，获得" + body.getMultiple() + "倍返奖", defaultTextColor, body, position));
            builder.append(createActionText(body.getQzCodeText() + "球钻", 0xffd8ad66, body, position));
        }
        // 福袋
        else if (17 == body.getMsgType() || 18 == body.getMsgType()) {
            builder.append(createActionText(body.getContent(), 0xffd8ad66, body, position));
        }
        // 彩色弹幕
        else if (11  == body.getMsgType()) {
            builder.append(createActionText(body.getContent(), defaultTextColor, body, position));
            // The logo loaded by loadImages follows the text, or nothing is added while the logo
            // is still loading.
            builder.append(buildTrailingIcon(imageLoader.getDrawable(body.getColorBarrageLogoUrl())));
        }
        else if (body.getMsgType() == 0) {
            // A type-0 message with a link user is a mention: the "@name" part becomes its own
            // action-0 span and is removed from the body text.
            if (body.getLinkUserId() != null && !body.getLinkUserId().isEmpty()) {
                int colorNew = Color.parseColor("#4171e3");
                int colorOld = Color.parseColor("#3aa02c");

                String chatName = "";
                // When the logged-in user's nickname equals the sender's, "&nbsp;" entities are
                // turned into spaces before "@linkNickName" is removed. Example: "@abc&nbsp;hi"
                // becomes the "@abc" span followed by " hi".
                if (LoginManager.getUserInfo() != null && LoginManager.getUserInfo().getNickName().equals(body.getNickName())) {
                    chatName = "@" + body.getLinkNickName();
                    String content = body.getContent().replaceAll("&nbsp;", " ");

                    builder .append(createUserText(chatName, colorNew, body, position));
                    builder.append(createActionText(content.replace(chatName, ""), getTextColor(body), body, position));

                } else {

                    // In this branch "&nbsp;" is left as it is, and a plain space separates the
                    // mention from the body.
                    String content = body.getContent();
                    String name = body.getLinkNickName();

                    String id = body.getLinkUserId();
                    if (id != null && !id.isEmpty()) {
                        builder.append(createUserText("@" + name, colorOld, body, position));
                        builder.append(" ");
                        builder.append(createActionText(content.replace("@" + name, ""), getTextColor(body), body, position));
                    } else {
                        builder.append(createActionText(body.getContent(), getTextColor(body), body, position));
                    }
                }
            } else {
                builder.append(createActionText(body.getContent(), getTextColor(body), body, position));
            }

        } else {
            int color = getTextColor(body);
            // A link message shows preLink, then underlined link text with action 4, then sufLink.
            // When link is empty, the content minus its first two and last two characters is
            // underlined instead; for example, "<<go>>" becomes "go".
            if ("1".equals(body.getIsLink())) {
                builder.append(createActionText(body.getPreLink(), color, body, position));
                if(TextUtils.isEmpty(body.getLink())) builder.append(createUnderlinedActionText(body.getContent().substring(2, body.getContent().length() - 2), 0xff4171e3, body, position));
                else builder.append(createUnderlinedActionText(body.getLink(), 0xff4171e3, body, position));
                builder.append(createActionText(body.getSufLink(), color, body, position));
            } else {
                builder.append(createActionText(body.getContent(), color, body, position));
            }
        }
        // The trailing space separates the body from the retry icon, which brings its own leading
        // space.
        builder.append(space);
    }

    public final void appendPrefixIcons(SpannableStringBuilder builder, ChatMsgBody body, int position) {
        // Own messages always use role tag 3, whatever their identity field says, and show the
        // avatar instead of the VIP and badge icons.
        if (isSameId(currentUserId, body.getUserId())) {  // 主播自己的消息，仅显示主播身份
            builder.append(buildLuckyPackageIcon(body.getMsgType()))
                    .append(buildRoleTagIcon(3))
                    .append(buildBroadcastIcon(body.getMsgType()))
                    .append(buildIconSpan(imageLoader.getDrawable(currentUserImageUrl)));
        } else {
            builder. append(buildLuckyPackageIcon(body.getMsgType()))
                    .append(buildRoleTagIcon(StringParser.parseInt(body.getIdentity())))
                    .append(buildBroadcastIcon(body.getMsgType()))
                    .append(buildVipIcon(body, position))
                    .append(buildBadgeIcon(imageLoader.getDrawable(body.getWealthImgUrl())));
        }
    }

    public final void appendRetryIcon(SpannableStringBuilder builder, ChatMsgBody item, int position) {
        // Status 2 adds the error icon and makes it clickable with action 2.
        if (item.getStatus() == 2) {
            // start is recorded before the append so the span covers only the icon and its leading
            // space. The length check skips the span when no drawable was available.
            int start = builder.length();
            builder.append(buildErrorIcon());
            final int ACTION = 2;
            if (builder.length() > start) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View textView) {
                        if (chatClickListener != null) {
                            chatClickListener.onChatClick(item, ACTION, position);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        if (ds != null) {
                            // Transparent colour, so the placeholder character under the image is
                            // not tinted.
                            ds.setColor(0x00000000);
                            ds.setUnderlineText(false);
                        }
                    }
                }, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void updateBackground(ViewGroup container, ChatMsgBody body) {
        // Default background colour. Types 13 and 15 have fixed colours. For type 11 the colour is
        // the barrage colour, or 0 (transparent) when that colour is empty or unparsable. Other
        // types use a distinct colour when the message mentions the logged-in user's nickname and
        // the sender has neither a VIP level nor a badge URL.
        int color = 0xFFFFF8F4;
        if (13 == body.getMsgType()) {
            color = 0xFFF3F7FF;
        }
        // 广播
        else if (15 == body.getMsgType()) {
            color = 0xFFE7E7FF;
        }
        // 彩色弹幕
        else if (11  == body.getMsgType()) {
            color = 0;
            String botColorText = body.getColorBarrageBotColor();
            if (!TextUtils.isEmpty(botColorText)) {
                try {
                    color = Color.parseColor(botColorText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (!hasVipLevel(body) && !hasBadgeImage(body)
               && LoginManager.getUserInfo() != null && LoginManager.getUserInfo().getNickName().equals(body.getLinkNickName())) {
            color = 0xFFE9FADD;
        }

        container.setBackgroundColor(color);

        // Any visible colour makes the row taller, dp_33 minimum, with dp_2 vertical margins. A
        // transparent row drops to dp_28 with no margins.
        if (color != 0) {
            container.setMinimumHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_33));
            setVerticalMargin(container, (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_2));
        } else {
            container.setMinimumHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_28));
            setVerticalMargin(container, 0);
        }
    }

    /**
     * Shared by convert and imageLoadListener, so a rebuild after images load produces the same
     * layout with the icons filled in. Type 13 takes the level-up path and skips the padding pass
     * below.
     */
    public final void setMessageText(final TextView messageView, ChatMsgBody body, int position) {
        if (13 == body.getMsgType()) {
            messageView.setText(buildLevelUpText(body, imageLoader.getDrawable(body.getWealthImgUrl())));
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Order matters: appendRetryIcon measures the builder's length before adding, so it
            // must run last.
            appendPrefixIcons(builder, body, position);
            appendMessageBody(builder, body, position);
            appendRetryIcon(builder, body, position);
            messageView.setText(builder);
            messageView.post(new Runnable() {
                @Override
                public void run() {
                    if (messageView.getLineCount() > 1) {
                        messageView.setPadding(messageView.getPaddingLeft(), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_6),
                                messageView.getPaddingRight(), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_8));
                    } else {
                        messageView.setPadding(messageView.getPaddingLeft(), 0, messageView.getPaddingRight(), 0);
                    }
                }
            });
        }
    }

    /**
     * Only RecyclerView.LayoutParams carry these margins; any other params, or none, leave the
     * view unchanged. setLayoutParams is called again so the new margins take effect.
     */
    public final void setVerticalMargin(View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams recyclerParams = (RecyclerView.LayoutParams) layoutParams;
            recyclerParams.topMargin = recyclerParams.bottomMargin = margin;
            view.setLayoutParams(layoutParams);
        }
    }

}
