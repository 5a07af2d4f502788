/*
 * Wraps the live-room, chat, gift and user endpoints in RxHttp requests that add headers and
 * parameters, parse the answer and hand either the result or an error code and message to a
 * caller's callback. Each request targets getApiHost() or getLiveProductUrl(). The callback type
 * decides threading and lifetime: ScopeCallback and LifecycleCallback requests go through
 * RxLife.asOnMain, while ApiCallback requests set io and main-thread schedulers themselves and
 * stay alive until the caller disposes the returned Disposable. Some answers also change local
 * state: the gift list is cached in SpUtil, and the user-resources answer replaces
 * UserResourceRepository.resources. requestLiveDetail merges three room requests that share one
 * parameter map from buildRoomParams, and the static safeReport methods relay failures to
 * reportFailure.
 */
package com.core.lib.common.api;

import android.text.TextUtils;

import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.AnchorAppointment;
import com.core.lib.common.data.live.AttentionResult;
import com.core.lib.common.data.live.BarrageList;
import com.core.lib.common.data.live.ChatRoomIdentity;
import com.core.lib.common.data.live.ChatTxtColor;
import com.core.lib.common.data.live.ChatUserInfo;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.GiftPointLive;
import com.core.lib.common.data.live.GiftPointMatch;
import com.core.lib.common.data.live.HornBean;
import com.core.lib.common.data.live.LiveAd;
import com.core.lib.common.data.live.LiveDetailBasicEntity;
import com.core.lib.common.data.live.LiveDetailEntityV4;
import com.core.lib.common.data.live.LiveDetailRecommendEntity;
import com.core.lib.common.data.live.LiveDetailRoomEntity;
import com.core.lib.common.data.live.MatchItemBean;
import com.core.lib.common.data.live.NextNoticeMatch;
import com.core.lib.common.data.live.NoticeBean;
import com.core.lib.common.data.live.UserResourceRepository;
import com.core.lib.common.data.live.UserResources;
import com.core.lib.common.data.live.UserWealth;
import com.core.lib.common.data.live.VipConfig;
import com.core.lib.common.data.live.ZhiBoData;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.SpUtil;
import com.google.gson.Gson;
import com.rxhttp.RxHttp;
import com.rxhttp.SchedulersUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播接口
 */
public class LiveHttpApi extends BaseHttpApi {

    /**
     * Static and not final, but the URL constants below read it only once, during class
     * initialization. It is still empty at that point, so each constant holds only its path, and
     * callers append that path to getApiHost() or getLiveProductUrl().
     */
    public static String baseUrl = "";

    public final static String barrageCreateUrl = baseUrl + "/v2.0/barrage/create";

    public final static String chatColorUrl = baseUrl + "/qiutx-support/cms/config/page/system/color";

    public final static String noticeUrl = baseUrl + "/qiutx-support/cms/config/system/notice";

    public final static String chatPopupUrl = baseUrl + "/v3.0/chat/chatPopup";

    public final static String addBlockUrl = baseUrl + "/v3.0/chat/addBlock";

    public final static String onlineAmountUrl = baseUrl + "/v1/room/online/amount";

    public final static String watchUrl = baseUrl + "/v1/user/watch";

    public final static String recommendListUrl = baseUrl + "/v2.0/live/recommend/list";

