/*
 * Exercises the followed list and the blocked-users list for a logged-in user. The follow test
 * works the first row's button on one data object, checking fan counts, toasts and the button's
 * text contrast, then reloads from the store. The block test adds two blocks through LiveHttpApi,
 * lets MainActivity load them into BlockUserManager, and unblocks each from ShieldUserActivity. op
 * forces a layout so the first row's view holder exists before its button is read.
 */
package com.cydetra.modulemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.manager.BlockUserManager;
import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.main.ui.MainActivity;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.AttentionItemData;
import com.cydetra.modulemine.ui.AccountAttendActivity;
import com.cydetra.modulemine.ui.ShieldUserActivity;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The followed list (unfollow, follow again) and the blocked users (unblock), as opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class FollowBlockTest {

    /**
     * Waits until the first load brings at least one row, which every caller reads at index 0.
     */
    private static AccountAttendActivity followed() {
        AccountAttendActivity att = Robolectric.buildActivity(AccountAttendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountAttendActivity.class)).setup().get();
        Screen.await(() -> att.attentionAdapter.getData().isEmpty() ? null : true);
        return att;
    }

    /** The follow / unblock button of a list's first row. */
    private static TextView op(RecyclerView list) {
        // Measuring with zero specs (unspecified) and laying out on a 1080x1920 box makes the list
        // bind rows; without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_op);
    }

    @Test
    public void unfollowThenFollowAgain() {
        LoginTest.login("13800000001", "a123456");
        AccountAttendActivity att = followed();
        AttentionItemData row = att.attentionAdapter.getData().get(0);
        assertEquals("解说小林", row.getNickname());
        assertTrue(row.isAttention());
        // Two fans: this user and user 2002.
        assertEquals("2", row.getFansCount()); // this user and user 2002
        assertEquals("已关注", op(att.recyclerView).getText().toString());
        TextView followed = op(att.recyclerView);
        // getCurrent resolves a state list to the drawable for the button's present state; its
        // colour comes from a ColorDrawable or a GradientDrawable's default colour.
        Drawable bg = followed.getBackground().getCurrent();
        int ground = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : ((GradientDrawable) bg).getColor().getDefaultColor();
        // 4.5:1 is the WCAG AA contrast minimum for normal text.
        assertTrue(ColorUtils.calculateContrast(followed.getCurrentTextColor(), ground) >= 4.5); // readable on its button

        op(att.recyclerView).performClick();
        // The same row object is updated in place, so waiting on it shows the unfollow landed.
        Screen.await(() -> row.isAttention() ? null : true);
        assertEquals(att.getString(R.string.user_cancel_attention_success), LoginTest.toast());
        // Fans drop from 2 to 1 with the unfollow.
        assertEquals("1", row.getFansCount());
        Screen.idle(100);
        assertEquals("+关注", op(att.recyclerView).getText().toString());
        // the store no longer lists the anchor for this user
        AccountAttendActivity second = Robolectric.buildActivity(AccountAttendActivity.class).setup().get();
        // A second screen loads from the store: it must show its placeholder with no rows, proving
        // the unfollow was stored and not only shown.
        Screen.await(() -> second.getPlaceholderView().getVisibility() == android.view.View.VISIBLE && second.attentionAdapter.getData().isEmpty() ? true : null);

        op(att.recyclerView).performClick();
        Screen.await(() -> row.isAttention() ? true : null);
        // The count is back to 2 after following again.
        assertEquals("2", row.getFansCount());
        assertEquals(att.getString(R.string.user_attention_success), LoginTest.toast());
        att.onRefreshData();
        // After a refresh the adapter must hold a new object, so the check below reads stored data
        // and not the row changed in place.
        Screen.await(() -> att.attentionAdapter.getData().size() == 1 && att.attentionAdapter.getData().get(0) != row ? true : null);
        assertTrue(att.attentionAdapter.getData().get(0).isAttention());
    }

    @Test
    public void blockedUsersListedAnchorsFirstAndUnblocked() {
        LoginTest.login("13800000002", "b123456");
        // addBlockInfo's callback needs a Scope; this one does nothing on start or end.
        Scope scope = new Scope() {
            public void onScopeStart(Disposable d) {
            }

            public void onScopeEnd() {
            }
        };
        // Each entry is user id, block type and nickname; type 2 is the anchor.
        String[][] blocks = {{"1001", "1", "球迷阿杰"}, {"3001", "2", "解说小林"}}; // a user blocked in chat, an anchor blocked in a room
        for (String[] b : blocks) {
            // A one-element array lets the callback set a flag the wait lambda reads.
            boolean[] done = {false};
            new LiveHttpApi().addBlockInfo(LoginManager.getUid(), b[0], Integer.parseInt(b[1]), "", b[2], new ScopeCallback<String>(scope) {
                public void onSuccess(String s) {
                    done[0] = true;
                }

                public void onFailed(int code, String msg) {
                    // A failed call raises an AssertionError with the server's message.
                    throw new AssertionError(msg);
                }
            });
            Screen.await(() -> done[0] ? true : null);
        }
        Robolectric.buildActivity(MainActivity.class).setup(); // loads the blocks onto this device, as at each start
        // Waiting on 1001 alone shows the load from MainActivity has reached BlockUserManager.
        Screen.await(() -> BlockUserManager.getInstance().isContainUser("1001") ? true : null);
        ShieldUserActivity shield = Robolectric.buildActivity(ShieldUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShieldUserActivity.class)).setup().get();
        // Both blocks listed; the anchor comes first although it was added second.
        Screen.await(() -> shield.blockItems.size() == 2 ? true : null);
        assertEquals("解说小林", shield.blockItems.get(0).nickName);
        assertEquals(2, shield.blockItems.get(0).blockType);
        assertEquals("球迷阿杰", shield.blockItems.get(1).nickName);

        // Unblocks the first row, the anchor 3001.
        op(shield.recyclerView).performClick();
        Screen.await(() -> shield.blockItems.size() == 1 ? true : null);
        assertEquals("解除屏蔽成功", LoginTest.toast());
        // A fresh screen reloads from the store, so the single remaining block must be user 1001.
        ShieldUserActivity again = Robolectric.buildActivity(ShieldUserActivity.class).setup().get();
        Screen.await(() -> again.blockItems.size() == 1 ? true : null);
        assertEquals("1001", again.blockItems.get(0).userId);
        op(again.recyclerView).performClick();
        Screen.await(() -> again.blockItems.isEmpty() ? true : null);
        // Both ids are gone from BlockUserManager, not only from the screen's list.
        assertFalse(BlockUserManager.getInstance().isContainUser("3001")); // shown again in search and the lists
        assertFalse(BlockUserManager.getInstance().isContainUser("1001"));
    }
}
