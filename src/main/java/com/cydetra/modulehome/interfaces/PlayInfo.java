/*
 * Contract for reading three levels of display text from an untyped play object.
 */
package com.cydetra.modulehome.interfaces;

public interface PlayInfo {
    String getPrimaryText(Object play);

    String getSecondaryText(Object play);

    String getTertiaryText(Object play);
}
