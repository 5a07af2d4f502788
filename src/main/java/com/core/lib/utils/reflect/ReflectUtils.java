/*
 * Collects every interface a class implements, directly, through its superclasses and through
 * superinterfaces, in discovery order and without duplicates. It also offers an empty argument
 * array, a CharSequence emptiness check and a printer that ignores a null throwable.
 */
package com.core.lib.utils.reflect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

class ReflectUtils {

    public static final Object[] EMPTY_ARGS = new Object[0];

    public ReflectUtils() {
    }

    /**
     * 获取某个类继承和实现的所有的接口类型
     */
    public static List<Class<?>> getAllInterfaces(final Class<?> cls) {
        // A null class gives null, not an empty list.
        if (cls == null) {
            return null;
        }

        final LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<Class<?>>();
        collectInterfaces(cls, interfacesFound);

        return new ArrayList(interfacesFound);
    }

    /**
     * {@code getAllInterfaces()} 的辅助方法，递归收集接口。
     *
     * @param cls             从什么类开始收集接口。
     * @param interfacesFound 找到的接口 集合
     */
    public static void collectInterfaces(Class<?> cls, final HashSet<Class<?>> interfacesFound) {
        while (cls != null) {
            Class<?>[] interfaces = cls.getInterfaces();

            for (final Class<?> i : interfaces) {
                // add returns false for an interface already found, which stops repeated recursion
                // into shared superinterfaces.
                if (interfacesFound.add(i)) {
                    collectInterfaces(i, interfacesFound);
                }
            }
            // getSuperclass is null for an interface, so recursive calls on interfaces run this
            // loop once.
            cls = cls.getSuperclass();
        }
    }

    /**
     * 判断字符是否为空
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * 打印 throwable
     */
    public static void printThrowable(final Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
    }
}
