package com.cydetra.modulehome.vm;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup item that closes the popup, then opens the ban-duration dialog.
 */
class CommunityBlockProvider$1 implements View.OnClickListener {
   public CommunityBlockProvider provider;
   public PopupWindow popupWindow;

   @Override
   public void onClick(View view) {
      this.popupWindow.dismiss();
      this.provider.showBlockDialog(this.provider.activity);
   }
}
