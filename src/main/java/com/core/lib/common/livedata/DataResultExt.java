/*
 * Holds a single public value of any type, set at construction.
 */
package com.core.lib.common.livedata;

public class DataResultExt<T> {

    public T value ;

    public DataResultExt(T value) {
        this.value = value;
    }
}
