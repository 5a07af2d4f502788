package com.core.lib.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.SpUtil;
import com.cydetra.main.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** Requests through BaseHttpApi and BaseViewModel against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpApiTest {
    private static final String ACCID = "/qiutx-usercenter/getNim/accid";

    @Before
    public void pointAtBackend() {
        LoginManager.logout();
        Screen.backend();
    }

    /** The host is the saved setting; logged out the backend knows the caller by its deviceId header, logged in by its Bearer token. */
    @Test
    public void requestGoesToSavedHostWithCallerHeaders() {
        assertEquals(Screen.backend(), BaseHttpApi.getApiHost());
        assertTrue(get(ACCID, new HashMap<>(), String.class).startsWith("im-" + AppUtils.getDeviceId32() + "-"));

        Map<String, Object> account = new HashMap<>();
        account.put("userName", "13800000001");
        account.put("passWord", "a123456");
        LoginManager.setUserInfo(get("/qiutx-passport/app/login", account, UserInfo.class));
        assertTrue(get(ACCID, new HashMap<>(), String.class).startsWith("im-1001-"));
    }

    /** A non-200 envelope reaches the LiveData as its code and msg; a host that does not answer reaches onFailure as -1. */
    @Test
    public void failuresReachLiveDataAndCallback() throws Exception {
        BaseViewModel vm = new BaseViewModel(RuntimeEnvironment.getApplication());
        LiveDataWrap<Object> live = new LiveDataWrap<>();
        vm.fetchData(new HashMap<>(), "/qiutx-usercenter/v1/wealth/level", live, Object.class);
        LiveDataResult<Object> result = Screen.await(live::getValue);
        assertFalse(result.isSuccessed());
        assertEquals(401, result.getErrorCode());
        assertEquals("请先登录", result.getErrorMsg());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SpUtil.putString("api_host", "http://localhost:" + closedPort);
        AtomicReference<ErrorInfo> failure = new AtomicReference<>();
        vm.requestData(true, new HashMap<>(), "/ping", null, null, e -> {
            failure.set(e);
            return Unit.INSTANCE;
        }, String.class);
        assertEquals(-1, Screen.await(failure::get).getErrorCode());
    }

    /** The start's video switch is stored as the backend serves it (on in the stand-in's data). */
    @Test
    public void videoSwitchIsStoredAsServed() {
        SpUtil.putBoolean("showVideo", false);
        new ResourceConfigApi().fetchShowVideo(); // as InitDataManager.initResources
        Screen.await(() -> SpUtil.getBoolean("showVideo") ? true : null);
    }

    private static <T> T get(String url, Map<String, Object> params, Class<T> cls) {
        AtomicReference<T> out = new AtomicReference<>();
        new BaseHttpApi().requestData(true, params, url, cls).subscribe(out::set, Throwable::printStackTrace);
        return Screen.await(out::get);
    }
}
