/*
 * Holds the settings for domain management: app context, request headers, the domain and OSS
 * domain lists, speed-test switch and timeout, signature algorithm, three alternative custom APIs,
 * retry count, warning callback and host whitelist. Every field is public and every setter stores
 * the given reference without copying or checking it. Some setters return this for chaining and
 * others return void, so a chain has to end at a void setter. Only testTimeout and retryCount have
 * defaults; the reference fields stay null until set.
 */
package com.ralnoria.tydomain.provider.config;

import android.content.Context;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.bean.OOSDomainUrl;
import com.ralnoria.tydomain.provider.callback.WarningCallback;
import com.ralnoria.tydomain.provider.customapi.CustomApi;
import com.ralnoria.tydomain.provider.http.signature.IParamsSignature;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 域名管理初始化参数
 */
public class Config {
    /**
     * Kept by reference, so the caller decides its lifetime; storing an Activity here keeps it
     * alive as long as this config.
     */
    public Context context;    //上下文对象
    public Map<String, String> headers;    //请求头参数
    public boolean testEnabled;    //是否开启测速
    public boolean debug;          //是否打印日志
    public List<DomainBean> domains;           //域名
    public Set<OOSDomainUrl> ossDomains;
    /**
     * Defaults to 5 and is stored as given, with no range check.
     */
    public int testTimeout = 5;    //测速超时时间
    public IParamsSignature signature; //请求参数签名算法

    /**
     * Three separate endpoint slots; each setter only assigns, so any of them may stay null.
     */
    public CustomApi primaryApi;
    public CustomApi secondaryApi;
    public CustomApi backupApi;

    /**
     * Defaults to 3; setRetryCount accepts zero or negative values unchanged.
     */
    public int retryCount = 3;
    public WarningCallback warningCallback;

    /**
     * Null until setHostWhitelist is called; the set is shared by reference, so later changes to
     * it show through here.
     */
    public Set<String> hostWhitelist;

    /**
     * Returns void, unlike setTestTimeout, so it cannot sit in the middle of a chain.
     */
    public void setBackupApi(CustomApi backupApi) {
        this.backupApi = backupApi;
    }

    /**
     * Returns this so it can be chained with setTestTimeout, setRetryCount, setContext and
     * setOssDomains.
     */
    public Config setWarningCallback(WarningCallback warningCallback) {
        this.warningCallback = warningCallback;
        return this;
    }

    public Config setTestTimeout(int testTimeout) {
        this.testTimeout = testTimeout;
        return this;
    }

    public Set<String> getHostWhitelist() {
        return hostWhitelist;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<DomainBean> getDomains() {
        return domains;
    }

    public Set<OOSDomainUrl> getOssDomains() {
        return ossDomains;
    }

    public IParamsSignature getSignature() {
        return signature;
    }

    public CustomApi getPrimaryApi() {
        return primaryApi;
    }

    public CustomApi getSecondaryApi() {
        return secondaryApi;
    }

    public CustomApi getBackupApi() {
        return backupApi;
    }

    public WarningCallback getWarningCallback() {
        return warningCallback;
    }

    public int getTestTimeout() {
        return testTimeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestEnabled() {
        return testEnabled;
    }

    public void setHostWhitelist(Set<String> hostWhitelist) {
        this.hostWhitelist = hostWhitelist;
    }

    /**
     * 设置重试次数
     *
     * @param retryCount 重试次数
     * @return 当前配置
     */
    public Config setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * 设置上下文参数
     *
     * @param context 上下文对象
     * @return 当前配置
     */
    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * The map itself is kept, not a copy, so editing it afterwards changes the headers this config
     * reports.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setTestEnabled(boolean testEnabled) {
        this.testEnabled = testEnabled;
    }

    /**
     * The list is kept by reference; a null list is stored as null.
     */
    public void setDomains(List<DomainBean> domains) {
        this.domains = domains;
    }

    public void setFlagIgnored(boolean flagIgnored) {

    }

    /**
     * 设置oss域名
     */
    public Config setOssDomains(Set<OOSDomainUrl> ossDomains) {
        // The set is stored as given and returned as is by getOssDomains.
        this.ossDomains = ossDomains;
        return this;
    }

    public void setSignature(IParamsSignature signature) {
        this.signature = signature;
    }

    public void setPrimaryApi(CustomApi primaryApi) {
        this.primaryApi = primaryApi;
    }

    public void setSecondaryApi(CustomApi secondaryApi) {
        this.secondaryApi = secondaryApi;
    }
}
