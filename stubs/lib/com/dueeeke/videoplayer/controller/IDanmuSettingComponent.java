// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videoplayer.controller.IDanmuSettingComponent): a component that
// shows the danmaku settings; f(..) shows or hides it, g(..) is told the chosen danmaku mode.
package com.dueeeke.videoplayer.controller;

public interface IDanmuSettingComponent extends IControlComponent {
    void f(boolean isShow);

    void g(int mode);
}
