/*
 * Keeps two lookup maps between primitive types and their wrapper classes, plus small reflection
 * checks. One check tests whether a member is public and not synthetic, and another tests whether
 * a modifier set is package-private. makeAccessible uses the package-private check to open public
 * members declared in package-private classes. The maps are filled in the static block when the
 * class loads.
 */
package com.core.lib.utils.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 一些公共工具
 *
 */
class MemberUtils {

    /**
     * 相互转换
     */
    public static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap();
    public static final Map<Class<?>, Class<?>> primitiveToWrapper;

    static {
        // wrapperToPrimitive is initialised at its declaration above this block, so it already
        // exists when the loop below fills it.
        primitiveToWrapper = new HashMap();
        primitiveToWrapper.put(Boolean.TYPE, Boolean.class);
        primitiveToWrapper.put(Byte.TYPE, Byte.class);
        primitiveToWrapper.put(Character.TYPE, Character.class);
        primitiveToWrapper.put(Short.TYPE, Short.class);
        primitiveToWrapper.put(Integer.TYPE, Integer.class);
        primitiveToWrapper.put(Long.TYPE, Long.class);
        primitiveToWrapper.put(Double.TYPE, Double.class);
        primitiveToWrapper.put(Float.TYPE, Float.class);
        // void maps to itself, so the loop skips it and the reverse map ends with eight entries.
        primitiveToWrapper.put(Void.TYPE, Void.TYPE);
        for (Class<?> primitive : primitiveToWrapper.keySet()) {
            Class<?> wrapper = primitiveToWrapper.get(primitive);
            if (!primitive.equals(wrapper)) {
                wrapperToPrimitive.put(wrapper, primitive);
            }
        }
    }

    public MemberUtils() {
    }

    /**
     * 成员是否为 public 且不是合成成员
     */
    public static boolean isPublicMember(final Member member) {
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }

    /**
     * 成员为 public 但所在类为包访问权限时，赋予可访问权限
     *
     * @param ao 设置访问方法
     */
    public static boolean makeAccessible(final AccessibleObject ao) {
        if (ao == null || ao.isAccessible()) {
            return false;
        }

        // Field, Method and Constructor are the AccessibleObject types that implement Member, so
        // this cast relies on receiving one of them.
        final Member member = (Member) ao;
        // Returns true only when it actually switches access on. The result is false for members
        // that are already accessible or not public, and for members of public, protected or
        // private classes. A SecurityException also gives false.
        if (!ao.isAccessible() && Modifier.isPublic(member.getModifiers()) && isPackageAccess(member.getDeclaringClass().getModifiers())) {
            try {
                ao.setAccessible(true);
                return true;
            } catch (final SecurityException e) {
                // exception 中虚拟机安全检查
            }
        }
        return false;
    }

    /**
     * 是否成员访问方式是否为包
     *
     * @param modifiers 修饰符
     * @return true: 是/false: 否
     */
    public static boolean isPackageAccess(final int modifiers) {
        // PUBLIC, PRIVATE and PROTECTED are bits 1, 2 and 4, so the mask is 7. For example,
        // modifiers 0x18 (static final) ANDed with 7 give 0, so the result is true.
        return (modifiers & (Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE)) == 0;
    }
}
