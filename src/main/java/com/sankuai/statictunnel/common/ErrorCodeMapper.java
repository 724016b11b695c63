/*
 * Turns an exception into an integer error code in three stages. The first stage matches known
 * cancellation exceptions by class and message. The second looks up the exact class. The last
 * falls back to separate codes for runtime and checked exceptions. A null input has its own code,
 * and the two maps are read-only lookup tables shared statically.
 */
package com.sankuai.statictunnel.common;

import com.meituan.android.paladin.Paladin;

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

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 将异常映射成error code
 * 例如SocketTimeout = -509
*/
public class ErrorCodeMapper {

    static {
        Paladin.record(-8720021106459277241L);
    }

    /**
     * Keys match only the exact class, since lookup uses getClass(). SocketTimeoutException gives
     * -509, but an unlisted subclass of IOException does not get -500.
     */
    public static Map<Class, Integer> classErrorCodes = new HashMap<Class, Integer>() {{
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

        put(SSLException.class, -551);
        put(SSLHandshakeException.class, -552);
        put(SSLKeyException.class, -553);
        put(SSLPeerUnverifiedException.class, -554);
        put(SSLProtocolException.class, -555);
        // This key is hit only by a plain Exception, not by its subclasses.
        put(Exception.class, -599);

        put(ConnectTimeoutException.class, -406);
        put(InterruptedIOException.class, -407);
        put(IllegalArgumentException.class, -417);
        put(IllegalStateException.class, -418);
    }};

    /**
     * Keys are sample exceptions, used only to iterate and compare class and message. Throwable
     * keeps identity equality, so a direct get with another instance would not find them.
     */
    public static final Map<Exception, Integer> cancelErrorCodes = new HashMap<Exception, Integer>() {{
        IOException ioException = new IOException("Canceled");
        put(ioException, -5001);

        IOException ioException1 = new IOException("Already canceled");
        put(ioException1, -5001);

        SocketException socketException = new SocketException("Socket closed");
        put(socketException, -5001);

        socketException = new SocketException("Socket is closed");
        put(socketException, -5001);

        // Its message is derived from ErrorCode.CANCEL, so only a reset with that same code gives
        // an equal message.
        StreamResetException streamResetException = new StreamResetException(ErrorCode.CANCEL);
        put(streamResetException, -5001);
    }};

    /**
     * null gives -5010, and a cancel match gives -5001. Otherwise the exact class is looked up,
     * then an unmatched RuntimeException gives -5011, and anything else gives -5012. For example,
     * new IOException("Canceled") gives -5001, while new IOException("timeout") gives -500.
     */
    public static int toErrorCode(Exception exception) {
        if (exception == null) {
            return -5010;
        }

        for (Exception cancelException : cancelErrorCodes.keySet()) {
            // A null message never matches, so such exceptions fall through to the class lookup.
            if (exception.getClass().equals(cancelException.getClass())
                    && exception.getMessage() != null && exception.getMessage().equals(cancelException.getMessage())) {
                return cancelErrorCodes.get(cancelException);
            }
        }

        Integer errCode = classErrorCodes.get(exception.getClass());
        if (errCode != null) {
            return errCode;
        }
        if (exception instanceof RuntimeException) {
            return -5011;
        }
        return -5012;
    }
}
