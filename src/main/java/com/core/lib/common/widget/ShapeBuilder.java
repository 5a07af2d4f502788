package com.core.lib.common.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a GradientDrawable of one shape type (GradientDrawable.RECTANGLE ...), one solid colour
 * and a radius per corner.
 */
public class ShapeBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    // top-left, top-right, bottom-right, bottom-left (x and y each)
    private final float[] radii = new float[8];

    public ShapeBuilder setShapeType(int type) {
        drawable.setShape(type);
        return this;
    }

    public ShapeBuilder setShapeCornersTopLeftRadius(float radius) {
        return corner(0, radius);
    }

    public ShapeBuilder setShapeCornersTopRightRadius(float radius) {
        return corner(2, radius);
    }

    public ShapeBuilder setShapeCornersBottomRightRadius(float radius) {
        return corner(4, radius);
    }

    public ShapeBuilder setShapeCornersBottomLeftRadius(float radius) {
        return corner(6, radius);
    }

    private ShapeBuilder corner(int index, float radius) {
        radii[index] = radii[index + 1] = radius;
        return this;
    }

    public ShapeBuilder setShapeSolidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public Drawable toDrawable() {
        drawable.setCornerRadii(radii.clone());
        return drawable;
    }

    /**
     * Sets the built drawable as the view's background.
     */
    public void into(View view) {
        view.setBackground(toDrawable());
    }
}
