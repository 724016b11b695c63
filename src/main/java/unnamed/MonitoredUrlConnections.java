/*
 * Routes URL connections through instrumentConnection, which may skip wrapping entirely, open a
 * replacement URL, or wrap HTTP and HTTPS connections in monitored classes that carry a blocked
 * flag and a launch-defense flag. openInputStream opens a URL and reads through the result, while
 * wrapConnection handles a connection the caller has already opened. The privacy step runs before
 * the launch-defense lock, so the lock is taken on the final, possibly replaced, URL.
 */
package unnamed;

import com.meituan.metrics.ILaunchDefenderProxy;
import com.meituan.metrics.LaunchDefender;
import com.meituan.metrics.Metrics;
import com.meituan.privacy.PrivacyUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Utilities for wrapping a {@link URLConnection} for monitoring
 * (MonitoredHttpConnection / MonitoredHttpsConnection), privacy
 * interception and launch defense.
 */
public final class MonitoredUrlConnections {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8643401192916545752L);
    }

    private static URLConnection instrumentConnection(URLConnection connection) {
        if (PatchProxy.isSupport(new Object[]{connection}, null, changeQuickRedirect, 1296779)) {
            return (URLConnection) PatchProxy.accessDispatch(new Object[]{connection}, null, changeQuickRedirect, 1296779);
        }
        // When this chained check on Metrics returns true, the raw connection comes back
        // untouched, with no privacy step, no launch lock and no wrapping.
        if (Metrics.o().l().x()) {
            return connection;
        }
        if (connection instanceof MonitoredHttpConnection) {
            // Already monitored.
            return connection;
        }

        boolean blocked = false;
        if (PrivacyUtil.c() && PrivacyUtil.g(connection.getURL())) {
            // 进行网络拦截判断
            PrivacyUtil.c blockInfo = PrivacyUtil.f(4, connection.getURL());
            // Result code 2 does not stop wrapping; it only sets the blocked flag that is handed
            // to the monitored wrapper below.
            if (blockInfo.a == 2) {
                // 直接阻断
                blocked = true;
            } else if (blockInfo.a == 1) {
                // Switch to the replacement URL
                try {
                    // If opening the replacement URL throws, the exception is swallowed and the
                    // original connection is kept.
                    connection = new URL(blockInfo.b).openConnection();
                } catch (Throwable e) {
                }
            }
        }


        // tryLock is attempted only while defense is active, and it is passed the URL string of
        // the connection as it stands after any replacement above.
        boolean useDefended = LaunchDefender.isDefended() && LaunchDefender
                .tryLock(ILaunchDefenderProxy.LockType.API, connection.getURL()
                        .toString(), null);

        // HTTPS must be tested first because HttpsURLConnection extends HttpURLConnection; in the
        // reverse order, HTTPS connections would get the plain HTTP wrapper.
        if (connection instanceof HttpsURLConnection) {
            return new MonitoredHttpsConnection((HttpsURLConnection) connection, blocked, useDefended);
        }

        if (connection instanceof HttpURLConnection) {
            return new MonitoredHttpConnection((HttpURLConnection) connection, blocked, useDefended);
        }

        // Neither HTTP nor HTTPS: return the connection as-is.
        return connection;
    }

    public static InputStream openInputStream(URL url) throws IOException {
        // Open the URL through an instrumented connection and return its input stream.
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 12507711)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 12507711);
        }
        // When instrumentation is skipped or the connection is not HTTP, the stream comes straight
        // from the unwrapped connection.
        return instrumentConnection(url.openConnection()).getInputStream();
    }

    /**
     * Callers must use the returned connection, since it may be a new object and may even point to
     * a different URL than the one passed in.
     */
    public static URLConnection wrapConnection(URLConnection connection) {
        if (PatchProxy.isSupport(new Object[]{connection}, null, changeQuickRedirect, 3201754)) {
            return (URLConnection) PatchProxy.accessDispatch(new Object[]{connection}, null, changeQuickRedirect, 3201754);
        }
        // Wrap the existing URLConnection in an instrumented URLConnection.
        return instrumentConnection(connection);
    }
}
