package com.cydetra.modulehome.vm;

import android.widget.PopupWindow;

/**
 * Restores full window opacity whenever the popup closes.
 */
class CommunityBlockProvider$3 implements PopupWindow.OnDismissListener {
   public CommunityBlockProvider provider;

   @Override
   public void onDismiss() {
      this.provider.setActivityAlpha(this.provider.activity, 1.0F);
   }
}
