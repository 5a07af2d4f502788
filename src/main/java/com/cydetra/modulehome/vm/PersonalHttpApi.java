/*
 * Builds and sends the personal-page HTTP requests through RxHttp: anchor records, an anchor's
 * posts, report-reason lists, liking a post and filing a report. Every request first goes through
 * addPersonalHeaders, which adds authorization, client and user headers read from LoginManager and
 * AppUtils. Most calls run on the IO scheduler, deliver to the callback on the Android main thread
 * and return the Disposable so the caller can cancel; fetchReportReasons is bound to the
 * callback's scope through RxLife instead. Failures go to error relay objects built around the
 * callback, and the static deliver and relay methods forward an ErrorInfo's code and message to
 * onFailed.
 */
package com.cydetra.modulehome.vm;

import android.text.TextUtils;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.AnchorRecordBean;
import com.core.lib.common.data.live.AnchorRecordBeanList;
import com.core.lib.common.data.live.AnchorRecordGroup;
import com.core.lib.common.data.live.AnchorRecordResponse;
import com.core.lib.common.data.live.UserResourceRepository;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydetra.modulehome.entity.CommunityPostBean;
import com.rxhttp.RxHttp;
import com.rxhttp.SchedulersUtils;
import com.rxhttp.wrapper.entity.Response;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHttpApi extends BaseHttpApi {
    /**
     * Evaluated once, when the class is initialised; the URL constants built from it keep that
     * value for the life of the process.
     */
    public static final String baseUrl = BaseHttpApi.getLiveProductUrl();
    // 主播记录分页地址
    public static final String anchorRecordUrl = baseUrl + "/anonymous/v1/app/anchor/record/page";

    /**
     * Fetches one page of an anchor's records and reshapes it into date groups: each string in the
     * server's list is a JSON object whose keys become group dates and whose values are arrays of
     * records. A null header map is replaced with an empty one so addAll is never given null, and
     * caller headers are added after the personal headers.
     */
    public Disposable fetchAnchorRecords(Map<String, String> headers, String anchorId,
                                         ApiCallback<AnchorRecordResponse> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // anchorRecordUrl already begins with the product URL, host included.
        return addPersonalHeaders(RxHttp.get(anchorRecordUrl)).addAll(headers).add("anchorId", anchorId)
                .asResponse(AnchorRecordBeanList.class)

                .map(new Function<AnchorRecordBeanList, AnchorRecordResponse>() {
                    @Override
                    public AnchorRecordResponse apply(AnchorRecordBeanList source) throws Exception {
                        // A response object is always returned, even for a null source, so
                        // onSuccess never receives null from this mapper.
                        AnchorRecordResponse data = new AnchorRecordResponse();
                        if (source != null) {
                            data.pageNum = source.pageNum;
                            data.pageSize = source.pageSize;
                            data.totalPage = source.totalPage;
                            data.totalCount = source.totalCount;
                            // The group list is only created when the server sent at least one
                            // entry; otherwise data.list is left as AnchorRecordResponse sets it.
                            if (!(source.list == null || source.list.size() <= 0)) {
                                Gson gson = new Gson();
                                data.list = new ArrayList<>();
                                // When isLeagueBlocked returns true, the paging fields are still
                                // copied but data.list stays an empty list.
                                if (!UserResourceRepository.isLeagueBlocked("")) {
                                    for (String jsonArr : source.list) {
                                        // This parse is outside the try, so one malformed element
                                        // throws out of apply and fails the whole request through
                                        // the error relay.
                                        JSONObject jsonObject = new JSONObject(jsonArr);
                                        Iterator<String> keysIterator = jsonObject.keys();
                                        while (keysIterator.hasNext()) {
                                            try {
                                                // The try covers a single key, so a bad value is
                                                // printed and skipped and the loop moves on to the
                                                // next key; an element with two keys yields two
                                                // groups.
                                                String keyNode = keysIterator.next();
                                                AnchorRecordGroup group = new AnchorRecordGroup();
                                                // The group is added before its records are parsed,
                                                // so a key whose value is empty or unparseable still
                                                // appears as a group that has a date and no list.
                                                data.list.add(group);
                                                group.setDate(keyNode);
                                                // For an array value, optString gives its JSON text,
                                                // which Gson parses below; a missing value gives an
                                                // empty string and is skipped.
                                                String list = jsonObject.optString(keyNode);
                                                if (!TextUtils.isEmpty(list)) {
                                                    // The anonymous TypeToken subclass keeps the generic
                                                    // element type, so Gson builds AnchorRecordBean
                                                    // objects and not maps.
                                                    List<AnchorRecordBean> beanList = gson.fromJson(list, new TypeToken<ArrayList<AnchorRecordBean>>() {
                                                    }.getType());
                                                    group.setList(beanList);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return data;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        new PersonalInfoErrorRelay(callback));
    }

    // 添加公共头信息
    public final RxHttp addPersonalHeaders(RxHttp rxRequest) {
        // The LoginManager token is used first; the stored UserInfo's token is read only when that
        // token is null or empty.
        String token = LoginManager.getToken();
        long uid = LoginManager.getUid();
        JSONObject jso = new JSONObject();
        String xUserHeaders = "";
        try {
            // The header value is a one-field JSON object, for example uid 42 gives {"uid":42}.
            jso.put("uid", uid);
            xUserHeaders = jso.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(token)) {
            final UserInfo user = LoginManager.getUserInfo();
            if (user != null) {
                token = user.getToken();
            }
        }
        // A logged-in user gets a Bearer header; otherwise a fixed Basic credential is sent, so
        // every request carries an Authorization header.
        if (token != null && !token.isEmpty()) {
            rxRequest.addHeader("Authorization", "Bearer " + token);
        } else {
            rxRequest.addHeader("Authorization", "Basic YXBwOmFwcA==");
        }
        // These headers are added whether or not the user is logged in.
        rxRequest.addHeader("channel", AppUtils.getChannel());
        rxRequest.addHeader("channelApp", "MTTY");
        rxRequest.addHeader("version", AppUtils.getVersionName());
        rxRequest.addHeader("client-type", "android");
        rxRequest.addHeader("deviceId", getDeviceId());
        rxRequest.addHeader("x-user-header", xUserHeaders);
        // The same builder is mutated and returned, so callers keep chaining on it.
        return rxRequest;
    }

    // 主播发布的帖子列表
    public Disposable fetchAnchorPosts(Map<String, String> headers, String userId, String type,
                                       String order, String orderField, ApiCallback<CommunityPostBean> callback){
        // Lists the posts of a user, filtered and sorted by the type, order and orderField query
        // parameters; a null header map is handled as in fetchAnchorRecords.
        if (headers == null) {
            headers = new HashMap<>();
        }
        // The host comes from BaseHttpApi.getApiHost() on each call, not from the baseUrl
        // constant.
        return addPersonalHeaders(RxHttp.get(BaseHttpApi.getApiHost() + "/qiutx-news/app/post/anchor/applist")).addAll(headers)
                .add("userId", userId)
                .add("type", type)
                .add("order", order).add("orderField", orderField)
                .asResponse(CommunityPostBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        new PersonalSettingsErrorRelay(callback));
    }

   // 举报原因列表
    public Disposable fetchReportReasons(ScopeCallback<List<ReportAuthorReason>> callback) {
        // No schedulers are set here; RxLife.asOnMain delivers on the main thread and disposes the
        // request when the callback's scope ends.
        final Disposable scopeDisposable = addPersonalHeaders(RxHttp.get(BaseHttpApi.getApiHost() + "/qiutx-news/app/post/report/information"))
                .asResponseList(ReportAuthorReason.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(data -> callback.onSuccess(data),
                        new PersonalScopeErrorRelay(callback));
        // The caller may still dispose earlier through the returned handle.
        return scopeDisposable;
    }

   // 评论举报原因列表
    public Disposable fetchCommentReportReasons(ApiCallback<List<ReportAuthorReason>> callback) {
        // Same flow as fetchPostReportReasons; only the path and the error relay differ.
        final Disposable disposable = addPersonalHeaders(RxHttp.get(BaseHttpApi.getApiHost() + "/qiutx-news/app/post/report/information/comment"))
                .asResponseList(ReportAuthorReason.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        new PersonalBlockErrorRelay(callback));
        return disposable;
    }

    // 帖子举报原因列表
    public Disposable fetchPostReportReasons(ApiCallback<List<ReportAuthorReason>> callback) {
        final Disposable disposable = addPersonalHeaders(RxHttp.get(BaseHttpApi.getApiHost() + "/qiutx-news/app/post/report/post"))
                .asResponseList(ReportAuthorReason.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        new PersonalAlbumErrorRelay(callback));
        return disposable;
    }

    // 点赞帖子
    public Disposable likePost(int id, ApiCallback<String> callback) {
        // The id is formatted into the path, for example id 17 gives /qiutx-news/app/post/like/17.
        final Disposable disposable = addPersonalHeaders(RxHttp.postForm(String.format("/qiutx-news/app/post/like/%s", id)))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        new PersonalLikeErrorRelay(callback));
        return disposable;
    }

    // 举报
    public Disposable reportPost(String postId, String aUserId, int type, int sourceType, ApiCallback<Response> callback) {
        // The JSON field names differ from the parameter names: postId goes to reason, type to
        // reasonId, aUserId to reportBy and sourceType to idType. A put that fails is printed, and
        // whatever fields were already set are still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", postId);
            jsonObject.put("reasonId", type);
            jsonObject.put("reportBy", aUserId);
            jsonObject.put("idType", sourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // asClass parses the whole Response envelope instead of unwrapping its data, so the
        // callback receives the raw Response.
        final Disposable disposable = addPersonalHeaders(RxHttp.postJson("/qiutx-news/app/post/report"))
                .setJsonParams(jsonObject.toString())
                .asClass(Response.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deliverSuccess(callback, response),
                        new PersonalFollowErrorRelay(callback));
        return disposable;
    }

    /**
     * The raw ApiCallback type lets a Response be passed to a callback of any declared type.
     */
    public static void deliverSuccess(ApiCallback callback, Response response) throws Exception {
        callback.onSuccess(response);
    }

    /**
     * The deliver*Failure methods do the same thing under different names: each passes the
     * ErrorInfo's code and message to onFailed.
     */
    public static void deliverFailureForList(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void deliverFailureForLike(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void deliverFailure(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void deliverFailureForReport(ApiCallback callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void deliverFailureForApi(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void deliverFailureForPost(ApiCallback callback, ErrorInfo er) throws Exception {
        callback.onFailed(er.getErrorCode(), er.getErrorMsg());
    }

    /**
     * Same forwarding, for a ScopeCallback instead of an ApiCallback.
     */
    public static void deliverFailureForScope(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Supplies the value of the deviceId header set in addPersonalHeaders.
     */
    public static String getDeviceId() {
        return AppUtils.getDeviceId32();
    }

    // The relay methods below call the failure handlers without declaring their checked exceptions.
    public static void relayFailureForList(ApiCallback callback, ErrorInfo error) {
        try {
            deliverFailureForList(callback, error);
        } catch (Throwable thrown) {
            // Whatever onFailed throws, checked or not, reaches the caller unchanged; the throw
            // keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    public static void relayFailureForReport(ApiCallback callback, ErrorInfo error) {
        try {
            deliverFailureForReport(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void relayFailureForScope(ScopeCallback callback, ErrorInfo error) {
        try {
            deliverFailureForScope(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void relayFailureForPost(ApiCallback callback, ErrorInfo error) {
        try {
            deliverFailureForPost(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void relayFailureForLike(ApiCallback callback, ErrorInfo error) {
        try {
            deliverFailureForLike(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void relayFailure(ApiCallback callback, ErrorInfo error) {
        try {
            deliverFailure(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void relayFailureForApi(ApiCallback callback, ErrorInfo error) {
        try {
            deliverFailureForApi(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, bypassing checked-exception declarations.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so no throws clause is needed;
        // generic erasure removes the cast at runtime, and the original throwable is thrown as it
        // is.
        throw (T) thrown;
    }
}
