/*
 * Holds what a finished TLS handshake negotiated: the cipher suite and the peer and local
 * certificate chains. The constructor is private, so fromSession is the only way to build one. It
 * reads an SSLSession and turns an unverified peer or absent local certificates into empty lists,
 * so neither list field is null. equals and hashCode cover all three fields.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * A record of a TLS handshake: the cipher suite and the peer and local certificates.
 */
public final class Handshake2 {
    private final String cipherSuite;
    private final List<Certificate> peerCertificates;
    private final List<Certificate> localCertificates;
    static {
        com.meituan.android.paladin.a.c(6656091268517071710L);
    }
    private Handshake2(String cipherSuite, List<Certificate> peerCertificates, List<Certificate> localCertificates) {
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    public static Handshake2 fromSession(SSLSession sslSession) {
        String cipherSuite = sslSession.getCipherSuite();
        // Rejected up front because equals and hashCode call methods on cipherSuite.
        if (cipherSuite == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        Certificate[] peerCertificates = null;
        // getPeerCertificates throws SSLPeerUnverifiedException when the peer was not
        // authenticated. In that case the array stays null and an empty list is stored.
        try {
            peerCertificates = sslSession.getPeerCertificates();
        } catch (SSLPeerUnverifiedException ignored) {
            // Peer not verified: no peer certificates
        }
        List peerCertificatesList = peerCertificates != null
                ? Util2.immutableList(peerCertificates)
                : Collections.emptyList();
        // getLocalCertificates returns null when no local certificates were sent, and that is
        // mapped to an empty list in the same way.
        Certificate[] localCertificates = sslSession.getLocalCertificates();
        List localCertificatesList = localCertificates != null
                ? Util2.immutableList(localCertificates)
                : Collections.emptyList();
        return new Handshake2(cipherSuite, peerCertificatesList, localCertificatesList);
    }

    /**
     * Returns the cipher suite used for the connection.
     */
    public String getCipherSuite() {
        return cipherSuite;
    }

    /**
     * Returns the certificates that identify the remote peer; never null.
     */
    public List<Certificate> getPeerCertificates() {
        return peerCertificates;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Handshake2)) return false;
        Handshake2 that = (Handshake2) other;
        return cipherSuite.equals(that.cipherSuite)
                && peerCertificates.equals(that.peerCertificates)
                && localCertificates.equals(that.localCertificates);
    }

    @Override
    public int hashCode() {
        // Starts from 17 and folds in each field's hash as 31 * result + hash, so equal records
        // give equal hashes.
        int result = 17;
        result = 31 * result + cipherSuite.hashCode();
        result = 31 * result + peerCertificates.hashCode();
        result = 31 * result + localCertificates.hashCode();
        return result;
    }
}
