/*
 * Decides whether a domain is usable and records the outcome in a PingResultBean. pingDomain first
 * requires the device to be connected. It then asks isHostReachable whether a local host answers a
 * system ping, and only after that checks the domain itself. That check goes through the supplied
 * DomainService, or else sends a request to the domain's ping path with headers from getHeaders.
 * The two static fields are shared by every instance and form a one-minute cache that
 * isHostReachable reads.
 */
package com.ralnoria.tydomain.provider.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoria.tydomain.provider.bean.PingResultBean;
import com.ralnoria.tydomain.provider.config.Config;
import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.ralnoria.tydomain.provider.http.HttpUtils;
import com.ralnoria.tydomain.provider.service.DomainService;
import com.ralnoria.tydomain.provider.utils.AppUtils;
import com.ralnoria.tydomain.provider.utils.LogUtils;
import com.ralnoria.tydomain.provider.utils.NetStateUtil;
import com.ralnoria.tydomain.provider.utils.NetworkUtils;

import java.util.Map;

/**
 *
 *
 * {@link DetectionStrategy} 的实现类—Ping 实现
 * 当业务方提供 {@link DomainService} 时，通过该服务判断当前域名是否可用
 *
 * 如果没有提供 {@link DomainService}，则请求域名下的 ping 地址判断是否可用
 *
 */
public class PingDetectionStrategy implements DetectionStrategy{

    /**
     * Shared across all instances; isHostReachable treats 0 as no previous check, so the cache is
     * bypassed until this holds a positive time.
     */
    public static long lastCheckTime;
    /**
     * Value isHostReachable returns while the one-minute window is open; it starts as true.
     */
    public static boolean cachedResult = true;

    /**
     * ping 配置
     */
    public Config config;

    /**
     * May be null, in which case pingDomain falls back to the HTTP ping path.
     */
    public DomainService domainService;


    public PingDetectionStrategy(Config config,DomainService domainService) {
        this.config = config;
        this.domainService = domainService;
    }

    /**
     * ping
     *
     * @param context      上下文
     * @param hostName     用于检测本地连通性的主机，为空时使用默认主机
     * @param domainEntity 域名实体
     * @return {@link PingResultBean}
     */
    @Override
    public PingResultBean pingDomain(Context context,String hostName, DomainEntity domainEntity) {
        PingResultBean pingResultBean = new PingResultBean();
        String mainUrl = domainEntity.getBaseUrl();
        // The domain bean is attached before any check, so every returned result, including the
        // offline one, names the domain it describes.
        pingResultBean.setDomainBean(domainEntity.toBean());
        LogUtils.debug("pingDomain:" + mainUrl);

        // 如果设备未联网，则返回 false
        if (!NetworkUtils.isConnected(context)) {
            // Returns early without setting state or timing fields; only the net state is marked
            // down.
            pingResultBean.setNetState(false);
            return pingResultBean;
        }

        // 当前局域网判定为可连通
        if (isHostReachable(hostName)) {
            try {

                pingResultBean.setNetState(true);
                // Start and end times bracket only the domain check, not the local reachability
                // ping.
                pingResultBean.setStartTime(System.currentTimeMillis());

                boolean responseContent;

                //判断是否提供了 DomainService
                if(domainService != null){
                    responseContent = domainService.pingDomain(mainUrl,domainEntity.getToken());
                }else{
                    // 拼接Ping 地址
                    String url = HttpUtils.buildUrlPrefix(mainUrl) + "ping";
                    // The literal ping segment is appended directly to the prefix, with no
                    // separator added here.
                    responseContent = HttpUtils.sendPing(context,url, domainEntity.getToken(),getHeaders(),null);
                }

                pingResultBean.setEndTime(System.currentTimeMillis());
                pingResultBean.setState(responseContent);

            } catch (Exception e) {
                // Any failure in either check path marks the domain unusable; end time stays
                // unset, and net state stays true because the local host answered.
                e.printStackTrace();
                pingResultBean.setState(false);
            }
        }else {
            // Local host unreachable: both flags are false and no domain request is made.
            pingResultBean.setNetState(false);
            pingResultBean.setState(false);
        }
        LogUtils.debug("pingResult:" + pingResultBean);
        return pingResultBean;
    }


    /**
     * Custom headers from the config win only when non-null and non-empty; otherwise a new default
     * map is built from the config's context on each call.
     */
    public Map<String, String> getHeaders() {
        // 选择自定义请求头
        if (config.getHeaders() != null && config.getHeaders().size() > 0) {
            return config.getHeaders();
        } else {
            return AppUtils.getDefaultHeaders(config.getContext());
        }
    }


    /**
     * 局域网是否已联网
     *
     *
     */
    public boolean isHostReachable(String hostnameOrIp) {
        // A cached result is reused only while fewer than 60000 ms have passed, e.g. a check
        // stamped at t=0 is reused at t=59999 but not at t=60000.
        long cacheDurationMillis = 60000; // 缓存时间（毫秒）

        if (getLastCheckTime() > 0 && System.currentTimeMillis() - getLastCheckTime() < cacheDurationMillis) {
            // 如果距离上一次检查时间不超过1分钟，返回缓存的结果
            return getCachedResult();
        } else {
            // 进行新的网络连接性检查
            return NetStateUtil.ping(TextUtils.isEmpty(hostnameOrIp) ? "www.baidu.com" :hostnameOrIp);
        }
    }


    public static long getLastCheckTime() {
        // 获取上一次检查时间
        return lastCheckTime;
    }

    public static boolean getCachedResult() {
        // 获取上一次检查结果
        return cachedResult;
    }

}
