/*
 * Static helpers that turn share outcomes into calls on a ShareEventReporter and do nothing when
 * the reporter is null. Failure paths pass the current ShareSession plus a code and message.
 * invokeDataError and invokeUninstalledError take a fixed Constant$ErrorCode entry and go through
 * invokeFail, which calls reportFail. invokeError calls reportCancel instead, and success calls
 * reportSuccess with no session or code.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.constant.Constant$ErrorCode;

public class JsCallbackHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6203974985807172608L);
    }

    /**
     * 调用错误回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void invokeError(ShareEventReporter shareEventReporter, int errorCode, String errorMsg) {
        // When PatchProxy has a redirect for this method, the call is handed to it and the body is
        // skipped. Every method in this class follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{shareEventReporter, new Integer(errorCode), errorMsg}, null, changeQuickRedirect, 9797699)) {
            PatchProxy.accessDispatch(new Object[]{shareEventReporter, new Integer(errorCode), errorMsg}, null, changeQuickRedirect, 9797699);
            return;
        }
        if (shareEventReporter != null) {
            // Reported as a cancel, not a fail, even though the method is named for errors. The
            // session is looked up at call time.
            shareEventReporter.reportCancel(ShareSession.current(), errorCode, errorMsg);
        }
    }

    /**
     * 调用数据错误回调
     */
    public static void invokeDataError(ShareEventReporter shareEventReporter) {
        if (PatchProxy.isSupport(new Object[]{shareEventReporter}, null, changeQuickRedirect, 10473555)) {
            PatchProxy.accessDispatch(new Object[]{shareEventReporter}, null, changeQuickRedirect, 10473555);
            return;
        }
        Constant$ErrorCode errorCode = Constant$ErrorCode.Data;
        // Code and message both come from the Data entry, so callers cannot supply their own text
        // for this case.
        invokeFail(shareEventReporter, errorCode.code, errorCode.message);
    }

    /**
     * 调用失败回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void invokeFail(ShareEventReporter shareEventReporter, int errorCode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{shareEventReporter, new Integer(errorCode), errorMsg}, null, changeQuickRedirect, 6065883)) {
            PatchProxy.accessDispatch(new Object[]{shareEventReporter, new Integer(errorCode), errorMsg}, null, changeQuickRedirect, 6065883);
            return;
        }
        if (shareEventReporter != null) {
            // The null check here is what keeps invokeDataError and invokeUninstalledError safe
            // with a null reporter.
            shareEventReporter.reportFail(ShareSession.current(), errorCode, errorMsg);
        }
    }

    /**
     * 调用成功回调
     */
    public static void invokeComplete(ShareEventReporter shareEventReporter) {
        if (PatchProxy.isSupport(new Object[]{shareEventReporter}, null, changeQuickRedirect, 5057073)) {
            PatchProxy.accessDispatch(new Object[]{shareEventReporter}, null, changeQuickRedirect, 5057073);
            return;
        }
        if (shareEventReporter != null) {
            // Success carries no session, code or message.
            shareEventReporter.reportSuccess();
        }
    }

    /**
     * 调用应用未安装回调
     */
    public static void invokeUninstalledError(ShareEventReporter shareEventReporter) {
        if (PatchProxy.isSupport(new Object[]{shareEventReporter}, null, changeQuickRedirect, 10320675)) {
            PatchProxy.accessDispatch(new Object[]{shareEventReporter}, null, changeQuickRedirect, 10320675);
            return;
        }
        Constant$ErrorCode errorCode = Constant$ErrorCode.Uninstalled;
        // Same path as invokeDataError but with the Uninstalled entry.
        invokeFail(shareEventReporter, errorCode.code, errorCode.message);
    }
}
