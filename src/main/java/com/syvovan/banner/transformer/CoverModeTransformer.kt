/*
 * Positions, scales and fades each ViewPager page for a cover-flow look. transformPage first
 * shifts the pager-supplied position by the side padding's share of the content width. It then
 * picks one of three ranges: pages more than one width away are clamped to fixed offsets, and
 * pages inside that range get their scale and cover margin blended. The padding ratio and page
 * sizes are cached from the first call that yields nonzero values.
 */
package com.syvovan.banner.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * @Description This transformer simulates the 3D CoverFlow gallery effect
 */

internal class CoverModeTransformer(
    val viewPager: ViewPager,
    var coverMargin: Int,
    var pagePadding: Int,
    var pageScale: Float,
    var pageAlpha: Float
) : ViewPager.PageTransformer {

    /**
     * Computed on first use. A padding of 100 in a 1000-wide pager gives 100 / 800 = 0.125, and
     * that ratio is subtracted from every position.
     */
    private var paddingRatio = 0f
    private var pageWidth: Float = 0f
    private var translationBase: Float = 0f
    override fun transformPage(view: View, position: Float) {
        if (paddingRatio == 0f) {
            paddingRatio = pagePadding / (viewPager.measuredWidth - pagePadding - pagePadding).toFloat()
        }
        val pagePosition = position - paddingRatio
        if (pageWidth == 0f) {
            pageWidth = view.width.toFloat()
            // This is half the width lost when a page is scaled down. A pageScale of 0.8 on a
            // 500-wide page gives 50, the shift that closes the gap beside a shrunken neighbour. A
            // zero width is retried on the next call.
            translationBase = (1 - pageScale) * pageWidth / 2f
        }
        if (pagePosition <= -1f) { // the page is at the left of the offscreen-left page
            view.translationX = translationBase + coverMargin
            view.scaleX = pageScale
            view.scaleY = pageScale
        } else if (pagePosition <= 1f) { // [-1, 1]
            // This is 0 at ±1 and rises to 1 - pageScale at 0, so the centred page is drawn at
            // full size.
            val scaleFactor = (1 - pageScale) * (1 - abs(pagePosition))
            val translationX = -translationBase * pagePosition
            when {
                pagePosition <= -0.5 -> {
                    // The margin share rises linearly from 0 at -0.5 to 1 at -1. It meets the
                    // clamped offset used below -1 without a jump.
                    view.translationX = translationX + coverMargin * (abs(1 - (0.5f + abs(pagePosition))) / 0.5f)
                }
                pagePosition <= 0f -> {
                    view.translationX = translationX
                }
                pagePosition >= 0.5 -> {
                    view.translationX = translationX - coverMargin * (abs(1 - (0.5f + abs(pagePosition))) / 0.5f)
                }
                else -> {
                    view.translationX = translationX
                }
            }
            view.scaleX = pageScale + scaleFactor
            view.scaleY = pageScale + scaleFactor
        } else { // go too far, and cause to draw cover margin on the right
            view.scaleX = pageScale
            view.scaleY = pageScale
            view.translationX = -translationBase - coverMargin
        }
        // Uses the unshifted position, so alpha is 1 at 0 and pageAlpha at ±1. abs turns a value
        // that dips below zero far from centre back into a positive one.
        val alphaFactor: Float = if (position < 0) {
            1 + (1.0f - pageAlpha) * position
        } else {
            1 + (pageAlpha - 1.0f) * position
        }
        view.alpha = abs(alphaFactor)
    }


}
