/*
 * Checks RSA signatures on server data. buildSignContent flattens a map into a sorted key=value
 * string. verifySign takes the MD5 hex of that string and verifies a Base64 SHA1withRSA signature
 * over the hex text's UTF-8 bytes. The public key comes from parsePublicKey, which reads a Base64
 * X.509 key.
 */
package com.core.lib.common.im;

import android.text.TextUtils;

import com.core.lib.utils.Logan;
import com.mty.codec.binary.Base64;
import com.mty.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;

public class RSAUtils {

    private static final String TAG = "RSAUtils";

    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo RSA key. Malformed input throws, and
     * verifySign catches that.
     */
    public static PublicKey parsePublicKey(String publicKeyString) throws Exception {
        // 解码Base64格式的公钥字符串
        byte[] keyBytes = new Base64().decode(publicKeyString);

        // 使用X509EncodedKeySpec解析公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        // 生成公钥对象
        return keyFactory.generatePublic(keySpec);
    }

    public static String buildSignContent(Map<String, String> requestMap) {
        String[] keyArray = requestMap.keySet().toArray(new String[0]);
        // Natural String order puts uppercase before lowercase. For example, {sign:"x",
        // amount:"5", Id:"7"} gives "Id=7&amount=5&sign=x". A null value is appended as the text
        // "null".
        Arrays.sort(keyArray);
        StringBuilder content = new StringBuilder();
        for (String key : keyArray) {
            // Empty keys are dropped. "&" goes only between written pairs, never before the first.
            if (TextUtils.isEmpty(key)){
                continue;
            }
            if (content.length() > 0) {
                content.append("&");
            }
            content.append(key).append("=").append(requestMap.get(key));
        }
        return content.toString();
    }

    public static Boolean verifySign(String signContent, String sign, String publicKeyStr) {
        if (TextUtils.isEmpty(signContent)) {
            return false;
        }
        // An empty sign or key is only logged and does not return here. The later decode or parse
        // fails, and the catch reports false.
        if (TextUtils.isEmpty(sign)) {
            Logan.info(TAG, "被加签获得的sign不能为空");
        }
        if (TextUtils.isEmpty(publicKeyStr)) {
            Logan.info(TAG, "验签公钥不能为空");
        }
        boolean verifyData = false;
        try {
            Logan.info(TAG, "验签 1.被加签内容：" + signContent);
            String md5Data = DigestUtils.md5Hex(signContent);
            Logan.infoWithTagAndMessage(TAG, "验签 2.被加签内容做MD5加密：{}", md5Data);
            Logan.infoWithTagAndMessage(TAG, "验签 3.被加签获得的sign：{}", sign);

            PublicKey publicKey = parsePublicKey(publicKeyStr);
            // The signature covers the MD5 hex text, not the raw content, so the signer must hash
            // in the same way.
            Signature verifyRsa = Signature.getInstance("SHA1withRSA");
            verifyRsa.initVerify(publicKey);
            verifyRsa.update(md5Data.getBytes(StandardCharsets.UTF_8));
            verifyData = verifyRsa.verify(Base64.decodeBase64(sign));
            Logan.info(TAG, "验签 4.验签结果：" + verifyData);
        } catch (Exception e) {
            Logan.info(TAG, "验签失败");
        }
        return verifyData;
    }
}
