package com.cydetra.modulemine;

import android.app.Dialog;

import com.core.lib.common.dialog.CommonTipDialog;

class MineFragment$4 implements CommonTipDialog.OnCloseListener{

    public MineFragment fragment;

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // Only a confirm click dismisses the dialog and logs out. Cancel does nothing here.
        if(confirm){
            if(dialog !=null) dialog.dismiss();
            fragment.confirmLogout();
        }
    }

}
