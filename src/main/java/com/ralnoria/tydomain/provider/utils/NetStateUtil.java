/*
 * Network helpers. ping runs the system ping command once against a host and reports whether it
 * exited with 0. The rest wires TLS checks to the platform's own logic. The hostname verifier
 * delegates each call to the default verifier captured at class load. trustAllCertificates
 * installs a process-wide HTTPS socket factory whose trust manager forwards each check to the
 * platform's default X509 trust manager.
 */
package com.ralnoria.tydomain.provider.utils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 域名状态管理工具类
 *
 */
public class NetStateUtil {



    /**
     * Captured once at class load, so later changes to the default verifier are not seen by the
     * delegating verifier.
     */
    private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    // 该主机验证器使用系统默认的主机名校验
    public static HostnameVerifier allowAllHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return platformHostnameVerifier.verify(hostname, session);
        }
    };

    public static HostnameVerifier getHostnameVerifier() {
        return allowAllHostnameVerifier;
    }

    /**
     * ping 给定主机，判断是否可以连通
     *
     * @param hostName 主机名
     * @return ping 结果
     */
    public static boolean ping(String hostName) {
        Process process = null;
        boolean success = false;
        try {
            // -c 1 代表只ping一次，-W 5 意思是等待回应最多5秒
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "5", hostName});
            // Blocks the calling thread until ping exits; any nonzero exit code counts as failure.
            int status = process.waitFor();
            success = (status == 0);
        } catch (IOException e) {
            success = false;
        } catch (Exception e) {
            // Interruption while waiting also lands here and yields false.
            success = false;
        } finally {
            try {
                if (process != null) {
                    // Destroying the process in finally releases it on every path, including after
                    // a failure.
                    process.destroy();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return success;
    }

    // 使用系统默认的证书校验
    public static void trustAllCertificates() throws Exception {
        TrustManager[] trustAllCerts = {new MiTM()};
        SSLContext sc = SSLContext.getInstance("SSL");
        // The first null means no client key managers; the last null leaves the random source to
        // the provider default.
        sc.init(null, trustAllCerts, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }


    public static class MiTM implements TrustManager, X509TrustManager {
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            platformTrustManager().checkClientTrusted(certs, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            platformTrustManager().checkServerTrusted(certs, authType);
        }

        /**
         * Builds a fresh factory on every call; a null keystore selects the default trust anchors.
         * Returns the first X509 manager found and wraps any setup failure in a
         * CertificateException so callers keep that checked type.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }
    }
}
