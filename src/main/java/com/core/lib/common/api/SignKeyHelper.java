/*
 * Process-wide holder for the sign key: saveSignKey updates both memory and storage, while
 * loadSignKey serves the in-memory key and falls back to the JSON stored under SIGN_KEY.
 */
package com.core.lib.common.api;

import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.SpUtil;

/**
 * 公钥帮助类，保存
 */
public class SignKeyHelper {

    public volatile static SignKeyHelper instance;

    public SignKeyData cachedSignKey = null;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static SignKeyHelper getInstance() {
        if (instance == null) {
            synchronized (SignKeyHelper.class) {
                if (instance == null) {
                    instance = new SignKeyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * While the cache is null, each call reads storage again; a failed parse is printed and null
     * is returned.
     */
    public SignKeyData loadSignKey(){
        try {
            if (cachedSignKey == null) {
                String signKeyStr = SpUtil.getStringWithDefault("SIGN_KEY", "");
                cachedSignKey = JsonUtil.fromJson(signKeyStr, SignKeyData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedSignKey;
    }

    /**
     * 保存公钥到本地
     *
     * @param signKey 公钥对象
     */
    public void saveSignKey(SignKeyData signKey) {
        // The cache is set before the write, so the in-memory key is current even if serializing
        // or storing it throws.
        try {
            cachedSignKey = signKey;
            SpUtil.putString("SIGN_KEY", JsonUtil.toJson(signKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
