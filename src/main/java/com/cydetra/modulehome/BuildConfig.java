package com.cydetra.modulehome;

public final class BuildConfig {
}
