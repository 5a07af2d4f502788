package com.cydetra.moduleres;

public final class BuildConfig {
}
