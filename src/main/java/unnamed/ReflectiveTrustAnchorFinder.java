/*
 * Finds the trusted issuer certificate of a signed certificate by calling an X509TrustManager's
 * findTrustAnchorByIssuerAndSignature method through reflection. create looks the method up once
 * and returns null when it is absent. findByIssuerAndSignature then invokes it for each
 * certificate and unwraps the anchor's certificate.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class ReflectiveTrustAnchorFinder implements CertificateFinder {
    static {
        com.meituan.android.paladin.a.c(3804308414471114966L);
    }

    private final Method findMethod;
    private final X509TrustManager trustManager;

    public ReflectiveTrustAnchorFinder(
            X509TrustManager trustManager, Method findMethod) {
        this.findMethod = findMethod;
        this.trustManager = trustManager;
    }

    public static CertificateFinder create(X509TrustManager trustManager) {
        try {
            // getDeclaredMethod searches only the trust manager's own class, not its superclasses.
            // setAccessible lets a non-public method be called.
            Method trustAnchor = trustManager.getClass()
                    .getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
            trustAnchor.setAccessible(true);
            return new ReflectiveTrustAnchorFinder(
                    trustManager, trustAnchor);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Returns the trusted certificate of the trust anchor found for {@code signedCert}, or null if
     * the trust manager finds none.
     */
    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate signedCert) {
        try {
            TrustAnchor trustAnchor = (TrustAnchor) findMethod.invoke(trustManager, signedCert);
            return trustAnchor != null ? trustAnchor.getTrustedCert() : null;
        } catch (IllegalAccessException e) {
            throw new AssertionError();
        } catch (InvocationTargetException e) {
            // An exception thrown inside the reflected method is treated as no anchor found.
            return null;
        }
    }
}
