/*
 * Holds one danmaku request for DanmuManager. Type 0 is a text item that uses text, textColor and
 * textSize. Type 1 is a bubble item that uses text plus the three bitmaps. The accessors only read
 * or write the public fields, and textSize has no setter, so it is assigned directly.
 */
package extend;

import android.graphics.Bitmap;

/**
 * 弹幕
 */

public class DanmuEntity {
    // 0文字
    // 1图片
    public int type;
    /**
     * A zero color or size counts as unset: addTextDanmu then uses white or defaultTextSize.
     */
    public int textColor;
    public int textSize;
    public String text;
    public Bitmap leftImage, centerImage, rightImage;

    public Bitmap getCenterImage() {
        return centerImage;
    }

    public Bitmap getLeftImage() {
        return leftImage;
    }

    public Bitmap getRightImage() {
        return rightImage;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getType() {
        return type;
    }

    public void setCenterImage(Bitmap centerImage) {
        this.centerImage = centerImage;
    }

    public void setLeftImage(Bitmap leftImage) {
        this.leftImage = leftImage;
    }

    public void setRightImage(Bitmap rightImage) {
        this.rightImage = rightImage;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
