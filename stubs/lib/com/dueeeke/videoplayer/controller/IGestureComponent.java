// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.IGestureComponent): a component told of swipe gestures,
// under the short names the app implements: h() slide starts, b(..) seek position, d(..) brightness, e(..) volume, c() ends.
package com.dueeeke.videoplayer.controller;

public interface IGestureComponent extends IControlComponent {
    void h();

    void b(int slidePosition, int currentPosition, int duration);

    void d(int percent);

    void e(int percent);

    void c();
}
