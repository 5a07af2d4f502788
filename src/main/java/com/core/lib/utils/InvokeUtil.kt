/*
 * Reflection helpers: find a method by name and parameter types on an object's class or its
 * superclasses, including private methods, make it accessible, and call it with no arguments.
 */
package com.core.lib.utils

import java.lang.reflect.Method

class InvokeUtil {
    companion object {
        @Throws(NoSuchMethodException::class)
        fun findDeclaredMethod(instance: Any, name: String, vararg parameterTypes: Class<*>): Method {
            // A Class argument is searched as itself, so a static method can be found by passing
            // the class.
            var cls: Class<*>? = if (instance is Class<*>) instance else instance.javaClass
            while (cls != null) {
                try {
                    val method: Method = cls.getDeclaredMethod(name, *parameterTypes)
                    if (!method.isAccessible()) {
                        method.setAccessible(true)
                    }
                    return method
                } catch (e: NoSuchMethodException) {
                    // getDeclaredMethod sees only methods declared on that class, so the search
                    // moves up until the superclass is null.
                    cls = cls.superclass
                }
            }
            throw NoSuchMethodException(
                    "Method $name with parameters ${parameterTypes.toList()} not found in ${instance::class.java}"
            )
        }

        @Throws(Exception::class)
        fun invokeMethod(instance: Any?, method: Method) {
            method.setAccessible(true)
            // Passes no arguments. instance may be null when the method is static.
            method.invoke(instance)
        }
    }
}
