/*
 * Turns a RongCloud chat-room message into a ChatMsgBody. toChatMsgBody reads the TextMessage text
 * as JSON into ChatContent and rejects it if parsing fails or the nickname is missing. It then
 * copies the payload fields together with the message id, uid, target id, sender and sent time.
 * isHistoryMessage flags a message as sent before the user entered the room. It does this by
 * comparing the sent time with the enter time stored in ThirdImClient.roomEnterTimes under the
 * message's target id.
 */
package com.core.lib.common.im;

import android.text.TextUtils;

import com.core.lib.common.data.live.ChatMsgBody;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class IMChatMsgHandler {
    public static ChatMsgBody toChatMsgBody(Message message) {
        if (message != null) {
            ChatContent chatContent;
            try {
                // Non-text content makes this cast throw, and malformed JSON makes Gson throw. The
                // catch below turns both into a null result.
                TextMessage textMessage = (TextMessage) message.getContent();
                String content = textMessage.getContent();
                if (content == null)
                    return null;

                // Gson returns null for an empty string, and the next check rejects that null.
                chatContent = new Gson().fromJson(content, ChatContent.class);
                if (chatContent == null || chatContent.nickname == null || TextUtils.isEmpty(chatContent.nickname))
                    return null;
            } catch (Exception ex) {
                return null;
            }
            boolean isHistoryMsg = isHistoryMessage(message);
            ChatMsgBody body = new ChatMsgBody();
            body.setId((long) message.getMessageId());
            body.setMsgUid(message.getUId());
            body.setSessionId(message.getTargetId());
            // The payload's userId wins. The RongCloud sender id is used only when the payload has
            // none.
            body.setUserId(TextUtils.isEmpty(chatContent.userId) ? message.getSenderUserId() : chatContent.userId);
            body.setNickName(chatContent.nickname);
            body.setMsgType(chatContent.type);
            body.setContent(chatContent.content);
            body.setCount(chatContent.count);
            // User type, level and font colour are always cleared, and status is fixed at 1. None
            // of these come from the payload.
            body.setUserType("");
            body.setUserLevel("");
            body.setFontColor(null);
            body.setFromAccount(message.getSenderUserId()); // 将senderId当做accId
            body.setStatus(1);
            body.setCreatTime(chatContent.creatTime);
            // roomRecordId and contentColor are never null on the body. A missing value becomes
            // "".
            body.setRoomRecordId(chatContent.roomRecordId != null ? chatContent.roomRecordId : "");
            body.setSendTime(message.getSentTime());

            body.setContentColor(chatContent.contentColor != null ? chatContent.contentColor : "");
            body.setNobleLevel(chatContent.nobleLevel);
            body.setWealthLevel(chatContent.wealthLevel);

            body.setLeftUrl(chatContent.leftUrl);
            body.setCenterUrl(chatContent.centerUrl);
            body.setRightUrl(chatContent.rightUrl);

            body.setColorBarrageBotColor(chatContent.colorBarrageBotColor);
            body.setColorBarrageLogoUrl(chatContent.colorBarrageLogoUrl);
            body.setColorBarrageName(chatContent.colorBarrageName);
            body.setColorBarrageFont(chatContent.colorBarrageFont);

            body.setHeadUrl(chatContent.headUrl);
            body.setWealthImgUrl(chatContent.wealthImgUrl);
            body.setMountUrl(chatContent.mountUrl);
            body.setMountName(chatContent.mountName);
            body.setContinuityStatus(chatContent.continuityStatus);
            body.setAnimationUrl(chatContent.animationUrl);
            body.setMultiple(chatContent.multiple);

            //身份
            body.setQzCode(chatContent.qzValue);
            body.setIdentity(chatContent.identity);
            body.setRoomShowType(chatContent.roomShowType);
            body.setEnvelopeType(chatContent.roomShowType);
            body.setIsLucky(chatContent.roomShowType);
            body.setEnvelopeType(chatContent.envelopeType);
            body.setIsLucky(chatContent.isLucky);
            body.setPushTime(chatContent.pushTime);
            body.setIsLink(chatContent.isLink);
            body.setSign(chatContent.sign);
            body.setWebpUrl(chatContent.E);
            body.setPngUrl(chatContent.F);
            // Callers get the history flag computed above, before any field copying.
            body.setHistoryMsg(isHistoryMsg);
            return body;
        }
        return null;
    }

    /**
     * Returns false unless every input is known. A null message, an empty target id, a
     * non-positive sent time, or a missing or non-positive enter time all count as live.
     */
    public static boolean isHistoryMessage(Message message) {
        // 是否历史消息
        boolean isHistoryMessage = false;

        if (message != null) {
            String targetId = message.getTargetId();
            long messageSentTimeMs = message.getSentTime();

            if (!TextUtils.isEmpty(targetId) && messageSentTimeMs > 0) {
                Long enterTimeMs = ThirdImClient.roomEnterTimes.get(targetId);

                // Strictly earlier only. For example, with enter time 10000, a message sent at
                // 9500 is history, but one sent at 10000 is not.
                if (enterTimeMs != null && enterTimeMs > 0 && (messageSentTimeMs < enterTimeMs)) {
                    isHistoryMessage = true;
                }
            }
        }

        return isHistoryMessage;
    }
}
