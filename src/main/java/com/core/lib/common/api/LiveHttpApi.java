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

    public static String baseUrl = "";

    /**
     * These constants are computed once, when the class is initialised. Assigning baseUrl later
     * does not change them, and callers prepend the host themselves.
     */
    public final static String barrageCreateUrl = baseUrl + "/v2.0/barrage/create";

    public final static String chatColorUrl = baseUrl + "/qiutx-support/cms/config/page/system/color";

    public final static String noticeUrl = baseUrl + "/qiutx-support/cms/config/system/notice";

    public final static String chatPopupUrl = baseUrl + "/v3.0/chat/chatPopup";

    public final static String addBlockUrl = baseUrl + "/v3.0/chat/addBlock";

    public final static String onlineAmountUrl = baseUrl + "/v1/room/online/amount";

    public final static String watchUrl = baseUrl + "/v1/user/watch";

    public final static String recommendListUrl = baseUrl + "/v2.0/live/recommend/list";

    private void applyUserResources(String str) throws Exception {
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // A missing "data" object or a missing ip or blocking flag throws here and is
                // caught below. In that case no partial UserResources is stored.
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                UserResources userResources = new UserResources();
                if (jSONObject2 != null) {
                    userResources.setIp(jSONObject2.getString("ip"));
                    userResources.setBlockingByDeviceId(jSONObject2.getBoolean("blockingByDeviceId"));
                    userResources.setBlockingByIp(jSONObject2.getBoolean("blockingByIp"));
                    // get throws when the key is absent, which aborts the whole parse. A JSON null
                    // comes back as JSONObject.NULL, whose toString is "null", so an explicit null
                    // is skipped instead of being read as an array.
                    if (jSONObject2.get("blockingLeagueIds") != null && !"null".equalsIgnoreCase(jSONObject2.get("blockingLeagueIds").toString())) {
                        userResources.setBlockingLeagueIds(toIntArray(jSONObject2.getJSONArray("blockingLeagueIds")));
                    }
                    if (jSONObject2.get("bookMatchIds") != null && !"null".equalsIgnoreCase(jSONObject2.get("bookMatchIds").toString())) {
                        userResources.setBookMatchIds(toIntArray(jSONObject2.getJSONArray("bookMatchIds")));
                    }
                    if (jSONObject2.get("followingAnchors") != null && !"null".equalsIgnoreCase(jSONObject2.get("followingAnchors").toString())) {
                        userResources.setFollowingAnchors(toIntArray(jSONObject2.getJSONArray("followingAnchors")));
                    }
                    if (jSONObject2.get("interestedMatchIds") != null && !"null".equalsIgnoreCase(jSONObject2.get("interestedMatchIds").toString())) {
                        userResources.setInterestedMatchIds(toIntArray(jSONObject2.getJSONArray("interestedMatchIds")));
                    }
                    if (jSONObject2.get("managerOfRooms") != null && !"null".equalsIgnoreCase(jSONObject2.get("managerOfRooms").toString())) {
                        userResources.setManagerOfRooms(toIntArray(jSONObject2.getJSONArray("managerOfRooms")));
                    }
                    if (jSONObject2.get("userRoles") != null && !"null".equalsIgnoreCase(jSONObject2.get("userRoles").toString())) {
                        userResources.setUserRoles(toStringArray(jSONObject2.getJSONArray("userRoles")));
                    }
                }
                // The repository is replaced only after every field has parsed. Any exception
                // above leaves the previous resources in place. A null body changes nothing.
                UserResourceRepository.resources = userResources;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback runs before the cache is written. If onSuccess throws, the list is not saved.
     */
    private void notifyGiftListLoaded(ScopeCallback scopeCallback, List list) throws Exception {
        scopeCallback.onSuccess(list);
        saveGiftList(list);
    }

    /**
     * The ApiCallback variants set their own subscribe and observe schedulers and are not tied to
     * a lifecycle. The Scope and Lifecycle variants are bound through RxLife instead.
     */
    public Disposable cancelAppointment(String str, final ApiCallback<String> apiCallback) {
        return addCommonHeaders(RxHttp.q(getApiHost() + "/qiutx-score/anonymous/v1/app/appointment/cancel")).a("userId", getValidUid()).a("matchId", str).l(String.class).subscribeOn(SchedulersUtils.a()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            public void accept(String str2) {
                apiCallback.onSuccess(str2);
            }
        }, (OnError) info -> {
            // code 200 is not reported as a failure
            if (info.getErrorCode() != 200) {
                apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg());
            }
        });
    }

    public Disposable addAppointment(String str, String str2, final ApiCallback<String> apiCallback) {
        return addCommonHeaders(RxHttp.q(getApiHost() + "/qiutx-score/anonymous/v1/app/appointment/add")).a("userId", getValidUid()).a("matchId", str).a("anchorId", str2).l(String.class).subscribeOn(SchedulersUtils.a()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            public void accept(String str2) {
                apiCallback.onSuccess(str2);
            }
        }, (OnError) info -> {
            // code 200 is not reported as a failure
            if (info.getErrorCode() != 200) {
                apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg());
            }
        });
    }

    public Disposable addBlockInfo(long j, String str, int i, String str2, String str3, final ScopeCallback<String> scopeCallback) {
        return addCommonHeaders(RxHttp.q(getApiHost() + "/qiutx-usercenter/user/addBlockInfo")).a("userId", j).a("blockId", str).a("blockType", i).a("userHeadImgUrl", str2).a("nickName", str3).l(String.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<String>() {
            public void accept(String str4) {
                scopeCallback.onSuccess(str4);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable addBlockUser(String str, String str2, final ScopeCallback<String> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + addBlockUrl)).a("adminId", str).a("userId", str2).j(String.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<String>() {
            public void accept(String str3) {
                scopeCallback.onSuccess(str3);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Adds the basic headers and an x-user-header carrying the uid and device id.
     */
    public RxHttp applyUserHeader(RxHttp rxHttp) {
        RxHttp addBasicHeaders = super.addBasicHeaders(rxHttp);
        long uid = LoginManager.getUid();
        String deviceId32 = AppUtils.getDeviceId32();
        JSONObject jSONObject = new JSONObject();
        try {
            // If a put fails, the header is still sent with whatever fields were added before the
            // failure.
            jSONObject.put("uid", uid);
            jSONObject.put("deviceId", deviceId32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header is set on the request passed in, while the object returned is the one from
        // addBasicHeaders.
        rxHttp.g("x-user-header", jSONObject.toString());
        return addBasicHeaders;
    }

    public Disposable sendBarrage(String str, String str2, String str3, String str4, String str5, String str6, final LifecycleCallback<String> lifecycleCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/v1/use/barrage")).a("content", str).a("anchorId", str3).a("articleId", str2).a("chatId", str4).a("linkUserId", str5).a("linkNickname", str6).l(String.class).as(RxLife.d(lifecycleCallback.getLifecycleOwner())).a(new Consumer<String>() {
            public void accept(String str7) {
                lifecycleCallback.onSuccess(str7);
            }
        }, (OnError) info -> lifecycleCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable usePackage(String str, String str2, String str3, final LifecycleCallback<String> lifecycleCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/v1/package/use")).a("anchorId", str2).a("articleId", str).a("chatId", str3).l(String.class).as(RxLife.d(lifecycleCallback.getLifecycleOwner())).a(new Consumer<String>() {
            public void accept(String str4) {
                lifecycleCallback.onSuccess(str4);
            }
        }, (OnError) info -> lifecycleCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable giveGift(String str, String str2, String str3, String str4, String str5, String str6, final ScopeCallback<GiftPointLive> scopeCallback) {
        return addCommonHeaders(RxHttp.p(getApiHost() + "/live-product/v1/gift/giveGift")).a("giftId", str).a("anchorId", str2).a("chatId", str3).a("count", str4).a("type", str5).a("continuityStatus", str6).l(GiftPointLive.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<GiftPointLive>() {
            public void accept(GiftPointLive giftPointLive) {
                scopeCallback.onSuccess(giftPointLive);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestAnchorOrders(String str, final ApiCallback<List<AnchorAppointment>> apiCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/v1/anchor/order/list")).a("anchorId", str).m(AnchorAppointment.class).subscribeOn(SchedulersUtils.a()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AnchorAppointment>>() {
            public void accept(List<AnchorAppointment> list) {
                apiCallback.onSuccess(list);
            }
        }, (OnError) info -> apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestAttention(int i, final ApiCallback<AttentionResult> apiCallback) {
        // The post id is formatted into the path, so 42 becomes
        // "/qiutx-news/app/post/attention/42".
        return applyUserHeader(RxHttp.p(getApiHost() + String.format("/qiutx-news/app/post/attention/%s", new Object[]{Integer.valueOf(i)}))).l(AttentionResult.class).subscribeOn(SchedulersUtils.a()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionResult>() {
            public void accept(AttentionResult attentionResult) {
                apiCallback.onSuccess(attentionResult);
            }
        }, (OnError) info -> apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestBarrageColor(final ScopeCallback<BarrageList> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/nobility/user/color")).l(BarrageList.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<BarrageList>() {
            public void accept(BarrageList barrageList) {
                scopeCallback.onSuccess(barrageList);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestCancelAttention(int i, final ApiCallback<AttentionResult> apiCallback) {
        // Same path scheme as requestAttention, with "/cancel" appended: 42 becomes
        // "/qiutx-news/app/post/attention/42/cancel".
        return applyUserHeader(RxHttp.p(getApiHost() + String.format("/qiutx-news/app/post/attention/%s/cancel", new Object[]{Integer.valueOf(i)}))).l(AttentionResult.class).subscribeOn(SchedulersUtils.a()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionResult>() {
            public void accept(AttentionResult attentionResult) {
                apiCallback.onSuccess(attentionResult);
            }
        }, (OnError) info -> apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * A cache read that fails to parse yields an empty list rather than an exception.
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

    public void saveGiftList(List<Gift> list) {
        // A null or empty list never overwrites the cache, so a previously stored gift list
        // survives an empty response.
        if (list != null && !list.isEmpty()) {
            SpUtil.putString("LIVEGIFTLIST_KEY", JsonUtil.toJson(list));
        }
    }

    public Disposable cancelPackage(String str, String str2, String str3, final LifecycleCallback<String> lifecycleCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/v1/package/cancel")).a("anchorId", str2).a("articleId", str).a("chatId", str3).l(String.class).as(RxLife.d(lifecycleCallback.getLifecycleOwner())).a(new Consumer<String>() {
            public void accept(String str4) {
                lifecycleCallback.onSuccess(str4);
            }
        }, (OnError) info -> lifecycleCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * When i is 1, one message is recalled by msgId on the room endpoint. Any other value uses the
     * user endpoint with msgIds. Nothing is returned, so the request's lifetime is governed only
     * by the callback's scope.
     */
    public void recallChatMessage(String str, String str2, String str3, String str4, int i, String str5, final ScopeCallback<String> scopeCallback) {
        if (TextUtils.isEmpty(str5)) {
            // When no send time is given, the current epoch milliseconds are sent as a decimal
            // string.
            str5 = System.currentTimeMillis() + "";
        }
        if (i == 1) {
            addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/v2.0/chat/recallChatRoom")).a("adminId", str).a("userId", str2).a("chatRoomId", str3).a("msgId", str4).a("sentTime", str5).l(String.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<String>() {
                public void accept(String str6) {
                    scopeCallback.onSuccess(str6);
                }
            }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
            return;
        }
        addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/v2.0/chat/recallChatRoom/user")).a("adminId", str).a("userId", str2).a("chatRoomId", str3).a("msgIds", str4).a("sentTime", str5).l(String.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<String>() {
            public void accept(String str6) {
                scopeCallback.onSuccess(str6);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestChatRoomRights(String str, String str2, final ScopeCallback<ChatRoomIdentity> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getApiHost() + "/live-product/anonymous/v1/room/online/user/rights")).a("roomId", str2).a("userId", str).l(ChatRoomIdentity.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<ChatRoomIdentity>() {
            public void accept(ChatRoomIdentity chatRoomIdentity) {
                scopeCallback.onSuccess(chatRoomIdentity);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestChatTextColor(final ScopeCallback<ChatTxtColor> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getApiHost() + chatColorUrl)).l(ChatTxtColor.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<ChatTxtColor>() {
            public void accept(ChatTxtColor chatTxtColor) {
                scopeCallback.onSuccess(chatTxtColor);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestChatUserInfo(String str, String str2, final ScopeCallback<ChatUserInfo> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + chatPopupUrl)).a("userId", str).a("roomId", str2).l(ChatUserInfo.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<ChatUserInfo>() {
            public void accept(ChatUserInfo chatUserInfo) {
                scopeCallback.onSuccess(chatUserInfo);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestGiftList(final ScopeCallback<List<Gift>> scopeCallback) {
        // sportId is always 0. A successful list is handed to the callback and then cached through
        // notifyGiftListLoaded.
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/v1/gift/getGiftList")).a("sportId", 0).m(Gift.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<List<Gift>>() {
            public void accept(List<Gift> list) throws Exception {
                notifyGiftListLoaded(scopeCallback, list);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public void requestLiveAd(String str, final ScopeCallback<LiveAd> scopeCallback) {
        addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/anonymous/rooms/selectInteractive")).a("anchorId", str).j(String.class).map(new Function<String, LiveAd>() {
            public LiveAd apply(@NonNull String str) throws Exception {
                LiveAd liveAd = null;
                // This is a cheap pre-check: a body that does not contain "200" anywhere cannot
                // carry code 200. optString turns a numeric 200 and a string "200" into the same
                // "200". When the code is not 200, null is returned instead of an ad.
                if (!TextUtils.isEmpty(str) && str.contains("200")) {
                    JSONObject jSONObject = new JSONObject(str);
                    if ("200".equals(jSONObject.optString("code"))) {
                        try {
                            liveAd = (LiveAd) new Gson().fromJson(jSONObject.optString("data"), LiveAd.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With code 200 but data that is absent, null or fails to parse, a hidden
                        // ad is returned. The caller then gets an object to hide rather than
                        // nothing.
                        if (liveAd == null) {
                            liveAd = new LiveAd();
                            liveAd.setHidden(true);
                        }
                    }
                }
                return liveAd;
            }
        }).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<LiveAd>() {
            public void accept(LiveAd liveAd) {
                scopeCallback.onSuccess(liveAd);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestHornInfo(final ScopeCallback<List<HornBean>> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/horn/info")).m(HornBean.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<List<HornBean>>() {
            public void accept(List<HornBean> list) {
                scopeCallback.onSuccess(list);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable useHorn(String str, String str2, String str3, String str4, String str5, String str6, final LifecycleCallback<List<HornBean>> lifecycleCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/horn/use")).a("anchorId", str).a("articleId", str2).a("chatId", str3).a("content", str4).a("linkUserId", str5).a("linkNickName", str6).m(HornBean.class).as(RxLife.d(lifecycleCallback.getLifecycleOwner())).a(new Consumer<List<HornBean>>() {
            public void accept(List<HornBean> list) {
                lifecycleCallback.onSuccess(list);
            }
        }, (OnError) info -> lifecycleCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestRecommendList(String str, final ScopeCallback<List<ZhiBoData>> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + recommendListUrl)).a("anchorId", str).m(ZhiBoData.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<List<ZhiBoData>>() {
            public void accept(List<ZhiBoData> list) {
                scopeCallback.onSuccess(list);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Observable<LiveDetailBasicEntity> requestLiveBasicInfo(Map<String, String> map) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/anonymous/v1/room/basic/info")).c(map).l(LiveDetailBasicEntity.class).map(entity -> {
            // prepare runs on every basic-info entity before it reaches the merged stream in
            // requestLiveDetail.
            entity.prepare();
            return entity;
        }).onErrorResumeNext(Observable.just(new LiveDetailBasicEntity()));
    }

    /**
     * anchorId is always put, even when null. currentUserId and userId are sent as decimal strings
     * (uid 123 gives "123") and only when present. recordId is sent only when non-empty.
     */
    public Map<String, String> buildRoomParams(String str, Long l, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put("anchorId", str);
        if (l != null) {
            hashMap.put("currentUserId", l + "");
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long uid = userInfo.getUid();
            if (uid != null) {
                hashMap.put("userId", uid + "");
            }
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("recordId", str2);
        }
        return hashMap;
    }

    public Observable<List<LiveDetailRecommendEntity>> requestRecommendInfo(Map<String, String> map) {
        List<LiveDetailRecommendEntity> arrayList = new ArrayList<>();
        // The list passed here is a fresh empty list created on each call.
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/anonymous/v1/room/recommend/info")).c(map).m(LiveDetailRecommendEntity.class).onErrorResumeNext(Observable.just(arrayList));
    }

    public Observable<LiveDetailRoomEntity> requestRoomPullInfo(Map<String, String> map) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/anonymous/v1/room/pull/info")).c(map).l(LiveDetailRoomEntity.class).onErrorResumeNext(Observable.just(new LiveDetailRoomEntity()));
    }

    public Disposable requestWatchTime(String str, String str2, long j, final ScopeCallback<String> scopeCallback) {
        // The watch duration is sent as a decimal string, so 90 becomes "90".
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + watchUrl)).a("anchorId", str2).a("second", "" + j).a("userId", str).j(String.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<String>() {
            public void accept(String str) {
                scopeCallback.onSuccess(str);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestLiveDetail(String str, final Long l, String str2, final ScopeCallback<LiveDetailEntityV4> scopeCallback) {
        // One parameter map is built once and shared by all three requests, so they query the same
        // anchor, user and record.
        Map<String, String> queryRequestParams = buildRoomParams(str, l, str2);
        // The three requests are merged into one stream, and this consumer collects them by type.
        // instanceof tells the results apart, so they may arrive in any order. The counter alone
        // decides when to finish: each source must emit exactly one item. A source that emits
        // nothing means the callback is never called. A source that emits twice makes the count
        // reach 3 before all three parts are in.
        return Observable.merge(requestLiveBasicInfo(queryRequestParams), requestRoomPullInfo(queryRequestParams), requestRecommendInfo(queryRequestParams)).observeOn(AndroidSchedulers.mainThread()).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<Object>() {
            LiveDetailBasicEntity basicEntity = null;
            LiveDetailRoomEntity roomEntity = null;
            List<LiveDetailRecommendEntity> recommendList = null;
            int eventCount = 0;

            public void accept(Object obj) throws Exception {
                this.eventCount++;
                if (obj instanceof LiveDetailBasicEntity) {
                    this.basicEntity = (LiveDetailBasicEntity) obj;
                } else if (obj instanceof LiveDetailRoomEntity) {
                    this.roomEntity = (LiveDetailRoomEntity) obj;
                } else if (obj instanceof List) {
                    this.recommendList = (List) obj;
                }
                // Nothing is reported until three emissions have been counted. Earlier emissions
                // are only stored in the fields above.
                if (this.eventCount != 3) {
                    return;
                }
                // This fails only when all three parts are missing. When at least one is present
                // it counts as a success, and fromDetails receives null for each missing part.
                if (this.basicEntity == null && this.roomEntity == null && this.recommendList == null) {
                    scopeCallback.onFailed(-1, "网络开了小差~");
                    return;
                }
                LiveDetailEntityV4 liveDetailEntityV4 = LiveDetailEntityV4.fromDetails(this.basicEntity, this.roomEntity, this.recommendList);
                scopeCallback.onSuccess(liveDetailEntityV4);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestMatchDetail(String str, final ScopeCallback<MatchItemBean> scopeCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        return addCommonHeaders(RxHttp.o(getApiHost() + "/qiutx-score/score/match/detail/lite")).a("id", str).a("userId", getUidString()).l(MatchItemBean.class).map(new Function<MatchItemBean, MatchItemBean>() {
            public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                return matchItemBean;
            }
        }).map(new Function<MatchItemBean, MatchItemBean>() {
            public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                return matchItemBean;
            }
        }).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<MatchItemBean>() {
            public void accept(MatchItemBean matchItemBean) {
                scopeCallback.onSuccess(matchItemBean);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestNextNotice(String str, final ApiCallback<NextNoticeMatch> apiCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/anonymous/next/notice/match")).a("anchorId", str).l(NextNoticeMatch.class).subscribeOn(SchedulersUtils.a()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NextNoticeMatch>() {
            public void accept(NextNoticeMatch nextNoticeMatch) {
                apiCallback.onSuccess(nextNoticeMatch);
            }
        }, (OnError) info -> apiCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestNotice(final ScopeCallback<NoticeBean> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getApiHost() + noticeUrl)).l(NoticeBean.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<NoticeBean>() {
            public void accept(NoticeBean noticeBean) {
                scopeCallback.onSuccess(noticeBean);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestOnlineAmount(String str, final ScopeCallback<String> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + onlineAmountUrl)).a("roomId", str).l(String.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<String>() {
            public void accept(String str) {
                scopeCallback.onSuccess(str);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * The parsed result goes to UserResourceRepository rather than to a caller. The request is not
     * bound to any scope or lifecycle, so only the returned Disposable can cancel it.
     */
    public Disposable requestUserResources() {
        return addCommonHeaders(RxHttp.o(getApiHost() + "/qiutx-usercenter/user/resources")).n().subscribe(new Consumer<String>() {
            public void accept(String str) throws Exception {
                applyUserResources(str);
            }
        }, (OnError) info -> {
            // failures are ignored
        });
    }

    public Disposable requestVipConfig(final ScopeCallback<VipConfig> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/nobility/info")).l(VipConfig.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<VipConfig>() {
            public void accept(VipConfig vipConfig) {
                scopeCallback.onSuccess(vipConfig);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable requestWealthLevel(final ScopeCallback<UserWealth> scopeCallback) {
        return addCommonHeaders(RxHttp.o(getApiHost() + "/qiutx-usercenter/v1/wealth/level")).l(UserWealth.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<UserWealth>() {
            public void accept(UserWealth userWealth) {
                scopeCallback.onSuccess(userWealth);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * The result always has the same length as the array. An entry that cannot be read as an int
     * stays 0: for example [3, "7", "x"] gives {3, 7, 0}, since org.json converts numeric strings.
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
     * The result always has the same length as the array. An entry that cannot be read stays null.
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

    public Disposable sendScoreGift(String str, String str2, String str3, String str4, String str5, final ScopeCallback<GiftPointMatch> scopeCallback) {
        return addCommonHeaders(RxHttp.q(getApiHost() + "/live-product/v1/scoreLive/sendGift")).a("chatId", str).a("continuityStatus", str2).a("count", str3).a("giftId", str4).a("matchId", str5).l(GiftPointMatch.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<GiftPointMatch>() {
            public void accept(GiftPointMatch giftPointMatch) {
                scopeCallback.onSuccess(giftPointMatch);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable setChatOperator(String str, String str2, String str3, String str4, String str5, String str6, final ScopeCallback<String> scopeCallback) {
        // An empty or null time is sent as "0".
        if (TextUtils.isEmpty(str6)) {
            str6 = "0";
        }
        return addCommonHeaders(RxHttp.o(getLiveProductUrl() + "/anonymous/v1/room/online/user/operator")).a("chatId", str).a("roomId", str2).a("operatorType", str3).a("operatorUserId", str4).a("setUserId", str5).a("time", str6).l(String.class).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<String>() {
            public void accept(String str) {
                scopeCallback.onSuccess(str);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public <T> Disposable requestGeneric(String str, Map<String, String> map, Class<T> cls, final ScopeCallback<T> scopeCallback) {
        // A null parameter map becomes an empty one. The url is used exactly as given, with no
        // host prefixed.
        if (map == null) {
            map = new HashMap<>();
        }
        return addCommonHeaders(RxHttp.q(str)).c(map).l(cls).as(RxLife.e(scopeCallback.getScope())).a(new Consumer<T>() {
            public void accept(T t) {
                scopeCallback.onSuccess(t);
            }
        }, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Like requestGeneric, for an answer whose data is a list.
     */
    public <T> Disposable requestList(String str, Map<String, String> map, Class<T> cls, final ScopeCallback<List<T>> scopeCallback) {
        if (map == null) {
            map = new HashMap<>();
        }
        return addCommonHeaders(RxHttp.q(str)).c(map).m(cls).as(RxLife.e(scopeCallback.getScope()))
                .a(scopeCallback::onSuccess, (OnError) info -> scopeCallback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    // Failure relays of the Live*Handler classes: the error code and message go to the callback.
    public static void safeReportApiFailure(ApiCallback callback, ErrorInfo info) {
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
        if (info.getErrorCode() != 200) {
            reportFailure(callback, info);
        }
    }

    /**
     * code 200 is not reported as a failure
     */
    public static void safeReportApiNonOkFailureOnUse(ApiCallback callback, ErrorInfo info) {
        if (info.getErrorCode() != 200) {
            reportFailure(callback, info);
        }
    }

    public static void safeReportScopeAddFailure(ScopeCallback callback, ErrorInfo info) {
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

    public static void safeIgnoreFailure(ErrorInfo info) {
    }
}
