/*
 * Renders each live-room chat message as one styled TextView row in a RecyclerView. convert picks
 * a path for each message: type -1 gets red-tinted plain text, type 13 gets a wealth level-up
 * sentence, and every other type gets a SpannableStringBuilder. That builder is filled in order by
 * appendPrefix (red-packet, role, broadcast, avatar or VIP and wealth icons), appendContent
 * (nickname and body) and appendSuffixBadge (failed-send icon). Icons are image spans laid over
 * ideographic spaces. Remote images come from ChatImageLoader, and once they are cached,
 * imageLoadListener calls bindMessageText again so the row is rebuilt with them. Taps on spans go
 * to chatClickListener with a type code and the row position, and long presses go to
 * longChatClickListener.
 */
package com.cydetra.modulehome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.cydetra.modulehome.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends BaseQuickAdapter<ChatMsgBody, BaseViewHolder> {
    /**
     * A single full-width space is the placeholder character that each image span replaces, so one
     * icon takes exactly one character in the text.
     */
    public static String SPACE_IDEOGRAPHIC = "\u3000";
    /**
     * Ordinary space appended after most icons and after the message body, keeping neighbouring
     * spans from touching.
     */
    public static String SPACE = " ";
    /**
     * 聊天文字颜色
     */
    public static int DEFAULT_TEXT_COLOR = 0xff111111;

    /**
     * Used for resources in the constructor and buildRoleTag. The other builders use getContext()
     * or AppUtils instead.
     */
    public Context context;
    /**
     * Receives taps on spans with a type code: 0 name, 1 VIP badge, 2 failed-send icon, 3 message
     * text, 4 underlined link. A null listener makes taps do nothing.
     */
    public ILiveChatClickListener chatClickListener;
    public ILiveLongChatClickListener longChatClickListener;
    /**
     * Pixel sizes read once in the constructor from the dp_22, dp_24, dp_16 and dp_51 dimensions.
     * Every icon builder sizes its drawable bounds from these.
     */
    public int badgeSize, iconHeight, iconSizeMedium,broadcastIconWidth;
    public ChatImageLoader imageLoader;
    /**
     * Never null after construction, because the constructor replaces null with an empty string.
     * An empty currentUserId makes isSameNonEmpty false for every message.
     */
    public String avatarUrl, currentUserId;
    /**
     * Overwritten on every convert call, so it holds the position of the row bound most recently,
     * not the position of any particular row.
     */
    public int itemPosition;


    /**
     * Starts with an empty list and the item_live_chat layout. The ChatImageLoader created here is
     * the cache that every getDrawable lookup and image load in this adapter goes through.
     */
    public LiveChatAdapter(Context context, String userId, String avatarUrl) {
        super(R.layout.item_live_chat, new ArrayList<>());
        this.context = context;
        this.imageLoader = new ChatImageLoader(context);
        this.avatarUrl = avatarUrl != null ? avatarUrl : "";
        this.currentUserId = userId != null ? userId : "";

        // 贵族标识大小
        badgeSize = (int) context.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_22);
        // 对话列表显示的图标大小
        iconHeight = (int) context.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_24);
        // 对话列表显示的中等图标大小
        iconSizeMedium = (int) context.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_16);
        //直播图片宽度
        broadcastIconWidth = (int) context.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_51);
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatMsgBody item) {
        // The position comes from the item's place in the data list, not from the holder. Every
        // click and image callback for this row carries this value.
        itemPosition = getItemPosition(item);
        // A copy is captured for the long-click listener, because itemPosition is overwritten when
        // the next row binds.
        final int boundPosition = itemPosition;
        ViewGroup container = helper.getView(R.id.container);
        final TextView content = helper.getView(R.id.userMsgContent);
        // Image loading starts before the text is set. If the images are already cached,
        // loadImages queues nothing, and the text built below already contains them.
        loadImages(content, item, itemPosition);
        // Needed for ClickableSpan taps to register. This movement method also lets a long press
        // reach the view's long-click listener.
        content.setMovementMethod(LongPressLinkMovementMethod.getInstance());
        // Type -1 skips all icons and spans. It shows the whole content tinted red on a fixed
        // light background.
        if (item.getMsgType() == -1) {
            // Rows are recycled, so a long-click listener left from an earlier bind must be
            // removed here. Otherwise this row would report that other message.
            content.setOnLongClickListener(null);
            container.setBackgroundColor(0xfff8faff);
            content.setText(TextTinter.tint(item.getContent(), 0xfff26161));
            container.setMinimumHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_33));
            setVerticalMargins(container, (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_2));
            //按行数设置内边距
            content.post(new Runnable() {
                @Override
                public void run() {
                    if (content.getLineCount() > 1) {
                        content.setPadding(content.getPaddingLeft(), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_6), content.getPaddingRight(), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_8));
                    } else {
                        content.setPadding(content.getPaddingLeft(), 0, content.getPaddingRight(), 0);
                    }
                }
            });
        } else {
            applyBackground(container, item);
            bindMessageText(content, item, itemPosition);
            /*
             * 长按事件
             * */
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longChatClickListener != null) {
                        longChatClickListener.onLongChatClick(item, 0, boundPosition);
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Both convert and imageLoadListener call this, so it must rebuild the whole text from the
     * message and the current cache every time. Type 13 uses the wealth image and a level-up
     * sentence, and it adds no prefix, clickable spans or padding adjustment.
     */
    public final void bindMessageText(final TextView textView, final ChatMsgBody msgModel, int pos) {
        if (13 == msgModel.getMsgType()) {
            Drawable drawable = imageLoader.getDrawable(msgModel.getWealthImgUrl());
            textView.setText(buildLevelUpMessage(msgModel, drawable));
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The order of these three calls is the visual order of the row: icons, then nickname
            // and body, then the failed-send badge.
            appendPrefix(builder, msgModel, pos);
            appendContent(builder, msgModel, pos);
            appendSuffixBadge(builder, msgModel, pos);
            textView.setText(builder);
            // Posted for the same reason as in convert: line count is known only after layout.
            // Rows that wrap get dp_6 top and dp_8 bottom padding, and single-line rows get none.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    if (textView.getLineCount() > 1) {
                        textView.setPadding(textView.getPaddingLeft(), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_6), textView.getPaddingRight(), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_8));
                    } else {
                        textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), 0);
                    }
                }
            });
        }
    }

    public void setLongChatClickListener(ILiveLongChatClickListener longChatClickListener) {
        this.longChatClickListener = longChatClickListener;
    }

    /**
     * Does nothing unless the view's params are RecyclerView.LayoutParams, so it only affects the
     * row's root view. Margins are reset on every bind because the same view is reused for other
     * messages.
     */
    public final void setVerticalMargins(View v, int margin) {
        ViewGroup.LayoutParams paramsObj = v.getLayoutParams();
        if (paramsObj == null || !(paramsObj instanceof RecyclerView.LayoutParams)) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) paramsObj;
        params.topMargin = margin;
        params.bottomMargin = margin;
        v.setLayoutParams(params);
    }

    /**
     * Wraps the text, after DefaultV.defaultString, in one span covering the whole string. The
     * span colours it, removes the underline and reports taps with the given type. When the
     * resulting string is empty, no span is attached and an empty SpannableString is returned.
     */
    public final SpannableString createClickableSpan(final String text, int color, final ChatMsgBody body, int position, final int type) {
        SpannableString spannable = new SpannableString(DefaultV.defaultString(text));
        if (spannable.length() > 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (chatClickListener != null) {
                        chatClickListener.onChatClick(body, type, position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }
            }, 0, spannable.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 可点击的消息文本
     */
    public final SpannableString createMessageSpan(final String text, int color, final ChatMsgBody body, int position) {
        // Type 3 marks a tap on message text.
        return createClickableSpan(text, color, body, position, 3);
    }

    /**
     * Type 4 marks a tap on the underlined link part of a link message.
     */
    public final SpannableString createUnderlinedSpan(final String text, int color, final ChatMsgBody body, int position) {
        return createUnderlinedClickableSpan(text, color, body, position, 4);
    }

    /**
     * The same as createClickableSpan except that updateDrawState turns the underline on. This is
     * what makes link text stand out from the rest of the message.
     */
    public final SpannableString createUnderlinedClickableSpan(final String text, int color, final ChatMsgBody body, int position, final int type) {
        SpannableString spannable = new SpannableString(DefaultV.defaultString(text));
        if (spannable.length() > 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (chatClickListener != null) {
                        chatClickListener.onChatClick(body, type, position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);
                        ds.setUnderlineText(true);
                    }
                }
            }, 0, spannable.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 可点击的用户名文本
     */
    public final SpannableString createNameSpan(final String text, int color, final ChatMsgBody body, int position) {
        // Type 0 marks a tap on a nickname, including @mention names.
        return createClickableSpan(text, color, body, position, 0);
    }

    public void setChatClickListener(ILiveChatClickListener chatClickListener) {
        this.chatClickListener = chatClickListener;
    }

    /*针对背景颜色的处理*/
    public final void applyBackground(ViewGroup container, ChatMsgBody item) {
        int backgroundColor = 0;
        if (13 == item.getMsgType()) {//升级信息
            backgroundColor = 0xfff3f7ff;
        } else if (15 == item.getMsgType()) {
            backgroundColor = 0xffe7e7ff;
        } else if (11 == item.getMsgType()) {//彩色弹幕
            String botColor = item.getColorBarrageBotColor();
            if (!TextUtils.isEmpty(botColor)) {
                // Color.parseColor throws IllegalArgumentException on an unknown format. The
                // exception is caught, so a bad colour leaves the background transparent instead
                // of failing the bind.
                try {
                    backgroundColor = Color.parseColor(botColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (LoginManager.getUserInfo() != null && (LoginManager.getUserInfo().getUid() + "").equals(item.getLinkUserId())) {
            backgroundColor = 0xffe9fadd;
        } else if (isVip(item) || hasAvatarFrame(item)) {
            backgroundColor = 0xfffff8f4;
        }
        container.setBackgroundColor(backgroundColor);
        if (backgroundColor != 0) {
            container.setMinimumHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_33));
            setVerticalMargins(container, (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_2));
        } else {
            container.setMinimumHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_28));
            setVerticalMargins(container, 0);
        }
    }

    /**
     * The cancel and the queue both use the view tag. A recycled view first cancels the load
     * started for its previous message, so a late callback cannot rebuild this view with the wrong
     * message. Only images missing from the cache are requested.
     */
    public final void loadImages(TextView textView, ChatMsgBody item, final int position) {
        Object tag = textView.getTag();
        if (tag != null && tag instanceof Disposable) {
            imageLoader.cancelLoad((Disposable) tag);
        }

        // Cleared before any new load, so when nothing is queued the tag does not point at a
        // finished or cancelled Disposable.
        textView.setTag(null);
        List<ChatImageLoader.Image> images = new ArrayList<>();

        // 头像
        if (isSameNonEmpty(currentUserId, item.getUserId())
                && !TextUtils.isEmpty(avatarUrl)
                && imageLoader.getDrawable(avatarUrl) == null) {
            // Only the user's own messages show the avatar. The width 108 * 183 / 108 is computed
            // in integers and gives 183, with a height of 108.
            images.add(new ChatImageLoader.Image(avatarUrl, 108 * 183 / 108, 108));
        }

        // 财富等级图片
        if (!TextUtils.isEmpty(item.getWealthImgUrl())
                && imageLoader.getDrawable(item.getWealthImgUrl()) == null) {
            images.add(new ChatImageLoader.Image(item.getWealthImgUrl(), 282, 108));
        }

        // 彩色弹幕logo
        if (11 == item.getMsgType()
                && !TextUtils.isEmpty(item.getColorBarrageLogoUrl())
                && imageLoader.getDrawable(item.getColorBarrageLogoUrl()) == null) {
            images.add(new ChatImageLoader.Image(item.getColorBarrageLogoUrl(), 108, 108));
        }

        // 图片加载完成后通过回调刷新该 item
        if (!images.isEmpty()) {
            // The ItemInfo carries the view, message and position to the listener. That lets the
            // listener rebuild exactly the row that asked for the images.
            ChatImageLoader.ItemInfo info = new ChatImageLoader.ItemInfo(textView, item, position);
            Disposable disposable = imageLoader.load(images, info, imageLoadListener);
            textView.setTag(disposable);
        }
    }

    /**
     * 图片加载完成回调
     */
    public ChatImageLoader.OnRxMainListener<ChatImageLoader.ItemInfo> imageLoadListener = new ChatImageLoader.OnRxMainListener<ChatImageLoader.ItemInfo>() {
        @Override
        public void onMainThread(@NonNull ChatImageLoader.ItemInfo info) {
            // The same view may have been rebound to another message by now. This callback still
            // uses the message it was created with; cancelling in loadImages is what keeps stale
            // loads from reaching it.
            if (info != null && info.textView != null && info.item != null) {
                // 刷新
                bindMessageText(info.textView, info.item, info.position);
            }
        }
    };

    /**
     * Always starts with the nickname and a colon as a blue name span, followed by two spaces, and
     * always ends with one space. The msgType branches in between only decide which body spans and
     * colours follow.
     */
    public final void appendContent(SpannableStringBuilder builder, ChatMsgBody item, int position) {
        // 用户昵称
        builder.append(createNameSpan(item.getNickName() + ":", 0xff4171e3, item, position));
        builder.append("  ");
        // 消息内容
        if (1 == item.getMsgType()) {
            // Type 1 text is orange for VIP or wealth-image senders and the default dark colour
            // for everyone else. Per-message contentColor is ignored here.
            if (isVip(item) || hasAvatarFrame(item)) {
                builder.append(createMessageSpan(item.getContent(), 0xfff54e11, item, position));
            } else {
                builder.append(createMessageSpan(item.getContent(), DEFAULT_TEXT_COLOR, item, position));
            }
        } else if (4 == item.getMsgType() || 9 == item.getMsgType() || 8 == item.getMsgType()) {
            // Types 4, 8 and 9 share one layout: a fixed phrase in the default colour, then the
            // content and count in orange. For example, content "Rose" with count 3 gives "Rose
            // x3".
            builder.append(createMessageSpan("送给主播 ", DEFAULT_TEXT_COLOR, item, position));
            builder.append(createMessageSpan(item.getContent() + " x" + item.getCount(), 0xfffe9100, item, position));
        } else if (10 == item.getMsgType()) {
            builder.append(createMessageSpan("骑着 " + item.getMountName() + " 驾临", 0xff3cbccc, item, position));
        } else if (15 == item.getMsgType()) {
            builder.append(createMessageSpan(item.getContent(), 0xff3e2cbd, item, position));
        } else if (14 == item.getMsgType()) {
            // The multiple and the qz code text are concatenated as they are. Both pieces stay
            // clickable as message text.
            builder.append(createMessageSpan("通过赠送返奖礼物，获得" + item.getMultiple() + "倍返奖", DEFAULT_TEXT_COLOR, item, position));
            builder.append(createMessageSpan(item.getQzCodeText() + "球钻", 0xffd8ad66, item, position));
        } else if (17 == item.getMsgType() || 18 == item.getMsgType()) {
            builder.append(createMessageSpan(item.getContent(), 0xffd8ad66, item, position));
        } else if (11 == item.getMsgType()) {//彩色弹幕
            builder.append(createMessageSpan(item.getContent(), DEFAULT_TEXT_COLOR, item, position));
            // The logo appears only when it is already cached. Otherwise buildTrailingIcon adds
            // nothing, and the row is rebuilt once loadImages has fetched the logo.
            Drawable drawable = imageLoader.getDrawable(item.getColorBarrageLogoUrl());
            builder.append(buildTrailingIcon(drawable));
        } else if (item.getMsgType() == 0) {
            // A mention message. When the current user's nickname equals the sender's, the mention
            // is shown in blue after "&nbsp;" is turned into spaces. Otherwise it is shown in
            // green followed by a space.
            if (item.getLinkUserId() != null && !item.getLinkUserId().isEmpty()) {
                int selfColor = Color.parseColor("#4171e3");
                int otherColor = Color.parseColor("#3aa02c");
                //消息是否由当前用户发送
                if (LoginManager.getUserInfo() != null && LoginManager.getUserInfo().getNickName().equals(item.getNickName())) {

                    String linkNickName = "@" + item.getLinkNickName();
                    // For example, content "@Bob&nbsp;hi" with link nickname "Bob" becomes "@Bob
                    // hi". After "@Bob" is removed, the body is " hi", shown after a blue "@Bob"
                    // name span.
                    String content = item.getContent().replaceAll("&nbsp;", " ");
                    builder.append(createNameSpan(linkNickName, selfColor, item, position));
                    builder.append(createMessageSpan(content.replace(linkNickName, ""), resolveTextColor(item), item, position));
                } else {
                    String content = item.getContent();
                    String nickName = item.getLinkNickName();
                    String uid = item.getLinkUserId();
                    if (uid != null && !uid.isEmpty()) {
                        builder.append(createNameSpan("@" + nickName, otherColor, item, position));
                        builder.append(" ");
                        // Here "&nbsp;" is not replaced. Content "@Bob hi" gives a green "@Bob",
                        // an extra space, then " hi".
                        builder.append(createMessageSpan(content.replace("@" + nickName, ""), resolveTextColor(item), item, position));
                    } else {
                        builder.append(createMessageSpan(item.getContent(), resolveTextColor(item), item, position));
                    }
                }
            } else {
                builder.append(createMessageSpan(item.getContent(), resolveTextColor(item), item, position));
            }

        } else {
            // Messages of any other type use resolveTextColor, so their per-message colour is
            // honoured.
            int chatTextColor = resolveTextColor(item);
            int appendTextColor = 0xff4171e3;
            // Link messages are split into pre-link text, an underlined link and suffix text. All
            // three are tapped separately: the link with type 4, the rest with type 3.
            if ("1".equals(item.getIsLink())) {
                builder.append(createMessageSpan(item.getPreLink(), chatTextColor, item, position));
                String text;
                if (TextUtils.isEmpty(item.getLink())) {
                    // With no separate link value, the link text is the content with its first two
                    // and last two characters removed. For example, "xxhelloyy" becomes "hello".
                    text = item.getContent().substring(2, item.getContent().length() - 2);
                } else {
                    text = item.getLink();
                }
                builder.append(createUnderlinedSpan(text, appendTextColor, item, position));
                builder.append(createMessageSpan(item.getSufLink(), chatTextColor,item, position));
            } else {
                builder.append(createMessageSpan(item.getContent(), chatTextColor, item, position));
            }

        }

        builder.append(SPACE);
    }

    /**
     * The role depends on who sent the message. The user's own messages always get role 3 and show
     * the cached avatar. Other senders get the role parsed from their identity, plus the VIP badge
     * and wealth image.
     */
    public final void appendPrefix(SpannableStringBuilder builder, ChatMsgBody item, int position) {
        int role;
        if (isSameNonEmpty(currentUserId, item.getUserId())) {
            // 该消息是当前用户发送
            role = 3;
        } else {
            // 其他用户
            role = StringParser.parseInt(item.getIdentity());
        }
        builder.append(buildLuckyPkgIcon(item.getMsgType()))
                .append(buildRoleTag(role))
                .append(buildBroadcastIcon(item.getMsgType())); //直播标签
        if (isSameNonEmpty(currentUserId, item.getUserId())) {
            // getDrawable returns null until the avatar is cached. buildLeadingIcon then adds
            // nothing, and the rebuild after loading inserts it.
            builder.append(buildLeadingIcon(imageLoader.getDrawable(avatarUrl)));
        } else {
            builder.append(buildVipBadge(item, position))
                    .append(buildWideIcon(imageLoader.getDrawable(item.getWealthImgUrl())));
        }
    }

    /**
     * 头像
     */
    public final SpannableStringBuilder buildLeadingIcon(Drawable drawable) {
        // Returns an empty builder when the drawable is null, so callers can append the result
        // without checking.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (drawable != null) {
            // Width is one and a half times the icon height. For example, an iconHeight of 24
            // gives bounds of 36 by 24.
            drawable.setBounds(0, 0, (int) (iconHeight * 1.5f), iconHeight);
            builder.append(TextTinter.imageSpan(SPACE_IDEOGRAPHIC, drawable));
            builder.append(SPACE);
        }
        return builder;
    }

    /**
     * 财富等级图标
     */
    public final SpannableStringBuilder buildWideIcon(Drawable drawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (drawable != null) {
            // The width is derived from badgeSize but the height from iconHeight. For example, a
            // badgeSize of 22 gives 49 wide (49.5 truncated by the int cast), and the height
            // equals iconHeight.
            drawable.setBounds(0, 0, (int) (badgeSize * 2.25f), iconHeight);
            builder.append(TextTinter.imageSpan(SPACE_IDEOGRAPHIC, drawable));
            builder.append(SPACE);
        }
        return builder;
    }

    /**
     * 直播
     */
    public final SpannableStringBuilder buildBroadcastIcon(int msgType) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only type 15 shows this icon. Its bounds are broadcastIconWidth wide and badgeSize high.
        if (15 == msgType) {
            Drawable drawable = getContext().getResources().getDrawable(com.cydetra.lib_common.R.drawable.ic_chat_broadcast);
            if (drawable != null) {
                drawable.setBounds(0, 0, broadcastIconWidth, badgeSize);
                builder.append(TextTinter.imageSpan(SPACE_IDEOGRAPHIC, drawable));
                builder.append(SPACE);
            }
        }
        return builder;
    }

    /**
     * 在消息之后添加彩色弹幕logo
     */
    public final SpannableStringBuilder buildTrailingIcon(Drawable drawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSizeMedium, iconSizeMedium);
            // The space comes before the image here, unlike in the prefix builders, because this
            // icon follows the message body.
            builder.append(SPACE);
            builder.append(TextTinter.imageSpan(SPACE_IDEOGRAPHIC, drawable));
        }
        return builder;
    }

    /**
     * 身份标签
     */
    public final SpannableStringBuilder buildRoleTag(int role) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // -1 means no tag. Roles other than 1, 2 and 3, including own messages when the role is
        // not 3, add nothing to the row.
        int iconId = -1;
        if (role == 2) {
            //超管
            iconId = com.cydetra.lib_common.R.drawable.ic_tag_chaoguan;
        } else if (role == 3) {
            //主播
            iconId = com.cydetra.lib_common.R.drawable.ic_tag_zhubo;
        } else if (role == 1) {
            //房管
            iconId = com.cydetra.lib_common.R.drawable.ic_tag_fangguan;
        }
        if (iconId != -1) {
            Drawable drawable = context.getResources().getDrawable(iconId);
            if (drawable != null) {
                // Tags are twice as wide as they are tall, at iconSizeMedium high.
                drawable.setBounds(0, 0, iconSizeMedium * 2, iconSizeMedium);
                builder.append(TextTinter.imageSpan(SPACE_IDEOGRAPHIC, drawable));
                builder.append(SPACE);
            }
        }
        return builder;
    }

    /**
     * 红包图标
     */
    public final SpannableStringBuilder buildLuckyPkgIcon(int msgType) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Types 17 and 18 get this icon at the front. appendContent also colours their text gold.
        if (msgType == 17 || msgType == 18) {
            Drawable drawable = getContext().getResources().getDrawable(com.cydetra.lib_common.R.drawable.ic_lucky_pkg_new2);
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_20), (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_20));
                builder.append(TextTinter.imageSpan(SPACE_IDEOGRAPHIC, drawable));
                builder.append(SPACE);
            }
        }
        return builder;
    }

    /**
     * Only appendSuffixBadge calls this. The caller checks the length before and after appending,
     * because the builder comes back empty when the drawable cannot be loaded.
     */
    public final SpannableStringBuilder buildErrorIcon() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Drawable drawable = AppUtils.getDrawable(com.cydetra.moduleres.R.drawable.ic_chat_error);
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSizeMedium, iconSizeMedium);
            builder.append(SPACE);
            builder.append(TextTinter.imageSpan(SPACE_IDEOGRAPHIC, drawable));
        }
        return builder;
    }

    /**
     * VIP 标签
     */
    public final SpannableStringBuilder buildVipBadge(final ChatMsgBody item, final int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A level of 0 or below shows no badge. isVip uses a different test, a non-zero icon
        // resource, so the two checks do not have to agree.
        int noble = StringParser.parseInt(item.getNobleLevel());
        if (noble > 0) {
            Drawable drawable = AppUtils.getDrawable(VipConfigUtils.getVipIconRes(noble));
            if (drawable != null) {
                drawable.setBounds(0, 0, badgeSize, badgeSize);
                builder.append(TextTinter.imageSpan(SPACE_IDEOGRAPHIC, drawable));
                // The clickable span covers only the image character and reports type 1.
                // Transparent paint keeps the span from tinting the image's placeholder character.
                // The trailing space is appended after setSpan, so it stays outside the tap area.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (chatClickListener != null) {
                            chatClickListener.onChatClick(item, 1, position);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (ds != null) {
                            ds.setColor(Color.TRANSPARENT);
                            ds.setUnderlineText(false);
                        }
                    }
                }, 0, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(SPACE);
            }
        }
        return builder;
    }

    /**
     * Used for type 13. Nothing in it is clickable, and the wealth icon is left out when the
     * drawable is still null.
     */
    public final SpannableStringBuilder buildLevelUpMessage(ChatMsgBody item, Drawable drawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(buildWideIcon(drawable));
        builder.append("恭喜");
        builder.append(TextTinter.tint(item.getNickName(), 0xff5383ff));
        builder.append("财富等级晋升到");
        builder.append(TextTinter.tint(item.getWealthLevel() + "级", 0xfffe9100));
        return builder;
    }

    public final void appendSuffixBadge(SpannableStringBuilder builder, final ChatMsgBody item, final int position) {
        // 发送失败标签
        if (item.getStatus() == 2) {
            int start = builder.length();
            builder.append(buildErrorIcon());
            if (builder.length() > start) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (chatClickListener != null) {
                            chatClickListener.onChatClick(item, 2, position);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The base call applies the default link colour and underline first. The
                        // lines after it then override both, using colour 0, which is transparent.
                        super.updateDrawState(ds);
                        if (ds != null) {
                            ds.setColor(0);
                            ds.setUnderlineText(false);
                        }
                    }
                }, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final boolean isSameNonEmpty(String currentUserId, String userId) {
        // False when currentUserId is empty, even if userId is empty too. With no current user id,
        // no message counts as the user's own.
        return !TextUtils.isEmpty(currentUserId) && currentUserId.equals(userId);
    }

    /**
     * An empty value and the default grey "#32343a", in six- or eight-digit form, count as no
     * custom colour. That case becomes orange for VIP or wealth-image senders and stays default
     * otherwise. Any other value is parsed, so "#ff0000" gives red, and a value that fails to
     * parse keeps the default.
     */
    public final int resolveTextColor(ChatMsgBody item) {
        int textColor = DEFAULT_TEXT_COLOR;
        String colorText = item.getContentColor();
        if (TextUtils.isEmpty(colorText)
                || "#32343a".equalsIgnoreCase(colorText)
                || "#ff32343a".equalsIgnoreCase(colorText)) {
            if (isVip(item) || hasAvatarFrame(item)) {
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
     * A sender counts as VIP only when their noble level maps to a non-zero icon resource. Levels
     * that have no icon do not count.
     */
    public final boolean isVip(ChatMsgBody item) {
        if (item != null
                && !TextUtils.isEmpty(item.getNobleLevel())) {
            int level = StringParser.parseInt(item.getNobleLevel());
            int resourceId = VipConfigUtils.getVipIconRes(level);
            if (resourceId != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Despite the name, the test is whether the message has a non-empty wealth image URL. The
     * isEmpty variable actually holds true when the URL is present, and a null item gives false.
     */
    public final boolean hasAvatarFrame(ChatMsgBody item) {
        boolean isEmpty = false;
        if (item != null) {
            isEmpty = !TextUtils.isEmpty(item.getWealthImgUrl());
        }
        return isEmpty;
    }


}
