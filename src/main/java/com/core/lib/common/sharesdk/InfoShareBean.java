/*
 * Plain data holder for one share option. type drives the icon, label and action chosen by
 * InfoShareAdapter and InfoShareDialog, while the other fields are only stored and returned.
 */
package com.core.lib.common.sharesdk;

public class InfoShareBean {
    public String label;
    public String content;
    public int type;
    public boolean enabled;
    public int order;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        // Returns an empty string for a null label. getContent has no such default and can return
        // null.
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
