/*
 * Sends monitoring events for crypto jobs under the "crypto" tag and for cleanup jobs under the
 * "ccf" tag, through MonitorSDKUtils. A start call and its matching end call take the same key.
 * The public success and fail entry points turn a crypto mode into a buffer or file action code,
 * then share one end-reporting path. Failed crypto jobs are also passed to
 * ExceptionStatisticsContext with a method label chosen by action.
 */
package com.sankuai.xm.integration.crypto;

import com.sankuai.xm.monitor.MonitorSDKUtils;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.HashMap;
import java.util.Map;

public class CryptoStatistics {
    public static final int ACTION_SETUP = 20;
    public static final int ACTION_DEC_FILE = 4;
    public static final int ACTION_ENC_FILE = 3;
    public static final int ACTION_DEC_BUFFER = 2;
    public static final int ACTION_ENC_BUFFER = 1;

    public static final int ACTION_RESULT_SUCCESS = 0;
    public static final int ACTION_RESULT_FAIL = -1;

    /**
     * The same key must be given to the matching buffer or file end call.
     */
    public static void reportCryptoTaskStart(String key) {
        MonitorSDKUtils.asyncLogEventStart("crypto", key);
    }

    /**
     * Every end event carries action, result and size. Only a failure is also reported as an
     * exception. For example, action 3 with result -1 is labelled "AES256Crypto::transformFile".
     * Any other action code, such as ACTION_SETUP, leaves methodName null and is still reported.
     */
    private static void reportCryptoTaskEnd(String key, int action, int result, long size, String remark) {
        Map<String, Object> event = new HashMap<>();
        event.put("action", action);
        event.put("result", result);
        event.put("size", size);
        MonitorSDKUtils.asyncLogEventEnd("crypto", key, event);
        if (result == ACTION_RESULT_FAIL) {
            String methodName = null;
            switch (action) {
                case ACTION_ENC_BUFFER:
                case ACTION_DEC_BUFFER:
                    methodName = "AES256Crypto::transformBuffer";
                    break;
                case ACTION_ENC_FILE:
                case ACTION_DEC_FILE:
                    methodName = "AES256Crypto::transformFile";
                    break;
                default:
                    break;
            }
            ExceptionStatisticsContext.report("crypto", methodName, remark);
        }
    }

    public static void reportFileSuccessEnd(String key, long size, int cryptoMode) {
        reportFileTaskEnd(key, ACTION_RESULT_SUCCESS, size, cryptoMode, null);
    }

    public static void reportFileFailEnd(String key, long size, int cryptoMode, String reason) {
        reportFileTaskEnd(key, ACTION_RESULT_FAIL, size, cryptoMode, reason);
    }

    private static void reportFileTaskEnd(String key, int result, long size, int cryptoMode, String reason) {
        // Mode 4 is even and gives ACTION_ENC_FILE (3), while mode 5 gives ACTION_DEC_FILE (4).
        // Because Java's % keeps the sign, a negative odd mode such as -1 gives -1, not 0, so it
        // also counts as decryption.
        reportCryptoTaskEnd(key, isEncryptMode(cryptoMode) ? ACTION_ENC_FILE : ACTION_DEC_FILE, result, size, reason);
    }

    public static void reportBufferSuccessEnd(String key, long size, int cryptoMode) {
        reportBufferTaskEnd(key, ACTION_RESULT_SUCCESS, size, cryptoMode, null);
    }

    public static void reportBufferFailEnd(String key, long size, int cryptoMode, String reason) {
        reportBufferTaskEnd(key, ACTION_RESULT_FAIL, size, cryptoMode, reason);
    }

    private static void reportBufferTaskEnd(String key, int result, long size, int cryptoMode, String reason) {
        // This matches the file path but picks buffer codes: an even mode gives 1 and an odd mode
        // gives 2.
        reportCryptoTaskEnd(key, isEncryptMode(cryptoMode) ? ACTION_ENC_BUFFER : ACTION_DEC_BUFFER, result, size, reason);
    }

    public static void reportCleanTaskStart(String key) {
        MonitorSDKUtils.asyncLogEventStart("ccf", key);
    }

    /**
     * Closes the "ccf" event opened by reportCleanTaskStart with the same key. The size is stored
     * under the lowercase key "totalsize".
     */
    public static void reportCleanTaskEnd(String key, int count, int totalSize) {
        Map<String, Object> event = new HashMap<>();
        event.put("count", count);
        event.put("totalsize", totalSize);
        MonitorSDKUtils.asyncLogEventEnd("ccf", key, event);
    }

    /**
     * Logs a single synchronous event with no start/end pairing or key, tagged with action 20.
     */
    public static void reportSetup(String msg) {
        Map<String, Object> event = new HashMap<>();
        event.put("action", ACTION_SETUP);
        event.put("msg", msg);
        MonitorSDKUtils.logEvent("crypto", event);
    }

    // Even mode values stand for encryption, odd ones for decryption.
    private static boolean isEncryptMode(int cryptoMode) {
        return cryptoMode % 2 == 0;
    }
}
