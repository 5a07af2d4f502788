/*
 * Sends this module's user-account requests over RxHttp and hands each result to a callback the
 * caller supplies. These cover login, logout, password reset, SMS codes, profile, blocks, follow,
 * avatars, upload and support. Each request method builds its URL from getApiHost() (uploads use
 * getUploadBaseUrl()), passes the builder through an inherited header helper, adds parameters and
 * subscribes; all but reportAgentAccess return the Disposable. ApiCallback methods run on
 * SchedulersUtils.io() and observe on the Android main thread, while LifecycleCallback methods
 * bind through RxLife.asOnMain to the callback's lifecycle owner. Most outcomes go through small
 * static notify helpers that forward the value, or the ErrorInfo code and message, to onSuccess or
 * onFailed.
 */
package com.cydetra.modulemine.vm;

import android.annotation.SuppressLint;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.base.LineServiceData;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserAnchor;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.entity.LoginParams;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.Logan;
import com.cydetra.modulemine.entity.AttentionResponseData;
import com.cydetra.modulemine.entity.FileDataBean;
import com.cydetra.modulemine.entity.UserBlockRespone;
import com.cydetra.modulemine.entity.UserNameAlterData;
import com.rxhttp.RxHttp;
import com.rxhttp.SchedulersUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 用户模块API接口
 */
public class UserHttpApi extends BaseHttpApi {

