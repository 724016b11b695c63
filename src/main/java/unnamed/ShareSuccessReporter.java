/*
 * Share handler that shows nothing and shares nothing. It tells the listener of success, records
 * which channel the user picked through ShareReporter, and writes a log line. Its one method
 * returns early when a patch is dispatched.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

public class ShareSuccessReporter extends ShareBaseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2535942169930308033L);
    }

    /**
     * 上报用户触发分享的渠道，仅做上报，没有其他UI/分享逻辑
     *
     * @param context      Android context
     * @param type         share type
     * @param base         base data
     * @param shareListener 回调
     */
    @Override
    public void share(Context context, IShareBase.ShareType type, ShareBaseBean base, OnShareListener shareListener) {
        Object[] objArr = {context, type, base, shareListener};
        ChangeQuickRedirect changeQuickRedirect = ShareSuccessReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10345183)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10345183);
            return;
        }
        // The listener receives ShareType.REPORT rather than the caller's type. The real type goes
        // only to ShareReporter on the next line, after the listener has been notified.
        ShareResultDispatcher.handleShareSuccess(IShareBase.ShareType.REPORT, shareListener);
        ShareReporter.reportShare(context, type, base);
        ShareLogger.log("Report share success callback.");
    }
}
