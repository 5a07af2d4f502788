// Stand-in for the Tencent super player kit (com.tencent.superplayer.SuperPlayerGlobalConfig): app-wide player settings.
package com.tencent.superplayer;

public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();
    public boolean enableFloatWindow = true;
    public TXRect floatViewRect = new TXRect(0, 0, 810, 540);

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    public static final class TXRect {
        public int x, y, width, height;

        public TXRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
