package com.core.lib.common.sharesdk;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Success callback that also posts "SUCCESS" under the invite-share event key. When shareParam is
 * set, it reports the share count; a failure in reporting is only logged.
 */
class InfoShareDialog2$1 extends ShareProvider {
    public ShareSdkParamBean shareParam;

    protected InfoShareDialog2$1 () {
        super(null);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        LiveEventBus.get("KEY_INVITE_SHARE_SUCCESS", String.class).post("SUCCESS");
        try {
            if (this.shareParam != null){
                StatisticShareNumManager.getInstance().reportShare(this.shareParam.getContentId(),this.shareParam.getContentType());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
