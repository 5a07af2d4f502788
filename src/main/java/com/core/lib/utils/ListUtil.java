/*
 * Splits a list into consecutive chunks of a given size, with a shorter last chunk for any
 * remainder; a null list or size 0 gives an empty result.
 */
package com.core.lib.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对集合里面详细操作方法
 *
 */
public class ListUtil {
    public static <T> List<List<T>> partition(List<T> list, int size) {
        if(list == null) {
            return new ArrayList<>();
        }
        if (size == 0) {
            return new ArrayList<>();
        }
        List<List<T>> lists = new ArrayList<>();
        int listSize = list.size();
        // 求出余数
        int remainder = listSize % size;
        // 求出商位置
        int number = listSize / size;
        int offset = 0;// 偏移量
        for (int i = 0; i < number; i++) {
            // Chunks are subList views backed by the input list. Example: 7 items with size 3 give
            // [0,3), [3,6), then the remainder [6,7).
            List<T> value = list.subList(offset, size * (i + 1));
            offset += size;
            lists.add(value);
        }
        if (remainder > 0) {
            List<T> value = list.subList(listSize - remainder, listSize);
            lists.add(value);
        }
        return lists;
    }
}
