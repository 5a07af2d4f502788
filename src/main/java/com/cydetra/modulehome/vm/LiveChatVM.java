/*
 * Backs the live chat room screen: each load method starts one request through liveApi, imApi or
 * commonApi and pushes the outcome into a matching LiveData field or LiveDataWrap that the screen
 * observes. Most callbacks are ScopeCallbacks built with this view model. Outgoing chat goes
 * through sendChatMessage, which has the server check the text, copies back the checked fields and
 * splits link text before publishing. Gift sends and user-info refreshes also write balances back
 * into the stored LoginManager user, and the loaded flags record whether color, barrage and horn
 * data last loaded.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.CommonApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.BarrageList;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.ChatRoomIdentity;
import com.core.lib.common.data.live.ChatTxtColor;
import com.core.lib.common.data.live.CommonBannerInfo;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.GiftPointLive;
import com.core.lib.common.data.live.GiftType;
import com.core.lib.common.data.live.HornBean;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.common.data.live.NoticeBean;
import com.core.lib.common.data.live.UserVipInfo;
import com.core.lib.common.data.live.VipConfig;
import com.core.lib.common.im.ImHttpApi;
import com.core.lib.common.im.MsgCheckResult;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.StringParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveChatVM extends BaseViewModel {

    public LiveHttpApi liveApi = new LiveHttpApi();
    public ImHttpApi imApi = new ImHttpApi();
    public CommonApi commonApi = new CommonApi();

    public MutableLiveData<List<LivePackData>> packList = new MutableLiveData<>();
    public MutableLiveData<List<Gift>> giftList = new MutableLiveData<>();
    /**
     * Gift send outcomes; each result's tag holds the gift type that was sent, on success and on
     * failure alike.
     */
    public MutableLiveData<LiveDataResult<GiftPointLive>> giftPointResult = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userInfoLive = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<UserVipInfo> vipInfo = new MutableLiveData<>();
    public MutableLiveData<ChatTxtColor> txtColor = new MutableLiveData<>();
    public MutableLiveData<List<LivePackData>> barrageList = new MutableLiveData<>();
    public MutableLiveData<List<HornBean>> hornList = new MutableLiveData<>();
    public MutableLiveData<Integer> identityType = new MutableLiveData<>();
    /**
     * Each result, success or failure, is tagged with the ChatMsgBody it concerns.
     */
    public MutableLiveData<LiveDataResult<ChatMsgBody>> chatMsgResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeResult = new MutableLiveData<>();

    public LiveDataWrap<CommonBannerInfo> bannerWrap = new LiveDataWrap<>();

    /**
     * Set true when a color response with a non-null body arrives, even if its list is empty, and
     * reset to false on failure.
     */
    public boolean txtColorLoaded = false;
    /**
     * True after a non-null barrage response and false after a failure; a null body leaves it
     * unchanged.
     */
    public boolean barrageLoaded = false;
    /**
     * True after a non-null horn list arrives and false after a failure; a null list leaves it
     * unchanged.
     */
    public boolean hornLoaded = false;

    public LiveChatVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Copies only the integral amount and yuan balance from the fetched user onto the stored
     * LoginManager user, saves it back and republishes it. Nothing happens if either user is null,
     * and all other stored fields keep their local values.
     */
    private void updateUserInfo(UserInfo user) throws Exception {
        if (user != null) {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                userInfo.setIntegralAmount(user.getIntegralAmount());
                userInfo.setBalanceYuan(user.getBalanceYuan());
                LoginManager.setUserInfo(userInfo);
                userInfoLive.setValue(userInfo);
            }
        }
    }

    /**
     * Shows the cached gift list at once when it is non-empty, then lets the network result
     * replace it; a failed or null response leaves whatever was shown.
     */
    public void loadGifts() {
        List<Gift> list = liveApi.getCachedGiftList();
        if (list != null && list.size() > 0) {
            giftList.setValue(list);
        }
        liveApi.requestGiftList(new ScopeCallback<List<Gift>>(this) {
            @Override
            public void onSuccess(List<Gift> gifts) {
                if (gifts != null) {
                    giftList.setValue(gifts);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    public void loadHorns() {
        liveApi.requestHornInfo(new ScopeCallback<List<HornBean>>(this) {
            @Override
            public void onSuccess(List<HornBean> hornList) {
                if (hornList != null) {
                    LiveChatVM.this.hornList.setValue(hornList);
                    hornLoaded = true;
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                hornLoaded = false;
            }
        });
    }


    public void loadNotice() {
        liveApi.requestNotice(new ScopeCallback<NoticeBean>(this) {
            @Override
            public void onSuccess(NoticeBean notice) {
                // A notice with an empty value is treated as a failure, so observers get an error
                // result with code -1 and an empty message instead of a blank notice.
                if (notice != null && !TextUtils.isEmpty(notice.getValue())) {
                    String lastContent = notice.getValue();
                    LiveDataResult<NoticeBean> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(notice);
                    noticeResult.setValue(liveDataResult);
                }else{
                    onFailed(-1,"");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<NoticeBean> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errorCode, errorMsg);
                noticeResult.setValue(liveDataResult);
            }
        });
    }

    /**
     * Returns the first non-null pack whose article type is 3 and user status is 1, or null for a
     * null, empty or unmatched list. For example, with packs (type 3, status 0) then (type 3,
     * status 1), the second one is returned.
     */
    public LivePackData findTargetPack(List<LivePackData> packList) {
        if (packList == null || packList.isEmpty()) return null;
        LivePackData target = null;
        for (LivePackData d : packList) {
            if (d == null) continue;
            if (3 == d.getArticleType() && 1 == d.getUserStatus()) {
                target = d;
                break;
            }
        }

        return target;
    }

    public void loadPackList() {
        // The endpoint path is appended to the live product base URL; null results and failures
        // leave packList unchanged.
        String url = BaseHttpApi.getLiveProductUrl() + "/v1/package/list";
        liveApi.requestList(url, null, LivePackData.class, new ScopeCallback<List<LivePackData>>(this) {
            @Override
            public void onSuccess(List<LivePackData> livePackData) {
                if (livePackData != null) {
                    packList.setValue(livePackData);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Maps a LoginManager uid of 0 to null, so callers get null rather than a zero id.
     */
    public final Long currentUid() {
        Long uid = LoginManager.getUid();
        return uid == 0 ? null : uid;
    }

    public void loadIdentity(String anchorId, String userId) {
        liveApi.requestChatRoomRights(anchorId, userId, new ScopeCallback<ChatRoomIdentity>(this) {
            @Override
            public void onSuccess(ChatRoomIdentity chatRoomIdentity) {
                // Flags are checked in the order admin, anchor, room manager, so the first "true"
                // wins: admin gives 2, anchor 3 and room manager 1, while no flag or a null body
                // gives 0. A user flagged both admin and anchor gets 2.
                int type = 0;
                if (chatRoomIdentity != null) {
                    if ("true".equals(chatRoomIdentity.getIsAdmin())) {
                        type = 2;
                    } else if ("true".equals(chatRoomIdentity.getIsAnchor())) {
                        type = 3;
                    } else if ("true".equals(chatRoomIdentity.getIsRoomManager())) {
                        type = 1;
                    }
                }
                identityType.setValue(type);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed request also reports the plain type 0.
                identityType.setValue(0);
            }
        });
    }

    /**
     * Passes straight to liveApi.usePackage; only the caller's callback receives the result, and
     * this view model publishes nothing.
     */
    public void requestStringFirst(String userId, String chatId, String id, LifecycleCallback<String> callback) {
        liveApi.usePackage(userId, chatId, id, callback);
    }

    public void loadVipConfig() {
        liveApi.requestVipConfig(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onSuccess(VipConfig vipConfig) {
                // A config without nobility publishes null, clearing any earlier VIP info; a null
                // config or a failure leaves vipInfo as it was.
                if (vipConfig != null) {
                    UserVipInfo nobility = vipConfig.getNobility();
                    if (nobility != null) {
                        vipInfo.setValue(nobility);
                    } else {
                        vipInfo.setValue(null);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Splits link text in place, only for bodies whose isLink is "1" and whose content contains
     * "**". The first piece becomes preLink, the second becomes link, and all further pieces are
     * joined without separators into sufLink, so "a**b**c**d" gives "a", "b" and "cd". Because
     * split drops trailing empty pieces, "a**" yields one piece and sets only link to "a", and
     * content of just "**" yields no pieces and changes nothing.
     */
    public void splitBarrageText(ChatMsgBody barrageBody) {
        if (barrageBody == null) return;
        if (!"1".equals(barrageBody.getIsLink())) return;
        String content = barrageBody.getContent();
        if (TextUtils.isEmpty(content)) return;
        if (content.contains("**")) {
            String[] sts = content.split("\\*\\*");
            if (sts != null && sts.length > 0) {
                if (sts.length == 1) {
                    barrageBody.setLink(sts[0]);
                } else {
                    barrageBody.setPreLink(sts[0]);
                    barrageBody.setLink(sts[1]);
                    String suffixLink = "";
                    for (int i = 2; i < sts.length; i++) {
                        suffixLink = suffixLink + DefaultV.defaultString(sts[i]);
                    }
                    barrageBody.setSufLink(suffixLink);
                }
            }
        }

    }

    public void sendGiftPoint(int giftNum, String anchorId, String userId, String giftId,
                              String recordId, int type) {
        // The gift type and count are sent as decimal strings.
        liveApi.giveGift(giftId, anchorId, userId, recordId, type + "",
                giftNum + "", new ScopeCallback<GiftPointLive>(LiveChatVM.this) {
                    @Override
                    public void onSuccess(GiftPointLive giftPoint) {
                        if (giftPoint != null) {
                            // An unparsable left amount becomes -1, and any negative value skips
                            // the local balance update, while the result is still published.
                            long leftAmount = StringParser.parseLongWithDefault(giftPoint.getLeftAmount(), -1);
                            UserInfo userInfo = LoginManager.getUserInfo();
                            if (userInfo != null && leftAmount >= 0) {
                                // The first gift type updates the integral amount (cast to int)
                                // and the second updates the balance string; for any other type
                                // the stored user is saved back unchanged.
                                if (type == GiftType.firstType) {
                                    userInfo.setIntegralAmount((int) leftAmount);
                                } else if (type == GiftType.secondType) {
                                    userInfo.setBalance(leftAmount + "");
                                }
                                LoginManager.setUserInfo(userInfo);
                            }
                            LiveDataResult<GiftPointLive> liveDataResult = new LiveDataResult<>();
                            liveDataResult.setData(giftPoint);
                            // Tagging with the type lets observers tell which kind of gift the
                            // result belongs to; the failure path tags the same way.
                            liveDataResult.setTag(type);
                            giftPointResult.setValue(liveDataResult);
                        } else {
                            // A null body is reported as failure code -1, which then receives the
                            // default message.
                            onFailed(-1, "");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        LiveDataResult<GiftPointLive> liveDataResult = new LiveDataResult<>();
                        // An empty error message is replaced by a fixed default text.
                        liveDataResult.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试！" : errorMsg);
                        liveDataResult.setTag(type);
                        giftPointResult.setValue(liveDataResult);
                    }
                });
    }

    /**
     * Delegates to liveApi.useHorn with the same arguments; only the caller's callback receives
     * the result.
     */
    public void loadHornList(String hornId, String userId, String chatId, String content, String text, String url, LifecycleCallback<List<HornBean>> callback) {
        liveApi.useHorn(hornId, userId, chatId, content, text, url, callback);
    }

    public void reportBarrage(String userId, String anchorId, String chatId, String content) {
        // Fills the barrage-create request body with the four fields. A success is ignored, and
        // only a failure's message reaches errorMessage.
        Map<String, String> params = new HashMap<>();
        params.put("barrageContent", content);
        params.put("chatId", chatId);
        params.put("createUserId", userId);
        params.put("anchorId", anchorId);
        liveApi.requestGeneric(BaseHttpApi.getLiveProductUrl() + LiveHttpApi.barrageCreateUrl, params, String.class, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String value) {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                errorMessage.setValue(errorMsg);
            }
        });
    }

    public void postChatData(String userId, String chatId, String anchorId,
                             String text, String nickName, String url, LifecycleCallback<String> callback) {
        // Delegates to liveApi.sendBarrage, which takes the text first, so its argument order
        // differs from this method's.
        liveApi.sendBarrage(text, userId, chatId, anchorId, nickName, url, callback);
    }

    public void refreshUserInfo() {
        // Only runs when a user is stored; the current uid fills the {userId} path segment.
        if (LoginManager.getUserInfo() != null) {
            String url = fillPathParam("/qiutx-usercenter/v1/user/info/{userId}", "userId", currentUid());
            // The response is parsed as UserInfo and delivered on the main thread through RxLife,
            // bound to this view model. A success is merged through updateUserInfo, and errors go
            // to onUserInfoError.
            liveApi.addCommonHeaders(RxHttp.get(url))
                    .asResponse(UserInfo.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(this::updateUserInfo, LiveChatVM::onUserInfoError);
        }
    }

    // Errors while refreshing the user info are ignored.
    public static void onUserInfoError(ErrorInfo info) throws Exception {
    }

    public void sendChat(ChatMsgBody messageBody) {
        // Plain chat uses the LIVE_CHAT_ROOM business code with no pack id.
        sendChatMessage(messageBody, "LIVE_CHAT_ROOM", null);
    }


    public void sendChatMessage(ChatMsgBody messageBody, String businessCode, String packId) {
        if (messageBody == null) return;
        // With a pack id, the content offset passed to the checker is its length plus one, so pack
        // id "12" gives 3; without one the offset is 0.
        int preOffset = 0;
        if (packId == null || packId.isEmpty()) {
            preOffset = 0;
        } else {
            preOffset = packId.length() + 1;
        }
        imApi.checkMsg(messageBody.getContent(), preOffset, new ScopeCallback<MsgCheckResult>(this) {
            @Override
            public void onSuccess(MsgCheckResult msgCheckResult) {
                // A result is accepted when the check succeeds, or whenever no user is stored; a
                // null result always fails.
                if (msgCheckResult != null && (msgCheckResult.isSuccess() || LoginManager.getUserInfo() == null)) {
                    LiveDataResult<ChatMsgBody> dataResult = new LiveDataResult<>();
                    // The server's user id and nickname override the local ones only when
                    // non-empty, but content, sign, push time and link flag are always replaced by
                    // the checked values.
                    if (!TextUtils.isEmpty(msgCheckResult.getUserId())) {
                        messageBody.setUserId(msgCheckResult.getUserId());
                    }
                    if (!TextUtils.isEmpty(msgCheckResult.getNickname())) {
                        messageBody.setNickName(msgCheckResult.getNickname());
                    }
                    messageBody.setContent(msgCheckResult.getContent());
                    messageBody.setSign(msgCheckResult.getSign());
                    messageBody.setPushTime(msgCheckResult.getPushTime());
                    messageBody.setIsLink(msgCheckResult.getLink());
                    // Must run after setIsLink, because splitBarrageText reads the link flag that
                    // was just copied.
                    splitBarrageText(messageBody);
                    dataResult.setData(messageBody);
                    dataResult.setTag(messageBody);
                    chatMsgResult.setValue(dataResult);
                } else {
                    // A rejected or null check is reported with code Integer.MIN_VALUE and the
                    // checker's description, or an empty text when the result is null.
                    onFailed(Integer.MIN_VALUE, msgCheckResult == null ? "" : msgCheckResult.getDesc());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<ChatMsgBody> dataResult = new LiveDataResult<>();
                // An empty message falls back to a fixed default, and the tag lets observers match
                // the failure to the message they sent.
                dataResult.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "发送消息失败" : errorMsg);
                dataResult.setTag(messageBody);
                chatMsgResult.setValue(dataResult);
            }
        }, businessCode);
    }

    /**
     * Reports whether the logged-in user's uid appears in a JSON string array. The substring test
     * is a cheap pre-check, and parsing then demands an exact element, so uid 12 with ["123"]
     * passes the pre-check but returns false. Empty input, no login, no uid or a parse error all
     * give false.
     */
    public boolean isUserInList(String listJson) {
        boolean needLimit = false;
        if (!TextUtils.isEmpty(listJson) && LoginManager.isLogin()) {
            UserInfo user = LoginManager.getUserInfo();
            if (user != null && user.getUid() != null) {
                String uid = user.getUid() + "";
                if (listJson.contains(uid)) {
                    try {
                        List<String> limitUserList = new Gson().fromJson(listJson, new TypeToken<List<String>>() {
                        }.getType());
                        if (limitUserList != null && limitUserList.contains(uid)) {
                            needLimit = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return needLimit;
    }

    /**
     * Replaces every "{name}" placeholder with the value, so ("/user/{userId}", "userId", 42L)
     * gives "/user/42"; a null value is written as the text "null".
     */
    public final String fillPathParam(String path, String name, Long value) {
        return path.replace("{" + name + "}", String.valueOf(value));
    }

    public void loadBarrage() {
        liveApi.requestBarrageColor(new ScopeCallback<BarrageList>(this) {
            @Override
            public void onSuccess(BarrageList barrageList) {
                // Observers always get a list: a null body, null props or a failure each publish
                // an empty one.
                if (barrageList != null) {
                    barrageLoaded = true;
                    List<LivePackData> barrages = barrageList.getProps();
                    if (barrages != null) {
                        LiveChatVM.this.barrageList.setValue(barrages);
                    } else {
                        LiveChatVM.this.barrageList.setValue(new ArrayList<>());
                    }
                } else {
                    LiveChatVM.this.barrageList.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                barrageLoaded = false;
                LiveChatVM.this.barrageList.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Passes straight to liveApi.cancelPackage; only the caller's callback receives the result.
     */
    public void requestStringSecond(String userId, String chatId, String id, LifecycleCallback<String> callback) {
        liveApi.cancelPackage(userId, chatId, id, callback);
    }

    public void loadTxtColor() {
        liveApi.requestChatTextColor(new ScopeCallback<ChatTxtColor>(this) {
            @Override
            public void onSuccess(ChatTxtColor chatTxtColor) {
                // The loaded flag is set for any non-null body, but txtColor is only published
                // when the color list is non-empty, so an empty list leaves the old value.
                if (chatTxtColor != null) {
                    List<ChatTxtColor.ColorList> l = chatTxtColor.getList();
                    txtColorLoaded = true;
                    if (l != null && !l.isEmpty()) {
                        LiveChatVM.this.txtColor.setValue(chatTxtColor);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                txtColorLoaded = false;
            }
        });

    }

    public void loadBanner() {
        // Only the first banner of the response is used; an empty list, a null first entry or a
        // failure publish nothing.
        commonApi.requestBanners(8, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> commonBannerInfos) {
                if (commonBannerInfos != null && !commonBannerInfos.isEmpty()) {
                    CommonBannerInfo bannerInfo = commonBannerInfos.get(0);
                    if (bannerInfo != null) {
                        bannerWrap.setData(bannerInfo);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

}
