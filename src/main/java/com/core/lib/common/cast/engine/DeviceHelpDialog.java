/*
 * Bottom, full-width help dialog with a back button and a scrolling body. initView looks up both
 * views, so it must run before initListeners and initData, which dereference them. Tapping back
 * dismisses the dialog, and in landscape the scroll area is capped at half the screen height.
 */
package com.core.lib.common.cast.engine;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.core.lib.common.dialog.BaseDialogFragment;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.lib_common.R;

public class DeviceHelpDialog extends BaseDialogFragment {

    public ImageView backButton;
    public ScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.main_dialog_cast_help;
    }

    @Override
    public void initListeners() {
        // Uses backButton, so initView must already have assigned it or this line throws.
        backButton.setOnClickListener(this::dismissDialog);
    }

    private void dismissDialog(View view) {
        super.dismiss();
    }

    @Override
    public void initData() {
        setFullWidth(true);
        setBottomGravity(true);
        int orientation = getResources().getConfiguration().orientation;
        // In landscape the scroll area is fixed at half the screen height, for example 1080 px
        // tall gives 540 px; portrait keeps the layout's own height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = DisplayUtil.getScreenHeight(getHostActivity()) / 2;
            scrollView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initView() {
        backButton = (ImageView) findView(R.id.iv_help_back);
        scrollView = (ScrollView) findView(R.id.scrollView);
    }
}
