/*
 * Shared string table for the app: UI texts, key names, protocol prefixes, device brand names, and
 * vendor package, service, action, content-URI, system-property and reflection names. The fields
 * are public static but not final. Any code can reassign them at runtime and every later reader
 * sees the new value. They are not compile-time constants, so they cannot be switch labels.
 * LIVE_M3U8_PATH has no leading slash, and BaseAppConfig depends on that when it joins the path to
 * a domain.
 */
package com.core.lib.app.config;

public class BaseCommonConstant {

    /**
     * app内固定文本
     */
    public static String UI_STRING_COLLECTED = "已收藏";
    /**
     * These UI texts are hard-coded Java strings, so Android's resource system does not localize
     * them.
     */
    public static String UI_STRING_MORE = "更多";
    public static String UI_STRING_DELETE_POST = "删贴";
    public static String UI_STRING_IN_DEVELOPMENT = "此功能正在开发中";
    public static String UI_STRING_COPIED = "已复制到剪切板";
    public static String UI_STRING_SHARE_SUCCESS = "分享成功";
    public static String UI_STRING_SHARE_CANCEL = "分享取消";
    public static String UI_STRING_SHARE_FAIL_NO_QQ = "分享失败，QQ未安装";
    public static String UI_STRING_DOWNLOAD_FAILED = "下载失败";
    public static String UI_STRING_DOWNLOADING = "下载中";
    public static String UI_STRING_DOWNLOAD_COMPLETE = "下载完成";
    public static String UI_STRING_NETWORK_ERROR = "网络异常";
    public static String UI_STRING_NETWORK_ERROR_RETRY = "网络异常，请稍后再试";
    public static String UI_STRING_SHARE_FAILED = "分享失败";
    public static String UI_STRING_WECHAT_FRIENDS = "微信好友";
    public static String UI_STRING_WECHAT_MOMENTS = "朋友圈";
    public static String UI_STRING_QQ_FRIENDS = "QQ好友";
    public static String UI_STRING_QQ_ZONE = "QQ空间";
    public static String UI_STRING_SINA_WEIBO = "新浪微博";
    public static String UI_STRING_FACE_TO_FACE = "面对面";
    public static String UI_STRING_SAVE = "保存";
    public static String UI_STRING_COPY = "复制";
    public static String UI_STRING_DELETE = "删除";
    public static String UI_STRING_REPORT = "举报";
    public static String UI_STRING_COLLECT = "收藏";
    public static String UI_STRING_LINK = "链接";
    public static String UI_STRING_SHARE_CODE = "斗口令";
    public static String UI_STRING_SCAN_IN_PERSON = "当面扫码";
    public static String UI_STRING_TOP = "置顶";
    public static String UI_STRING_SHARE = "分享";
    public static String UI_STRING_LINK_LOADING = "分享链接获取中，请稍后";
    public static String UI_STRING_REPORT_SUCCESS = "举报成功";

    /**
     * Lookups with these key names are case-sensitive, so "code" and "id" must be used exactly as
     * written.
     */
    public static String CODE_KEY = "code";
    public static String ID_KEY = "id";

    /**
     * 协议前缀与后缀
     */
    public static String HTTP_PREFIX = "http://";
    /**
     * The prefixes include "://", so a startsWith test against them does not match a bare "http:".
     * M3U8_SUFFIX includes its leading dot.
     */
    public static String HTTPS_PREFIX = "https://";
    public static String RTMP_PREFIX = "rtmp://";
    public static String M3U8_SUFFIX = ".m3u8";

    /**
     * 厂商
     */
    public static String BRAND_ASUS = "ASUS";
    /**
     * All brand values are upper case, so matching them against a device brand needs upper-cased
     * input or an ignore-case comparison.
     */
    public static String BRAND_HUAWEI = "HUAWEI";
    public static String BRAND_LENOVO = "LENOVO";
    public static String BRAND_NUBIA = "NUBIA";
    public static String BRAND_MEIZU = "MEIZU";
    public static String BRAND_MOTOROLA = "MOTOLORA";
    public static String BRAND_ONEPLUS = "ONEPLUS";
    public static String BRAND_OPPO = "OPPO";
    public static String BRAND_SAMSUNG = "SAMSUNG";
    public static String BRAND_VIVO = "VIVO";
    public static String BRAND_XIAOMI = "XIAOMI";
    public static String BRAND_ZTE = "ZTE";
    public static String BRAND_FERRMEOS = "FERRMEOS";
    public static String BRAND_SSUI = "SSUI";
    public static String BRAND_BLACKSHARK = "BLACKSHARK";

    /**
     * android mime type
     */
    public static String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * These key names mix case, so lookups must use "pkgInfo", "DUID", "AUID" and "OUID" exactly.
     */
    public static String PKG_INFO_KEY = "pkgInfo";

    public static String DUID_KEY = "DUID";
    public static String AUID_KEY = "AUID";
    public static String OUID_KEY = "OUID";

