package unnamed;

import com.squareup.okhttp.d_2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

/**
 * Tries connection specs in list order across retries of one connection. nextModeIndex marks where
 * the next attempt resumes.
 */
public final class ConnectionSpecSelector {

    static {
        com.meituan.android.paladin.a.c(-3587273567754034650L);
    }

    private final List<d_2> connectionSpecs;
    private int nextModeIndex = 0;
    private boolean isFallback;
    private boolean isFallbackPossible;

    public ConnectionSpecSelector(List<d_2> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public d_2 selectConnectionSpec(SSLSocket socket) throws IOException {
        d_2 tlsConfiguration = null;
        // Pick the first connection spec that looks compatible.
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            d_2 candidate = connectionSpecs.get(i);
            if (candidate.g(socket)) {
                tlsConfiguration = candidate;
                // The next call starts after this spec, so a retry never repeats it.
                nextModeIndex = i + 1;
                break;
            }
        }

        if (tlsConfiguration == null) {
            // This socket's TLS support is insufficient.
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                            + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
        }

        // Evaluated after nextModeIndex advances, so it tells whether a later spec remains for a
        // retry.
        isFallbackPossible = hasCompatibleSpecFrom(socket);

        // isFallback is true only after a failure has been passed to isRecoverableFailure.
        TlsConnectionHelper.instance.apply(tlsConfiguration, socket, isFallback);

        return tlsConfiguration;
    }

    private boolean hasCompatibleSpecFrom(SSLSocket socket) {
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            if (connectionSpecs.get(i).g(socket)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the selector as falling back and returns true if the connection may be retried
     * with a later spec after {@code e}.
     */
    public boolean isRecoverableFailure(IOException e) {
        // Set before any check, so even a non-recoverable failure marks later attempts and error
        // messages as fallback.
        isFallback = true;

        // No compatible spec is left to fall back to.
        if (!isFallbackPossible) {
            return false;
        }

        // If there was a protocol problem, don't recover.
        if (e instanceof ProtocolException) {
            return false;
        }

        // Covers interruption and timeouts, since SocketTimeoutException is a subclass.
        if (e instanceof InterruptedIOException) {
            return false;
        }

        if (e instanceof SSLHandshakeException) {
            // If the problem was a CertificateException, do not retry.
            if (e.getCause() instanceof CertificateException) {
                return false;
            }
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }
        // Only remaining handshake and SSL protocol failures are retried.
        return e instanceof SSLHandshakeException || e instanceof SSLProtocolException;
    }
}
