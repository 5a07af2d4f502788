/*
 * Callback for a clicked element, given its type, x and y values and a list of alt strings.
 */
package com.core.lib.common.web;

import java.util.List;

public interface OnElementClickListener {

    void onElementClick(String type, int x, int y, List<String> alt);

}
