/*
 * Checks a server certificate chain against an auth type and host.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface ServerCertChecker {
    void checkServerTrusted(X509Certificate[] chain, String authType, String host);
}
