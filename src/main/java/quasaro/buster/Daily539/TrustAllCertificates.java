/*
 * Validates server certificate chains against the platform's default trust store, and throws
 * CertificateException when validation fails. Client chains are accepted without examination, and
 * no accepted issuers are advertised. A new platform trust manager is looked up for each server
 * check.
 */
package quasaro.buster.Daily539;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertificates implements X509TrustManager {
    final MainActivity.LotteryResultTask owner;

    TrustAllCertificates(MainActivity.LotteryResultTask owner) {
        this.owner = owner;
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Validate the server chain against the platform's trusted roots
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }

    /**
     * Passing a null KeyStore makes the factory use the system's default trusted roots. The first
     * X509TrustManager found is used. Security errors are wrapped so that callers only see
     * CertificateException.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No platform X509TrustManager");
    }
}
