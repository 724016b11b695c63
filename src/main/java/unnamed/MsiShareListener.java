/*
 * Turns the share library's callbacks into responses for an MSI caller. c receives the user's
 * selection result and hands it, with its error code, the callback shareHandler and the responder,
 * to ShareResultHelper, then recycles the share parameter's local image; null data is answered as
 * an error instead. toMsiError is a standalone static mapping from share status and error code to
 * an error value and is not called from this class. The other callback, b, does nothing.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msi.addapter.share.MTShareParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

public class MsiShareListener extends com.sankuai.android.share.interfaces.b {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ApiCallback shareHandler;
    public MTShareParam shareParam;

    /**
     * Receives the error for null data, and is passed with shareHandler to ShareResultHelper for
     * every other result.
     */
    public MsiContext2 responder;

    static {
        com.meituan.android.paladin.a.c(4524715966345245233L);
    }

    public MsiShareListener(ApiCallback shareHandler, MTShareParam shareParam, MsiContext2 responder) {
        Object[] args = {shareHandler, shareParam, responder};
        ChangeQuickRedirect redirect = MsiShareListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9509745)) {
            PatchProxy.accessDispatch(args, this, redirect, 9509745);
            return;
        }
        this.shareHandler = shareHandler;
        this.shareParam = shareParam;
        this.responder = responder;
    }

    public static com.meituan.msi.api.e toMsiError(@NonNull OnShareListener.ShareStatus shareStatus, Constant.ErrorCode errorCode) {
        Object[] args = {shareStatus, errorCode};
        ChangeQuickRedirect redirect = MsiShareListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11018830)) {
            return (com.meituan.msi.api.e) PatchProxy.accessDispatch(args, null, redirect, 11018830);
        }
        // A null code falls back on the status alone: CANCEL gives e.e(10017), anything else
        // d(20001), the same pair the default branch uses.
        if (errorCode == null) {
            return shareStatus == OnShareListener.ShareStatus.CANCEL ? com.meituan.msi.api.e.e(10017) : com.meituan.msi.api.e.d(20001);
        }
        switch (errorCode) {
            case Unknown:
                return com.meituan.msi.api.e.e(10013);
            // Data and ErrorFailedSavePoster are built with d, like the non-cancel fallback; every
            // other listed code uses e.e.
            case Data:
                return com.meituan.msi.api.e.d(20014);
            case Uninstalled:
                return com.meituan.msi.api.e.e(10015);
            case NotSupportApi:
                return com.meituan.msi.api.e.e(10016);
            // Cancelled yields the same e.e(10017) as a null code under CANCEL status.
            case Cancelled:
                return com.meituan.msi.api.e.e(10017);
            case FailedAwakeApp:
                return com.meituan.msi.api.e.e(10018);
            case FailedShared:
                return com.meituan.msi.api.e.e(10019);
            case FailedApplyPermission:
                return com.meituan.msi.api.e.e(10020);
            case FailedApplyPrvicyAPI:
                return com.meituan.msi.api.e.e(10021);
            case ErrorFailedSystem:
                return com.meituan.msi.api.e.e(10022);
            case ErrorFailedSavePoster:
                return com.meituan.msi.api.e.d(20023);
            case ErrorFailedDisabledChannel:
                return com.meituan.msi.api.e.e(10024);
            default:
                return shareStatus == OnShareListener.ShareStatus.CANCEL ? com.meituan.msi.api.e.e(10017) : com.meituan.msi.api.e.d(20001);
        }
    }

    /**
     * Empty body, so of the two overridden callbacks only c ever reaches responder.
     */
    @Override
    public void b(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus, Constant.ErrorCode errorCode) {
    }

    @Override
    public void c(SelectShareData data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = MsiShareListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7438802)) {
            PatchProxy.accessDispatch(args, this, redirect, 7438802);
            return;
        }
        // Null data answers with status 500 and d(20001), and returns before the image is
        // recycled.
        if (data == null) {
            responder.onError(500, "SelectShareData is null", com.meituan.msi.api.e.d(20001));
            return;
        }

        ShareResultHelper.dispatchShareResult(responder, shareHandler, data, data.errorCode);

        // localImage is recycled only after the result is dispatched, and only when both the
        // parameter and its image exist.
        if (null != shareParam && shareParam.localImage != null) {
            shareParam.localImage.recycle();
        }
    }
}
