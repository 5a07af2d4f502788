/*
 * Login callback that saves the returned ticket in LoginManager and forwards the user or the error
 * to the presenter's loginResult; presenter must be assigned before a reply arrives.
 */
package com.cydetra.modulemine.vm;

import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.manager.LoginManager;

class UserFindPassLoginCallback implements ApiCallback<UserInfo> {

    public UserFindPassPresenter presenter;

    @Override
    public void onSuccess(UserInfo userInfo) {
        // A null user skips saving the ticket but is still passed to loginResult.
        if (userInfo != null) {
            LoginManager.setTicket(userInfo.getTicket());
        }
        presenter.loginResult.setData(userInfo);
    }

    @Override
    public void onFailed(int code, String errorMsg) {
        presenter.loginResult.setError(code, errorMsg);
    }

}
