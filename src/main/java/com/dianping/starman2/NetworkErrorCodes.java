/*
 * Maps an exception raised by a network call to a negative integer code, and classifies such codes
 * afterwards. toErrorCode checks in a fixed order: null, then class-and-message matches in
 * socketClosedCodes and canceledCodes, then an exact-class lookup in exceptionClassCodes, then
 * broad fallbacks for RuntimeException and IOException. isCancelCode reads the cancel table and
 * isLocalErrorCode a fixed range, so the codes in the maps and the fallback values must stay
 * consistent with both.
 */
package com.dianping.starman2;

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

import javax.net.ssl.SSLHandshakeException;

import okhttp3.internal.http2.StreamResetException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkErrorCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3183281092380686567L);
    }

    /**
     * Keys are exception instances, and Throwable keeps identity equals and hashCode, so these
     * maps are never looked up by key; toErrorCode iterates them and compares class and message
     * instead.
     */
    public static final Map<Exception, Integer> socketClosedCodes = new HashMap<Exception, Integer>() {
        {
            put(new SocketException("Socket closed"), -600);
            put(new SocketException("Socket is closed"), -601);
        }
    };

    public static final Map<Exception, Integer> canceledCodes = new HashMap<Exception, Integer>() {
        {
            put(new IOException("Canceled"), -500);
            put(new IllegalStateException("released"), -501);
        }
    };

    /**
     * Looked up by exact runtime class, so an unlisted subclass does not inherit its parent's code
     * and ends up at the fallbacks at the end of toErrorCode.
     */
    public static Map<Class, Integer> exceptionClassCodes = new HashMap<Class, Integer>() {
        {
            put(BindException.class, -400);
            put(ConnectException.class, -401);
            put(NoRouteToHostException.class, -402);
            put(PortUnreachableException.class, -403);
            put(SocketException.class, -404);
            put(SocketTimeoutException.class, -405);
            put(ConnectTimeoutException.class, -406);
            put(InterruptedIOException.class, -407);
            put(HttpRetryException.class, -408);
            put(MalformedURLException.class, -409);
            put(ProtocolException.class, -410);
            put(UnknownHostException.class, -411);
            put(UnknownServiceException.class, -412);
            put(URISyntaxException.class, -413);
            put(NullPointerException.class, -414);
            put(SSLHandshakeException.class, -415);
            put(StreamResetException.class, -416);
            put(IllegalArgumentException.class, -417);
            put(IllegalStateException.class, -418);
        }
    };

    public static int toErrorCode(Exception exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, null, changeQuickRedirect, 16189791)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{exception}, null, changeQuickRedirect, 16189791);
        }
        if (exception == null) {
            return -303;
        }

        // Runs before the class table, so SocketException("Socket closed") yields -600 rather than
        // the -404 for SocketException; an exception with a null message never matches, since
        // every key here has a non-null message.
        for (Exception e : socketClosedCodes.keySet()) {
            if (exception.getClass().equals(e.getClass()) && e.getMessage().equals(exception.getMessage())) {
                return socketClosedCodes.get(e);
            }
        }

        // Likewise IllegalStateException("released") gives -501 instead of -418, and
        // IOException("Canceled") gives -500 instead of the -301 fallback.
        for (Exception e : canceledCodes.keySet()) {
            if (exception.getClass().equals(e.getClass()) && e.getMessage().equals(exception.getMessage())) {
                return canceledCodes.get(e);
            }
        }

        Integer code = exceptionClassCodes.get(exception.getClass());
        if (code != null) {
            return code;
        }
        // RuntimeException is tested before IOException; e.g. an unlisted
        // UnsupportedOperationException gives -302, an unlisted FileNotFoundException -301, and a
        // checked exception outside IOException -300.
        if (exception instanceof RuntimeException) {
            return -302;
        }
        if (exception instanceof IOException) {
            return -301;
        }

        return -300;
    }

    /**
     * True only for codes currently stored as values in canceledCodes, -500 and -501 as the map is
     * built; code is boxed to Integer for the contains check.
     */
    public static boolean isCancelCode(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, null, changeQuickRedirect, 12792646)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code)}, null, changeQuickRedirect, 12792646);
        }
        return canceledCodes.values().contains(code);
    }

    /**
     * The range -399 to -300 covers the fallbacks -300 to -303 from toErrorCode and excludes the
     * -400 class codes, the -500 cancel codes and the -600 socket-closed codes; e.g. -303 gives
     * true and -405 false.
     */
    public static boolean isLocalErrorCode(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, null, changeQuickRedirect, 4891997)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, null, changeQuickRedirect, 4891997);
        }
        return errorCode >= -399 && errorCode <= -300;
    }
}
