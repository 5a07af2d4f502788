/*
 * Lazily created singleton that sends share counts to StatisticsHttpApi. reportShare skips a
 * shareId of "0" or empty. For shareId "1", the success response is posted on the
 * KEY_MICRO_SHARE_STATISTICS LiveEventBus channel. Failures are ignored, and any exception thrown
 * while sending is printed.
 */
package com.core.lib.common.sharesdk;

import android.text.TextUtils;

import com.core.lib.common.api.StatisticsHttpApi;
import com.core.lib.common.callback.ApiCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class StatisticShareNumManager {

    /**
     * Created on the first getInstance call and reused for every later report.
     */
    public static StatisticShareNumManager instance;

    public StatisticsHttpApi api;

    private StatisticShareNumManager() {
        api = new StatisticsHttpApi();
    }

    public static StatisticShareNumManager getInstance() {
        if (instance == null) {
            instance = new StatisticShareNumManager();
        }
        return instance;
    }

    public void reportShare(String shareId, String id) {
        try {
            if (shareId.equals("0") || TextUtils.isEmpty(shareId)) {
                return;
            }
            api.addShare(shareId, id, new ApiCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (shareId.equals("1")) {
                        LiveEventBus.get("KEY_MICRO_SHARE_STATISTICS", String.class).post(s);
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
