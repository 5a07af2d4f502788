package com.core.lib.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydetra.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: the confirm dialog of the dialog kit, as the settings screen's logout uses it. */
@RunWith(RobolectricTestRunner.class)
public class CommonTipDialogTest {

    /** It shows its texts; submit reports true and leaves closing to the caller; cancel reports false and closes. */
    @Test
    public void submitAndCancelReachTheListener() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        CommonTipDialog dialog = new CommonTipDialog(screen, "", "确定退出登录吗？");
        dialog.setSubmitText("退出").setCloseListener((d, ok) -> answers.add(ok));
        dialog.show();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.submitTv)).getText().toString());

        dialog.findViewById(R.id.submitTv).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelTv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true, false), answers);
    }
}
