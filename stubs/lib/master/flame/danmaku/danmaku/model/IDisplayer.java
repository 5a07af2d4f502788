// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.IDisplayer): the danmaku text styles.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_DEFAULT = -1, DANMAKU_STYLE_NONE = 0, DANMAKU_STYLE_SHADOW = 1, DANMAKU_STYLE_STROKEN = 2;
}
