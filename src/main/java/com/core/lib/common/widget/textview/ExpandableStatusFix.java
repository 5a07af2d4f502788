package com.core.lib.common.widget.textview;

/**
 * An item that remembers whether its text is expanded, so a recycled view shows it the same way.
 */
public interface ExpandableStatusFix {
    void setStatus(StatusType status);

    StatusType getStatus();
}
