package com.cydetra.match;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
