package com.dianping.sharkpush;

import android.util.Log;

import com.dianping.networklog.Logan;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers of the shark push protocol: request ids, the big-endian number fields of the push
 * frames, the 16-bit token hash, and the push log (logcat lines; the command outcomes also go to
 * the network log).
 */
public class PushUtils {

    /** Logan type of the push channel's records. */
    private static final int LOG_TYPE_PUSH = 3;

    private static final AtomicInteger REQUEST_ID = new AtomicInteger(1);

    /** A new positive id for a request of this process. */
    public static int generateRequestId() {
        int id = REQUEST_ID.getAndIncrement();
        if (id <= 0) {
            REQUEST_ID.set(2);
            id = 1;
        }
        return id;
    }

    public static byte[] long2bytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) (value & 0xFF);
            value >>>= 8;
        }
        return bytes;
    }

    public static long bytes2long(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < 8 && i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int bytes2int(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4 && i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static char bytes2char(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 2 && i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return (char) value;
    }

    /** The token folded to 16 bits, as push frames carry it; 0 for no token. */
    public static char hash16(String token) {
        if (token == null) {
            return 0;
        }
        int h = token.hashCode();
        return (char) ((h >>> 16) ^ (h & 0xFFFF));
    }

    public static void log(String tag, String message) {
        if (a.a_4) {
            Log.d(tag, message);
        }
    }

    /** Records the outcome (code) of a push command and how long it took, in ms. */
    public static void logcat(String command, int code, int elapsedMs) {
        logcat(command, code, null, elapsedMs);
    }

    public static void logcat(String command, int code, String detail, int elapsedMs) {
        Logan.w(command + " code=" + code + " time=" + elapsedMs + (detail == null ? "" : " " + detail), LOG_TYPE_PUSH, new String[]{"sharkpush"});
    }
}
