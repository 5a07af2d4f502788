/*
 * Holds one resolution choice for a controller: a display label and whether it is selected.
 */
package com.dueeeke.videocontroller;

/**
 * 封装的清晰度实体类，如需扩展，可自行予以扩展。
 */
public class ControllerResolution {
    public String label;   //一般是 标清 高清  超清之类
    public boolean selected;


    public String getLabel() {
        // A null label reads as an empty string, so getLabel never returns null.
        return label == null ? "" : label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
