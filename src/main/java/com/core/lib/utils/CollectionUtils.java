package com.core.lib.utils;

import java.util.Collection;

public class CollectionUtils {

    /**
     * 判断集合是否为空。
     *
     * @param c 待判断集合
     * @return true表示为空，false表示集合不为空。
     */
    public static boolean isCollectionEmpty(Collection c) {
        // Null counts as empty, so callers need no separate null check.
        return ((null == c) || c.isEmpty());
    }

}
