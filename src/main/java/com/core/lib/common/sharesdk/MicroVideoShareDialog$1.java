package com.core.lib.common.sharesdk;

/**
 * Adds a share-count report, when shareParam is set, to the base success toast. Unlike
 * InfoShareDialog2$1, it posts no event.
 */
class MicroVideoShareDialog$1 extends ShareProvider {
    public ShareSdkParamBean shareParam;

    protected MicroVideoShareDialog$1 () {
        super(null);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();

        try {
            if (this.shareParam != null){
                StatisticShareNumManager.getInstance().reportShare(this.shareParam.getContentId(),this.shareParam.getContentType());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
