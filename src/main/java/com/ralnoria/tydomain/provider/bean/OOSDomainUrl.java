package com.ralnoria.tydomain.provider.bean;

/**
 * A URL paired with a numeric type, where equality depends only on the URL. A differing URL, or a
 * null URL on the other object (its NullPointerException is caught), falls back to identity.
 * `hashCode` also uses only the URL, so equal objects hash alike.
 */
public class OOSDomainUrl {
    public String url = "";// 域名地址
    public int type = 1;// 域名类型


    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            if (obj != null && obj instanceof OOSDomainUrl) {
                OOSDomainUrl o = (OOSDomainUrl) obj;
                if (o.url.equals(this.url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return "OOSDomainUrl{" +
                "url='" + url + '\'' +
                ", type=" + type +
                '}';
    }

    public OOSDomainUrl(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public OOSDomainUrl() {
    }
}
