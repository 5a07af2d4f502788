/*
 * Drives search from SearchActivity's history and hot chips into SearchResultActivity's four tabs.
 * The first test follows one word from a chip click through the result intent's extra, the
 * reordered history, a follow in the 综合 tab and opening a room, then searches a second word and
 * cancels, which closes both screens by the result code. The second test checks that a new word
 * empties the 主播 tab rather than keeping the first word's rows. Each await condition returns null
 * while not yet met, so Screen.await keeps waiting until it holds.
 */
package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.SpUtil;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.fragment.LiveSearchResultAnchorFragment;
import com.cydetra.modulehome.fragment.LiveSearchResultComplexFragment;
import com.cydetra.modulehome.fragment.LiveSearchResultLiveFragment;
import com.cydetra.modulehome.ui.PCLiveActivity;
import com.cydetra.modulehome.ui.SearchActivity;
import com.cydetra.modulehome.ui.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Search: history and hot chips, a chip opens the result tabs, follow an anchor, a row opens its room. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void chipOpensResultsWhereUserFollowsAnchorAndOpensRoom() throws Exception {
        Screen.backend();
        // History is a JSON array with the latest word first, so 阿豪 sits at index 1 before any
        // search.
        SpUtil.putString("key_search_history", "[\"英超\",\"阿豪\"]");
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = c.get();
        // Both lists load after setup, so each is awaited before rows are read.
        Screen.await(() -> search.guessAdapter.getData().isEmpty() ? null : true);
        Screen.await(() -> search.historyAdapter.getData().isEmpty() ? null : true);
        assertEquals("阿豪", search.historyAdapter.getData().get(1).name);
        assertEquals(View.VISIBLE, search.hotSearchTitle.getVisibility());

        // Child 1 is the second chip, which matches data index 1, 阿豪.
        search.historyRecycler.getChildAt(1).performClick(); // the chip "阿豪"
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("阿豪", next.getStringExtra("search"));

        // Logging in after the chip click but before the result screen is built means the tabs
        // load with this user's follow state.
        LiveRoomTest.login("13800000001", "a123456");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        assertEquals("[综合, 主播, 直播, 赛程]", result.tabTitles.toString());
        for (String tab : result.tabTitles) { // the tab row reads on the white page, picked or not
            // Masking with 0xffffff drops the alpha byte, so text of any opacity that is pure
            // white fails.
            assertNotEquals(0xffffff, Screen.findText(result.tabLayout, tab).getCurrentTextColor() & 0xffffff);
        }
        LiveSearchResultComplexFragment complex = (LiveSearchResultComplexFragment) result.tabFragments.get(0);
        Screen.await(() -> complex.anchorAdapter.getData().isEmpty() ? null : true);
        Screen.idle(200);
        // Searching 阿豪 moves it ahead of 英超 instead of adding a second entry; the stored text must
        // begin with the two in that order.
        assertTrue(SpUtil.getStringWithDefault("key_search_history", "").startsWith("[\"阿豪\",\"英超\"]"));

        com.cydetra.modulehome.entity.LiveSearchAnchor anchor = complex.anchorAdapter.getData().get(0);
        // Fans is a string; after the follow it must be the parsed count plus one, e.g. "5"
        // becomes "6".
        String fans = anchor.getFans();
        // Relies on the first laid-out child being adapter row 0.
        complex.anchorRecycler.getChildAt(0).findViewById(R.id.layout_follow).performClick();
        // Attention "1" marks the anchor as followed on the same data object the adapter holds.
        Screen.await(() -> "1".equals(anchor.getAttention()) ? true : null);
        assertEquals(String.valueOf(Long.parseLong(fans) + 1), anchor.getFans());

        complex.anchorRecycler.getChildAt(0).performClick();
        // The cast picks the Activity overload of shadowOf.
        Intent room = shadowOf((Activity) result).getNextStartedActivity();
        assertEquals(PCLiveActivity.class.getName(), room.getComponent().getClassName());

        result.searchInput.setText("英超"); // a league: the 综合 tab's matches come under day headers
        // Sends the keyboard's search action, which starts the search for the new text.
        result.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.await(() -> complex.matchAdapter.getData().isEmpty() ? null : true);
        String day = AnchorTabTest.stickyHeader(complex.matchRecycler, 0).getText().toString();
        // The day header must read as yyyy-MM-dd; the text is the failure message.
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
        result.tabLayout.setCurrentTab(2); // the 直播 tab shows the new word's room (3001), not the first word's (3002)
        LiveSearchResultLiveFragment lives = (LiveSearchResultLiveFragment) result.tabFragments.get(2);
        // Exactly one row and it is 3001, so a tab still holding 3002 from the first word keeps
        // the wait going.
        Screen.await(() -> lives.liveAdapter.getData().size() == 1 && "3001".equals(lives.liveAdapter.getData().get(0).getAnchorId()) ? true : null);

        assertEquals("取消", result.cancelButton.getText().toString());
        // Cancel sets RESULT_OK on the result screen; the search screen only sees it once handed
        // over below.
        result.cancelButton.performClick(); // cancel leaves the whole search flow
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // The result is delivered by hand to the search screen, which must then finish on
        // RESULT_OK.
        shadowOf(search).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(search.isFinishing());
        LoginManager.logout();
    }

    /** Job: a second word that finds no anchor leaves the 主播 tab empty, not showing the first word's anchors. */
    @Test
    public void newWordWithoutAnchorsEmptiesTheAnchorTab() {
        Screen.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search", "阿豪");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Selecting tab 1 makes its fragment load the 阿豪 anchors first.
        result.tabLayout.setCurrentTab(1);
        LiveSearchResultAnchorFragment anchors = (LiveSearchResultAnchorFragment) result.tabFragments.get(1);
        Screen.await(() -> anchors.anchorAdapter.getData().isEmpty() ? null : true);
        result.searchInput.setText("中超"); // a league no anchor's name or title holds
        result.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty placeholder shows once the 中超 search returns no anchors; the size check then
        // proves the old rows were dropped.
        Screen.await(() -> anchors.getPlaceholderView().isShowEmpty() ? true : null);
        assertEquals(0, anchors.anchorAdapter.getData().size());
    }
}
