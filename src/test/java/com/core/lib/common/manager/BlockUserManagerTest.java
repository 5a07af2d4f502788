package com.core.lib.common.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.lib.common.data.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The block list as the live room blocks, MainActivity loads after each login and ShieldUserActivity unblocks. */
@RunWith(RobolectricTestRunner.class)
public class BlockUserManagerTest {
    private final BlockUserManager blocks = BlockUserManager.getInstance();

    /** Blocked rooms are kept per user across logins, beside the users the server lists; unblocking removes for good. */
    @Test
    public void blocksFollowTheLoggedInUser() {
        login(1001);
        blocks.saveUser("501", false); // PCLiveActivity: block this live room
        assertTrue(blocks.isContainUser("501", false));
        assertFalse(blocks.isContainUser("501", true));

        login(1002, "3001");
        assertFalse(blocks.isContainUser("501"));
        assertTrue(blocks.isContainUser("3001", true));

        login(1001);
        assertTrue(blocks.isContainUser("501"));
        assertFalse(blocks.isContainUser("3001"));

        login(1001, "2001", "2002");
        blocks.delUser("2001", true); // ShieldUserActivity: unblock
        blocks.delUser("501", false);
        assertFalse(blocks.isContainUser("2001"));
        assertTrue(blocks.isContainUser("2002"));
        login(1001, "2002");
        assertFalse(blocks.isContainUser("501"));
    }

    /** Logout then login as MainActivity runs them, with the server's block list of the new user. */
    private void login(long uid, String... serverBlocks) {
        LoginManager.logout();
        blocks.clearBlockUser();
        UserInfo user = new UserInfo();
        user.setUid(uid);
        LoginManager.setUserInfo(user);
        blocks.saveUserBlockDb(new ArrayList<>(Arrays.asList(serverBlocks)));
    }

    /** MainActivity loads the block list again after the user unblocked everyone elsewhere: the server's empty list unblocks them here too. */
    @Test
    public void emptyServerListUnblocksTheUsers() {
        login(1003, "2001");
        blocks.saveUserBlockDb(new ArrayList<>()); // MainActivity.loadUserBlocks
        assertFalse(blocks.isContainUser("2001", true));
    }
}