    /**
     * Parses the raw user-resources body and replaces UserResourceRepository.resources with a new
     * UserResources built from its data object. A JSON error on any key read here is caught before
     * the assignment, so the repository keeps its previous value. Such an error includes a missing
     * data object or a missing ip, blockingByDeviceId, blockingByIp or array key. A null body does
     * nothing.
     */
    private void applyUserResources(String body) throws Exception {
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                JSONObject data = json.getJSONObject("data");
                UserResources userResources = new UserResources();
                if (data != null) {
                    userResources.setIp(data.getString("ip"));
                    userResources.setBlockingByDeviceId(data.getBoolean("blockingByDeviceId"));
                    userResources.setBlockingByIp(data.getBoolean("blockingByIp"));
                    // Each array is copied only when its value is neither Java null nor JSON null,
                    // whose toString is "null". Otherwise its setter is not called. data.get
                    // throws when the key is absent, which ends in the catch below.
                    if (data.get("blockingLeagueIds") != null && !"null".equalsIgnoreCase(data.get("blockingLeagueIds").toString())) {
                        userResources.setBlockingLeagueIds(toIntArray(data.getJSONArray("blockingLeagueIds")));
                    }
                    if (data.get("bookMatchIds") != null && !"null".equalsIgnoreCase(data.get("bookMatchIds").toString())) {
                        userResources.setBookMatchIds(toIntArray(data.getJSONArray("bookMatchIds")));
                    }
                    if (data.get("followingAnchors") != null && !"null".equalsIgnoreCase(data.get("followingAnchors").toString())) {
                        userResources.setFollowingAnchors(toIntArray(data.getJSONArray("followingAnchors")));
                    }
                    if (data.get("interestedMatchIds") != null && !"null".equalsIgnoreCase(data.get("interestedMatchIds").toString())) {
                        userResources.setInterestedMatchIds(toIntArray(data.getJSONArray("interestedMatchIds")));
                    }
                    if (data.get("managerOfRooms") != null && !"null".equalsIgnoreCase(data.get("managerOfRooms").toString())) {
                        userResources.setManagerOfRooms(toIntArray(data.getJSONArray("managerOfRooms")));
                    }
                    if (data.get("userRoles") != null && !"null".equalsIgnoreCase(data.get("userRoles").toString())) {
                        userResources.setUserRoles(toStringArray(data.getJSONArray("userRoles")));
                    }
                }
                // Reached only when every read above succeeded, so this method never publishes a
                // half-filled object.
                UserResourceRepository.resources = userResources;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delivers to the callback before caching. If onSuccess throws, the list is not saved. A null
     * or empty list is still delivered, but saveGiftList skips it.
     */
    private void notifyGiftListLoaded(ScopeCallback scopeCallback, List list) throws Exception {
        scopeCallback.onSuccess(list);
        saveGiftList(list);
    }

    /**
     * Posts a JSON body with getValidUid() and the match id. It runs on the io scheduler and
     * answers on the main thread. It is not tied to any lifecycle, so the caller owns the returned
     * Disposable.
     */
    public Disposable cancelAppointment(String matchId, final ApiCallback<String> apiCallback) {
        return addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-score/anonymous/v1/app/appointment/cancel")).add("userId", getValidUid()).add("matchId", matchId).asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            public void accept(String result) {
                apiCallback.onSuccess(result);
            }
        }, (OnError) info -> {
            // code 200 is not reported as a failure
            if (info.getErrorCode() != 200) {
                // With code 200 the callback receives neither onSuccess nor onFailed.
                apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg());
            }
        });
    }

    /**
     * Same flow as cancelAppointment with anchorId added. An error info that carries code 200 is
     * dropped silently here as well.
     */
    public Disposable addAppointment(String matchId, String anchorId, final ApiCallback<String> apiCallback) {
        return addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-score/anonymous/v1/app/appointment/add")).add("userId", getValidUid()).add("matchId", matchId).add("anchorId", anchorId).asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            public void accept(String result) {
                apiCallback.onSuccess(result);
            }
        }, (OnError) info -> {
            // code 200 is not reported as a failure
            if (info.getErrorCode() != 200) {
                apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg());
            }
        });
    }

    /**
     * Takes a numeric userId, where most methods here take String ids. It posts JSON to the api
     * host. RxLife.asOnMain delivers the answer on the main thread and ends the request with the
     * callback's scope.
     */
    public Disposable addBlockInfo(long userId, String blockId, int blockType, String userHeadImgUrl, String nickName, final ScopeCallback<String> scopeCallback) {
        return addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-usercenter/user/addBlockInfo")).add("userId", userId).add("blockId", blockId).add("blockType", blockType).add("userHeadImgUrl", userHeadImgUrl).add("nickName", nickName).asResponse(String.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                scopeCallback.onSuccess(result);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * GET on the live-product host. asClass(String.class) parses the body straight to a String,
     * without the asResponse parser the other calls use.
     */
    public Disposable addBlockUser(String adminId, String userId, final ScopeCallback<String> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + addBlockUrl)).add("adminId", adminId).add("userId", userId).asClass(String.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                scopeCallback.onSuccess(result);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Adds the basic headers and an x-user-header carrying the uid and device id.
     */
    public RxHttp applyUserHeader(RxHttp rxHttp) {
        // The user header below is added to the request passed in. The method returns what
        // addBasicHeaders returned, and callers chain on that value.
        RxHttp addBasicHeaders = super.addBasicHeaders(rxHttp);
        long uid = LoginManager.getUid();
        String deviceId32 = AppUtils.getDeviceId32();
        JSONObject userHeader = new JSONObject();
        // If a put throws, the exception is only printed, and the header still goes out with
        // whatever fields were already set.
        try {
            userHeader.put("uid", uid);
            userHeader.put("deviceId", deviceId32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The value is the JSON text of the object. For example, uid 42 yields a value beginning
        // {"uid":42, followed by the device id field.
        rxHttp.addHeader("x-user-header", userHeader.toString());
        return addBasicHeaders;
    }

    /**
     * GET with the barrage text and link fields as query parameters. RxLife disposes it with the
     * LifecycleCallback's owner.
     */
    public Disposable sendBarrage(String content, String articleId, String anchorId, String chatId, String linkUserId, String linkNickname, final LifecycleCallback<String> lifecycleCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/v1/use/barrage")).add("content", content).add("anchorId", anchorId).add("articleId", articleId).add("chatId", chatId).add("linkUserId", linkUserId).add("linkNickname", linkNickname).asResponse(String.class).as(RxLife.asOnMain(lifecycleCallback.getLifecycleOwner())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                lifecycleCallback.onSuccess(result);
            }
        }, (OnError) info -> lifecycleCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Same lifecycle-bound GET pattern as sendBarrage, carrying only the anchor, article and chat
     * ids.
     */
    public Disposable usePackage(String articleId, String anchorId, String chatId, final LifecycleCallback<String> lifecycleCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/v1/package/use")).add("anchorId", anchorId).add("articleId", articleId).add("chatId", chatId).asResponse(String.class).as(RxLife.asOnMain(lifecycleCallback.getLifecycleOwner())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                lifecycleCallback.onSuccess(result);
            }
        }, (OnError) info -> lifecycleCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Form POST to the api host. count, type and continuityStatus are sent as the strings given,
     * and the answer is parsed into GiftPointLive.
     */
    public Disposable giveGift(String giftId, String anchorId, String chatId, String count, String type, String continuityStatus, final ScopeCallback<GiftPointLive> scopeCallback) {
        return addCommonHeaders(RxHttp.postForm(getApiHost() + "/live-product/v1/gift/giveGift")).add("giftId", giftId).add("anchorId", anchorId).add("chatId", chatId).add("count", count).add("type", type).add("continuityStatus", continuityStatus).asResponse(GiftPointLive.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<GiftPointLive>() {
            public void accept(GiftPointLive giftPointLive) {
                scopeCallback.onSuccess(giftPointLive);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * The list request is tied to no lifecycle, so the caller must dispose the returned
     * Disposable.
     */
    public Disposable requestAnchorOrders(String anchorId, final ApiCallback<List<AnchorAppointment>> apiCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/v1/anchor/order/list")).add("anchorId", anchorId).asResponseList(AnchorAppointment.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AnchorAppointment>>() {
            public void accept(List<AnchorAppointment> list) {
                apiCallback.onSuccess(list);
            }
        }, (OnError) info -> apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Uses applyUserHeader instead of addCommonHeaders, so the uid and device id travel in
     * x-user-header. postId is formatted into the path; for example, 17 yields a path ending in
     * /attention/17.
     */
    public Disposable requestAttention(int postId, final ApiCallback<AttentionResult> apiCallback) {
        return applyUserHeader(RxHttp.postForm(getApiHost() + String.format("/qiutx-news/app/post/attention/%s", postId))).asResponse(AttentionResult.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionResult>() {
            public void accept(AttentionResult attentionResult) {
                apiCallback.onSuccess(attentionResult);
            }
        }, (OnError) info -> apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Scope-bound GET whose answer is parsed into BarrageList.
     */
    public Disposable requestBarrageColor(final ScopeCallback<BarrageList> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/nobility/user/color")).asResponse(BarrageList.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<BarrageList>() {
            public void accept(BarrageList barrageList) {
                scopeCallback.onSuccess(barrageList);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Mirror of requestAttention. For postId 17 the path ends in /attention/17/cancel.
     */
    public Disposable requestCancelAttention(int postId, final ApiCallback<AttentionResult> apiCallback) {
        return applyUserHeader(RxHttp.postForm(getApiHost() + String.format("/qiutx-news/app/post/attention/%s/cancel", postId))).asResponse(AttentionResult.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionResult>() {
            public void accept(AttentionResult attentionResult) {
                apiCallback.onSuccess(attentionResult);
            }
        }, (OnError) info -> apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Reads the JSON that saveGiftList wrote under LIVEGIFTLIST_KEY. If parsing throws, the empty
     * list created above is returned instead.
     */
    public List<Gift> getCachedGiftList() {
        List<Gift> list = new ArrayList<>();
        try {
            list = JsonUtil.parseList(SpUtil.getString("LIVEGIFTLIST_KEY"), Gift.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A null or empty list is ignored, so an empty server answer never overwrites the cached list.
     */
    public void saveGiftList(List<Gift> list) {
        if (list != null && !list.isEmpty()) {
            SpUtil.putString("LIVEGIFTLIST_KEY", JsonUtil.toJson(list));
        }
    }

    /**
     * Counterpart of usePackage, with the same parameters and lifecycle binding.
     */
    public Disposable cancelPackage(String articleId, String anchorId, String chatId, final LifecycleCallback<String> lifecycleCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/v1/package/cancel")).add("anchorId", anchorId).add("articleId", articleId).add("chatId", chatId).asResponse(String.class).as(RxLife.asOnMain(lifecycleCallback.getLifecycleOwner())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                lifecycleCallback.onSuccess(result);
            }
        }, (OnError) info -> lifecycleCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * When msgCount is 1, one message is recalled by msgId on the room endpoint. Any other value
     * uses the user endpoint with msgIds. Nothing is returned, so the request's lifetime is
     * governed only by the callback's scope.
     */
    public void recallChatMessage(String adminId, String userId, String chatRoomId, String msgIds, int msgCount, String sentTime, final ScopeCallback<String> scopeCallback) {
        // A null or empty sentTime becomes the current epoch time in milliseconds as a decimal
        // string.
        if (TextUtils.isEmpty(sentTime)) {
            sentTime = System.currentTimeMillis() + "";
        }
        // With msgCount 1, the value in msgIds is sent as the single msgId. With msgCount 0 or 5,
        // the request goes to the /user endpoint with msgIds.
        if (msgCount == 1) {
            addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/v2.0/chat/recallChatRoom")).add("adminId", adminId).add("userId", userId).add("chatRoomId", chatRoomId).add("msgId", msgIds).add("sentTime", sentTime).asResponse(String.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<String>() {
                public void accept(String result) {
                    scopeCallback.onSuccess(result);
                }
            }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
            // This return keeps the single-message path from also sending the multi-message
            // request.
            return;
        }
        addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/v2.0/chat/recallChatRoom/user")).add("adminId", adminId).add("userId", userId).add("chatRoomId", chatRoomId).add("msgIds", msgIds).add("sentTime", sentTime).asResponse(String.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                scopeCallback.onSuccess(result);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Anonymous-path GET on the api host. The roomId and userId pair is answered with a
     * ChatRoomIdentity.
     */
    public Disposable requestChatRoomRights(String userId, String roomId, final ScopeCallback<ChatRoomIdentity> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/live-product/anonymous/v1/room/online/user/rights")).add("roomId", roomId).add("userId", userId).asResponse(ChatRoomIdentity.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<ChatRoomIdentity>() {
            public void accept(ChatRoomIdentity chatRoomIdentity) {
                scopeCallback.onSuccess(chatRoomIdentity);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * chatColorUrl is appended to getApiHost(). The popup, block, online and watch URLs are
     * appended to getLiveProductUrl() instead.
     */
    public Disposable requestChatTextColor(final ScopeCallback<ChatTxtColor> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getApiHost() + chatColorUrl)).asResponse(ChatTxtColor.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<ChatTxtColor>() {
            public void accept(ChatTxtColor chatTxtColor) {
                scopeCallback.onSuccess(chatTxtColor);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * chatPopupUrl on the live-product host. The answer is parsed into ChatUserInfo.
     */
    public Disposable requestChatUserInfo(String userId, String roomId, final ScopeCallback<ChatUserInfo> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + chatPopupUrl)).add("userId", userId).add("roomId", roomId).asResponse(ChatUserInfo.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<ChatUserInfo>() {
            public void accept(ChatUserInfo chatUserInfo) {
                scopeCallback.onSuccess(chatUserInfo);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * sportId is fixed at 0. A successful list passes through notifyGiftListLoaded, which also
     * caches it for getCachedGiftList.
     */
    public Disposable requestGiftList(final ScopeCallback<List<Gift>> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/v1/gift/getGiftList")).add("sportId", 0).asResponseList(Gift.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<List<Gift>>() {
            public void accept(List<Gift> list) throws Exception {
                notifyGiftListLoaded(scopeCallback, list);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Returns nothing, so only the callback's scope bounds this request. The body is read as text
     * and mapped by hand into a real ad, a hidden ad or no ad at all.
     */
    public void requestLiveAd(String anchorId, final ScopeCallback<LiveAd> scopeCallback) {
        addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/anonymous/rooms/selectInteractive")).add("anchorId", anchorId).asClass(String.class).map(new Function<String, LiveAd>() {
            public LiveAd apply(@NonNull String body) throws Exception {
                LiveAd liveAd = null;
                // contains("200") is a cheap filter before parsing. The exact code field is
                // compared on the next step.
                if (!TextUtils.isEmpty(body) && body.contains("200")) {
                    JSONObject json = new JSONObject(body);
                    if ("200".equals(json.optString("code"))) {
                        try {
                            liveAd = new Gson().fromJson(json.optString("data"), LiveAd.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When the code is 200 but data is missing or fails to parse, a LiveAd
                        // with hidden set is delivered instead.
                        if (liveAd == null) {
                            liveAd = new LiveAd();
                            liveAd.setHidden(true);
                        }
                    }
                }
                // This is null when the body is empty or the code is not 200. RxJava 2 does not
                // allow null from map and signals an error, so such answers end in the error
                // handler, not in onSuccess.
                return liveAd;
            }
        }).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<LiveAd>() {
            public void accept(LiveAd liveAd) {
                scopeCallback.onSuccess(liveAd);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Scope-bound GET whose answer is parsed into a list of HornBean.
     */
    public Disposable requestHornInfo(final ScopeCallback<List<HornBean>> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/horn/info")).asResponseList(HornBean.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<List<HornBean>>() {
            public void accept(List<HornBean> list) {
                scopeCallback.onSuccess(list);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * The query key here is linkNickName, while sendBarrage sends linkNickname. Each endpoint
     * receives the spelling written in its own method.
     */
    public Disposable useHorn(String anchorId, String articleId, String chatId, String content, String linkUserId, String linkNickName, final LifecycleCallback<List<HornBean>> lifecycleCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/horn/use")).add("anchorId", anchorId).add("articleId", articleId).add("chatId", chatId).add("content", content).add("linkUserId", linkUserId).add("linkNickName", linkNickName).asResponseList(HornBean.class).as(RxLife.asOnMain(lifecycleCallback.getLifecycleOwner())).subscribe(new Consumer<List<HornBean>>() {
            public void accept(List<HornBean> list) {
                lifecycleCallback.onSuccess(list);
            }
        }, (OnError) info -> lifecycleCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * recommendListUrl on the live-product host. The answer is parsed into a list of ZhiBoData.
     */
    public Disposable requestRecommendList(String anchorId, final ScopeCallback<List<ZhiBoData>> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + recommendListUrl)).add("anchorId", anchorId).asResponseList(ZhiBoData.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<List<ZhiBoData>>() {
            public void accept(List<ZhiBoData> list) {
                scopeCallback.onSuccess(list);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Calls prepare on each parsed entity. On any error it emits a blank LiveDetailBasicEntity
     * instead, on which prepare has not run, so the merge in requestLiveDetail still receives an
     * item from this source.
     */
    public Observable<LiveDetailBasicEntity> requestLiveBasicInfo(Map<String, String> map) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/anonymous/v1/room/basic/info")).addAll(map).asResponse(LiveDetailBasicEntity.class).map(entity -> {
            entity.prepare();
            return entity;
        }).onErrorResumeNext(Observable.just(new LiveDetailBasicEntity()));
    }

    /**
     * anchorId is always put, even when null. currentUserId, the logged-in uid and recordId are
     * put only when present. For example, anchorId "12", currentUserId null, logged-in uid 34 and
     * recordId "" yield {anchorId=12, userId=34}.
     */
    public Map<String, String> buildRoomParams(String anchorId, Long currentUserId, String recordId) {
        HashMap params = new HashMap();
        params.put("anchorId", anchorId);
        if (currentUserId != null) {
            params.put("currentUserId", currentUserId + "");
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long uid = userInfo.getUid();
            if (uid != null) {
                params.put("userId", uid + "");
            }
        }
        if (!TextUtils.isEmpty(recordId)) {
            params.put("recordId", recordId);
        }
        return params;
    }

    /**
     * Errors resume with the empty list created here, so this source emits a List either way.
     */
    public Observable<List<LiveDetailRecommendEntity>> requestRecommendInfo(Map<String, String> map) {
        List<LiveDetailRecommendEntity> arrayList = new ArrayList<>();
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/anonymous/v1/room/recommend/info")).addAll(map).asResponseList(LiveDetailRecommendEntity.class).onErrorResumeNext(Observable.just(arrayList));
    }

    /**
     * Errors resume with a blank LiveDetailRoomEntity, as the basic-info source does.
     */
    public Observable<LiveDetailRoomEntity> requestRoomPullInfo(Map<String, String> map) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/anonymous/v1/room/pull/info")).addAll(map).asResponse(LiveDetailRoomEntity.class).onErrorResumeNext(Observable.just(new LiveDetailRoomEntity()));
    }

    /**
     * seconds is sent as the string parameter second. asClass returns the raw body text.
     */
    public Disposable requestWatchTime(String userId, String anchorId, long seconds, final ScopeCallback<String> scopeCallback) {
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + watchUrl)).add("anchorId", anchorId).add("second", "" + seconds).add("userId", userId).asClass(String.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                scopeCallback.onSuccess(result);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Merges the basic, pull and recommend requests, all built from one buildRoomParams map. Each
     * source replaces its own errors with a fallback, so the consumer counts arrivals and builds
     * the result once the third item is in.
     */
    public Disposable requestLiveDetail(String anchorId, final Long currentUserId, String recordId, final ScopeCallback<LiveDetailEntityV4> scopeCallback) {
        Map<String, String> queryRequestParams = buildRoomParams(anchorId, currentUserId, recordId);
        return Observable.merge(requestLiveBasicInfo(queryRequestParams), requestRoomPullInfo(queryRequestParams), requestRecommendInfo(queryRequestParams)).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<Object>() {
            // Fields of the anonymous consumer hold the partial results between calls. They belong
            // to this single subscription.
            LiveDetailBasicEntity basicEntity = null;
            LiveDetailRoomEntity roomEntity = null;
            List<LiveDetailRecommendEntity> recommendList = null;
            int eventCount = 0;

            public void accept(Object result) throws Exception {
                this.eventCount++;
                // Items are sorted by type because merge delivers them in arrival order, not
                // request order. The recommend result is the only List among them.
                if (result instanceof LiveDetailBasicEntity) {
                    this.basicEntity = (LiveDetailBasicEntity) result;
                } else if (result instanceof LiveDetailRoomEntity) {
                    this.roomEntity = (LiveDetailRoomEntity) result;
                } else if (result instanceof List) {
                    this.recommendList = (List) result;
                }
                // Example: basic arrives first (count 1), recommend second (2) and room third (3).
                // Only the third call goes past this check.
                if (this.eventCount != 3) {
                    return;
                }
                // Failure is reported only when none of the three slots is filled. Otherwise
                // fromDetails receives what arrived, with null for any empty slot.
                if (this.basicEntity == null && this.roomEntity == null && this.recommendList == null) {
                    scopeCallback.onFailed(-1, "网络开了小差~");
                    return;
                }
                scopeCallback.onSuccess(LiveDetailEntityV4.fromDetails(this.basicEntity, this.roomEntity, this.recommendList));
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestMatchDetail(String matchId, final ScopeCallback<MatchItemBean> scopeCallback) {
        // Sends the uid as the userId string. Both map steps return the bean unchanged.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/score/match/detail/lite")).add("id", matchId).add("userId", getUidString()).asResponse(MatchItemBean.class).map(new Function<MatchItemBean, MatchItemBean>() {
            public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                return matchItemBean;
            }
        }).map(new Function<MatchItemBean, MatchItemBean>() {
            public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                return matchItemBean;
            }
        }).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<MatchItemBean>() {
            public void accept(MatchItemBean matchItemBean) {
                scopeCallback.onSuccess(matchItemBean);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestNextNotice(String anchorId, final ApiCallback<NextNoticeMatch> apiCallback) {
        // Tied to no lifecycle, like the other ApiCallback requests, so the caller disposes the
        // result.
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/anonymous/next/notice/match")).add("anchorId", anchorId).asResponse(NextNoticeMatch.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NextNoticeMatch>() {
            public void accept(NextNoticeMatch nextNoticeMatch) {
                apiCallback.onSuccess(nextNoticeMatch);
            }
        }, (OnError) info -> apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestNotice(final ScopeCallback<NoticeBean> scopeCallback) {
        // noticeUrl is appended to the api host. The answer is parsed into NoticeBean.
        return addCommonHeaders(RxHttp.get(getApiHost() + noticeUrl)).asResponse(NoticeBean.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<NoticeBean>() {
            public void accept(NoticeBean noticeBean) {
                scopeCallback.onSuccess(noticeBean);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestOnlineAmount(String roomId, final ScopeCallback<String> scopeCallback) {
        // onlineAmountUrl is appended to the live-product host, and the count comes back as a
        // String.
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + onlineAmountUrl)).add("roomId", roomId).asResponse(String.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                scopeCallback.onSuccess(result);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * No scheduler, lifecycle or callback is set here, and errors are dropped. The only effect is
     * that applyUserResources may replace UserResourceRepository.resources. asString hands over
     * the whole body, which applyUserResources reads down to its data object.
     */
    public Disposable requestUserResources() {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/user/resources")).asString().subscribe(new Consumer<String>() {
            public void accept(String body) throws Exception {
                applyUserResources(body);
            }
        }, (OnError) info -> {
            // failures are ignored
        });
    }

    public Disposable requestVipConfig(final ScopeCallback<VipConfig> scopeCallback) {
        // Scope-bound GET whose answer is parsed into VipConfig.
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/nobility/info")).asResponse(VipConfig.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<VipConfig>() {
            public void accept(VipConfig vipConfig) {
                scopeCallback.onSuccess(vipConfig);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestWealthLevel(final ScopeCallback<UserWealth> scopeCallback) {
        // Scope-bound GET on the api host whose answer is parsed into UserWealth.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/v1/wealth/level")).asResponse(UserWealth.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<UserWealth>() {
            public void accept(UserWealth userWealth) {
                scopeCallback.onSuccess(userWealth);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Keeps the array's length. Numeric strings are converted by getInt, and an element it cannot
     * read stays 0. For example, [3,"7","x"] yields {3,7,0}.
     */
    public final int[] toIntArray(JSONArray array) {
        int[] values = new int[array.length()];
        for (int index = 0; index < array.length(); index++) {
            try {
                values[index] = array.getInt(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * getString turns numbers into text, so [1,"a"] yields {"1","a"}. An element that cannot be
     * read stays null.
     */
    public final String[] toStringArray(JSONArray array) {
        String[] values = new String[array.length()];
        for (int index = 0; index < array.length(); index++) {
            try {
                values[index] = array.getString(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * JSON POST of a gift tied to a matchId rather than an anchor. The answer is parsed into
     * GiftPointMatch.
     */
    public Disposable sendScoreGift(String chatId, String continuityStatus, String count, String giftId, String matchId, final ScopeCallback<GiftPointMatch> scopeCallback) {
        return addCommonHeaders(RxHttp.postJson(getApiHost() + "/live-product/v1/scoreLive/sendGift")).add("chatId", chatId).add("continuityStatus", continuityStatus).add("count", count).add("giftId", giftId).add("matchId", matchId).asResponse(GiftPointMatch.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<GiftPointMatch>() {
            public void accept(GiftPointMatch giftPointMatch) {
                scopeCallback.onSuccess(giftPointMatch);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable setChatOperator(String chatId, String roomId, String operatorType, String operatorUserId, String setUserId, String time, final ScopeCallback<String> scopeCallback) {
        // A null or empty time is sent as "0".
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }
        return addCommonHeaders(RxHttp.get(getLiveProductUrl() + "/anonymous/v1/room/online/user/operator")).add("chatId", chatId).add("roomId", roomId).add("operatorType", operatorType).add("operatorUserId", operatorUserId).add("setUserId", setUserId).add("time", time).asResponse(String.class).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<String>() {
            public void accept(String result) {
                scopeCallback.onSuccess(result);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * The url is used as given, with no host prefix, so callers pass a full address. A null map
     * becomes empty, so addAll always receives a map.
     */
    public <T> Disposable requestGeneric(String url, Map<String, String> map, Class<T> cls, final ScopeCallback<T> scopeCallback) {
        if (map == null) {
            map = new HashMap<>();
        }
        return addCommonHeaders(RxHttp.postJson(url)).addAll(map).asResponse(cls).as(RxLife.asOnMain(scopeCallback.getScope())).subscribe(new Consumer<T>() {
            public void accept(T t) {
                scopeCallback.onSuccess(t);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Like requestGeneric, for an answer whose data is a list.
     */
    public <T> Disposable requestList(String url, Map<String, String> map, Class<T> cls, final ScopeCallback<List<T>> scopeCallback) {
        // Same null-map rule as requestGeneric.
        if (map == null) {
            map = new HashMap<>();
        }
        // The method reference hands the parsed list straight to onSuccess. Errors follow the same
        // OnError relay as the other scope-bound calls.
        return addCommonHeaders(RxHttp.postJson(url)).addAll(map).asResponseList(cls).as(RxLife.asOnMain(scopeCallback.getScope()))
                .subscribe(scopeCallback::onSuccess, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    // Failure relays of the Live*Handler classes: the error code and message go to the callback.
    public static void safeReportApiFailure(ApiCallback callback, ErrorInfo info) {
        // This relay and the other safeReport methods forward the callback and info to
        // reportFailure unchanged. The exceptions are the two NonOk variants, which filter code
        // 200, and safeIgnoreFailure, which does nothing.
        reportFailure(callback, info);
    }

    public static void safeReportApiMatchFailure(ApiCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportApiPackageUseFailure(ApiCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    /**
     * code 200 is not reported as a failure
     */
    public static void safeReportApiNonOkFailure(ApiCallback callback, ErrorInfo info) {
        // This is the same filter as the inline handlers of cancelAppointment and addAppointment.
        // An info with code 200 never reaches reportFailure.
        if (info.getErrorCode() != 200) {
            reportFailure(callback, info);
        }
    }

    /**
     * code 200 is not reported as a failure
     */
    public static void safeReportApiNonOkFailureOnUse(ApiCallback callback, ErrorInfo info) {
        // Identical filter: code 200 is dropped, and any other code is forwarded.
        if (info.getErrorCode() != 200) {
            reportFailure(callback, info);
        }
    }

    public static void safeReportScopeAddFailure(ScopeCallback callback, ErrorInfo info) {
        // The ScopeCallback relays differ from the ApiCallback ones only in the callback type they
        // accept.
        reportFailure(callback, info);
    }

    public static void safeReportScopeBarrageFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeBarrageUseFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeBlockFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeChatPopupFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeDetailFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeGiftFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeGiftLiveFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeMatchFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeNoticeFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeRoomFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeSearchFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void safeReportScopeWealthFailure(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    /**
     * Has an empty body, so the info passed in is discarded.
     */
    public static void safeIgnoreFailure(ErrorInfo info) {
    }
}
