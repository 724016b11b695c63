/*
 * Declares the native calls of a log writer that is set up with a directory, a key, a maximum
 * length, a path and a log level, and is then opened, written to and flushed. None of these calls
 * takes a handle, so they all work on whatever state the native side keeps.
 */
package com.dianping.networklog.protocol;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>
 * 该类主要用来提供jni层的方法申明。
 * </p>
 */
public class CLoganProtocol {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6658150038711139043L);
    }

    public native int cInit(String logDir, String cryptKey, int maxLen, String path, int logLevel);

    public native int cOpen(String key);

    // 获取当前长度
    public native long cCurrentLength();

    public native void cSetMaxFileLen(long maxFileLen);

    /**
     * Takes exactly the same arguments as cWrite and returns an int as well.
     */
    public native int cWriteFlush(int abandonLevel, String time, long tpst, long tmst, String currentThreadId, long timeMillis, int writeMode, String logType, int[] ivs, long fixIv);

    public native int cWrite(int abandonLevel, String time, long tpst, long tmst, String currentThreadId, long timeMillis, int writeMode, String logType, int[] ivs, long fixIv);

    public native void cFlush();

    public native int cFlushCache(String appId, String path);

    public native String cGetUplaodKey();

    public native void cSetDebug(boolean isDebug);
}
