/*
 * Lets MMKV load native libraries through ReLinker. The application field must be set before any
 * loadLibrary call.
 */
package com.bw.tmapmanager.utils;

import android.app.Application;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

class MmkvLibLoader implements MMKV.LibLoader {

    public Application application;

    @Override
    public void loadLibrary(String libName) {
        ReLinker.loadLibrary(application, libName);
    }
}
