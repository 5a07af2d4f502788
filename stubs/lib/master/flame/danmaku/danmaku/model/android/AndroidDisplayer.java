// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.AndroidDisplayer): carries the drawing
// settings handed to a cache stuffer.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
        public int style;
        public float strokeWidth;
    }
}
