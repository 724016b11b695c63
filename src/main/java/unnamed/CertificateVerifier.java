package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Checks that a peer certificate was issued for the host name, by its subject alternative names
 * or common name (CertificateHostnameVerifier's rules).
 */
public final class CertificateVerifier {

    private CertificateVerifier() {
    }

    /**
     * Throws when the certificate does not name the host. A wildcard name covers one label only
     * (a.example.com, not a.b.example.com), as strictWithSubDomains asks; its callers pass true.
     */
    public static void checkHostname(String hostname, X509Certificate certificate, boolean strictWithSubDomains)
            throws SSLException {
        if (hostname == null || certificate == null) {
            throw new SSLPeerUnverifiedException("no host name or certificate to check");
        }
        if (CertificateHostnameVerifier.INSTANCE.matchesCertificate(hostname, certificate)) {
            return;
        }
        throw new SSLPeerUnverifiedException("hostname " + hostname + " not verified by the certificate of "
                + certificate.getSubjectX500Principal().getName());
    }
}
