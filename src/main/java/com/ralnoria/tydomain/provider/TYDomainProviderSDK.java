/*
 * Static entry point for the domain feature: `init` builds the provider, and the other static
 * methods delegate to it or read its config, so until `init` has run those calls do nothing and
 * `isDomainAllowed` returns false. Server domain lists come in as base64 JSON. They are decoded,
 * each bean's cdn is checked against the host whitelist, and the survivors are saved to the cache.
 * `nextDomainBean` hands out domains from `pendingQueue`, which it refills from
 * `DomainDataManager` with several copies per entity according to weight. `removeDomainFromQueue`
 * purges every copy of a bad domain.
 */
package com.ralnoria.tydomain.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.bean.OOSDomainUrl;
import com.ralnoria.tydomain.provider.bean.PingResultBean;
import com.ralnoria.tydomain.provider.cache.CacheUtils;
import com.ralnoria.tydomain.provider.callback.Callback;
import com.ralnoria.tydomain.provider.callback.WarningCallback;
import com.ralnoria.tydomain.provider.config.Config;
import com.ralnoria.tydomain.provider.customapi.CustomApi;
import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.ralnoria.tydomain.provider.http.HttpConstant;
import com.ralnoria.tydomain.provider.http.resp.BaseResult;
import com.ralnoria.tydomain.provider.http.signature.IParamsSignature;
import com.ralnoria.tydomain.provider.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 域名SDK入口
 */
public class TYDomainProviderSDK {
    /**
     * Holds weighted copies of DomainBean, shuffled on each refill, so one domain usually appears
     * several times. The two queue methods are synchronized on the class, so a refill and a purge
     * cannot interleave.
     */
    public static ConcurrentLinkedQueue<DomainBean> pendingQueue = new ConcurrentLinkedQueue<>();// 待下发的域名队列

    public static TYDomainProvider provider;

    /**
     * When false, `nextDomainBean` returns null and `removeDomainFromQueue` returns at once.
     */
    public static boolean isEnable = true;// 标记域名功能是否可用

    /**
     * 判断域名是否在白名单中
     *
     * @param baseUrl
     */
    public static boolean isDomainAllowed(String baseUrl) {
        if (provider != null) {
            Set<String> set = provider.getConfig().getHostWhitelist();
            if (set != null) {
                return set.contains(baseUrl);
            }
        }
        return false;
    }

    public static void clearCache() {
        CacheUtils.clearCache();
    }

