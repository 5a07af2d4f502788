package extend;

import android.content.Context;
import android.view.ViewGroup;

/**
 * What a danmaku manager offers its player view: view setup, playback state and display settings.
 */
public interface IDanmuController {
    void clearOnScreen();

    int dipToPx(Context context, int dipValue);

    float getAlpha();

    void setupView(ViewGroup container);

    void pause();

    void release();

    void removeAllDanmus(boolean isClear);

    void resume();

    void seekTo(long ms);

    void setAlpha(float alpha);

    void setMaxLines(int maxLines);

    void setDefaultTextSize(float textSize);

    void setShow(boolean isShow);

    void start(boolean isRestart);
}
