package com.cydetra.moduledata;

public final class BuildConfig {

}
