package com.cydetra.modulehome.util;

import com.core.lib.common.data.live.ChatUserInfo;
import com.core.lib.common.dialog.ChoiceDialog;

/**
 * userInfo and dialog must be set before a click, or onSure throws.
 */
class LiveChatAdminManager$7 implements ChoiceDialog.SureOrCancelListener {
    public LiveChatAdminManager manager;
    public ChatUserInfo userInfo;
    public ChoiceDialog dialog;

    @Override
    public void onSure() {
        this.manager.muteVM.muteDevice(this.manager.roomParams.getChatId(), this.manager.roomParams.getRoomId(), this.userInfo.getUserId(), new LiveChatAdminManager.VisitNetSucess() {
            @Override
            public void onResult(boolean isSucess) {

                // The dialog closes only on success, so after a failed muteDevice it stays open to
                // try again.
                if (isSucess) {

                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
