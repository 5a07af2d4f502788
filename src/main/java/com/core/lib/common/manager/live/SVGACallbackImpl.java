/*
 * No-op SVGACallback: subclasses override only the playback callbacks they need and inherit empty
 * ones otherwise.
 */
package com.core.lib.common.manager.live;

import com.opensource.svgaplayer.SVGACallback;

public class SVGACallbackImpl implements SVGACallback {
    public void onPause() {
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }

}
