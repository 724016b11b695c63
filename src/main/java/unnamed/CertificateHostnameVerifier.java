package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * Checks a host name against the subject alternative names, or the common name,
 * of the peer's certificate.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier{

    static {
        com.meituan.android.paladin.a.c(-5302895146781799010L);
    }

    /**
     * SubjectAltName type of a DNS name.
     */
    private static final int ALT_DNS_NAME = 2;
    /**
     * SubjectAltName type of an IP address.
     */
    private static final int ALT_IPA_NAME = 7;

    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();
    /**
     * Pattern used for IP address.
     */
    private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile(
            "([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * Returns the IP address SubjectAltNames followed by the DNS SubjectAltNames
     * of the certificate.
     */
    public static List<String> getAllSubjectAltNames(X509Certificate peerCertificate) {
        // IP-address names come first, then DNS names; callers that read the list in order see
        // them that way.
        List<String> ipAddresses = getSubjectAltNamesOfType(peerCertificate, ALT_IPA_NAME);
        List<String> dnsNames = getSubjectAltNamesOfType(peerCertificate, ALT_DNS_NAME);
        List<String> subjectAltNames = new ArrayList<>(ipAddresses.size() + dnsNames.size());
        subjectAltNames.addAll(ipAddresses);
        subjectAltNames.addAll(dnsNames);
        return subjectAltNames;
    }

    /**
     * Extracts all SubjectAltNames of the provided type from an X509Certificate.
     *
     * @param peerCertificate The certificate being verified
     * @param type            The type GeneralName type to extract this SubjectAltName for
     * @return An empty list if no SubjectAltNames of the requested type could be parsed
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate peerCertificate, int type) {
        List<String> subjectAltNames = new ArrayList<>();
        try {
            // A certificate with no SubjectAltName extension gives null here, which becomes an
            // empty list.
            Collection<List<?>> names = peerCertificate.getSubjectAlternativeNames();
            if (names == null) {
                return Collections.emptyList();
            }
            for (List<?> pair : names) {
                if (pair == null || pair.size() < 2) {
                    continue;
                }
                // Each entry is a [type, value] pair. Pairs with fewer than two elements, or of
                // another type, are skipped.
                Integer id = (Integer) pair.get(0);
                if (id == null || id != type) {
                    continue;
                }
                String altName = (String) pair.get(1);
                if (altName != null) {
                    subjectAltNames.add(altName);
                }
            }
            return subjectAltNames;
        } catch (CertificateParsingException e) {
            // A parse failure counts as "no names". For DNS matching, that sends matchesDnsNames
            // to the CN fallback.
            return Collections.emptyList();
        }
    }

    /**
     * Verifies a match between a hostName and a dNSName, which may be a
     * wildcard of the form "*.domain".
     *
     * @param hostName  The hostname to be matched against
     * @param dNSName2  The DNS name from the certificate, possibly a wildcard
     * @return true if the domain name matches with the wildcard
     */
    private boolean matchDnsName(String hostName, String dNSName2) {

        // Empty names, names with a leading dot and names ending in ".." never match.
        if (hostName == null || hostName.length() == 0 || hostName.startsWith(".") ||
                hostName.endsWith("..")) {
            return false;
        }

        if (dNSName2 == null || dNSName2.length() == 0 || dNSName2.startsWith(".") ||
                dNSName2.endsWith("..")) {
            return false;
        }

        // Both names get a trailing dot, so "example.com" and "example.com." compare equal.
        if (!hostName.endsWith(".")) 
            hostName += '.';

        if (!dNSName2.endsWith(".")) 
            dNSName2 += '.';

        // Only the certificate name is lowercased here. hostName must already be lowercase, which
        // matchesDnsNames ensures.
        dNSName2 = dNSName2.toLowerCase(Locale.US);

        if (!dNSName2.contains("*")) {
            return hostName.equals(dNSName2);
        }

        // A wildcard is accepted only as the whole leftmost label, with a single '*'.
        // "f*.example.com" and "*.*.com" are rejected.
        if (!dNSName2.startsWith("*.") ||
                dNSName2.indexOf('*', 1) != -1) {
            return false;
        }

        if (hostName.length() < dNSName2.length()) {
            return false;
        }


        // A bare "*" (now "*.") would match any single-label host, so it is refused.
        if ("*.".equals(dNSName2)) {
            return false;
        }

        String suffix = dNSName2.substring(1);
        if (!hostName.endsWith(suffix)) {
            return false;
        }

        int suffixStartIndexInHostname = hostName.length() - suffix.length();
        // The wildcard covers exactly one label, so no dot may come before the suffix. With
        // "*.example.com.", "a.example.com." passes (suffix starts at 1, no dot before it).
        // "a.b.example.com." fails, because there is a dot at 1.
        return suffixStartIndexInHostname <= 0 ||
                hostName.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1;
    }

    /**
     * @param hostName    The hostname to check
     * @param certificate The certificate to check
     * @return true if certificate matches supplied hostname, <code>false</code>
     * otherwise
     */
    private boolean matchesDnsNames(String hostName, X509Certificate certificate) {
        hostName = hostName.toLowerCase(Locale.US);
        boolean hasDns = false;
        List<String> subjectAltNames = getSubjectAltNamesOfType(certificate, ALT_DNS_NAME);
        for (int i = 0, size = subjectAltNames.size(); i < size; ++i) {
            hasDns = true;
            if (matchDnsName(hostName, subjectAltNames.get(i))) {
                return true;
            }
        }
        // The CN is consulted only when the certificate has no DNS SubjectAltNames at all. If any
        // exist and none match, the result is false.
        if (!hasDns) {
            X500Principal subjectPrincipal = certificate.getSubjectX500Principal();
            String cn = new PrincipalAttributeReader(subjectPrincipal).findAttribute("cn");
            if (cn != null) {
                return matchDnsName(hostName, cn);
            }
        }

        return false;
    }

    private boolean matchesIpAddress(String hostName, X509Certificate certificate) {
        List<String> subjectAltNames = getSubjectAltNamesOfType(certificate, ALT_IPA_NAME);
        for (int i = 0, size = subjectAltNames.size(); i < size; ++i) {
            // Addresses are compared as text, ignoring case. No parsing or normalising is done.
            if (hostName.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private CertificateHostnameVerifier() {
    }

    static boolean isIpAddress(String hostname) {
        return IP_ADDRESS_PATTERN.matcher(hostname).matches();
    }

    public boolean matchesCertificate(String hostname, X509Certificate certificate) {
        return isIpAddress(hostname)
                ? matchesIpAddress(hostname, certificate)
                : matchesDnsNames(hostname, certificate);
    }


    @Override
    public boolean verify(String s, SSLSession session) {
        try {
            // Element 0 is the peer's own certificate. SSLPeerUnverifiedException is an
            // SSLException, so an unverified peer yields false.
            X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
            return matchesCertificate(s, cert);
        } catch (SSLException e) {
            return false;
        }
    }
}
