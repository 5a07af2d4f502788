/*
 * Holds the static ints 1 and 2 for gift category levels.
 */
package com.core.lib.common.data.live;

// 礼物分类
public class GiftType {

    public static int firstType = 1; // 礼物一级分类

    public static int secondType = 2; // 礼物二级分类

}
