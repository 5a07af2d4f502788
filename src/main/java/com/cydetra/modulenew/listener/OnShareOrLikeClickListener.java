/*
 * Click listener with an extra callback taking an int type and the View.
 */
package com.cydetra.modulenew.listener;

import android.view.View;

public interface OnShareOrLikeClickListener extends View.OnClickListener {
    void onShareOrLikeClick(int type, View view);
}
