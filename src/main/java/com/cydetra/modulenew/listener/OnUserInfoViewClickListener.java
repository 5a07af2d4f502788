/*
 * Single-method callback that receives the clicked View.
 */
package com.cydetra.modulenew.listener;

import android.view.View;

public interface OnUserInfoViewClickListener {
    void onClick(View view);
}
