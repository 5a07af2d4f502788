/*
 * Writes a MatchOthersListResp into MatchListVM.othersList, either as the match list on success or
 * as the error code and message on failure. The public vm field must be assigned before either
 * callback fires.
 */
package com.cydetra.match.vm;

import com.core.lib.common.callback.ScopeCallback;
import com.cydetra.match.entity.MatchOthersListResp;

class MatchListOthersCallback5 extends ScopeCallback<MatchOthersListResp> {
    public MatchListVM vm;

    @Override
    public void onSuccess(MatchOthersListResp dto) {
        vm.othersList.setData(dto.getMatchList());
    }

    @Override
    public void onFailed(int error, String message) {
        vm.othersList.setError(error,message);
    }

    protected MatchListOthersCallback5() {
        super(null);
    }
}
