/*
 * Wraps one native log writer instance behind a long handle. The constructor asks native code to
 * create an instance for a type and stores the handle, and each public wrapper passes that handle
 * to its matching native method. Every wrapper first lets PatchProxy run an installed patch in
 * place of its body, then refuses to work while the handle is 0. In that case init and write
 * return -1, currentLength returns 0, and open, setMaxFileLen and flush do nothing.
 */
package com.dianping.networklog.protocol;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DebugLog2;

public class CLoganProtocolV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    // native 层实例指针，0 表示未创建
    public long cLoganPointer;

    static {
        Paladin.record(-3540541139356499225L);
    }

    public CLoganProtocolV2(int type) {
        // When a patch handles construction, createCLoganPointer is skipped and the field keeps
        // its default of 0. Every later wrapper then takes its handle-is-0 path.
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 2345229)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 2345229);
            return;
        }
        // If native creation returns 0, the object stays inert, because each wrapper checks for 0
        // before it calls native code.
        cLoganPointer = createCLoganPointer(type);
    }

    public native long createCLoganPointer(int type);

    public native int cInit(String path, String aesKey, int maxLength, String dir, int logLevel, long cLoganPointer);

    public native void cOpen(String path, long cLoganPointer);

    // 获取当前长度
    public native long cCurrentLength(long cLoganPointer);

    public native void cSetMaxFileLen(long maxLen, long cLoganPointer);

    public native int cWrite(int abandonLevel, String time, long tpst, long tmst, String currentThreadId, long overdueTimestamp, int writeMode, String logType, int[] ivs, long fixIv, long cLoganPointer);

    public int init(String path, String aesKey, int maxLength, String dir, int logLevel) {
        if (PatchProxy.isSupport(new Object[]{path, aesKey, maxLength, dir, logLevel}, this, changeQuickRedirect, 3774712)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{path, aesKey, maxLength, dir, logLevel}, this, changeQuickRedirect, 3774712);
        }
        // Without a handle this returns -1 and makes no native call. Otherwise the native result
        // is returned unchanged.
        if (cLoganPointer == 0) {
            return -1;
        }

        return cInit(path, aesKey, maxLength, dir, logLevel, cLoganPointer);
    }

    public native void cFlush(long cLoganPointer);

    public int write(int abandonLevel, String time, long tpst, long tmst, String currentThreadId, long overdueTimestamp, int writeMode, String logType, int[] ivs, long fixIv) {
        if (PatchProxy.isSupport(new Object[]{abandonLevel, time, tpst, tmst, currentThreadId, overdueTimestamp, writeMode, logType, ivs, fixIv}, this, changeQuickRedirect, 15041732)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{abandonLevel, time, tpst, tmst, currentThreadId, overdueTimestamp, writeMode, logType, ivs, fixIv}, this, changeQuickRedirect, 15041732);
        }
        // This is the same guard as init. A handle of 0 gives -1, and otherwise all ten arguments
        // plus the handle go to cWrite.
        if (cLoganPointer == 0) {
            return -1;
        }

        return cWrite(abandonLevel, time, tpst, tmst, currentThreadId, overdueTimestamp, writeMode, logType, ivs, fixIv, cLoganPointer);
    }

    public void open(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 9485520)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 9485520);
            return;
        }
        // A missing handle is ignored silently, so a failed creation is not reported to the caller
        // here.
        if (cLoganPointer == 0) {
            return;
        }

        cOpen(path, cLoganPointer);
    }

    public long currentLength() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1319766)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1319766);
        }
        // Starting at 0 means a missing handle reports a length of 0, which looks the same as a
        // native result of 0.
        long length = 0;

        if (cLoganPointer != 0) {
            length = cCurrentLength(cLoganPointer);
            // The log line is written only when native code was actually queried.
            DebugLog2.log("CLoganProtocolV2", "currentLength:" + length);
        }

        return length;
    }

    // 设置每个文件写入的最大长度
    public void setMaxFileLen(long maxLen) {
        if (PatchProxy.isSupport(new Object[]{maxLen}, this, changeQuickRedirect, 11018290)) {
            PatchProxy.accessDispatch(new Object[]{maxLen}, this, changeQuickRedirect, 11018290);
            return;
        }
        // With no handle the limit is dropped and no error is raised.
        if (cLoganPointer == 0) {
            return;
        }

        cSetMaxFileLen(maxLen, cLoganPointer);
    }

    public void flush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4939734)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4939734);
            return;
        }
        // Flushing without a handle is a no-op.
        if (cLoganPointer == 0) {
            return;
        }

        cFlush(cLoganPointer);
    }

}
