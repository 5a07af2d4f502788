/*
 * Empty marker interface; implementing it requires no methods at all.
 */
package com.cydetra.modulehome.interfaces;

public interface OnScrollBarShowListener {
}
