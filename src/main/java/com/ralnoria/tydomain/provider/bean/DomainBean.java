/*
 * Domain record that Gson fills from server JSON using the serialized names, or that is built from
 * a DomainEntity. It can also keep a link back to that entity for availability checks. Equality
 * and hash use only domain and cdn, so beans that differ only in token, weight or flags are equal;
 * `TYDomainProviderSDK` relies on this in removeAll. `getDomain` and `getToken` never return null.
 */
package com.ralnoria.tydomain.provider.bean;

import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 域名结果
 */
public class DomainBean {
    @SerializedName(value = "domain")
    private String domain;
    @SerializedName(value = "cdn")
    private String cdn;
    @SerializedName(value = "token")
    private String token;
    @SerializedName(value = "weight")
    private int weight = 1;//权重，默认值是1
    @SerializedName(value = "signType")
    private String signType = "A";//签名的类型
    @SerializedName(value = "openFlag")//是否开启该域名
    private boolean openFlag = true;

    /**
     * Set only by the entity constructor or by `setDomainEntity`. It is null for JSON-parsed
     * beans, which `nextDomainBean` checks before use.
     */
    public DomainEntity domainEntity;

    /**
     * `weight` and `openFlag` keep their defaults of 1 and true.
     */
    public DomainBean(String domain, String signType, String cdn, String token) {
        this.domain = domain;
        this.signType = signType;
        this.cdn = cdn;
        this.token = token;
    }

    public DomainBean(String domain, String signType, String cdn, String token, int weight, boolean openFlag) {
        this.domain = domain;
        this.signType = signType;
        this.weight = weight;
        this.cdn = cdn;
        this.token = token;
        this.openFlag = openFlag;
    }

    /**
     * `signType` keeps "A", and `cdn` stays null.
     */
    public DomainBean(String domain, String token) {
        this.domain = domain;
        this.token = token;
    }

    /**
     * The entity must be non-null. `cdn` stays null and `openFlag` stays true.
     */
    public DomainBean(DomainEntity entity) {
        domain = entity.getBaseUrl();
        token = entity.getToken();
        signType = entity.getSignType();
        weight = entity.getWeight();
        domainEntity = entity;
    }

    public String getCdn() {
        return cdn;
    }

    /**
     * 域名，为null时返回空串
     */
    public String getDomain() {
        return domain != null ? domain : "";
    }

    public DomainEntity getDomainEntity() {
        return domainEntity;
    }

    public String getHost() {
        String dm = getDomain();
        if (dm.startsWith("http://")) {
            return dm.replace("http://", "");
        } else if (dm.startsWith("https://")) {
            return dm.replace("https://", "");
        } else {
            return dm;
        }
    }

    public String getSignType() {
        return signType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        DomainBean that = (DomainBean) o;

        // Compares the raw fields, so a null domain and "" are unequal here, even though
        // `getDomain` returns "" for both.
        return Objects.equals(domain, that.domain) &&
                Objects.equals(cdn, that.cdn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domain, cdn);
    }

    public String getToken() {
        return token != null ? token : "";
    }

    /**
     * 权重
     */
    public int getWeight() {
        return weight;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setDomainEntity(DomainEntity domainEntity) {
        this.domainEntity = domainEntity;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }


    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "DomainBean{" +
                "domain='" + domain + '\'' +
                ", cdn='" + cdn + '\'' +
                ", token='" + token + '\'' +
                ", weight=" + weight +
                ", signType='" + signType + '\'' +
                ", openFlag=" + openFlag +
                ", domainEntity=" + domainEntity +
                '}';
    }
}
