/*
 * Holds one piece of text together with the display values needed to draw it: text size, text
 * colour, width, background colour and corner value, left and right margins, left and right
 * paddings, and alignment. It implements CharSequence so it can be passed where text is expected.
 * Drawing code reads the values back through the getters. Each constructor fills only some fields,
 * and the rest keep Java defaults of 0, or null for content and align. A null content reads as
 * empty through length() and toString().
 */
package com.core.lib.common.widget;

import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * CharSequence 带样式的文本
 */
public class StyleString implements CharSequence {

    /**
     * May be null. length() and toString() map null to 0 and "", but getContent() returns it
     * unchanged.
     */
    private String content;
    private int textSize;
    private int textColor;
    private int width;
    private int bgColor;
    private int bgRaduis;
    private int leftMargin;
    private int rightMargin;
    private int leftPadding;
    private int rightPadding;
    /**
     * Stays null unless setAlign is called, so callers of getAlign() must handle null.
     */
    private Paint.Align align;

    /**
     * Parameter order is content, size, background, text colour, width; background comes before
     * text colour, unlike the shorter constructors.
     */
    public StyleString(String content, int textSize, int bgColor, int textColor, int width) {
        this.content = content;
        this.textSize = textSize;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.width = width;
    }

    public StyleString(String content, int textColor, int width) {
        this.content = content;
        this.textColor = textColor;
        this.width = width;
    }

    public StyleString(String content, int textColor) {
        this.content = content;
        this.textColor = textColor;
    }

    /**
     * Size, colours, width, margins and paddings all stay 0 here.
     */
    public StyleString(String content) {
        this.content = content;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int length() {
        // Counts the raw string, so "abc" gives 3 and a null content gives 0.
        return content == null ? 0 : content.length();
    }

    // Characters are not exposed; use getContent() / toString() for the text
    @Override
    public char charAt(int index) {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Never returns null, so callers can append or measure it directly.
        return content == null ? "" : content;
    }

    @NonNull
    @Override
    public CharSequence subSequence(int start, int end) {
        return null;
    }

    /**
     * Leaves content null, so length() is 0 until setContent is called.
     */
    public StyleString() {
    }

    public String getContent() {
        return content;
    }

    public int getBgRaduis() {
        return bgRaduis;
    }

    /**
     * Returns void, so unlike the other setters it cannot sit inside a chain.
     */
    public void setBgRaduis(int bgRaduis) {
        this.bgRaduis = bgRaduis;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    /**
     * This and the following setters return this, allowing chains such as new
     * StyleString("a").setTextSize(12).setWidth(40).
     */
    public StyleString setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public StyleString setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public StyleString setContent(String content) {
        this.content = content;
        return this;
    }

    public StyleString setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public StyleString setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public StyleString setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public StyleString setWidth(int width) {
        this.width = width;
        return this;
    }

    public StyleString setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        return this;
    }

    public StyleString setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
        return this;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public StyleString setAlign(Paint.Align align) {
        this.align = align;
        return this;
    }
}
