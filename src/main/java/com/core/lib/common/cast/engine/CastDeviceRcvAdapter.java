/*
 * Binds CastDevice rows into a device list for casting. convert sets each row's name and, from the
 * row's connect state, picks one of three looks: state 1 shows a spinning connecting icon, state 2
 * marks the icon selected and shows a success image, and any other value hides the status icon.
 * createRotateAnimation supplies the endless spin. Rows come from the list passed to the
 * constructor.
 */
package com.core.lib.common.cast.engine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.cast.util.CastDevice;
import com.cydetra.lib_common.R;

import java.util.List;

/**
 * Cast设备列表数据适配器
 */
public class CastDeviceRcvAdapter extends BaseQuickAdapter<CastDevice, BaseViewHolder> {

    public CastDeviceRcvAdapter(int layoutResId, List<CastDevice> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CastDevice item) {
        // A null item or an item without a device returns early, so a recycled row keeps whatever
        // the previous bind left on it.
        if (item == null || item.getDevice() == null) return;

        TextView textView = helper.getView(R.id.tv_device_name);
        ImageView connectStatus = helper.getView(R.id.iv_loading);
        ImageView icon = helper.getView(R.id.iv_icon);
        textView.setText(item.getDevice().getFriendlyName());

        // State 1 means connecting, 2 means casting, and every other value is treated as an
        // available device.
        if (item.getConnectState() == 1) {
            /*设备连接中*/
            connectStatus.setVisibility(View.VISIBLE);
            connectStatus.setImageResource(R.drawable.connecting);
            // A new spinner is started on every bind while connecting; the other branches clear
            // it.
            connectStatus.startAnimation(createRotateAnimation());

            textView.setTextColor(0xFF333333);
            icon.setSelected(false);

        } else if (item.getConnectState() == 2) {
            /*设备投屏中*/
            icon.setSelected(true);
            textView.setTextColor(0xFFF4F5F8);
            connectStatus.setVisibility(View.VISIBLE);
            // A recycled row may still be spinning from an earlier connecting bind, so the
            // animation is cleared before the success image is shown.
            connectStatus.clearAnimation();
            connectStatus.setImageResource(R.drawable.connect_success);

        } else {
            /*可用设备*/
            connectStatus.clearAnimation();
            // INVISIBLE rather than GONE keeps the icon's layout space, so the row's layout does
            // not shift between states.
            connectStatus.setVisibility(View.INVISIBLE);
            textView.setTextColor(0xFF333333);
            icon.setSelected(false);
        }
    }

    /**
     * One full turn every 500 ms about the view's center, linear and repeating until
     * clearAnimation is called.
     */
    public final RotateAnimation createRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }
}
