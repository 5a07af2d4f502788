package com.cydetra.modulenew;

public final class BuildConfig {
}
