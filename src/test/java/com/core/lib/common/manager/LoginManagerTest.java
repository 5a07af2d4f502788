package com.core.lib.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved session: what a login stores, what a later start reads back, what logout clears. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void sessionIsSavedReadBackAndCleared() {
        LoginManager.logout();
        UserInfo user = new UserInfo();
        user.setUid(1001L);
        user.setToken("tok1");
        user.setAreaNo("852");
        LoginManager.setUserInfo(user);
        UserInfo refreshed = new UserInfo(); // a profile refresh carries no token
        refreshed.setUid(1001L);
        LoginManager.setUserInfo(refreshed);
        assertEquals("tok1", LoginManager.getToken());
        assertEquals("852", LoginManager.getAreaCode());

        String saved = SpUtil.getString("SP_COMMON_USER_INFO");
        LoginManager.logout();
        assertFalse(LoginManager.isLogin());
        assertEquals(0, LoginManager.getUid());
        assertEquals("", LoginManager.getToken());
        assertEquals("86", LoginManager.getAreaCode());

        SpUtil.putString("SP_COMMON_USER_INFO", saved); // a later start finds the stored user
        assertTrue(LoginManager.isLogin());
        assertEquals(1001, LoginManager.getUid());
        LoginManager.logout();
        SpUtil.putString("SP_COMMON_USER_INFO", "{not json"); // an unreadable entry is no session
        assertNull(LoginManager.getUserInfo());
    }
}
