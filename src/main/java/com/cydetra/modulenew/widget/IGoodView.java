/*
 * Marker interface with no members, implemented by GoodView.
 */
package com.cydetra.modulenew.widget;

public interface IGoodView {
}
