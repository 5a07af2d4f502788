// Stand-in for the LiteAV SDK (com.tencent.rtmp.TXLivePlayer): only its snapshot callback type is used here.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
