/*
 * Accepts a TLS peer only when CertificateVerifier.checkHostname finishes without throwing
 * SSLException for the host and the peer's first certificate. It logs that certificate's subject
 * on each call and logs any SSLException as a warning before rejecting.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class LoggingHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        try {
            // The first entry of the peer chain is the peer's own certificate, which is the one
            // matched against the hostname.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            SecurityLog.logInfo("", "verify: certificate is : " + certificate.getSubjectDN().getName());
            CertificateVerifier.checkHostname(hostname, certificate, true);
            return true;
        } catch (SSLException e) {
            SecurityLog.logWarn("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}
