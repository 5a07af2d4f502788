package com.cydetra.mine;

public final class BuildConfig {
}
