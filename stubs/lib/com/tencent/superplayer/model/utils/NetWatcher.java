// Stand-in for the Tencent super player kit (com.tencent.superplayer.model.utils.NetWatcher): counts buffering stalls while a
// live stream plays and tells the user when the network looks poor (three stalls within 30 seconds).
package com.tencent.superplayer.model.utils;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import com.tencent.rtmp.TXLivePlayer;

import java.util.ArrayDeque;

public class NetWatcher {
    private static final long WINDOW = 30000;
    private final Context context;
    private final ArrayDeque<Long> stalls = new ArrayDeque<>();
    private boolean watching, loading;

    public NetWatcher(Context context) {
        this.context = context;
    }

    public void start(String url, TXLivePlayer player) {
        watching = true;
        stalls.clear();
    }

    public void stop() {
        watching = false;
        loading = false;
        stalls.clear();
    }

    public void enterLoading() {
        if (!watching || loading) {
            return;
        }
        loading = true;
        long now = SystemClock.uptimeMillis();
        stalls.addLast(now);
        while (!stalls.isEmpty() && now - stalls.peekFirst() > WINDOW) {
            stalls.removeFirst();
        }
        if (stalls.size() >= 3) {
            stalls.clear();
            Toast.makeText(context, "检测到你的网络较差，建议切换清晰度", Toast.LENGTH_SHORT).show();
        }
    }

    public void exitLoading() {
        loading = false;
    }
}
