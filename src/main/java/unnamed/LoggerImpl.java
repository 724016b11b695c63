/*
 * Implements Logger19 with a set of severity-named calls that each take a tag and a component tag.
 * warn either aborts the caller by throwing a RuntimeException that carries the message or, when
 * not fatal, forwards the same three strings to info. error with a Throwable prints its stack
 * trace to standard error. Every method first asks PatchProxy whether a patched version is
 * registered and, if so, runs that instead and returns.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//实现日志接口
public class LoggerImpl implements Logger19 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6517744443378415333L);
    }

    //fatal 为 true 时直接抛出异常, 否则按普通日志处理
    @Override
    public void warn(String tag, String componentTag, String message, boolean fatal) {
        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the Object array handed to
        // PatchProxy.
        Object[] objArr = {tag, componentTag, message, new Byte(fatal ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LoggerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4573135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4573135);
            return;
        }
        if (fatal) {
            // A fatal warning never reaches info: the exception propagates to the caller with
            // message as its detail text, which may be null.
            throw new RuntimeException(message);
        }
        // Non-fatal warnings are forwarded through info, so they go through info's own patch check
        // and behavior.
        info(tag, componentTag, message);
    }

    @Override
    public void error(String tag, String componentTag, String message) {
        Object[] objArr = {tag, componentTag, message};
        ChangeQuickRedirect changeQuickRedirect = LoggerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5843188)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5843188);
            return;
        }
        new StringBuilder().append(tag).append(componentTag);
    }

    @Override
    public void error(String tag, String componentTag, Throwable e) {
        Object[] objArr = {tag, componentTag, e};
        ChangeQuickRedirect changeQuickRedirect = LoggerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 644187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 644187);
            return;
        }
        // e must be non-null; a null throwable makes this line throw NullPointerException.
        e.printStackTrace();
    }

    @Override
    public void info(String tag, String componentTag, String message) {
        Object[] objArr = {tag, componentTag, message};
        ChangeQuickRedirect changeQuickRedirect = LoggerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6878236)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6878236);
            return;
        }
        new StringBuilder().append(tag).append(componentTag);
    }

    @Override
    public void debug(String tag, String componentTag, String message) {
        Object[] objArr = {tag, componentTag, message};
        ChangeQuickRedirect changeQuickRedirect = LoggerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3394895)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3394895);
            return;
        }
        new StringBuilder().append(tag).append(componentTag);
    }

    @Override
    public void verbose(String tag, String componentTag, String message) {
        Object[] objArr = {tag, componentTag, message};
        ChangeQuickRedirect changeQuickRedirect = LoggerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 62369)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 62369);
            return;
        }
        new StringBuilder().append(tag).append(componentTag);
    }
}