    /**
     * 用户登录
     * @param phone 手机号
     * @param smsCode 验证码
     * @param countryCode 国家代码
     * @param loginParams 登录参数
     * @param isOldReg 是否旧注册
     * @param inviteCode 邀请码
     * @param loginCallback 登录回调
     */
    public Disposable login(String phone, String smsCode, String countryCode, LoginParams loginParams, boolean isOldReg, String inviteCode, ApiCallback<UserInfo> loginCallback) {
        // Clears the stored token before the request is built, so no earlier session token is held
        // while login runs. Nothing here restores it if the request fails, and on success only the
        // callback receives the new UserInfo.
        LoginManager.setToken("");

        // Removes one leading zero only: "0812345" becomes "812345", but "00812" becomes "0812". A
        // null phone throws NullPointerException here, before any request exists; an empty string
        // passes through unchanged.
        if (phone.startsWith("0")) {
            phone = phone.substring(1);
        }
        RxHttp httpParam = addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-passport/app/login"));
        httpParam.add("userName", phone);
        httpParam.add("code", smsCode);
        // inviteCode is added whatever the caller passes, unlike the channel fields below, which
        // are conditional.
        httpParam.add("inviteCode", inviteCode);
        httpParam.add("areaNo", countryCode);
        httpParam.add("type", "android");
        // The channel fields are sent only when loginParams is non-null and its channel type
        // equals the string "1". Any other value, including null, leaves both channelType and
        // anchorId out of the body.
        if (loginParams != null && "1".equals(loginParams.getChannelType())) {
            httpParam.add("channelType", loginParams.getChannelType());
            httpParam.add("anchorId", loginParams.getAnchorId());
        }
        // The flag is sent as the integer 1 when true and left out entirely when false, so the
        // server never receives a 0.
        if (isOldReg) {
            httpParam.add("isOldReg", 1);
        }
        // These two go through addHeader rather than add. loginWithPassword sets phoneType the same way but
        // never sends agent.
        httpParam.addHeader("phoneType", AppUtils.getModel());
        httpParam.addHeader("agent", "MTTY");
        // The network work runs on SchedulersUtils.io() and the callback is reached on the main
        // thread. The chain is not tied to any lifecycle, so only disposing the returned
        // Disposable stops a pending login from reaching a screen that has closed.
        return httpParam.asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> notifyLoginSuccess(loginCallback, userInfo), (OnError) error -> safeNotifyLoginFailure(loginCallback, error));
    }

    /**
     * 密码登录
     * @param phone 手机号
     * @param password 密码
     * @param countryCode 国家代码
     * @param isOldReg 是否旧注册
     * @param loginCallback 登录回调
     */
    public Disposable loginWithPassword(String phone, String password, String countryCode, boolean isOldReg, ApiCallback<UserInfo> loginCallback) {
        // Posts to the same endpoint as login. The request differs by sending passWord instead of
        // code and by having no inviteCode, channel fields or agent header; the token is cleared
        // first here as well.
        LoginManager.setToken("");
        if (phone.startsWith("0")) {
            phone = phone.substring(1);
        }
        RxHttp httpParam = addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-passport/app/login"));
        if (isOldReg) {
            httpParam.add("isOldReg", 1);
        }
        httpParam.addHeader("phoneType", AppUtils.getModel());
        return httpParam.add("userName", phone)
                .add("passWord", password)
                .add("type", "android")
                .add("areaNo", countryCode)
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> notifyPasswordLoginSuccess(loginCallback, userInfo), (OnError) error -> safeNotifyPasswordLoginFailure(loginCallback, error));
    }

    /**
     * 退出登录
     * @param logoutCallback 登出回调
     */
    public Disposable logout(ApiCallback<UserInfo> logoutCallback) {
        // Logout is a GET carrying the id from getValidUid() as a query parameter. This method
        // does not touch LoginManager, so any local sign-out is left to the callback.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-passport/auth/logout"));
        return httpParam.add("userId", getValidUid())
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> notifyLogoutSuccess(logoutCallback, userInfo), (OnError) error -> safeNotifyLogoutFailure(logoutCallback, error));
    }

    /**
     * 重置密码
     * @param userName 用户名
     * @param passWord 密码
     * @param ticket ticket
     * @param resetPasswordCallback 重置密码回调
     */
    public Disposable resetPassword(String userName, String passWord, String ticket, LifecycleCallback<String> resetPasswordCallback) {
        // Sends the area number as the fixed string "86" instead of taking it from the caller, so
        // this variant ignores the user's country.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-passport/app/findpwd/reset"));
        return httpParam.add("userName", userName)
                .add("passWord", passWord)
                .add("ticket", ticket)
                .add("areaNo", "86")
                .asResponse(String.class)
                .as(RxLife.asOnMain(resetPasswordCallback.getLifecycleOwner()))
                .subscribe(status -> notifyResetPasswordSuccess(resetPasswordCallback, status), error -> safeNotifyResetPasswordFailure(resetPasswordCallback, error));
    }

    /**
     * 重置密码 v2
     * @param userName 用户名
     * @param passWord 密码
     * @param ticket ticket
     * @param code 验证码
     * @param resetPasswordCallback 重置密码回调
     */
    public Disposable resetPasswordV2(String userName, String passWord, String ticket, String code, LifecycleCallback<String> resetPasswordCallback) {
        // Differs from resetPassword in four ways: it uses the v2 usercenter path, adds the SMS
        // code, sends AppUtils.getChannel() as type, and sends no areaNo.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/v2/app/findpwd/reset"));

        return httpParam.add("userName", userName)
                .add("passWord", passWord)
                .add("ticket", ticket)
                .add("code", code)
                .add("type", AppUtils.getChannel())
                .asResponse(String.class)
                .as(RxLife.asOnMain(resetPasswordCallback.getLifecycleOwner()))
                .subscribe(status -> notifyResetPasswordV2Success(resetPasswordCallback, status), error -> safeNotifyResetPasswordV2Failure(resetPasswordCallback, error));
    }

    /**
     * 验证找回密码验证码
     * @param phone 手机号
     * @param code 验证码
     * @param areaNo 国家代码
     * @param userInfoCallback 获取用户信息回调
     */
    public Disposable checkPasswordResetCode(String phone, String code, String areaNo, ApiCallback<UserInfo> userInfoCallback) {
        // Strips one leading zero as login does, so the userName sent matches the form used there;
        // areaNo is passed on unchanged.
        if (phone.startsWith("0")) {
            phone = phone.substring(1);
        }
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/app/findpwd/check"));
        return httpParam.add("userName", phone)
                .add("code", code)
                .add("areaNo", areaNo)
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> notifyCheckCodeSuccess(userInfoCallback, userInfo), (OnError) error -> safeNotifyCheckCodeFailure(userInfoCallback, error));
    }

    /**
     * 删除blockID
     * @param blockId blockId
     * @param nickName 昵称
     * @param userHeadImgUrl 头像地址
     * @param blockType 屏蔽类型
     * @param deleteBlockCallback 删除屏蔽回调
     */
    public Disposable deleteBlock(String blockId, String nickName, String userHeadImgUrl, int blockType, ApiCallback<String> deleteBlockCallback) {
        // The owner id is read from LoginManager.getUid() directly, while logout and fetchUserInfo
        // use getValidUid(). The three display fields travel with the block id in the JSON body.
        RxHttp httpParam = addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-usercenter/user/delBlockInfo "));
        return httpParam.add("userId", LoginManager.getUid())
                .add("blockId", blockId)
                .add("nickName", nickName)
                .add("userHeadImgUrl", userHeadImgUrl)
                .add("blockType", blockType)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> notifyDeleteBlockSuccess(deleteBlockCallback, status), (OnError) error -> safeNotifyDeleteBlockFailure(deleteBlockCallback, error));
    }

    /**
     * 获取验证码
     * @param phone 手机号
     * @param countryCode 国家代码
     * @param codeType 验证码类型
     * @param smsCallback 短信回调
     */
    public Disposable sendSmsCode(String phone, String countryCode, String codeType, ApiCallback<String> smsCallback) {
        // Same single-zero stripping as login.
        if (phone.startsWith("0")) {
            phone = phone.substring(1);
        }
        // Both strings are parsed before the request is built, so a non-numeric or empty phone or
        // codeType throws NumberFormatException at once and no callback fires. Parsing also drops
        // any further zeros: "00812" becomes "0812" after the strip and then 812 as a Long.
        Long phoneLong = Long.valueOf(phone);
        int codeTypeInt = Integer.valueOf(codeType);
        RxHttp httpParam = addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-sms/sms/send/code"));
        // phone and type go out as JSON numbers rather than strings, and disabledGeeTest is always
        // 1.
        return httpParam.add("phone", phoneLong)
                .add("type", codeTypeInt)
                .add("areaNo", countryCode)
                .add("disabledGeeTest", 1)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> notifySendCodeSuccess(smsCallback, status), (OnError) error -> safeNotifySendCodeFailure(smsCallback, error));
    }

    /**
     * 请求设置密码票据
     * @param passwordTicketCallback 密码票据回调
     */
    public Disposable requestSetPasswordTicket(LifecycleCallback<UserInfo> passwordTicketCallback) {
        // The request carries only the common headers; the answer is parsed as UserInfo and passed
        // on whole.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/app/setpwd/ticket"));
        return httpParam.asResponse(UserInfo.class)
                .as(RxLife.asOnMain(passwordTicketCallback.getLifecycleOwner()))
                .subscribe(userInfo -> notifySetPasswordTicketSuccess(passwordTicketCallback, userInfo), error -> safeNotifySetPasswordTicketFailure(passwordTicketCallback, error));
    }

    /**
     * 请求设置密码票据 v2
     * @param passwordTicketCallback 密码票据回调
     */
    public Disposable requestSetPasswordTicketV2(LifecycleCallback<UserInfo> passwordTicketCallback) {
        // Identical to requestSetPasswordTicket except for the v2 path and its own pair of notify
        // helpers.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/v2/app/setpwd/ticket"));
        return httpParam.asResponse(UserInfo.class)
                .as(RxLife.asOnMain(passwordTicketCallback.getLifecycleOwner()))
                .subscribe(userInfo -> notifySetPasswordTicketV2Success(passwordTicketCallback, userInfo), error -> safeNotifySetPasswordTicketV2Failure(passwordTicketCallback, error));
    }

    /**
     * 检查用户发送头像权限
     * @param avatarUploadCheckCallback 头像上传校验回调
     */
    public Disposable checkAvatarUploadAllowed(LifecycleCallback<String> avatarUploadCheckCallback) {
        // The user id here comes from getUidString(), a third source besides getValidUid() and
        // LoginManager.getUid(). The server's answer is passed on as a raw String.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/v1/user/is/can/upload/avatar"));
        return httpParam.add("userId", getUidString())
                .asResponse(String.class)
                .as(RxLife.asOnMain(avatarUploadCheckCallback.getLifecycleOwner()))
                .subscribe(status -> notifyAvatarUploadCheckSuccess(avatarUploadCheckCallback, status), error -> safeNotifyAvatarUploadCheckFailure(avatarUploadCheckCallback, error));
    }

    /**
     * 获取用户主播等级
     * @param anchorLevelCallback 主播等级回调
     */
    public Disposable fetchAnchorLevel(LifecycleCallback<UserAnchor> anchorLevelCallback) {
        // Goes to the live-product service rather than usercenter and parses the answer into
        // UserAnchor, keyed by getValidUid().
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/live-product/anchor/level/Details"));
        return httpParam.add("userId", getValidUid())
                .asResponse(UserAnchor.class)
                .as(RxLife.asOnMain(anchorLevelCallback.getLifecycleOwner()))
                .subscribe(userAnchor -> notifyAnchorLevelSuccess(anchorLevelCallback, userAnchor), error -> safeNotifyAnchorLevelFailure(anchorLevelCallback, error));
    }

    /**
     * 关注/取消关注
     * @param followInfo 关注参数
     * @param followSpaceCallback 关注空间回调
     */
    public Disposable followSpace(Map<String, String> followInfo, ApiCallback<AttentionResponseData> followSpaceCallback) {
        // addAll copies every entry of followInfo into the query, and this method adds nothing of
        // its own, so the caller's map alone decides the request parameters.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-news/app/post/space/focus/new"));
        return httpParam.addAll(followInfo)
                .asResponse(AttentionResponseData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> notifyFollowSuccess(followSpaceCallback, data), (OnError) error -> safeNotifyFollowFailure(followSpaceCallback, error));
    }

    /**
     * 注销账号
     * @param emailCode 验证码
     * @param phoneNo 验证类型
     * @param logOffCallback 注销回调
     */
    public Disposable logOffUser(String emailCode, String phoneNo, ApiCallback<String> logOffCallback) {
        // emailCode is sent under the name code and phoneNo under the name type. Failures go to
        // safeNotifyApiFailure, whose only caller in this class is this method.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/log/off/user"));
        return httpParam.add("code", emailCode)
                .add("type", phoneNo)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> notifyLogOffSuccess(logOffCallback, data), (OnError) error -> safeNotifyApiFailure(logOffCallback, error));
    }

    /**
     * 获取用户所屏蔽的所有信息
     * @param allBlocksCallback 全部屏蔽回调
     */
    public Disposable fetchAllBlocks(ApiCallback<UserBlockRespone> allBlocksCallback) {
        // No user id is added; the request carries only the common headers, and the answer is
        // parsed into UserBlockRespone.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/user/allBlockInfo"));
        return httpParam.asResponse(UserBlockRespone.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> notifyBlockListSuccess(allBlocksCallback, data), (OnError) error -> safeNotifyBlockListFailure(allBlocksCallback, error));
    }

    /**
     * 用户代理访问统计（不需要对错误多处理）
     */
    @SuppressLint("CheckResult")
    public void reportAgentAccess() {
        // The returned Disposable is dropped, which is why CheckResult is suppressed. With no
        // lifecycle binding, nothing here can cancel the request once it starts. There is also no
        // subscribeOn or observeOn step, unlike the other ApiCallback methods.
        RxHttp httpParam = addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-support/v1/add/agent/access/log"));
        // accessType is fixed at 3 and the agent header is "F1", where login sends "MTTY". Success
        // and failure only write to Logan, and nothing is reported back to a caller.
        httpParam.add("accessType", 3)
                .add("deviceId", AppUtils.getDeviceId32())
                .addHeader("agent", "F1")
                .asResponse(String.class)
                .subscribe(status -> logProxyAccess(status), (OnError) error -> safeLogProxyError(error));
    }

    /**
     * 获取默认头像
     * @param defaultAvatarCallback 默认头像回调
     */
    public Disposable fetchDefaultAvatars(LifecycleCallback<List<String>> defaultAvatarCallback) {
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-usercenter/user/default/avatar/list"));
        // This uses asResponseList instead of asResponse, and the callback receives a List<String> rather than a single
        // object.
        return httpParam.asResponseList(String.class)
                .as(RxLife.asOnMain(defaultAvatarCallback.getLifecycleOwner()))
                .subscribe(avatarList -> notifyAvatarListSuccess(defaultAvatarCallback, avatarList), error -> safeNotifyAvatarListFailure(defaultAvatarCallback, error));
    }

    /**
     * 整理用户信息
     * @param personalInfo 个人信息
     * @param updateInfoCallback 更新信息回调
     */
    public Disposable updatePersonalInfo(Map<String, String> personalInfo, LifecycleCallback<String> updateInfoCallback) {
        // replacePathParam fills the {userId} placeholder with LoginManager.getUid(). Every entry
        // of personalInfo then goes into the query of this GET, so the caller's map decides which
        // profile fields are sent.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + replacePathParam("/qiutx-usercenter/v1/user/personal/{userId}", "userId", LoginManager.getUid())));
        return httpParam.addAll(personalInfo)
                .asResponse(String.class)
                .as(RxLife.asOnMain(updateInfoCallback.getLifecycleOwner()))
                .subscribe(status -> notifyLifecycleStringSuccess(updateInfoCallback, status), error -> safeNotifyLifecycleFailure(updateInfoCallback, error));
    }

    /**
     * 获取用户信息
     * @param userInfoCallback 获取用户信息回调
     */
    public Disposable fetchUserInfo(ApiCallback<UserInfo> userInfoCallback) {
        // fetchUserInfoById also uses this path template, with an explicit id. fetchUserName calls
        // the same URL built from getValidUid() but parses the answer into UserNameAlterData.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + replacePathParam("/qiutx-usercenter/v1/user/info/{userId}", "userId", getValidUid())));
        return httpParam.asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> notifyUserInfoSuccess(userInfoCallback, userInfo), (OnError) error -> safeNotifyUserInfoFailure(userInfoCallback, error));
    }

    /**
     * 编辑手机号
     */
    public Disposable updatePersonalMobile(String phone, String smsCode, String countryCode, LifecycleCallback<String> updateMobileCallback) {
        // Single leading zero stripped as in login.
        if (phone.startsWith("0")) {
            phone = phone.substring(1);
        }

        // Unlike updatePersonalInfo, this is a JSON POST to the v2 path with no user id in the
        // URL. The mobile, code and areaNo fields make up the whole body.
        RxHttp httpParam = addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-usercenter/v2/user/personal"));
        return httpParam.add("mobile", phone)
                .add("code", smsCode)
                .add("areaNo", countryCode)
                .asResponse(String.class)
                .as(RxLife.asOnMain(updateMobileCallback.getLifecycleOwner()))
                .subscribe(status -> notifyLifecycleTextSuccess(updateMobileCallback, status), error -> safeNotifyLifecycleTextFailure(updateMobileCallback, error));
    }

    /**
     * 获取用户信息（通过ID）
     * @param userId 用户ID
     * @param userInfoByIdCallback 通过ID获取用户信息回调
     */
    public Disposable fetchUserInfoById(long userId, LifecycleCallback<UserInfo> userInfoByIdCallback) {
        // Takes the id from the caller rather than from the logged-in user, so any user's profile
        // can be loaded; replacePathParam places the long into the path.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + replacePathParam("/qiutx-usercenter/v1/user/info/{userId}", "userId", userId)));
        return httpParam.asResponse(UserInfo.class)
                .as(RxLife.asOnMain(userInfoByIdCallback.getLifecycleOwner()))
                .subscribe(userInfo -> notifyUserInfoByIdSuccess(userInfoByIdCallback, userInfo), error -> safeNotifyUserInfoByIdFailure(userInfoByIdCallback, error));
    }

    /**
     * 文件上传
     * @param file 文件
     * @param type 类型
     * @param uploadCallback 上传回调
     */
    public Disposable uploadFile(File file, String type, LifecycleCallback<FileDataBean> uploadCallback) {
        // Uses addBasicHeaders instead of addCommonHeaders, and a separate upload base URL. The
        // _tt query parameter is the current time in milliseconds, so two uploads started in
        // different milliseconds request different URLs.
        RxHttp httpParam = addBasicHeaders(RxHttp.postForm(getUploadBaseUrl() + "?_tt=" + System.currentTimeMillis()));
        // Sent as a form with the file under the "file" field, plus uid from LoginManager.getUid()
        // and the caller's type string.
        return httpParam.addFile("file", file)
                .add("uid", LoginManager.getUid())
                .add("type", type)
                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(uploadCallback.getLifecycleOwner()))
                .subscribe(fileData -> notifyLifecycleFileSuccess(uploadCallback, fileData), error -> safeNotifyLifecycleFileFailure(uploadCallback, error));
    }

    /**
     * 获取在线客服地址
     * @param lineServiceCallback 客服地址回调
     */
    public Disposable requestEchatUrl(LifecycleCallback<LineServiceData> lineServiceCallback) {
        // Unlike the other methods, this one calls the callback directly: a method reference
        // handles success and an inline lambda unpacks ErrorInfo for failure, with no notify
        // helpers.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-support/v1/online/service"));
        return httpParam.asResponse(LineServiceData.class)
                .as(RxLife.asOnMain(lineServiceCallback.getLifecycleOwner()))
                .subscribe(lineServiceCallback::onSuccess, error -> lineServiceCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 获取用户名
     * @param userNameCallback 用户名回调
     */
    public Disposable fetchUserName(LifecycleCallback<UserNameAlterData> userNameCallback) {
        // Requests the same user-info URL as fetchUserInfo, built from getValidUid(), but parses
        // the answer as UserNameAlterData.
        RxHttp httpParam = addCommonHeaders(RxHttp.get(getApiHost() + replacePathParam("/qiutx-usercenter/v1/user/info/{userId}", "userId", getValidUid())));
        return httpParam.asResponse(UserNameAlterData.class)
                .as(RxLife.asOnMain(userNameCallback.getLifecycleOwner()))
                .subscribe(userInfo -> notifyUserNameSuccess(userNameCallback, userInfo), error -> safeNotifyUserNameFailure(userNameCallback, error));
    }

    // MARK: - 通知方法

    /**
     * 通知登录API成功（Java lambda 支持）
     */
    private static void notifyLoginSuccess(ApiCallback<UserInfo> callback, UserInfo userInfo) {
        // Runs on the main thread because the login chain observes on
        // AndroidSchedulers.mainThread(). Success helpers here are private while failure helpers
        // are package-private, so only the failure ones can be called from elsewhere in the
        // package.
        callback.onSuccess(userInfo);
    }

    /**
     * 通知登录API失败（Java lambda 支持）
     */
    static void safeNotifyLoginFailure(ApiCallback<UserInfo> callback, ErrorInfo error) {
        // Unpacks ErrorInfo into its code and message, which is all that onFailed receives from
        // the error.
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知密码登录API成功（Java lambda 支持）
     */
    private static void notifyPasswordLoginSuccess(ApiCallback<UserInfo> callback, UserInfo userInfo) {
        callback.onSuccess(userInfo);
    }

    /**
     * 通知密码登录API失败（Java lambda 支持）
     */
    static void safeNotifyPasswordLoginFailure(ApiCallback<UserInfo> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知退出API成功（Java lambda 支持）
     */
    private static void notifyLogoutSuccess(ApiCallback<UserInfo> callback, UserInfo userInfo) {
        // Passes the parsed UserInfo through and changes no local state; the logout request itself
        // never touches LoginManager.
        callback.onSuccess(userInfo);
    }

    /**
     * 通知退出API失败（Java lambda 支持）
     */
    static void safeNotifyLogoutFailure(ApiCallback<UserInfo> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知重置密码API成功（Java lambda 支持）
     */
    private static void notifyResetPasswordSuccess(LifecycleCallback<String> callback, String status) {
        // Reached on the main thread through RxLife.asOnMain, and not reached once the lifecycle
        // owner's subscription has ended.
        callback.onSuccess(status);
    }

    /**
     * 通知重置密码API失败（Java lambda 支持）
     */
    static void safeNotifyResetPasswordFailure(LifecycleCallback<String> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知重置密码API成功（v2）（Java lambda 支持）
     */
    private static void notifyResetPasswordV2Success(LifecycleCallback<String> callback, String status) {
        callback.onSuccess(status);
    }

    /**
     * 通知重置密码API失败（v2）（Java lambda 支持）
     */
    static void safeNotifyResetPasswordV2Failure(LifecycleCallback<String> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知验证重置密码API成功（Java lambda 支持）
     */
    private static void notifyCheckCodeSuccess(ApiCallback<UserInfo> callback, UserInfo userInfo) {
        callback.onSuccess(userInfo);
    }

    /**
     * 通知验证重置密码API失败（Java lambda 支持）
     */
    static void safeNotifyCheckCodeFailure(ApiCallback<UserInfo> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知删除屏蔽API成功（Java lambda 支持）
     */
    private static void notifyDeleteBlockSuccess(ApiCallback<String> callback, String status) {
        callback.onSuccess(status);
    }

    /**
     * 通知删除屏蔽API失败（Java lambda 支持）
     */
    static void safeNotifyDeleteBlockFailure(ApiCallback<String> callback, ErrorInfo error) {
        // Receives errors that arrive through the subscription only; a failure to build the
        // request surfaces to the caller of deleteBlock instead.
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知发送验证码API成功（Java lambda 支持）
     */
    private static void notifySendCodeSuccess(ApiCallback<String> callback, String status) {
        callback.onSuccess(status);
    }

    /**
     * 通知发送验证码API失败（Java lambda 支持）
     */
    static void safeNotifySendCodeFailure(ApiCallback<String> callback, ErrorInfo error) {
        // Reached for request errors delivered as ErrorInfo, but not for the NumberFormatException
        // in sendSmsCode, which is thrown before anything is subscribed.
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知设置密码票据API成功（Java lambda 支持）
     */
    private static void notifySetPasswordTicketSuccess(LifecycleCallback<UserInfo> callback, UserInfo userInfo) {
        callback.onSuccess(userInfo);
    }

    /**
     * 通知设置密码票据API失败（Java lambda 支持）
     */
    static void safeNotifySetPasswordTicketFailure(LifecycleCallback<UserInfo> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知设置密码票据API成功（v2）（Java lambda 支持）
     */
    private static void notifySetPasswordTicketV2Success(LifecycleCallback<UserInfo> callback, UserInfo userInfo) {
        callback.onSuccess(userInfo);
    }

    /**
     * 通知设置密码票据API失败（v2）（Java lambda 支持）
     */
    static void safeNotifySetPasswordTicketV2Failure(LifecycleCallback<UserInfo> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知用户上传头像权限检查API成功（Java lambda 支持）
     */
    private static void notifyAvatarUploadCheckSuccess(LifecycleCallback<String> callback, String status) {
        callback.onSuccess(status);
    }

    /**
     * 通知用户上传头像权限检查API失败（Java lambda 支持）
     */
    static void safeNotifyAvatarUploadCheckFailure(LifecycleCallback<String> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知获取用户主播等级API成功（Java lambda 支持）
     */
    private static void notifyAnchorLevelSuccess(LifecycleCallback<UserAnchor> callback, UserAnchor anchorLevel) {
        callback.onSuccess(anchorLevel);
    }

    /**
     * 通知获取用户主播等级API失败（Java lambda 支持）
     */
    static void safeNotifyAnchorLevelFailure(LifecycleCallback<UserAnchor> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知关注/取消关注API成功（Java lambda 支持）
     */
    private static void notifyFollowSuccess(ApiCallback<AttentionResponseData> callback, AttentionResponseData status) {
        // Hands the AttentionResponseData to the callback unchanged; what the follow state became
        // is read from that object by the receiver.
        callback.onSuccess(status);
    }

    /**
     * 通知关注/取消关注API失败（Java lambda 支持）
     */
    static void safeNotifyFollowFailure(ApiCallback<AttentionResponseData> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知注销用户API成功（Java lambda 支持）
     */
    private static void notifyLogOffSuccess(ApiCallback<String> callback, String status) {
        callback.onSuccess(status);
    }

    /**
     * 通知注销用户API失败（Java lambda 支持）
     */
    static void safeNotifyApiFailure(ApiCallback<String> callback, ErrorInfo error) {
        // Despite its general name, only logOffUser uses it here. Its parameter type is
        // ApiCallback<String>, so it cannot serve the UserInfo or list callbacks.
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知获取页面所屏蔽信息API成功（Java lambda 支持）
     */
    private static void notifyBlockListSuccess(ApiCallback<UserBlockRespone> callback, UserBlockRespone userBlack) {
        callback.onSuccess(userBlack);
    }

    /**
     * 通知获取页面所屏蔽信息API失败（Java lambda 支持）
     */
    static void safeNotifyBlockListFailure(ApiCallback<UserBlockRespone> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知获取默认头像API成功（Java lambda 支持）
     */
    private static void notifyAvatarListSuccess(LifecycleCallback<List<String>> callback, List<String> avatarList) {
        // The list arrives exactly as asResponseList parsed it and is handed over without
        // filtering or copying.
        callback.onSuccess(avatarList);
    }

    /**
     * 通知获取默认头像API失败（Java lambda 支持）
     */
    static void safeNotifyAvatarListFailure(LifecycleCallback<List<String>> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知整理用户信息API成功（Java lambda 支持）
     */
    private static void notifyLifecycleStringSuccess(LifecycleCallback<String> callback, String status) {
        // Used only by updatePersonalInfo. updatePersonalMobile has its own pair,
        // notifyLifecycleTextSuccess and safeNotifyLifecycleTextFailure, with identical bodies.
        callback.onSuccess(status);
    }

    /**
     * 通知整理用户信息API失败（Java lambda 支持）
     */
    static void safeNotifyLifecycleFailure(LifecycleCallback<String> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知获取用户信息API成功（Java lambda 支持）
     */
    private static void notifyUserInfoSuccess(ApiCallback<UserInfo> callback, UserInfo userInfo) {
        // Runs on the main thread because of the explicit scheduler pair in fetchUserInfo, not
        // because of RxLife.
        callback.onSuccess(userInfo);
    }

    /**
     * 通知获取用户信息API失败（Java lambda 支持）
     */
    static void safeNotifyUserInfoFailure(ApiCallback<UserInfo> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知编辑手机号API成功（Java lambda 支持）
     */
    private static void notifyLifecycleTextSuccess(LifecycleCallback<String> callback, String status) {
        callback.onSuccess(status);
    }

    /**
     * 通知编辑手机号API失败（Java lambda 支持）
     */
    static void safeNotifyLifecycleTextFailure(LifecycleCallback<String> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知获取用户信息（通过ID）API成功（Java lambda 支持）
     */
    private static void notifyUserInfoByIdSuccess(LifecycleCallback<UserInfo> callback, UserInfo userInfo) {
        // Reached through RxLife.asOnMain, unlike notifyUserInfoSuccess, whose chain sets io and
        // main-thread schedulers itself.
        callback.onSuccess(userInfo);
    }

    /**
     * 通知获取用户信息（通过ID）API失败（Java lambda 支持）
     */
    static void safeNotifyUserInfoByIdFailure(LifecycleCallback<UserInfo> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知文件上传API成功（Java lambda 支持）
     */
    private static void notifyLifecycleFileSuccess(LifecycleCallback<FileDataBean> callback, FileDataBean fileData) {
        // Receives the FileDataBean parsed from the upload response, after the form with the file
        // has been sent.
        callback.onSuccess(fileData);
    }

    /**
     * 通知文件上传API失败（Java lambda 支持）
     */
    static void safeNotifyLifecycleFileFailure(LifecycleCallback<FileDataBean> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 通知获取用户名API成功（Java lambda 支持）
     */
    private static void notifyUserNameSuccess(LifecycleCallback<UserNameAlterData> callback, UserNameAlterData userNameData) {
        callback.onSuccess(userNameData);
    }

    /**
     * 通知获取用户名API失败（Java lambda 支持）
     */
    static void safeNotifyUserNameFailure(LifecycleCallback<UserNameAlterData> callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 代理访问记录 - 日志方法
     */
    private static void logProxyAccess(String status) {
        // Writes status twice, before and after a fixed label given as Unicode escapes, through
        // Logan.warnT4. For example, status "ok" yields "ok", then the label and ":", then "ok".
        Logan.warnT4(status + "\u4ee3\u7406\u8bbf\u95ee\u8bb0\u5f55:" + status);
    }

    /**
     * 代理访问记录 - 错误处理
     */
    static void safeLogProxyError(ErrorInfo error) {
        // After the label it appends the message, "---" and the code, so message "timeout" with
        // code 500 ends the line in "timeout---500". Failed access reports go only here and never
        // reach UI code.
        Logan.warnT4("\u4ee3\u7406\u8bbf\u95ee\u8bb0\u5f55  :" + error.getErrorMsg() + "---" + error.getErrorCode());
    }

}
