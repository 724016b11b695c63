/*
 * Implements X509TrustManager so that server certificate checks go to a ServerCertChecker along
 * with a stored host name, and fall back to the platform default trust manager when no checker was
 * given. Client checks only write a log entry. Any failure during a server check is logged and
 * reaches the TLS caller as a CertificateException.
 */
package unnamed;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paladin.Paladin;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustDelegatingManager implements X509TrustManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When null, checkServerTrusted uses the platform trust manager instead.
     */
    public ServerCertChecker delegate;
    /**
     * Fixed at construction and passed to the delegate on every server check.
     */
    public String host;

    static {
        Paladin.register(-5988953296932660249L);
    }

    public TrustDelegatingManager(final ServerCertChecker delegate, final String h) {
        if (PatchProxy.isSupport(new Object[]{delegate, h}, this, changeQuickRedirect, 1214855)) {
            PatchProxy.accessDispatch(new Object[]{delegate, h}, this, changeQuickRedirect, 1214855);
        } else {
            this.delegate = delegate;
            this.host = h;
            init();
        }
    }

    private void init() {
    }

    /**
     * Builds a new default-algorithm factory on each call; init with a null KeyStore makes it use
     * the platform's default trust store, and the first X509TrustManager it yields is returned.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            // Setup failures are wrapped, so the method only ever fails with CertificateException.
            throw new CertificateException(e);
        }
        // Reached when the factory yields no X509 trust manager.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] paramArrayOfCertificate,
                                   String paramString) throws CertificateException {
        if (PatchProxy.isSupport(new Object[]{paramArrayOfCertificate, paramString}, this, changeQuickRedirect, 11324829)) {
            PatchProxy.accessDispatch(new Object[]{paramArrayOfCertificate, paramString}, this, changeQuickRedirect, 11324829);
        } else {
            // Logs the call and returns without examining the chain.
            MTBizPayLogger.log("checkClientTrusted");
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] paramArrayOfCertificate,
                                   String paramString) throws CertificateException {
        if (PatchProxy.isSupport(new Object[]{paramArrayOfCertificate, paramString}, this, changeQuickRedirect, 16723988)) {
            PatchProxy.accessDispatch(new Object[]{paramArrayOfCertificate, paramString}, this, changeQuickRedirect, 16723988);
        } else {
            try {
                // A null chain array throws NullPointerException here, and the Throwable branch
                // below turns it into a CertificateException.
                MTBizPayLogger.log("checkServerTrusted,{0},{1}", paramArrayOfCertificate.length, paramString);
                if (delegate != null) {
                    delegate.checkServerTrusted(paramArrayOfCertificate, paramString, host);
                } else {
                    platformTrustManager().checkServerTrusted(paramArrayOfCertificate, paramString);
                }
            } catch (CertificateException e) {
                // a rejected chain must not be accepted
                MTBizPayLogger.log("MyX509TrustManager:{0}", e);
                throw e;
            } catch (Throwable e) {
                // Any other error, including runtime exceptions from the delegate, is wrapped so
                // that TLS code sees only CertificateException.
                MTBizPayLogger.log("MyX509TrustManager:{0}", e);
                throw new CertificateException(e);
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array advertises no acceptable issuers.
        return new X509Certificate[0];
    }
}
