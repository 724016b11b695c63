/*
 * Maps a network or request Throwable to a negative integer error code. getErrorCode checks two
 * static tables in turn. messageErrorCodes matches on exact exception class plus exact message,
 * and classErrorCodes matches on exact class only. If neither matches, it falls back to fixed
 * codes for null, other unchecked exceptions and everything else. Both tables are filled in
 * instance initialisers when the class loads.
 */
package com.meituan.android.mss.utils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;

public class ExceptionCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-39861926488098578L);
    }

    /**
     * Lookup is by exact runtime class, not by hierarchy. A subclass of a listed type that is not
     * itself listed gets no code from this map, and the Exception entry only matches a plain
     * Exception instance.
     */
    public static Map<Class, Integer> classErrorCodes = new HashMap<Class, Integer>() {
        {
            // IOException mapping
            put(IOException.class, -500);
            put(SocketException.class, -501);
            put(BindException.class, -502);
            put(ConnectException.class, -503);
            put(HttpRetryException.class, -504);
            put(MalformedURLException.class, -505);
            put(NoRouteToHostException.class, -506);
            put(PortUnreachableException.class, -507);
            put(ProtocolException.class, -508);
            put(SocketTimeoutException.class, -509);
            put(UnknownHostException.class, -510);
            put(UnknownServiceException.class, -511);
            put(URISyntaxException.class, -512);

            // SSLException mapping
            put(SSLException.class, -551);
            put(SSLHandshakeException.class, -552);
            put(SSLKeyException.class, -553);
            put(SSLPeerUnverifiedException.class, -554);
            put(SSLProtocolException.class, -555);

            // Common exception
            put(Exception.class, -599);
            put(ConnectTimeoutException.class, -406);
            put(InterruptedIOException.class, -407);
            put(IllegalArgumentException.class, -417);
            put(IllegalStateException.class, -418);
        }
    };

    /**
     * Keys are sample instances, and Throwable keeps identity equals and hashCode, so a map lookup
     * would never find a freshly thrown exception. That is why getErrorCode scans keySet and
     * compares class and message itself. Every entry yields -5001.
     */
    public static final Map<Exception, Integer> messageErrorCodes = new HashMap<Exception, Integer>() {
        {
            put(new IOException("Canceled"), -5001);
            put(new IOException("Already canceled"), -5001);
            put(new SocketException("Socket closed"), -5001);
            put(new SocketException("Socket is closed"), -5001);
        }
    };

    /**
     * get httpErroCode by net Exception.
     *
     * @param e Exception when http happen.
     * @return ErrorCode
     */
    public static int getErrorCode(Throwable e) {
        // When a patch is installed for this method, the patched implementation supplies the
        // result and the body below is skipped.
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, 9988960)) {
                return (int) PatchProxy.accessDispatch(new Object[]{e}, null,
                        changeQuickRedirect, 9988960);
            }
        }
        if (e instanceof Exception) {
            Exception ex = (Exception) e;
            // Message rules run before class rules, so new SocketException("Socket closed") gives
            // -5001 rather than its class code -501. An exception with a null message never
            // matches here.
            for (Exception exception : messageErrorCodes.keySet()) {
                if (ex.getClass().equals(exception.getClass())
                        &&
                        ex.getMessage() != null &&
                        ex.getMessage().equals(exception.getMessage())) {
                    return messageErrorCodes.get(exception);
                }
            }
            Integer result = classErrorCodes.get(ex.getClass());
            if (result != null) {
                return result;
            }
            // Unlisted classes land here. For example, a custom IOException subclass is not a
            // RuntimeException and so gets -5012, not the -500 of its parent.
            if (ex instanceof RuntimeException) {
                return -5011;
            } else
                return -5012;
        } else if (e == null) {
            // A null argument gets its own code, distinct from both fallbacks.
            return -5010;
        } else {
            // Throwables that are not Exceptions, such as Errors, share -5012 with unlisted
            // checked exceptions.
            return -5012;
        }
    }
}
