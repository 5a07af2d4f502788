/*
 * Copies field values by name from one object into another using reflection.
 */
package com.core.lib.utils;

import java.lang.reflect.Field;

public class BeanUtil {

    public static void copyFields(Object src, Object dist){
        if(src == null || dist == null){
            return;
        }

        Class srcClz = src.getClass();
        Class disClz = dist.getClass();
        // Only fields declared on src's own class are read, and the target must declare a
        // same-named field on its own class. Inherited fields on either side are not copied.
        Field[] fields = srcClz.getDeclaredFields();
        for (Field field: fields) {
            field.setAccessible(true);
            String name = field.getName();

            try{
                Object value = field.get(src);
                Field distField = disClz.getDeclaredField(name);
                distField.setAccessible(true);
                distField.set(dist, value);

            }catch (Exception e){
                // Any failure, such as a missing field or an incompatible type, skips that field
                // and moves on to the next.
                continue;
            }
        }

    }

}
