/*
 * Declares native calls for a log writer. Every call except cWrite takes an int type argument, so
 * init, open, length, limit and flush are chosen per type while writes carry no type.
 */
package com.dianping.networklog.protocol;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>
 * 该类主要用来提供jni层的方法申明。
 * </p>
 */
public class CLoganProtocolNew {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3442826874272757380L);
    }

    // 初始化方法
    public native int cInit(String path, String aesKey, int maxLength, String dir, int logLevel, int type);

    public native void cOpen(String path, int type);

    // 获取当前长度
    public native long cCurrentLength(int type);

    // 设置每个文件写入的最大长度
    public native void cSetMaxFileLen(long maxLen, int type);

    // 写数据
    public native int cWrite(int abandonLevel, String time, long tpst, long tmst, String currentThreadId, long overdueTimestamp, int writeMode, String logType, int[] ivs, long fixIv);

    // 刷新缓冲区
    public native void cFlush(int type);

}
