/*
 * Hosts a Page in a FragmentActivity and drives its lifecycle with setMaxLifecycle caps, activity
 * pause/resume, and detach/attach, checking the call counters after each step. The lazy flag,
 * returned from enableLazyData, picks which of the two loading paths is exercised.
 */
package com.core.lib.common.base;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** When a BaseFragment page runs initViewData (its first load) and loadOnResume (later reloads). */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    public static class Page extends BaseFragment {
        boolean lazy;
        /**
         * Count calls to onLazyLoadBefore, initData and loadOnResume respectively.
         */
        int before, loads, resumeLoads;

        @Override
        public boolean enableLazyData() {
            return lazy;
        }

        @Override
        public void onLazyLoadBefore() {
            before++;
        }

        @Override
        public void loadOnResume() {
            resumeLoads++;
        }

        @Override
        public void initData() {
            loads++;
        }

        @Override
        public void initView() {
        }

        @Override
        public void bindEvent() {
        }

        @Override
        public int getLayoutId() {
            // Any existing layout works here, because only the counters are checked.
            return android.R.layout.simple_list_item_1;
        }
    }

    /** A lazy page created but not yet current loads nothing; its first resume loads once, later resumes reload; a new view loads again. */
    @Test
    public void lazyPageLoadsOnFirstResumeThenReloadsOnResume() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        Page page = new Page();
        page.lazy = true;
        // Capping at STARTED creates the page's view but keeps it below RESUMED; the lazy pre-hook
        // has already run once, while initData has not run.
        fm.beginTransaction().add(android.R.id.content, page).setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        assertEquals(1, page.before);
        assertEquals(0, page.loads);

        // Raising the cap lets the page resume for the first time; this first resume counts as the
        // load, not as a reload.
        fm.beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
        assertEquals(1, page.loads);
        assertEquals(0, page.resumeLoads);

        // Pausing and resuming the activity resumes the page again, so only the reload counter
        // rises.
        host.pause().resume();
        assertEquals(1, page.loads);
        assertEquals(1, page.resumeLoads);

        // Detaching destroys the page's view and attaching builds a new one; the new view runs
        // initData again (loads goes to 2) without counting a reload.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        assertEquals(2, page.loads);
        assertEquals(1, page.resumeLoads);
    }

    /** Without lazy loading the page loads with its view, before any resume, and resumes never reload it. */
    @Test
    public void eagerPageLoadsWithItsView() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Page page = new Page();
        // With lazy left false, the same STARTED cap is enough for the first load.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page)
                .setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        assertEquals(1, page.loads);
        assertEquals(0, page.before);

        // For an eager page, a later resume calls neither initData nor loadOnResume.
        host.pause().resume();
        assertEquals(1, page.loads);
        assertEquals(0, page.resumeLoads);
    }
}
