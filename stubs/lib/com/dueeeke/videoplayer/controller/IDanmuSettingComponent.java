// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videoplayer.controller.IDanmuSettingComponent): a component that
// shows the danmaku settings; showDanmuSetting(..) shows or hides it, setDanmuMode(..) is told the chosen danmaku mode.
package com.dueeeke.videoplayer.controller;

public interface IDanmuSettingComponent extends IControlComponent {
    void showDanmuSetting(boolean isShow);

    void setDanmuMode(int mode);
}
