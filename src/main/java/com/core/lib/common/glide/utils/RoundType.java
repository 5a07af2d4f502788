package com.core.lib.common.glide.utils;

/**
 * Which corners or sides of an image are rounded.
 */
public enum RoundType {
    ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
}
