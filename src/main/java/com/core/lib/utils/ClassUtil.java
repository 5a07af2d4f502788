package com.core.lib.utils;

/**
 * Names taken from the calling code.
 */
public final class ClassUtil {
    private ClassUtil() {}

    /** The simple name of the class whose method called getTag, e.g. a dialog's own name. */
    public static String getTag() {
        String name = new Throwable().getStackTrace()[1].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
