/*
 * Renders each live-room chat message as one styled, clickable line of text in a RecyclerView.
 * convert builds a SpannableStringBuilder for each item: first a prefix of inline icons (lucky
 * package, role tag, broadcast mark, VIP level, wealth image), then a nickname span, then content
 * spans chosen by message type. It also sets the send-status views and the rounded bubble
 * background. Wealth images come through ChatImageLoader: when one is not yet cached, the prefix
 * is left out and imageLoadListener passes the item position to imageLoadedCallback so the owner
 * can rebind that row. Taps reach clickListener with the item, a type code (0 nickname, 1 VIP
 * icon, 3 content) and the position.
 */
package com.cydetra.match.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.api.Callback;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.ILiveChatClickListener;
import com.core.lib.common.data.live.ILiveLongChatClickListener;
import com.core.lib.common.data.live.VipConfigUtils;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.ShapeBuilder;
import com.core.lib.common.widget.chat.ChatImageLoader;
import com.core.lib.common.widget.chat.ControlClickSpanTextView;
import com.core.lib.common.widget.chat.TextTinter;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.Logan;
import com.core.lib.utils.StringParser;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveChatAdapter extends BaseMultiItemQuickAdapter<ChatMsgBody, BaseViewHolder> {

    /**
     * Called from the error icon's click handler with the failed message; when null, taps on that
     * icon do nothing.
     */
    public OnRetryListener retryListener = null;
    /**
     * clickListener is the field setChatClickListener assigns, and the one linkSpan and
     * vipLevelSpan call when a span is tapped.
     */
    public ILiveChatClickListener clickListener = null, chatClickListener;
    public ILiveLongChatClickListener longClickListener = null;
    /**
     * Default content colour as an ARGB int; textColorOf falls back to it when a message carries
     * no usable colour.
     */
    public int textColor  = -15658735;
    /**
     * Pixel size read once from a dp resource; besides the bubble corners it is also the height of
     * role tags and half their width.
     */
    public int cornerRadius = (int)AppContext.getContext().getResources().getDimension(R.dimen.dp_16);
    /**
     * Side of the square VIP icon, height of the broadcast icon, and the base for the wealth-image
     * width in drawableSpan.
     */
    public int iconSize = (int)AppContext.getContext().getResources().getDimension(R.dimen.dp_22);
    public int pkgHeight = (int)AppContext.getContext().getResources().getDimension(R.dimen.dp_24);
    public int broadcastWidth = (int)AppContext.getContext().getResources().getDimension(R.dimen.dp_51);

    public Callback<Integer> imageLoadedCallback = null;
    /**
     * Forwards the loaded item's adapter position to imageLoadedCallback; with no callback set, a
     * finished load does not trigger a redraw.
     */
    public ChatImageLoader.OnRxMainListener<ChatImageLoader.ItemInfo> imageLoadListener = new ChatImageLoader.OnRxMainListener<ChatImageLoader.ItemInfo>() {

        @Override
        public void onMainThread(@NonNull ChatImageLoader.ItemInfo info){
            Logan.debug("callback-->callback");
            //刷新回调
            if(imageLoadedCallback != null) imageLoadedCallback.onCall(info.position);
        }
    };

    public Activity hostActivity;
    public ChatImageLoader imageLoader;
    public String currentUserId;

    /**
     * The list becomes the adapter's data; only item type 0 is registered, so every message uses
     * live_item_chat. userId is later compared with each sender to spot the host's own messages.
     */
    public LiveChatAdapter(LinkedList<ChatMsgBody> msgBodyList, Activity activity, String userId) {
        super(msgBodyList);
        hostActivity = activity;
        currentUserId = userId;
        imageLoader = new ChatImageLoader(activity);
        //普通消息
        addItemType(0, com.cydetra.match.R.layout.live_item_chat);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatMsgBody item) {
        final ViewGroup rlContainer = helper.getView(com.cydetra.match.R.id.container);
        final ControlClickSpanTextView contentView = helper.getView(com.cydetra.match.R.id.tvContent);
        // Captured by the span and long-click closures, so taps report the position the item had
        // at bind time.
        int position = getItemPosition(item);

        ImageView ivLevel = helper.getView(com.cydetra.match.R.id.ivLevel);
        if (contentView != null && item != null) {
            String content = item.getContent();
            // Level "1" and "2" get their own badges; null, empty or any other value falls back to
            // per_yh.
            if (item.getUserLevel() != null && !item.getUserLevel().equals("")) {
                switch (item.getUserLevel()) {
                    case "1":
                        ivLevel.setImageResource(com.cydetra.match.R.drawable.per_pt);
                        break;
                    case "2":
                        ivLevel.setImageResource(com.cydetra.match.R.drawable.per_nf);
                        break;
                    default:
                        ivLevel.setImageResource(com.cydetra.match.R.drawable.per_yh);
                        break;
                }
            } else {
                ivLevel.setImageResource(com.cydetra.match.R.drawable.per_yh);
            }

            // Set again on every bind so that a recycled view retries the item it now shows, not
            // an earlier one.
            helper.getView(com.cydetra.match.R.id.ivChatError).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry(item);
                    }
                }
            });

            // Run on every bind because rows are recycled and must not keep the previous message's
            // status or background.
            updateSendStatus(item.getStatus(), helper);
            applyBubbleStyle(rlContainer, item);

            // Stays 0 when nobody is logged in, so the "own message" colour then applies only to a
            // sender whose id is the string "0".
            Long userId = 0L;
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) userId = userInfo.getUid();

            String startColon = ":  ";
            String space = " ";

            AppUtils.getColorById(com.cydetra.match.R.color.color_333333);

            // A null user type takes precedence; otherwise the logged-in user's own messages get
            // one colour and everyone else the primary colour.
            int nickColor;
            if(item.getUserType() == null)
                nickColor = AppUtils.getColorById(R.color.color_4185ff);
            else if(item.getUserId().equals(String.valueOf(userId))){
                nickColor = AppUtils.getColorById(R.color.color_FC8E3E);
            }
            else{
                nickColor = AppUtils.getColorById(R.color.colorPrimary);
            }


            // Parts are appended in display order: prefix icons, "nick:  ", type-specific content,
            // then a trailing space.
            SpannableStringBuilder contentBuidler = new SpannableStringBuilder();
            //前缀
            appendPrefix(contentBuidler, item, getItemPosition(item));
            //昵称
            SpannableString nickStr = nickLinkSpan(item.getNickName() + startColon, nickColor, item, position);
            contentBuidler.append(nickStr);

            switch (item.getMsgType()){
            // Type 14 is a rebate gift; e.g. multiple 3 and QzCodeText 50 give the text with 3 and
            // then a separately coloured "50球钻".
            case 14:
                contentBuidler.append(contentLinkSpan("通过赠送返奖礼物，获得" + item.getMultiple() + "倍返奖", textColor, item, position));
                contentBuidler.append(contentLinkSpan(item.getQzCodeText() + "球钻", -2577050, item, position));
                break;
            // 送给主播
            case 8:
            // Types 8 and 9 both read as a gift to the host, e.g. content "Rose" and count 5 give
            // "送给主播 Rose x5".
            case 9:
                contentBuidler.append(contentLinkSpan("送给主播 ", textColor, item, position));
                contentBuidler.append(contentLinkSpan(item.getContent() + " x" + item.getCount(), -93952, item, position));
                break;

            case 0:
                // A plain message with a linked nickname is a reply or mention; the @name becomes
                // its own clickable nickname span.
                if (item.getLinkNickName() != null && !item.getLinkNickName().isEmpty()) {
                    int linkColor = Color.parseColor("#4171e3");
                    int replyColor = Color.parseColor("#3aa02c");
                    // The sender is matched to the logged-in user by nickname, not by id.
                    if(LoginManager.getUserInfo() != null && TextUtils.equals(LoginManager.getUserInfo().getNickName(), item.getNickName())) {
                        String linkNickName = "@"+item.getLinkNickName();
                        // "&nbsp;" is turned into a space before the mention is stripped, so the
                        // mention matches even when it was sent with that entity.
                        String linkContent = item.getContent().replace("&nbsp;"," ");
                        contentBuidler.append(nickLinkSpan(linkNickName, linkColor, item, position));
                        // Example: content "@Bob&nbsp;hi" with linkNickName "Bob" becomes "@Bob
                        // hi", shows "@Bob" as a link, then " hi" once "@Bob" is removed.
                        contentBuidler.append(contentLinkSpan(linkContent.replace(linkNickName,""), textColorOf(item), item, position));
                    }else{
                        String content1 = item.getContent();
                        String itemNickName = item.getLinkNickName();
                        String linkNickName = item.getLinkNickName();
                        if (linkNickName == null || linkNickName.isEmpty()) {
                            contentBuidler.append(contentLinkSpan(item.getContent(), textColorOf(item), item, position));
                        } else {
                            // Other senders' replies use the reply colour and an extra space, and
                            // every "@name" occurrence is removed from the content.
                            SpannableString linkNickTagStr = nickLinkSpan("@" + linkNickName, replyColor, item, position);
                            contentBuidler.append(linkNickTagStr);
                            contentBuidler.append(space);
                            String content2 = content1.replace("@"+itemNickName,"");
                            contentBuidler.append(contentLinkSpan(content2, textColorOf(item), item, position));
                        }
                    }
                } else {
                    contentBuidler.append(contentLinkSpan(item.getContent(), textColorOf(item), item, position));
                }
                break;
            default :
                contentBuidler.append(contentLinkSpan(content, textColorOf(item), item, position));
                break;
            }
            // Trailing space after the last span.
            contentBuidler.append(space);

            contentView.setText(contentBuidler);
            // Without LinkMovementMethod the TextView would not send touches to the
            // ClickableSpans, so nickname and content taps would not fire.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

            // Always returns true, so a long press is consumed even with no listener; the
            // highlight is cleared only when a listener ran.
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onLongChatClick(item, 0, position);
                        clearTextHighlight(contentView);
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Only type 15 gets the icon, drawn broadcastWidth by iconSize over a single full-width space
     * that the image span replaces; other types give an empty builder.
     */
    public final SpannableStringBuilder broadcastIconSpan(int  type) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Drawable broadcastDrawable;
        if(type == 15 && (broadcastDrawable = hostActivity.getResources().getDrawable(R.drawable.ic_chat_broadcast)) != null) {

            broadcastDrawable.setBounds(0, 0, broadcastWidth, iconSize);
            sb.append(TextTinter.imageSpan("\u3000", broadcastDrawable));
            sb.append(" ");
        }
        return sb;
    }
    /**
     * All four corners use cornerRadius, so the bubble is rounded evenly; colour 0 gives a fill
     * with zero alpha.
     */
    public final Drawable roundedBackground(int color) {
        return new ShapeBuilder()
                .setShapeType(GradientDrawable.RECTANGLE)
                .setShapeCornersTopLeftRadius(cornerRadius)
                .setShapeCornersBottomLeftRadius(cornerRadius)
                .setShapeCornersTopRightRadius(cornerRadius)
                .setShapeCornersBottomRightRadius(cornerRadius)
                //实心颜色内部色
                .setShapeSolidColor(color)
                .toDrawable();
    }
    /**
     * Role 1, 2 and 3 map to tag images; any other value leaves the id at -1 and returns an empty
     * builder. Tags are 2×cornerRadius wide and cornerRadius high.
     */
    public final SpannableStringBuilder roleTagSpan(int role) {


        SpannableStringBuilder sb = new SpannableStringBuilder();
        int roleImgResId = -1;
        if (role==2) {
            roleImgResId = R.drawable.ic_tag_chaoguan;
        } else if (role==3) {
            roleImgResId = R.drawable.ic_tag_zhubo;
        } else if (role==1) {
            roleImgResId = R.drawable.ic_tag_fangguan;
        }

        Drawable drawable;
        if(roleImgResId!=-1 && (drawable = hostActivity.getResources().getDrawable(roleImgResId))!=null) {

            drawable.setBounds(0, 0, (int) (cornerRadius * 2f), cornerRadius);
        sb.append(TextTinter.imageSpan("\u3000", drawable));
        sb.append(" ");
        }
        return sb;
    }
    /**
     * Types 17 and 18 get a 20dp square icon plus a space; others get an empty builder.
     */
    public final SpannableStringBuilder luckyPkgSpan(int  type) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Drawable luckyPkgDrawable;
        if((type == 17 || type == 18) && (luckyPkgDrawable = getContext().getResources().getDrawable(R.drawable.ic_lucky_pkg_new2)) != null) {

            luckyPkgDrawable.setBounds(0, 0, (int)(AppUtils.getDimension(R.dimen.dp_20)), (int)(AppUtils.getDimension(R.dimen.dp_20)));
            sb.append(TextTinter.imageSpan("\u3000", luckyPkgDrawable));
            sb.append(" ");
        }
        return sb;
    }
    /**
     * Levels that parse to 0 or less, or that map to no drawable, give an empty builder.
     */
    public final SpannableStringBuilder vipLevelSpan(final ChatMsgBody chatItem, final int position) {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        int level = StringParser.parseInt(chatItem.getNobleLevel());
        if (level <= 0) return sb;

        final Drawable vipDrawable = AppUtils.getDrawable(VipConfigUtils.getVipIconRes(level));
        if (vipDrawable == null) return sb;

        vipDrawable.setBounds(0, 0, iconSize, iconSize);
        sb.append(TextTinter.imageSpan("\u3000", vipDrawable));

        // The click span covers only the icon, so tapping it reports type 1; its transparent draw
        // colour keeps the image untinted.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if(clickListener != null){
                    clickListener.onChatClick(chatItem, 1, position);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ds != null) {
                    ds.setColor(Color.TRANSPARENT);
                    ds.setUnderlineText(false);
                }
            }
        }, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Added after the span so the separating space is not clickable.
        sb.append(" ");

        return sb;
    }

    /**
     * A null drawable yields an empty builder. The width scales with iconSize: e.g. iconSize 66 px
     * gives 148 px (66×2.25 = 148.5, truncated), and the height is pkgHeight.
     */
    public final SpannableStringBuilder drawableSpan(Drawable  itemDrawable) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (itemDrawable == null) {
            return sb;
        }

        itemDrawable.setBounds(0, 0, (int)(iconSize * 2.25f), pkgHeight);
        sb.append(TextTinter.imageSpan("\u3000", itemDrawable));
        sb.append(" ");
        return sb;
    }

    /**
     * Type 10 always gets a fixed colour. An empty colour code, or "#32343a" in either form (case
     * ignored), counts as unset: VIP or wealth-image senders then get a highlight colour and
     * others keep textColor. Any other code is parsed, and a parse failure leaves textColor.
     */
    public final int textColorOf(final ChatMsgBody chatMsgBody) {
        int color = textColor;
        String colorCode = chatMsgBody.getContentColor();
        if (10 == chatMsgBody.getMsgType()) {
            color = -12796724;
        }
        else if (TextUtils.isEmpty(colorCode) || "#32343a".equalsIgnoreCase(colorCode) || "#ff32343a".equalsIgnoreCase(colorCode)) {
            if (isVipUser(chatMsgBody)  || hasImage(chatMsgBody)) {
                color = -700911;
            }
        }
        else {
            try { color = Color.parseColor(colorCode); }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * Making the highlight transparent removes the tint that LinkMovementMethod leaves on a tapped
     * span.
     */
    public final void clearTextHighlight(View view){
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        }
    }
    /**
     * Returns false when Dest is null or empty, even if source is empty too.
     */
    public final boolean isEqualDnonEmpty(String Dest, String source) {
        return !TextUtils.isEmpty(Dest) && Dest.equals(source);
    }

    /**
     * Counts as VIP only if the parsed level maps to a non-zero icon resource.
     */
    public final Boolean isVipUser(final ChatMsgBody chatMsgBody) {
        if (chatMsgBody == null || TextUtils.isEmpty(chatMsgBody.getNobleLevel())) {
            return false;
        }
        return VipConfigUtils.getVipIconRes(StringParser.parseInt(chatMsgBody.getNobleLevel())) != 0;
    }

    public final Boolean hasImage(final ChatMsgBody chatMsgBody) {
        return chatMsgBody == null? false : !TextUtils.isEmpty(chatMsgBody.getWealthImgUrl());
    }

    /**
     * When the sender is this adapter's user, they are shown as host with role 3, and the VIP and
     * wealth-image parts are skipped.
     */
    public final void appendPrefix(SpannableStringBuilder spannableStringBuilder, ChatMsgBody item, int pos) {

        //比对当前用户,如果是本人, 就主播
        if (isEqualDnonEmpty(currentUserId, item.getUserId()) ){
            spannableStringBuilder.append(luckyPkgSpan(item.getMsgType()));
            spannableStringBuilder.append(roleTagSpan(3));
            spannableStringBuilder.append(broadcastIconSpan(item.getMsgType()));
            return;
        }
        List<ChatImageLoader.Image> images = new ArrayList<>();
        // Asks the loader for the wealth image at 282×108.
        images.add(new ChatImageLoader.Image(item.getWealthImgUrl(), 282, 108));
        Drawable drawable = imageLoader.getDrawable(item.getWealthImgUrl());
        // A cache miss with a URL starts an async load and appends no prefix at all; the row gets
        // its icons when imageLoadedCallback triggers a rebind after the load.
        if (drawable == null && !TextUtils.isEmpty(item.getWealthImgUrl())) {
            ChatImageLoader.ItemInfo itemInfo = new ChatImageLoader.ItemInfo(pos);
            imageLoader.load(images, itemInfo, imageLoadListener);
        }
        else {
            //礼物
            spannableStringBuilder.append(luckyPkgSpan(item.getMsgType()));
            //身份标签
            spannableStringBuilder.append(roleTagSpan(StringParser.parseInt(item.getIdentity())));
            //广播标识
            spannableStringBuilder.append(broadcastIconSpan(item.getMsgType()));
            //vip等级标签
            spannableStringBuilder.append(vipLevelSpan(item, pos));
            // Appended last so the wealth image follows the tags; a null drawable adds nothing
            // here.
            spannableStringBuilder.append(drawableSpan(drawable));
        }

    }

    /**
     * appendBubbleBackground
     */
    public final void applyBubbleStyle(final ViewGroup viewGroup, final ChatMsgBody chatMsgBody) {
        // 0 means "no bubble": a fully transparent fill, a smaller minimum height and no vertical
        // margin.
        int backgroundColor = 0;
        if (13 ==chatMsgBody.getMsgType()) {
            backgroundColor = -788481;
        }
        else if (15 == chatMsgBody.getMsgType()) {
            backgroundColor = -1579009;
        }
        else if (11 == chatMsgBody.getMsgType()) {
            // Type 11 takes its colour from the message; an empty or unparsable code leaves 0, so
            // no bubble is shown.
            final String code = chatMsgBody.getColorBarrageBotColor();
            if (!TextUtils.isEmpty(code)) {
                try {
                    backgroundColor = Color.parseColor(code);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (isVipUser(chatMsgBody) || hasImage(chatMsgBody)) {
            backgroundColor = -1804;
        } else if (LoginManager.getUserInfo() != null && TextUtils.equals(LoginManager.getUserInfo().getNickName(), chatMsgBody.getLinkNickName())){
            backgroundColor = -1443107;
        }

        viewGroup.setBackgroundDrawable(roundedBackground(backgroundColor));
        // Used as the vertical margin of rows without a bubble.
        final int radius = 0;
        if (backgroundColor != 0) {
            viewGroup.setMinimumHeight((int)(AppUtils.getDimension(R.dimen.dp_33)));
            setVerticalMargin(viewGroup, (int)(AppUtils.getDimension(R.dimen.dp_2)));
        }
        else {
            viewGroup.setMinimumHeight((int)(AppUtils.getDimension(R.dimen.dp_28)));
            setVerticalMargin(viewGroup, radius);
        }
    }

    /**
     * Changes only RecyclerView.LayoutParams; a view with no params or with other params is left
     * as it is.
     */
    public final void setVerticalMargin(final View view, final int margin) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams)lp).topMargin = margin;
            ((RecyclerView.LayoutParams)lp).bottomMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public void setChatClickListener(ILiveChatClickListener chatClickListener){
        this.clickListener = chatClickListener;
    }

    public void setMsgOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    //渲染span
    public SpannableString linkSpan(final String text, final int color, final ChatMsgBody item, final int position, final int type){
        SpannableString str = new SpannableString(DefaultV.defaultString(text));
        if(str.length() > 0){
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if(clickListener != null){
                        clickListener.onChatClick(item, type, position);
                    }
                    // Clears the highlight even when no listener is set.
                    clearTextHighlight(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }
            }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }
    public SpannableString contentLinkSpan(final String text, final int color, final ChatMsgBody item, final int position){
        // Type 3 marks a tap on message content.
        return linkSpan(text, color, item, position, 3);
    }

    public SpannableString nickLinkSpan(final String text, final int color, final ChatMsgBody item, final int position){
        // Type 0 marks a tap on a nickname or @mention.
        return linkSpan(text, color, item, position, 0);
    }

    public interface OnRetryListener{
        void onRetry(ChatMsgBody msg);
    }
    /**
     * Status 0 shows the spinner, 1 hides the whole status area and 2 shows the error icon. Any
     * other value changes nothing, so a recycled row keeps its earlier state.
     */
    public final void  updateSendStatus(int status, BaseViewHolder baseViewHolder){
        RelativeLayout rlStatus = baseViewHolder.getView(com.cydetra.match.R.id.rlStatus);
        ImageView ivChatError = baseViewHolder.getView(com.cydetra.match.R.id.ivChatError);
        ProgressBar ivLoading = baseViewHolder.getView(com.cydetra.match.R.id.ivLoading);
        switch (status){
//            发送中
            case 0:
                rlStatus.setVisibility(View.VISIBLE);
                ivChatError.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                break;
//            发送成功
            case 1:
                rlStatus.setVisibility(View.GONE);
                ivChatError.setVisibility(View.GONE);
                ivLoading.setVisibility(View.GONE);
                break;
//            发送失败
            case 2:
                rlStatus.setVisibility(View.VISIBLE);
                ivChatError.setVisibility(View.VISIBLE);
                ivLoading.setVisibility(View.GONE);
                break;
        }
    }
}
