/*
 * Holds only a private static map from a class to a list of classes.
 */
package com.core.lib.utils.reflect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 方法工具，提供方法方法的工具类
 */
public class MethodUtils {

    private static final Map<Class<?>, List<Class<?>>> iterateInterfacesCache = new HashMap();

}
