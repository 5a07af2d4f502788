// Stand-in for the Tencent super player kit (com.tencent.superplayer.SuperPlayerDef): the player's modes, states and types.
package com.tencent.superplayer;

public class SuperPlayerDef {
    public enum PlayerMode { WINDOW, FULLSCREEN, FLOAT }

    public enum PlayerState { PLAYING, PAUSE, LOADING, END }

    public enum PlayerType { VOD, LIVE, LIVE_SHIFT }

    public enum Orientation { LANDSCAPE, PORTRAIT }
}
