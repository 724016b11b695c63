package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import com.meituan.android.paladin.Paladin;

/**
 * Builds certificate chains
 *
 */
public final class CertificateChainBuilder {
    static {
        Paladin.register(515058474780677024L);
    }

    private final CertificateFinder trustAnchors;

    public CertificateChainBuilder(CertificateFinder trustAnchors) {
        this.trustAnchors = trustAnchors;
    }

    private boolean isIssuedBy(X509Certificate cert, X509Certificate potentialIssuer) {
        // Check that the certificate's issuer name matches the issuer's subject name.
        if (!cert.getIssuerDN().equals(potentialIssuer.getSubjectDN())) {
            return false;
        }
        try {
            // Verify the certificate's signature using the issuer's public key.
            cert.verify(potentialIssuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Starts from the first certificate and extends toward a trust anchor. The others may come in
     * any order and each is used at most once. An empty list throws NoSuchElementException from
     * removeFirst.
     */
    public List<Certificate> buildChain(List<Certificate> certificates)
            throws SSLPeerUnverifiedException {
        // The input is copied, so removals below leave the caller's list unchanged.
        Deque<Certificate> queue = new ArrayDeque<>(certificates);
        List<Certificate> chain = new ArrayList<>();
        chain.add(queue.removeFirst());

        boolean parentFound = false;
        // At most 9 extension steps, so the leaf plus 9 more certificates at most. Using up the
        // steps throws "chain too long".
        for (int i = 0; i < 9; i++) {
            X509Certificate tip = (X509Certificate) chain.get(chain.size() - 1);

            // Find a trust anchor that claims to have signed this certificate.
            X509Certificate parent = trustAnchors.findByIssuerAndSignature(tip);
            if (parent != null) {
                parentFound = true;

                // Don't chain to itself (fast equality check).
                if (chain.size() > 1 || !tip.equals(parent)) {
                    chain.add(parent);
                }

                // The chain is complete once it contains a self-signed cert.
                if (isIssuedBy(parent, parent)) {
                    return chain;
                }
                // A trust anchor that is not self-signed becomes the new tip, and the loop looks
                // for its issuer.
                continue;
            }

            // Search the intermediates for one that claims to have signed this certificate.
            Iterator<Certificate> iterator = queue.iterator();
            boolean intermediateFound = false;
            while (iterator.hasNext()) {
                X509Certificate intermediate = (X509Certificate) iterator.next();

                // A matching issuer name is not enough; the signature must also verify against the
                // candidate's key.
                if (isIssuedBy(tip, intermediate)) {
                    intermediateFound = true;
                    // Removing it keeps an intermediate from being added twice, which rules out
                    // loops.
                    iterator.remove();
                    chain.add(intermediate);
                    break;
                }
            }

            // No intermediate signed the tip: the chain is accepted only if a trust anchor was found before.
            if (!intermediateFound) {
                if (!parentFound) {
                    throw new SSLPeerUnverifiedException(
                            "Failed to find a trusted cert that signed " + tip);
                }
                return chain;
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + chain);
    }
}
