/*
 * Backs the live chat room screen. It fetches wealth level, gifts, gift packs, VIP config, chat
 * room identity and refreshed user info, and sends point or coin gifts. Results go either to
 * MutableLiveData fields the UI observes or into the LoginManager cache. loadUserWealth and the
 * gift-list, pack-list and VIP-config loaders silently ignore failures. sendGiftPoint updates the
 * cached balance before it publishes a result tagged with the currency type. Because setValue is
 * used throughout, every publish must happen on the main thread.
 */
package com.cydetra.match.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.api.OnError;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.ChatRoomIdentity;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.GiftPointMatch;
import com.core.lib.common.data.live.GiftType;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.common.data.live.UserVipInfo;
import com.core.lib.common.data.live.UserWealth;
import com.core.lib.common.data.live.VipConfig;
import com.core.lib.common.im.ImHttpApi;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.StringParser;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import java.util.List;

public class MatchLiveChatVM extends BaseViewModel {
    /**
     * The single client for every request made by this view model.
     */
    public LiveHttpApi liveHttpApi = new LiveHttpApi();

    public MutableLiveData<List<LivePackData>> packListLiveData;
    public MutableLiveData<List<Gift>> giftListLiveData;

    /**
     * Carries both success and failure. Each result is tagged with amountTypeId, so observers can
     * tell which currency was spent.
     */
    public MutableLiveData<LiveDataResult<GiftPointMatch>> giftPointResultLiveData;
    public MutableLiveData<UserInfo> userInfoLiveData;
    public MutableLiveData<UserVipInfo> vipInfoLiveData;
    /**
     * 0 means no special role or a failed lookup. Otherwise the values follow
     * loadChatRoomIdentity: 1 room manager, 2 admin, 3 anchor.
     */
    public MutableLiveData<Integer> identityLiveData;

