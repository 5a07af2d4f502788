package com.core.lib.common.widget.textview;

/**
 * Whether an expandable text shows all of its lines or only the first ones.
 */
public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
