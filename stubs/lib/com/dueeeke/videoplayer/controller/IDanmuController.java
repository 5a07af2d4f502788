// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videoplayer.controller.IDanmuController): danmaku display settings.
package com.dueeeke.videoplayer.controller;

public interface IDanmuController {
    void showDanmu();

    void hideDanmu();

    void setDanmuMaxLines(int maxLines);

    void setDanmuTextSize(float textSize);

    void setDanmuAlpha(float alpha);
}