    /**
     * 解码cdn字段（base64），并校验其是否在白名单中
     * 不在白名单中时返回false
     *
     * @param domainBean
     */
    public static boolean resolveDomainBean(DomainBean domainBean) {
        if (domainBean != null) {
            if (!TextUtils.isEmpty(domainBean.getCdn())) {
                try {
                    // A malformed base64 cdn throws here and lands in the catch, which then tests
                    // the raw cdn instead. The bytes are turned into text with the platform
                    // default charset.
                    String tempDomain = new String(Base64.decode(domainBean.getCdn(), Base64.DEFAULT));
                    // 2.cdn域名不为空，且在白名单中，替换cdn内容
                    if (isDomainAllowed(tempDomain)) {
                        domainBean.setCdn(tempDomain);
                    } else {
                        // 3.检查接口返回cdn域名是否存在于本地白名单中
                        if (isDomainAllowed(domainBean.getCdn())) {
                            domainBean.setCdn(domainBean.getCdn());
                        } else {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 解码失败时，仅接受存在于本地白名单中的原始cdn域名
                    return isDomainAllowed(domainBean.getCdn());
                }
            }
        }
        // A null bean, or one with a null or empty cdn, counts as valid and is kept.
        return true;
    }

    /**
     * 移除非法的域名地址
     *
     * @param list
     */
    public static void removeInvalidDomains(List<DomainBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Rejects are gathered first and removed afterwards, because removing while the for-each
        // loop runs would throw ConcurrentModificationException. Beans that pass keep the decoded
        // cdn that `resolveDomainBean` writes into them.
        List<DomainBean> temp = new ArrayList<>();
        for (DomainBean bean : list) {
            if (!resolveDomainBean(bean)) {
                temp.add(bean);
            }
        }
        // removeAll uses DomainBean.equals (domain plus cdn), so any other entry equal to a
        // rejected bean is removed too.
        list.removeAll(temp);
    }

    /**
     * 读取缓存的域名，并按权重降序排序
     *
     * @return
     */
    public static List<DomainBean> getSortedCacheDomains() {
        List<DomainBean> list = new ArrayList<>();
        List<DomainBean> cacheDomains = CacheUtils.loadCachedBeans();// 读取缓存的域名
        if (cacheDomains != null) {
            // 按权重降序排序
            Collections.sort(cacheDomains, new Comparator<DomainBean>() {
                @Override
                public int compare(DomainBean o1, DomainBean o2) {
                    // Negating the difference gives descending order. For weights 5 and 2 this
                    // returns -3, so the weight-5 bean comes first.
                    return -(o1.getWeight() - o2.getWeight());
                }
            });
            // A null cache result yields an empty list, never null.
            list.addAll(cacheDomains);
        }
        return list;
    }

    /**
     * 从队列中取下一个域名；队列不足10个时先按权重补充队列并返回null
     *
     * @return
     */
    public static synchronized DomainBean nextDomainBean() {
        if (!isEnable) {
            return null;
        }
        DomainBean domainBean = null;
        try {
            // 1、pending为空或小于10
            if (pendingQueue.isEmpty() || pendingQueue.size() < 10) {
                if (DomainDataManager.getInstance().getCount() > 0) {
                    CopyOnWriteArrayList<DomainEntity> entities = DomainDataManager.getInstance().getEntities();
                    if (entities != null) {
                        List<DomainBean> sList = new ArrayList<>();
                        for (DomainEntity domain : entities) {
                            // 未测试或测试可用的域名地址
                            if (!domain.isTested() || domain.isState()) {
                                int i = (int) Math.ceil(domain.getWeight() * 0.3f);
                                int j = 0;
                                while (j < i) {
                                    sList.add(new DomainBean(domain));
                                    j++;
                                }
                            }
                        }
                        Collections.shuffle(sList);
                        pendingQueue.addAll(sList);
                    }
                }
                if (!pendingQueue.isEmpty()) {
                    domainBean = pendingQueue.poll();
                }
                // The refill path always returns null, after taking one entry off the queue. A
                // caller gets a domain only on a later call, once the queue holds at least 10
                // entries.
                return null;
            }
            // If the polled entity is tested, the network was fine, and the domain itself failed,
            // every queued copy of that domain is purged and one more entry is polled. That second
            // entry is not re-checked here; the availability test below handles it.
            domainBean = pendingQueue.poll();
            // 取出的域名已测试且网络正常但不可用时，移除队列中同域名的项并取下一个
            if (domainBean.getDomainEntity() != null
                    && domainBean.getDomainEntity().isTested()
                    && domainBean.getDomainEntity().isNetState() && !domainBean.getDomainEntity().isState()) {
                removeDomainFromQueue(domainBean);
                domainBean = pendingQueue.poll();
            }
        } catch (Exception e1) {
            // An exception is only logged. `domainBean` may stay null, which sends the call to the
            // fallback below.
            e1.printStackTrace();
        }
        LogUtils.debug("domainBean:" + domainBean);
        // 1.取出的队列中域名可用，直接返回
        if (domainBean != null && domainBean.getDomainEntity() != null && domainBean.getDomainEntity().isState()) {
            return domainBean;
        } else {
            // 2.取出的队列中域名不可用，返回第一个可用的域名
            CopyOnWriteArrayList<DomainEntity> list = DomainDataManager.getInstance().getEntities();
            if (list != null) {
                for (DomainEntity domain : list) {
                    if (domain.isState()) {
                        domainBean = new DomainBean(domain);
                        return domainBean;
                    }
                }
            }
        }
        return null;
    }

    public static PingResultBean getPingResult() {
        if (provider != null) {
            return provider.getPingResult();
        }
        return null;
    }

    /**
     * 对已有的域名地址进行Ping测试
     *
     * @param callback         测试回调
     * @param completeCallback 完成回调
     */
    public static void pingDomains(Callback<PingResultBean> callback, Callback<Void> completeCallback) {
        if (provider != null) {
            provider.pingDomains(callback, completeCallback);
        }
    }

    /**
     * 初始化SDK配置信息
     *
     * @param config
     */
    public static void init(Config config) {
        if (config == null) {
            // Rejecting null up front keeps the provider from being built without a config.
            throw new RuntimeException("config 不可以为 null");
        }
        // 保存context对象到工具类，后续操作保持域名缓存地址
        CacheUtils.initSpUtils(config.getContext());
        // Domains given without a scheme are reached over HTTPS.
        HttpConstant.setUseHttps(true);
        // Calling `init` again replaces the provider, and with it the whitelist that later checks
        // use.
        provider = new TYDomainProviderImpl(config);
    }

    public static void reportDomain(DomainBean domainBean) {
        if (provider != null) {
            provider.reportDomain(domainBean);
        }
    }

    public static synchronized void removeDomainFromQueue(DomainBean result) {
        if (!isEnable) {
            return;
        }
        // result must not be null. Matching is by exact domain: a queued entry is removed when its
        // domain equals result's domain.
        if (!pendingQueue.isEmpty()) {
            List<DomainBean> list = new ArrayList<>();
            for (DomainBean dBean : pendingQueue) {
                // `getDomain` turns null into "", so the null test never fires. A bean with no
                // domain removes every queued entry that also has none.
                if (result.getDomain() != null && result.getDomain().equals(dBean.getDomain())) {
                    list.add(dBean);
                }
            }
            if (list.size() > 0) {
                pendingQueue.removeAll(list);
            }
        }
    }

    /**
     * 启用指定的域名
     *
     * @param bean
     */
    public static void enableDomain(DomainBean bean) {
        if (provider != null) {
            provider.enableDomain(bean);
        }
    }

    // 解码base64响应，过滤掉不在白名单中的域名后保存到缓存
    public static void cacheDomainsFromResponse(String domainStr) {
        // Null or empty input leaves the cache untouched.
        if (TextUtils.isEmpty(domainStr)) {
            return;
        }
        try {
            String rspData = new String(Base64.decode(domainStr, Base64.DEFAULT));
            if (!TextUtils.isEmpty(rspData)) {
                Type type = new TypeToken<BaseResult<List<DomainBean>>>() {
                }.getType();
                // Any failure in decoding or parsing is only logged, and the cache stays as it
                // was. This includes the NullPointerException when Gson yields a null result.
                BaseResult<List<DomainBean>> result = new Gson().fromJson(rspData, type);
                if (result.isSuccess()) {
                    List<DomainBean> resultList = result.getData();
                    // 移除未通过安全检查的域名地址
                    removeInvalidDomains(resultList);
                    // The cache is written only when at least one bean survives filtering. An
                    // all-invalid or empty list does not overwrite it.
                    if (resultList != null && resultList.size() > 0) {
                        // 缓存可用的域名地址
                        CacheUtils.saveCachedBeans(resultList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fluent builder for Config. `timeout`, `retryCount`, `primaryApi` and `secondaryApi` have no
     * setters and must be assigned directly on the public fields.
     */
    public static class Builder {
        public Context context;                         // 当前应用context对象
        public Set<String> whiteList;                   // 域名白名单
        public int timeout = 3;                         // 测试超时时间
        public int retryCount = 2;                      // 重试次数
        public Map<String, String> extraParams;         // 附加参数
        public boolean cdnEnabled;
        public boolean autoSwitch = true;
        public boolean cacheEnabled;
        public List<DomainBean> domainList;             // 域名列表
        public IParamsSignature paramsSignature;        // 参数签名
        public Set<OOSDomainUrl> oosDomainUrls;         // OOS域名
        public CustomApi primaryApi;
        public CustomApi secondaryApi;
        public CustomApi tertiaryApi;
        public WarningCallback warningCallback;         // 告警通知回调

        public Builder setWhiteList(final Set<String> whiteList) {
            this.whiteList = whiteList;
            return this;
        }

        /**
         * 当前应用指定的context对象
         *
         * @param context
         * @return
         */
        public Builder setContext(final Context context) {
            // Keeps the application context rather than the passed one. A null argument leaves the
            // field unchanged.
            if (context != null) {
                this.context = context.getApplicationContext();
            }
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setExtraParams(Map<String, String> params) {
            this.extraParams = params;
            return this;
        }

        public Builder setCdnEnabled(boolean cdnEnabled) {
            this.cdnEnabled = cdnEnabled;
            return this;
        }

        public Builder setDomainList(List<DomainBean> domainList) {
            this.domainList = domainList;
            return this;
        }

        public Builder setOosDomainUrls(Set<OOSDomainUrl> oosDomainUrls) {
            this.oosDomainUrls = oosDomainUrls;
            return this;
        }

        public Builder setParamsSignature(IParamsSignature signature) {
            this.paramsSignature = signature;
            return this;
        }

        public Builder setAutoSwitch(boolean autoSwitch) {
            this.autoSwitch = autoSwitch;
            return this;
        }

        public Builder setTertiaryApi(CustomApi customApi) {
            this.tertiaryApi = customApi;
            return this;
        }

        public Builder setWarningCallback(WarningCallback warningCallback) {
            this.warningCallback = warningCallback;
            return this;
        }

        public Config build() {
            Config config = new Config();
            config.setContext(context);
            config.setWarningCallback(warningCallback);
            config.setTestTimeout(timeout);
            config.setRetryCount(retryCount);
            config.setHeaders(extraParams);
            config.setDomains(domainList);
            config.setSignature(paramsSignature);
            // Builder names and Config setters differ: `cacheEnabled` feeds `setDebug`,
            // `cdnEnabled` feeds `setTestEnabled`, `autoSwitch` feeds `setFlagIgnored`, and
            // `tertiaryApi` feeds `setBackupApi`.
            config.setDebug(cacheEnabled);
            config.setTestEnabled(cdnEnabled);
            config.setFlagIgnored(autoSwitch);
            config.setPrimaryApi(primaryApi);
            config.setSecondaryApi(secondaryApi);
            config.setBackupApi(tertiaryApi);
            config.setHostWhitelist(whiteList);
            config.setOssDomains(oosDomainUrls);
            return config;
        }

    }


}
