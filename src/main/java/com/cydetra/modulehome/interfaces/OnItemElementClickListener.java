package com.cydetra.modulehome.interfaces;

import java.util.List;

/**
 * Reports a clicked element with its URL, click type, image index and icon URLs.
 */
public interface OnItemElementClickListener<T> {
        void onElementClick(T metaData, String url, int clickType, int index, List<String> iconUrls);
}
