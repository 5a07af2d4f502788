// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAVideoEntity): a parsed movie's view box, frame rate and frame count.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final float viewBoxWidth, viewBoxHeight;
    public final int fps, frames;

    public SVGAVideoEntity(float viewBoxWidth, float viewBoxHeight, int fps, int frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps > 0 ? fps : 20;
        this.frames = frames;
    }
}
