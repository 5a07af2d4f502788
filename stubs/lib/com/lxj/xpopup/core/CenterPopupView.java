// Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView): a popup whose content sits in the window's centre.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
