/*
 * Supplies a PenetrateFrameLayout touch listener constructed from a ScoreAnimationHelper owner.
 */
package com.cydetra.match.utils.anima;

import com.cydetra.match.widget.PenetrateFrameLayout;

public final class ScoreFrameTouchListener implements PenetrateFrameLayout.TouchEventListener {

    public ScoreFrameTouchListener(ScoreAnimationHelper owner) {
    }
}