    /**
     * Same text as Android's Intent.ACTION_VIEW, so an intent built with either has the same
     * action.
     */
    public static String VIEW_ACTION = "android.intent.action.VIEW";
    public static String SHARE_SDK_NAME = "shareSDK";

    /**
     * vivo
     */
    public static String VIVO_OAID_URI = "content://com.vivo.vms.IdProvider/IdentifierId/OAID";
    /**
     * The VAID and AAID URIs end with an underscore and the OAID URI does not, so any text a
     * caller appends follows the underscore directly.
     */
    public static String VIVO_VAID_URI = "content://com.vivo.vms.IdProvider/IdentifierId/VAID_";
    public static String VIVO_AAID_URI = "content://com.vivo.vms.IdProvider/IdentifierId/AAID_";

    /**
     * IdProvider 反射
     */
    public static String ID_PROVIDER_IMPL_CLASS = "com.android.id.impl.IdProviderImpl";
    /**
     * Reflective lookup matches method names exactly, so a mismatch here fails at runtime rather
     * than at compile time.
     */
    public static String DEFAULT_UDID_METHOD = "getDefaultUDID";
    public static String GET_OAID_METHOD = "getOAID";
    public static String GET_VAID_METHOD = "getVAID";
    public static String GET_AAID_METHOD = "getAAID";

    /**
     * asus
     */
    public static String ASUS_DID_PACKAGE = "com.asus.msa.SupplementaryDID";
    /**
     * The service class name is the package name plus ".SupplementaryDIDService", so a change to
     * one must be made in the other.
     */
    public static String ASUS_DID_ACTION = "com.asus.msa.action.ACCESS_DID";
    public static String ASUS_DID_SERVICE_CLASS = "com.asus.msa.SupplementaryDID.SupplementaryDIDService";

    /**
     * msa
     */
    public static String MSA_PACKAGE = "com.mdid.msa";
    /**
     * The service classes sit under com.mdid.msa, while the actions and parameters use the
     * com.bun.msa prefix, so neither group can be derived from the other.
     */
    public static String MSA_SERVICE_CLASS = "com.mdid.msa.service.MsaKlService";
    public static String MSA_START_ACTION = "com.bun.msa.action.start.service";
    public static String MSA_BIND_ACTION = "com.bun.msa.action.bindto.service";
    public static String MSA_PKGNAME_PARAM = "com.bun.msa.param.pkgname";
    public static String MSA_RUNINSET_PARAM = "com.bun.msa.param.runinset";
    public static String MSA_ID_SERVICE_CLASS = "com.mdid.msa.service.MsaIdService";

    /**
     * freeme os
     */
    public static String FREEME_LABEL_PROPERTY = "ro.build.freeme.label";
    /**
     * Android system property names are case-sensitive dotted keys and must be matched exactly.
     */
    public static String SSUI_PRODUCT_PROPERTY = "ro.ssui.product";

    /**
     * samsung
     */
    public static String SAMSUNG_ID_SERVICE_PACKAGE = "com.samsung.android.deviceidservice";
    public static String SAMSUNG_ID_SERVICE_CLASS = "com.samsung.android.deviceidservice.DeviceIdService";

    /**
     * 直播 m3u8 接口路径
     */
    public static String LIVE_M3U8_PATH = "live/m3u8";

    /**
     * huawei
     */
    public static String HUAWEI_HWID_PACKAGE = "com.huawei.hwid";
    public static String UODIS_OPENIDS_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";

    /**
     * 系统属性反射
     */
    public static String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    /**
     * android.os.SystemProperties is not in the public SDK, so app code can reach its get method
     * only by reflection with these names.
     */
    public static String GET_METHOD = "get";

    /**
     * lenovo
     */
    public static String ZUI_DEVICEID_PACKAGE = "com.zui.deviceidservice";
    /**
     * Like the ASUS and Samsung entries, the service class name extends the package name.
     */
    public static String ZUI_DEVICEID_SERVICE_CLASS = "com.zui.deviceidservice.DeviceidService";

    /**
     * meizu
     */
    public static String MEIZU_OPENID_PACKAGE = "com.meizu.flyme.openidsdk";
    /**
     * The URI authority repeats the package name, and the URI ends with a slash, so appended path
     * text needs no extra separator.
     */
    public static String MEIZU_OPENID_URI = "content://com.meizu.flyme.openidsdk/";

    /**
     * nubia
     */
    public static String NUBIA_IDENTITY_URI = "content://cn.nubia.identity/identity";

    /**
     * heytap
     */
    public static String HEYTAP_OPENID_PACKAGE = "com.heytap.openid";
    public static String HEYTAP_IDENTIFY_SERVICE_CLASS = "com.heytap.openid.IdentifyService";
    public static String HEYTAP_OPEN_ID_ACTION = "action.com.heytap.openid.OPEN_ID_SERVICE";

}
