/*
 * Static TLS logging helpers whose only output is Logan.w, since logInfo and logTlsEvent have
 * empty bodies and drop whatever they receive.
 */
package unnamed;

import com.dianping.networklog.Logan;

import java.util.Arrays;

/**
 * http tls详细日志
 */

public class TlsLogger{
    public static boolean enabled;
    public static boolean verbose;

    public static void logInfo(String message){
    }

    static void logTlsDetails(String type, NvtlsCodec.KeyState state, String tag){
        // Nothing is built or written unless verbose is set.
        if(!verbose){
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // The AES key shows only as "null" or "<redacted>", never as its bytes, while the ticket
        // and its hash are written as full array contents.
        buffer.append("tls tag : ").append(tag)
                .append("， tls type : ").append(type)
                .append(", using pub_key_svr").append(Arrays.toString(state.ticket))
                .append(", using AK ").append(state.aesKey == null ? "null" : "<redacted>")
                .append(", shortMD5 ").append(Arrays.toString(state.ticketHash));

        logTlsEvent(type, buffer.toString());
        Logan.w(buffer.toString(), 28);
    }

    public static void logTlsEvent(String type, String event){
    }

    static void logTlsMessage(String message){
        logTlsEvent("NVTLS", message);
    }

    static void logTlsError(String tag, Throwable e){
        Logan.w(tag + " tls error : " + e.getMessage(), 28);
    }
}