    public MatchLiveChatVM(@NonNull Application application) {
        super(application);
        new ImHttpApi();
        packListLiveData = new MutableLiveData<>();
        giftListLiveData = new MutableLiveData<>();
        giftPointResultLiveData = new MutableLiveData<>();
        userInfoLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        vipInfoLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        identityLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /** 查询等级 */
    public void loadUserWealth(){
        // A non-null result is stored only in LoginManager, and no LiveData is updated.
        liveHttpApi.requestWealthLevel(new ScopeCallback<UserWealth>(this) {
            @Override
            public void onSuccess(UserWealth data) {
                if (data != null) {
                    LoginManager.setUserWealth(data);
                }
            }
            @Override
            public void onFailed(int error, String message) {
                // NOTE: do not report error
            }
        });
    }

    /**
     * amountTypeId is not sent. It only picks which cached balance to update and tags the result.
     * The arguments to sendScoreGift go in a different order from this method's parameters.
     */
    public void sendGiftPoint(int changeType, String userId, String roomId, String amount, String clientType,
                              int amountTypeId) {
        this.liveHttpApi.sendScoreGift(roomId, "" + changeType, clientType, amount, userId,
                new ScopeCallback<GiftPointMatch>(this) {
            @Override
            public void onFailed(int error, String message) {
                LiveDataResult<GiftPointMatch> result = new LiveDataResult<>();
                String s_msg = TextUtils.isEmpty(message) ? "网络异常,请稍后再试！" : message;
                result.setError(error, s_msg);
                result.setTag(amountTypeId);
                MatchLiveChatVM.this.giftPointResultLiveData.setValue(result);
            }

            @Override
            public void onSuccess(GiftPointMatch dto) {
                if (dto != null) {
                    // A missing or unparsable amount becomes -1. The cache update is then skipped,
                    // but the success result is still posted: "120" updates the cache to 120,
                    // while "abc" leaves it unchanged.
                    long leftAmount = StringParser.parseLongWithDefault(dto.getLeftAmount(), -1L);
                    UserInfo info = LoginManager.getUserInfo();
                    if (info != null && leftAmount >= 0) {
                        // firstType sets the integral amount, cast to int, and secondType sets the
                        // balance string. Any other type changes no field, but the UserInfo is
                        // still saved again.
                        if (amountTypeId == GiftType.firstType) {
                            // NOTE: 积分
                            info.setIntegralAmount((int)leftAmount);
                        } else if (amountTypeId == GiftType.secondType) {
                            // NOTE: 金币
                            info.setBalance("" + leftAmount);
                        }
                        LoginManager.setUserInfo(info);
                    }
                    LiveDataResult<GiftPointMatch> result = new LiveDataResult<>();
                    result.setData(dto);
                    result.setTag(amountTypeId);
                    MatchLiveChatVM.this.giftPointResultLiveData.setValue(result);
                } else {
                    // A null body is handled as a failure with code -1, so the observer receives
                    // the default error text.
                    onFailed(-1, "");
                }
            }
        });
    }

    /** 刷新用户信息 */
    public void loadUserInfo(){
        // Runs only while a user is cached. getUserIdOrNull returns null for uid 0, and
        // String.valueOf then puts "null" in the path. For uid 42 the path is
        // "/qiutx-usercenter/v1/user/info/42".
        if(LoginManager.getUserInfo() != null){
            String url = replacePathParam(
                    "/qiutx-usercenter/v1/user/info/{userId}", "userId", getUserIdOrNull());
            // RxLife.asOnMain ties the request to this view model and delivers on the main thread,
            // which setValue in applyUserInfoUpdate needs. The method reference serves as the
            // OnError handler.
            liveHttpApi.addCommonHeaders(RxHttp.get(url)).asResponse(UserInfo.class)
                    .as(RxLife.asOnMain(this)).subscribe(this::applyUserInfoUpdate, (OnError) MatchLiveChatVM::handleErrorSafely);
        }
    }
    /**
     * Copies only the integral amount and balanceYuan into the existing cached UserInfo rather
     * than replacing it, then saves and publishes it. If no user is cached any more, nothing
     * changes.
     */
    private void applyUserInfoUpdate(UserInfo reqObj) throws Exception {
        if (reqObj != null) {
            UserInfo oldUserInfo = LoginManager.getUserInfo();
            if(oldUserInfo != null){
                oldUserInfo.setIntegralAmount(reqObj.getIntegralAmount());
                oldUserInfo.setBalanceYuan(reqObj.getBalanceYuan());// 金币数量
                LoginManager.setUserInfo(oldUserInfo);
                this.userInfoLiveData.setValue(oldUserInfo);
            }
        }
    }
    /**
     * String.replace swaps every literal "{key}", so ("/a/{id}/b/{id}", "id", 7L) gives
     * "/a/7/b/7". A null value becomes "null".
     */
    public final String replacePathParam(String urlTemplate, String key, Long value) {
        String oldPathParam = "{" + key + "}";
        String newPathParam = String.valueOf(value);
        return urlTemplate.replace(oldPathParam, newPathParam);
    }

    /** 加载礼物列表 */
    public void loadGiftList(){
        // A non-empty cached list is published at once and the network result is published again
        // later, so observers may receive two values.
        List<Gift> list = liveHttpApi.getCachedGiftList();
        if(list != null && list.size() > 0){
            giftListLiveData.setValue(list);
        }
        liveHttpApi.requestGiftList(new ScopeCallback<List<Gift>>(this) {
            @Override
            public void onSuccess(List<Gift> data) {
                if(data != null){
                    giftListLiveData.setValue(data);
                }
            }
            @Override
            public void onFailed(int error, String message) {
                // NOTE: do not report error
            }
        });
    }
    /** 可用礼包 */
    public LivePackData findEligiblePack(List<LivePackData> result){
        // Returns the first non-null pack whose articleType is 3 and userStatus is 1. It returns
        // null for a null or empty list, or when no pack matches.
        if(result != null && !result.isEmpty()) {
            for (LivePackData data : result) {
                if (data != null && 3 == data.getArticleType() && 1 == data.getUserStatus()) {
                    return data;
                }
            }
        }
        return null;
    }
    /** 查询直播间礼包 */
    public void loadPackList(){
        // The pack list is fetched from the live product base URL with no query parameters, and a
        // null list is not published.
        String url = BaseHttpApi.getLiveProductUrl() + "/v1/package/list";
        liveHttpApi.requestList(url, null, LivePackData.class,
                new ScopeCallback<List<LivePackData>>(this) {
                    @Override
                    public void onSuccess(List<LivePackData> data) {
                        if(data != null){
                            packListLiveData.setValue(data);
                        }
                    }
                    @Override
                    public void onFailed(int error, String message) {
                        // NOTE: do not report error
                    }
                });
    }

    /**
     * A uid of 0 is treated as no logged-in user and gives null. Any other value is boxed.
     */
    public final Long getUserIdOrNull(){
        long currentId = LoginManager.getUid();
        return (currentId == 0) ? null : currentId;
    }

    /** 查询聊天室身份 */
    public void loadChatRoomIdentity(String defaultId, String userIdText){
        liveHttpApi.requestChatRoomRights(defaultId, userIdText, new ScopeCallback<ChatRoomIdentity>(this) {
                    @Override
                    public void onSuccess(ChatRoomIdentity dto) {
                        // Flags must equal the exact string "true", so null or "TRUE" count as
                        // false. Admin takes precedence over anchor, and anchor over room manager.
                        int ret = 0;
                        if(dto != null) {
                            if ("true".equals(dto.getIsAdmin())) {
                                ret = 2;//管理员
                            } else {
                                if ("true".equals(dto.getIsAnchor())) {
                                    ret = 3;//主播
                                } else if ("true".equals(dto.getIsRoomManager())) {
                                    ret = 1;//房管
                                }
                            }
                        }
                        identityLiveData.setValue(ret);
                    }
                    @Override
                    public void onFailed(int error, String message) {
                        // A failure publishes 0, so observers always receive an identity value.
                        identityLiveData.setValue(0);
                    }
                });
    }



    /** 会员配置 */
    public void loadVipConfig(){
        liveHttpApi.requestVipConfig(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onSuccess(VipConfig data) {
                // A null config posts nothing. A non-null config posts its nobility even when that
                // is null, which replaces any earlier VIP value.
                if (data != null) {
                    UserVipInfo nobility = data.getNobility();
                    if(nobility != null){
                        vipInfoLiveData.setValue(nobility);
                    } else {
                        vipInfoLiveData.setValue(null);
                    }
                }
            }
            @Override
            public void onFailed(int error, String message) {
                // NOTE: do not report error
            }
        });
    }

    // 用户信息请求失败时不做处理
    public static void handleErrorInfo(ErrorInfo info) throws Exception {
    }

    /**
     * Lets handleErrorInfo, which declares throws Exception, serve as a handler that declares no
     * checked exception. Anything it throws is rethrown unchanged. Since handleErrorInfo is empty,
     * failures are currently ignored.
     */
    public static void handleErrorSafely(ErrorInfo info){
        try {
            handleErrorInfo(info);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is without
        // being wrapped. The RuntimeException return type only lets callers write throw, because
        // the method never returns.
        throw (T) thrown;
    }

}
