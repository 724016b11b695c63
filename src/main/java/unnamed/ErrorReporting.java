/*
 * Single entry point for error reporting. reportError hands the Throwable to the onError of
 * whatever value provider the CallbackValueHolder singleton holds at the time of the call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统一的错误上报
 */
public class ErrorReporting {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7589132858305439229L);
    }

    /**
     * 上报错误
     *
     * @param th 需要上报的错误
     */
    public static void reportError(Throwable th) {
        // When PatchProxy reports a redirect for this method, the call goes there and the
        // forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{th}, null, changeQuickRedirect, 14286975)) {
            PatchProxy.accessDispatch(new Object[]{th}, null, changeQuickRedirect, 14286975);
            return;
        }
        CallbackValueHolder.getInstance().getValueProvider().onError(th);
    }
}
