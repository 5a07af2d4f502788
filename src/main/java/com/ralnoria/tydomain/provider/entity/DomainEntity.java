/*
 * Represents one domain endpoint, split into protocol, host and port, together with its token,
 * weight, sign type, CDN and open flag, speed-test results and availability flags. Both
 * constructors parse the address through setUrl, and the bean constructor also copies the bean's
 * settings. equals and hashCode both use getBaseUrl, so entities with the same protocol, host and
 * port are equal whatever their token or test results. toBean turns the entity back into a
 * DomainBean that points back to it.
 */
package com.ralnoria.tydomain.provider.entity;

import android.text.TextUtils;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.http.HttpConstant;
import com.ralnoria.tydomain.provider.utils.LogUtils;
import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class DomainEntity {



    @SerializedName("protocol")
    private String protocol = "http";
    @SerializedName("host")
    private String host = "";
    @SerializedName("port")
    private String port = "";
    @SerializedName("token")
    private String token = "";
    @SerializedName("tested")
    private boolean tested = false;  //一次测速完成
    @SerializedName("delayTime")
    private long delayTime = 0L;  //延时
    @SerializedName("lastTestTime")
    private long lastTestTime = 0L;  //上次测试时间
    @SerializedName("openFlag")
    private boolean openFlag = true;   //是否开启，默认开启
    @SerializedName("signType")
    private String signType = "A";    //算法类型，默认A
    /**
     * 可用与不可用
     */
    public boolean state = false;  //是否可用
    public boolean netState = false;  //IP封锁

    @SerializedName("weight")
    private int weight;

    @SerializedName("cdn")
    private String cdn;

    /**
     * 域名
     */
    public DomainEntity(String url) {
        setUrl(url);
    }

    public DomainEntity(DomainBean domainBean) {
        // Parses the address first; the token, weight, sign type, CDN and open flag copied
        // afterwards replace the field defaults.
        setUrl(domainBean.getDomain());
        this.token = domainBean.getToken();
        this.weight = domainBean.getWeight();
        this.signType = domainBean.getSignType();
        this.cdn = domainBean.getCdn();
        this.openFlag = domainBean.isOpenFlag();
    }

    public String getCdn() {
        return cdn;
    }

    public long getDelayTime() {
        return delayTime;
    }

    /**
     * 组装baseurl
     */
    public String getBaseUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(protocol);
        sb.append("://");
        sb.append(host);

        if (!TextUtils.isEmpty(port) && !"-1".equals(port)) {
            sb.append(":");
            sb.append(port);
        }
        return sb.toString();
    }

    public String getSignType() {
        return signType;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        DomainEntity request = (DomainEntity) obj;
        if (request.getBaseUrl() == null || getBaseUrl() == null) {
            return super.equals(obj);
        }
        // Compares only the assembled base URLs, ignoring token, weight, flags and test results.
        return request.getBaseUrl().equals(this.getBaseUrl());
    }

    public int getWeight() {
        // A missing or zero weight counts as 1.
        if (weight <= 0) {
            return 1;
        }
        return weight;
    }

    public boolean isNetState() {
        return netState;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    @Override
    public int hashCode() {
        // Uses the same base URL as equals, so equal entities hash alike in sets and maps.
        return getBaseUrl().hashCode();
    }

    public boolean isState() {
        return state;
    }

    public boolean isTested() {
        return tested;
    }

    /**
     * xx.xxxx.com:port
     */
    public final void setUrl(String domain) {
        try {
            if (!domain.startsWith("http")) {
                domain = HttpConstant.getScheme() + "://" + domain;
            }

            URL domainUrl = new URL(domain);
            this.protocol = domainUrl.getProtocol();
            this.host = domainUrl.getHost();
            // URL.getPort returns -1 when no port is written, so the port stays empty and default
            // ports such as 443 are not filled in.
            if (domainUrl.getPort() > 0) {
                this.port = String.valueOf(domainUrl.getPort());
            } else {
                this.port = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("domain:" + domain);
            // On a parse failure the whole string, including any added scheme, becomes the host,
            // and protocol and port keep their earlier values.
            this.host = domain;
        }
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setLastTestTime(long lastTestTime) {
        this.lastTestTime = lastTestTime;
    }

    public void setNetState(boolean netState) {
        this.netState = netState;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setTested(boolean tested) {
        this.tested = tested;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "DomainEntity{" +
                "protocol='" + protocol + '\'' +
                ", host='" + host + '\'' +
                ", port='" + port + '\'' +
                ", token='" + token + '\'' +
                ", tested=" + tested +
                ", delayTime=" + delayTime +
                ", lastTestTime=" + lastTestTime +
                ", weight=" + weight +
                ", openFlag=" + openFlag +
                ", cdn='" + cdn + '\'' +
                ", signType='" + signType + '\'' +
                ", state=" + state +
                ", netState=" + netState +
                '}';
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public DomainBean toBean() {
        // The bean receives the rebuilt base URL, not the original input, and the floored weight,
        // so a stored weight of 0 goes out as 1.
        DomainBean bean = new DomainBean(getBaseUrl(), token);
        bean.setWeight(getWeight());
        bean.setSignType(getSignType());
        bean.setCdn(getCdn());
        bean.setOpenFlag(isOpenFlag());
        // Links the bean back to this entity, so its test state and flags can be reached from the
        // bean.
        bean.setDomainEntity(this);
        return bean;
    }
}
