/*
 * Checks that PersonalInfoHelper, attached to a screen while a user is logged in, swaps its empty
 * personal info for fetched info, and that a logout event makes it publish admin state 0 on the
 * event bus. The helper comes from getInstance and outlives each test, so the first test logs out
 * and posts the logout event itself to leave the helper reset.
 */
package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.entity.PersonalInfo;
import com.cydetra.modulehome.util.PersonalInfoHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** PersonalInfoHelper: the signed-in user's author space and community admin state, reset on logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Test
    public void attachedScreenGetsTheSignedInUsersInfo() {
        LiveRoomTest.login("13800000001", "a123456");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalInfoHelper helper = PersonalInfoHelper.getInstance();
        helper.attach(screen);
        // Keeps the object handed out before the fetch lands, so the wait below checks identity: a
        // fetched object equal in content still counts as a replacement.
        PersonalInfo empty = helper.ensurePersonalInfo();
        Screen.await(() -> helper.ensurePersonalInfo() != empty ? true : null); // the fetched info replaces the empty one
        // Both the logout and the bus event are needed, since the helper reacts to the event and
        // not to LoginManager.
        LoginManager.logout();
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
    }

    @Test
    public void logoutResetsTheAdminState() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Called only so the helper exists and is listening before the logout event is posted
        // below.
        PersonalInfoHelper.getInstance();
        List<Integer> states = new ArrayList<>();
        // The set-up screen is the lifecycle owner, so the observer is active and receives the
        // post.
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_STATE_CHANGE", Integer.class).observe(screen, states::add);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        Screen.idle(100);
        // Exactly one state, 0: a repeated or a missing post both fail here.
        assertEquals(List.of(0), states);
    }
}
