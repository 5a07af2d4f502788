/*
 * Holds the state of a live room screen for the observers of its LiveDataWrap fields. Most load
 * and action methods start one request through liveApi with a ScopeCallback bound to this view
 * model, and write the outcome into one wrap: room detail, follow state, follow action, online
 * count, ad or block result. refreshWealth instead stores the user's wealth in LoginManager, and
 * postComment keeps nothing. requestVidLive signs a query and publishes a play URL. startTimer
 * posts a seconds counter every ten seconds until stopTimer runs. buildShareParams and loadBitmaps
 * return their results to the caller instead.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.core.lib.app.config.BaseAppConfig;
import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.api.VidLiveUtil;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.AttentionResult;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.live.LiveAd;
import com.core.lib.common.data.live.LiveDetailEntityV4;
import com.core.lib.common.data.live.UserWealth;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.sharesdk.ShareSdkParamBean;
import com.core.lib.common.widget.chat.ChatImageLoader;
import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.Logan;
import com.core.lib.utils.ShareTextUitl;
import com.core.lib.utils.StringParser;
import com.google.gson.Gson;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PCLiveVM extends BaseViewModel {
    public LiveHttpApi liveApi = new LiveHttpApi();
    // 关注操作结果
    public LiveDataWrap<Boolean> followActionResult = new LiveDataWrap<>();
    // 关注状态刷新
    public LiveDataWrap<Boolean> followedState = new LiveDataWrap<>();
    // 主播在线人数
    public LiveDataWrap<String> onlineCount = new LiveDataWrap<String>();
    // 视频点播直播URL
    public LiveDataWrap<String> vidLiveUrl = new LiveDataWrap<String>();

    public LiveDataWrap<LiveDetailEntityV4> roomDetail = new LiveDataWrap<>();

    public Timer timer;
    public LiveDataWrap<Long> timerTick = new LiveDataWrap<>();
    // 直播大厅广告
    public LiveDataWrap<LiveAd> liveAd = new LiveDataWrap<>();
    public LiveDataWrap<String> sendResult = new LiveDataWrap<>();
    public BaseHttpApi baseApi;

    /**
     * True only when uid is non-empty, a user is logged in (uid 0 means no one is), and the
     * decimal string of the logged-in id equals uid exactly; id 1234 matches "1234" but not
     * "01234".
     */
    public static boolean isCurrentUser(String uid) {
        if (TextUtils.isEmpty(uid)) return false;

        long currentUserId = LoginManager.getUid();
        if (currentUserId == 0) return false;

        return String.valueOf(currentUserId).equals(uid);
    }

    public PCLiveVM(@NonNull Application application) {
        super(application);
        baseApi = new BaseHttpApi();
    }

    /**
     * Parses the response body as JSON into a LiveBean and publishes its play URL; onVidLiveError
     * publishes an empty string, so an empty URL marks a failed request.
     */
    private void onVidLiveLoaded(String msg) throws Exception {
        Gson gson = new Gson();
        VidLiveUtil.LiveBean liveBean = gson.fromJson(msg, VidLiveUtil.LiveBean.class);
        vidLiveUrl.setData(liveBean.getPlayUrl());
    }

    private void onVidLiveError(Throwable t) throws Exception {
        vidLiveUrl.setData("");
    }

    public int randomCode;

    /**
     * Picks a code once, lazily, and caches it. nextInt(899999) yields 0 to 899998, so the code
     * lies between 100000 and 999998 and always has six digits. The value 0 marks "not yet
     * picked", and the range can never produce it.
     */
    public int getRandomCode() {
        if (randomCode == 0) {
            Random random = new Random();
            int number = random.nextInt(899999) + 100000;
            randomCode = number;
        }
        return randomCode;
    }

    public ShareSdkParamBean buildShareParams(LiveDetailEntityV4 detail, LiveRoomParams params) {
        if (null == detail || null == params) return null;

        String title = detail.getLiveTitle();
        String webUrl = detail.getShareUrl();
        String anchorName = params.getAnchorName();
        String roomId = params.getAnchorId();
        String roomTitle = params.getTitle();
        ShareSdkParamBean shareSdkParamBean = new ShareSdkParamBean(ShareTextUitl.truncateName(title), webUrl, title, "", detail.getShareUrl(), detail.getAnchorId(), "3");
        shareSdkParamBean.setShowCopy(false);
        shareSdkParamBean.setShowSave(false);
        shareSdkParamBean.setShowDelete(true);
        shareSdkParamBean.setShowMore(true);
        shareSdkParamBean.setShowCollect(true);

        // The share text is built only when the H5 address is present; otherwise reserved1 is set
        // to an empty string.
        String androidShareUrl = detail.getH5addr();
        String shareUrl = "";
        if (!TextUtils.isEmpty(androidShareUrl)) {
            String web_vid = "";
            try {
                if (!TextUtils.isEmpty(androidShareUrl)) {
                    Uri uri = Uri.parse(androidShareUrl);

                    // The "android" query parameter of the H5 address goes into the share text
                    // next to the room id.
                    web_vid = DefaultV.defaultString(uri.getQueryParameter("android"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                web_vid = DefaultV.defaultString("");
            }
            // The text puts the anchor name between $$ markers and the room id plus that parameter
            // between ## markers. For example, anchor A, title T, room 12 and parameter v9 give
            // "...$$A$$ T##12-v9##", then a newline and the H5 address.
            shareUrl = "邀您共享星河体育精彩赛事 $$" + anchorName + "$$ " + roomTitle + "##" + roomId + "-" + web_vid + "##" + "\n";
            shareUrl = shareUrl + androidShareUrl;
        }

        shareSdkParamBean.setReserved1(shareUrl);
        shareSdkParamBean.setReserved2(androidShareUrl);
        return shareSdkParamBean;
    }

    public void requestVidLive(String vid) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("vid", vid);
        map.put("time", String.valueOf(System.currentTimeMillis()));

        // The signature is computed over the map before "sign" is added, so it covers appid, vid
        // and the millisecond timestamp but not itself.
        String signStr = VidLiveUtil.buildQueryString(map);
        String sign = VidLiveUtil.signQuery(signStr);

        map.put("sign", sign);
        // Sends the signed parameters to the configured live API URL with the common headers;
        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // view model.
        baseApi
                .addCommonHeaders(RxHttp.get(BaseAppConfig.getLiveApiUrl()))
                .addAll(map)
                .asClass(String.class)
                .as(RxLife.asOnMain(PCLiveVM.this))
                .subscribe(this::onVidLiveLoaded,
                        this::onVidLiveError
                );
    }

    public void refreshWealth() {
        // A null result is ignored and a failure is silent; the wealth is kept in LoginManager,
        // not in a field here.
        liveApi.requestWealthLevel(new ScopeCallback<UserWealth>(this) {
            @Override
            public void onSuccess(UserWealth result) {
                if (result != null) {
                    LoginManager.setUserWealth(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    public void startTimer() {
        // Stopping first keeps at most one timer running. Each start also uses a new task, so the
        // counter restarts at 0.
        stopTimer();
        timer = new Timer();
        final MyTimerTask task = new MyTimerTask(timerTick);
        // 立即执行，之后每隔10秒执行一次run()方法
        timer.schedule(task, 0, 10 * 1000);
    }

    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's background thread, which is why it uses postData. The weak reference
     * means the task alone does not keep the wrap alive.
     */
    public static class MyTimerTask extends TimerTask {
        public long mMillseconds;

        public WeakReference<LiveDataWrap<Long>> reference;

        public MyTimerTask(LiveDataWrap<Long> liveDataWrap) {
            reference = new WeakReference<>(liveDataWrap);
        }

        @Override
        public void run() {
            WeakReference<LiveDataWrap<Long>> reference = this.reference;
            if (null == reference) {
                return;
            }

            LiveDataWrap<Long> liveDataWrap = reference.get();
            if (null == liveDataWrap) {
                return;
            }

            // Posts before adding, so the ticks publish 0, 10, 20 and so on; at the 10 s period
            // this is the number of seconds since startTimer.
            liveDataWrap.postData(mMillseconds);
            mMillseconds += 10;//定时器每10秒执行一次
        }
    }

    public void cancelFollow(String anchorId) {
        liveApi.requestCancelAttention(StringParser.parseInt(anchorId), new ScopeCallback<AttentionResult>(this) {

            @Override
            public void onFailed(int code, String msg) {
                // An empty failure message is replaced by a default "cancel failed" text.
                followActionResult.setError(code, TextUtils.isEmpty(msg) ? "取消失败" : msg);
            }

            @Override
            public void onSuccess(AttentionResult result) {
                // Follow and unfollow both publish true on success, so the value says only that
                // the last action worked, not which action it was.
                followActionResult.setData(true);
            }
        });
    }

    public void sendLiveAction(long anchorId, String liveId, int reason, String liveTitle, String liveVid) {
        liveApi.addBlockInfo(anchorId, liveId, reason, liveTitle, liveVid,
                new ScopeCallback<String>(this) {

                    @Override
                    public void onSuccess(String result) {
                        PCLiveVM.this.sendResult.setData(result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        PCLiveVM.this.sendResult.setError(code, msg);
                    }
                });

    }


    public void loadBitmaps(String bitmap1,
                            String bitmap2,
                            String bitmap3,
                            ChatImageLoader.OnRxMainListener<List<Bitmap>> listener) {
        // The three images load one after another, through blocking get() calls on a worker
        // thread, and the result goes to the listener on the UI thread.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, List<Bitmap>>("") {
            @Override
            public void doInUIThread(List<Bitmap> result) {
                listener.onMainThread(result);
            }

            @Override
            public List<Bitmap> doInThread(String params) {
                List<Bitmap> bitmaps = null;
                try {
                    Bitmap localBitmap1 = Glide.with(getApplication()).asBitmap().load(bitmap1).submit().get();
                    Bitmap localBitmap2 = Glide.with(getApplication()).asBitmap().load(bitmap2).submit().get();
                    Bitmap localBitmap3 = Glide.with(getApplication()).asBitmap().load(bitmap3).submit().get();
                    // The list is built only when all three loads succeed; an exception or a null
                    // bitmap leaves it null, so the listener must accept null.
                    if (localBitmap1 != null && localBitmap2 != null && localBitmap3 != null) {
                        bitmaps = new ArrayList<>();
                        bitmaps.add(localBitmap1);
                        bitmaps.add(localBitmap2);
                        bitmaps.add(localBitmap3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmaps;
            }
        });
    }

    public void addFollow(String anchorId) {
        liveApi.requestAttention(StringParser.parseInt(anchorId), new ScopeCallback<AttentionResult>(this) {

            @Override
            public void onFailed(int code, String msg) {
                followActionResult.setError(code, msg);
            }

            @Override
            public void onSuccess(AttentionResult result) {
                followActionResult.setData(true);
            }
        });
    }

    public void loadFollowState(String anchorId) {
        UserInfo userInfo = LoginManager.getUserInfo();
        // A logged-out user sends a null uid.
        Long uId = userInfo != null ? userInfo.getUid() : null;
        addToCompositeDisposable(liveApi.requestLiveDetail(anchorId, uId, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 result) {
                // 0无粉丝 1粉丝
                if (result != null) {
                    LiveDetailEntityV4.AnchorDetailBean anchorDetail = result.getAnchorDetail();
                    if (anchorDetail != null) {
                        // Only a fansType that parses to 1 counts as followed; every other value
                        // gives false. A null result or a missing anchor detail posts nothing.
                        boolean followed = 1 == StringParser.parseInt(anchorDetail.getFansType());
                        followedState.setData(followed);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }));
    }

    public void loadLiveAd(String anchorId) {

        liveApi.requestLiveAd(anchorId, new ScopeCallback<LiveAd>(this) {
            @Override
            public void onSuccess(LiveAd result) {
                liveAd.setData(result);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });

    }

    public void loadRoomDetail(String liveId) {
        UserInfo userInfo = LoginManager.getUserInfo();
        Long uId = userInfo != null ? userInfo.getUid() : null;
        // Starts a separate resources request whose result is not used here.
        liveApi.requestUserResources();
        addToCompositeDisposable(liveApi.requestLiveDetail(liveId, uId, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 result) {
                // A null result, or one without an anchor detail, becomes failure code -1 with an
                // empty message, and onFailed swaps that message for a default network-error text.
                if (result == null || result.getAnchorDetail() == null) {
                    onFailed(-1, "");
                } else {
                    roomDetail.setData(result);
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                roomDetail.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            }
        }));
    }

    public void loadOnlineCount(String anchorId) {
        addToCompositeDisposable(liveApi.requestOnlineAmount(anchorId, new ScopeCallback<String>(this) {
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(String onlineCnt) {
                        Logan.error("OnlineCount--->" + onlineCnt);
                        // An empty body or the literal text "null" is published as "0".
                        onlineCount.setData(TextUtils.isEmpty(onlineCnt) || onlineCnt.equals("null") ? "0" : onlineCnt);
                    }
                }
        ));
    }

    public void postComment(String anchorId, long timeCount) {
        UserInfo userInfo = LoginManager.getUserInfo();
        Long uid = userInfo != null ? userInfo.getUid() : null;
        // Reports watch time: the uid as a string (an empty string when logged out), the anchor id
        // and timeCount. Both outcomes are ignored.
        addToCompositeDisposable(liveApi.requestWatchTime(uid != null ? uid + "" : "", anchorId, timeCount, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }));
    }
}
