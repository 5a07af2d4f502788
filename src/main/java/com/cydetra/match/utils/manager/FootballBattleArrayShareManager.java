/*
 * Opens the lineup image share dialog on the Activity passed at construction; showShareDialog
 * shows FootballBattleArrayImgShowDialog2 for non-null share data.
 */
package com.cydetra.match.utils.manager;

import android.app.Activity;

import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ToastUtils;
import com.cydetra.match.R;
import com.cydetra.match.entity.FootballBattleArrayShareData;
import com.cydetra.match.widget.dialog.FootballBattleArrayImgShowDialog2;

/**
 * 阵容分享Manager
 */
public class FootballBattleArrayShareManager {
    public Activity activity;

    public FootballBattleArrayShareManager(Activity activity) {
        this.activity = activity;
    }


    /**
     * 显示分享弹窗
     */
    public void showShareDialog(FootballBattleArrayShareData shareData) {
        // Null data is handled as a failed load: a short toast with a connection-failure message
        // appears and no dialog opens.
        if (shareData == null) {
            ToastUtils.showShortToast(AppUtils.getString(R.string.score_net_exception_connect_fail));
            return;
        }
        FootballBattleArrayImgShowDialog2 shareDialog = new FootballBattleArrayImgShowDialog2(activity, shareData);
        shareDialog.show();
    }
}
