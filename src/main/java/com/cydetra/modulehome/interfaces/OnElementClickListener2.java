package com.cydetra.modulehome.interfaces;

import java.util.List;

/**
 * Reports a clicked element with its URL, click type, deep-link type and icon URLs.
 */
public interface OnElementClickListener2<T> {
        void onElementClick(T metaData, String url, int clickType, int deepLinkType, List<String> iconUrls);
}
