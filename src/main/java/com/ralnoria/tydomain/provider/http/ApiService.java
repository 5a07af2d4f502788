/*
 * Empty interface that declares no methods.
 */
package com.ralnoria.tydomain.provider.http;

public interface ApiService {
}
