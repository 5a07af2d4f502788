/*
 * Checks the about screen's version and app name, that its agreement and privacy links start the
 * web screen with pages under the base URL Screen.backend() returns, and that common questions
 * lists a known entry. The push test toggles the personalised push box, reads the SpUtil key it
 * writes, and builds a second screen to see that the stored value is shown.
 */
package com.cydetra.modulemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.core.lib.common.web.WebConstant;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.SpUtil;
import com.cydetra.main.Screen;
import com.cydetra.mine.R;
import com.cydetra.modulemine.ui.AboutUsActivity;
import com.cydetra.modulemine.ui.CommonProblemActivity;
import com.cydetra.modulemine.ui.PersonalizedPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About (version, agreement and privacy pages), common questions, and the personalised push switch. */
@RunWith(RobolectricTestRunner.class)
public class AboutPushTest {

    @Test
    public void aboutShowsVersionAndOpensAgreementPages() {
        Screen.backend();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version code field shows AppUtils.getVersionName, not a numeric code.
        assertEquals(AppUtils.getVersionName(), about.versionCodeText.getText().toString());
        assertTrue(about.versionText.getText().toString().startsWith(about.getString(com.cydetra.lib_common.R.string.app_name)));
        about.findViewById(R.id.tv_user_pocy).performClick();
        // Screen.backend() returns the base URL the page addresses are built on, so the expected
        // address follows whatever base the test uses.
        assertEquals(Screen.backend() + "/h5/userAgreement.html", shadowOf(about).getNextStartedActivity().getStringExtra(WebConstant.KEY_WEB_URL));
        about.findViewById(R.id.tv_private_pocy).performClick();
        assertEquals(Screen.backend() + "/h5/privacyPolicy.html", shadowOf(about).getNextStartedActivity().getStringExtra(WebConstant.KEY_WEB_URL));
        // Screen.describe gives the screen's text; the quotes require the question as a whole
        // entry.
        assertTrue(Screen.describe(Robolectric.buildActivity(CommonProblemActivity.class).setup().get()).contains("\"忘记密码怎么办？\""));
    }

    @Test
    public void pushSwitchIsStoredAndShownNextTime() {
        PersonalizedPushActivity push = Robolectric.buildActivity(PersonalizedPushActivity.class).setup().get();
        // Starts unchecked, with no stored value read as off.
        assertFalse(push.pushCheckBox.isChecked());
        push.pushCheckBox.performClick();
        assertTrue(SpUtil.getBoolean("personalized_push"));
        // A new screen shows the value read back from storage, not state kept by the first screen.
        assertTrue(Robolectric.buildActivity(PersonalizedPushActivity.class).setup().get().pushCheckBox.isChecked());
        // A second click on the first screen writes false again.
        push.pushCheckBox.performClick();
        assertFalse(SpUtil.getBoolean("personalized_push"));
    }
}
