// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.BaseDanmaku): one comment, its look and its start time.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1, TYPE_FIX_BOTTOM = 4, TYPE_FIX_TOP = 5;
    public CharSequence text;
    public int textColor, textShadowColor, borderColor;
    public float textSize = -1, paintWidth = -1, paintHeight = -1;
    public byte priority;
    public boolean isLive;
    public Object tag;
    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
