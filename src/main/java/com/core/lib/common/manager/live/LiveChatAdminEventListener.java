package com.core.lib.common.manager.live;

import java.util.List;

/**
 * Callbacks for mute state changes and for deleted message ids.
 */
public interface LiveChatAdminEventListener {

    /**
     * 禁言状态变更
     * @param mute
     */
     void onMuteStateChanged(boolean mute);

    /**
     * 删除消息者
     * @param ids
     */
    void onDeleteSuccess(List<String> ids);


}
