/*
 * Shared constants for CAT network reports, plus two static lookups. getCatIdByAppid turns an app
 * id into the id CatMonitorManager.init passes to CatMonitorService. dealException turns a caught
 * networking exception into one of the negative CatErrorConstant codes. Most of the String keys
 * name map entries that CatMonitorManager.report(Map) copies into a CATInfo; UPLOAD_SPEED is not
 * among them. Neither lookup keeps state; each runs the PatchProxy redirect check first.
 */
package com.sankuai.xm.base.cat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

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

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public class CATConst {
    public static final String CODE = "code";
    public static final String HTTP_CODE = "http_code";
    public static final String REQUEST_SIZE = "request_size";
    public static final String RESPONSE_SIZE = "response_size";
    /**
     * The key for response time is "time", and report(Map) expects a Long under it, while the
     * other numeric keys carry Integer values.
     */
    public static final String RESPONSE_TIME = "time";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String UPLOAD_SPEED = "speed";
    public static final String URL = "url";

    public static class CATunnel {
        public static final int HTTP = 0;
        public static final int HTTPS = 8;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * dealException returns the constant named after the exception class it matches,
     * SOCKET_TIME_OUT for a socket timeout and UnknownException otherwise. IOException,
     * NullResponse, CLIENT_PARSE_ERROR and the two CLIENT_REQUEST codes never come from it.
     */
    public static class CatErrorConstant {
        public static final int BindException = -502;
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int CLIENT_PARSE_ERROR = 5000;
        public static final int CLIENT_REQUEST_NOT_NETWORK = -1002;
        public static final int CLIENT_REQUEST_PARAM_ERROR = -1001;
        public static final int ConnectException = -503;
        public static final int HttpRetryException = -504;
        public static final int IOException = -500;
        public static final int MalformedURLException = -505;
        public static final int NoRouteToHostException = -506;
        public static final int NullResponse = -598;
        public static final int PortUnreachableException = -507;
        public static final int ProtocolException = -508;
        public static final int SOCKET_TIME_OUT = -103;
        public static final int SSLException = -551;
        public static final int SSLHandshakeException = -552;
        public static final int SSLKeyException = -553;
        public static final int SSLPeerUnverifiedException = -554;
        public static final int SSLProtocolException = -555;
        public static final int SocketException = -501;
        public static final int URISyntaxException = -512;
        public static final int UnknownException = -599;
        public static final int UnknownHostException = -510;
        public static final int UnknownServiceException = -511;
    }

    /**
     * These hold the values getCatIdByAppid returns, but its switch uses literal numbers, so
     * editing a constant here does not change its result.
     */
    private static final int CATWAIMAI_BIZ = 15;
    private static final int CAT_BANMA = 16;
    private static final int CAT_BANMA_ZHONGBAO = 17;
    public static final int CAT_DACHE_USER = 76;
    private static final int CAT_DIANPING = 1;
    private static final int CAT_DIANPING_BIZ = 18;
    private static final int CAT_DIANPING_SHOUYIREN = 28;
    private static final int CAT_ELEPHANT_SDK = 91;
    private static final int CAT_HOTEL = 61;
    private static final int CAT_HOTEL_BIZ = 22;
    private static final int CAT_HOTEL_MINSU = 64;
    private static final int CAT_HOTEL_TRIP_BIZ = 59;
    private static final int CAT_MEITUAN = 10;
    private static final int CAT_MEITUAN_BIZ = 43;
    private static final int CAT_WAIMAI = 11;
    private static final int CAT_XMPP = 41;

    /**
     * Maps an app id through a switch. For example, 1 and 2 give 41, 3 gives 11, 7 gives 10, and
     * 24, 28 and 29 all give 76. Any id without a case, such as 0, 9 to 13, 15, 16, 20, 25 to 27,
     * anything above 29 or a negative id, falls to the default 91.
     */
    public static short getCatIdByAppid(short s) {
        int i = 1;
        if (PatchProxy.isSupport(new Object[]{new Short(s)}, null, changeQuickRedirect, true, "94e6a2332c56ed6e48552bb3e17664f9", 4611686018427387904L, new Class[]{Short.TYPE}, Short.TYPE)) {
            return ((Short) PatchProxy.accessDispatch(new Object[]{new Short(s)}, null, changeQuickRedirect, true, "94e6a2332c56ed6e48552bb3e17664f9", new Class[]{Short.TYPE}, Short.TYPE)).shortValue();
        }
        switch (s) {
            case (short) 1:
            case (short) 2:
                i = 41;
                break;
            case (short) 3:
                i = 11;
                break;
            case (short) 4:
                i = 15;
                break;
            case (short) 5:
                i = 61;
                break;
            case (short) 6:
                i = 22;
                break;
            case (short) 7:
                i = 10;
                break;
            case (short) 8:
                i = 43;
                break;
            case (short) 14:
                i = 16;
                break;
            case (short) 17:
                i = 17;
                break;
            case (short) 18:
                i = 18;
                break;
            case (short) 19:
                i = 28;
                break;
            // Breaks without assigning, so 21 returns the initial 1, the value of CAT_DIANPING.
            case (short) 21:
                break;
            case (short) 22:
                i = 59;
                break;
            case (short) 23:
                i = 64;
                break;
            case (short) 24:
                i = 76;
                break;
            case (short) 28:
                i = 76;
                break;
            case (short) 29:
                i = 76;
                break;
            default:
                i = 91;
                break;
        }
        // Every result is at most 91, so the narrowing cast to short loses nothing.
        return (short) i;
    }

    /**
     * Tests the exception's class from most to least specific and returns the first matching code.
     * A null argument, a plain IOException or an unlisted class such as IllegalStateException
     * fails every instanceof test and ends at -599.
     */
    public static int dealException(Exception exception) {
        int i = -552;
        if (PatchProxy.isSupport(new Object[]{exception}, null, changeQuickRedirect, true, "8555a70f18f83ba9d1f6fd4c62f22eae", 4611686018427387904L, new Class[]{Exception.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{exception}, null, changeQuickRedirect, true, "8555a70f18f83ba9d1f6fd4c62f22eae", new Class[]{Exception.class}, Integer.TYPE)).intValue();
        }
        if (exception instanceof BindException) {
            return -502;
        }
        if (exception instanceof ConnectException) {
            return -503;
        }
        if (exception instanceof HttpRetryException) {
            return -504;
        }
        if (exception instanceof MalformedURLException) {
            return -505;
        }
        if (exception instanceof NoRouteToHostException) {
            return -506;
        }
        if (exception instanceof PortUnreachableException) {
            return -507;
        }
        // checked after its subclasses so that they keep their own codes
        if (exception instanceof SocketException) {
            return -501;
        }
        if (exception instanceof ProtocolException) {
            return -508;
        }
        // SocketTimeoutException extends InterruptedIOException rather than SocketException, so it
        // reaches this test and maps to SOCKET_TIME_OUT.
        if (exception instanceof SocketTimeoutException) {
            return -103;
        }
        if (exception instanceof UnknownHostException) {
            return -510;
        }
        if (exception instanceof UnknownServiceException) {
            return -511;
        }
        if (exception instanceof URISyntaxException) {
            return -512;
        }
        // Anything still unmatched that is not an SSLException is UnknownException; the tests
        // after this point only sort SSLException subclasses.
        if (!(exception instanceof SSLException)) {
            return -599;
        }
        if (exception instanceof SSLHandshakeException) {
            return -552;
        }
        if (exception instanceof SSLKeyException) {
            return -553;
        }
        if (exception instanceof SSLPeerUnverifiedException) {
            return -554;
        }
        if (exception instanceof SSLHandshakeException) {
            return -552;
        }
        // An SSLException that is none of the listed subclasses, such as a bare new
        // SSLException(message), gets the generic -551.
        if (exception instanceof SSLProtocolException) {
            i = -555;
        } else {
            i = -551;
        }
        return i;
    }

    /**
     * Instances carry no state; all other members are static.
     */
    public CATConst() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "828a1f250c4fb0ec0984934ee4b51905", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "828a1f250c4fb0ec0984934ee4b51905", new Class[0], Void.TYPE);
        }
    }
}
