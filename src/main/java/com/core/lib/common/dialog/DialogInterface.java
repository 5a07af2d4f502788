/*
 * Callback base whose select and dismiss hooks do nothing by default.
 */
package com.core.lib.common.dialog;

public abstract class DialogInterface<T> {
    public void onSelect(T item, int position){

    }

    public void onDismiss(){

    }
}
