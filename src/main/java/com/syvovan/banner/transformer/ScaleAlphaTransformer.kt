package com.syvovan.banner.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * @Description This transformer which scales the pages and sets their alpha value so
 * that the pages get smaller and more transparent as they get
 * farther off-center
 */
internal class ScaleAlphaTransformer(var scaleValue: Float, var alphaValue: Float) : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // Scale is 1 at the centre and scaleValue at ±1. With 0.8, position -0.5 gives 0.9.
        val scaleFactor = if (position < 0) 1 + (1.0f - scaleValue) * position else 1 + (scaleValue - 1.0f) * position
        val alphaFactor = if (position < 0) 1 + (1.0f - alphaValue) * position else 1 + (alphaValue - 1.0f) * position
        // Pivot on the edge facing the centre, so side pages shrink toward the current page.
        if (position < 0) view.pivotX = view.width.toFloat()
        else view.pivotX = 0f
        view.pivotY = (view.height shr 1).toFloat()
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
        view.alpha = abs(alphaFactor)
    }


}
