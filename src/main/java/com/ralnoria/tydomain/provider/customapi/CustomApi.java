/*
 * Describes a custom API endpoint by its URL, name and request parameters.
 */
package com.ralnoria.tydomain.provider.customapi;

import java.util.Map;

public interface CustomApi {
    String getUrl();

    String getName();

    Map<String, String> getParams();
}
