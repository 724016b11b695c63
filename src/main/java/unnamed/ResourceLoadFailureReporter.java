/*
 * Receives resource-load failure callbacks for three cases: core resources, normal resources and
 * the main frame. For each case it logs the string argument through MTBizPayLogger and then passes
 * the same arguments to the matching notify method on the BizPayHandleUtils singleton.
 */
package unnamed;

import com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ResourceLoadFailureReporter implements MTBizPayResourceLoadFailedDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1719241309408053989L);
    }

    @Override // com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate
    public void coreResourceLoadFailed(ArrayList<String> arrayList, String str) {
        Object[] objArr = {arrayList, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy redirect replaces the whole body, so neither the log nor the notify runs on
        // that path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3677603)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3677603);
            return;
        }
        // The log call runs before the notify call, so the failure is logged even if notifying
        // throws.
        MTBizPayLogger.g("coreResourceLoadFailed-1:{0}", str);
        BizPayHandleUtils.getInstance().notifyCoreResourceLoadFailed(arrayList, str);
    }

    @Override // com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate
    public void mainFrameLoadFailed(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16068716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16068716);
            return;
        }
        // Same order as above: log first, then notify with only the string argument, since this
        // case carries no list.
        MTBizPayLogger.g("mainFrameLoadFailed-1:{0}", str);
        BizPayHandleUtils.getInstance().notifyMainFrameLoadFailed(str);
    }

    @Override // com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate
    public void normalResourceLoadFailed(ArrayList<String> arrayList, String str) {
        Object[] objArr = {arrayList, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2644329)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2644329);
            return;
        }
        // Normal-resource failures take the same log-then-notify path as core ones, with their own
        // notify method.
        MTBizPayLogger.g("normalResourceLoadFailed-1:{0}", str);
        BizPayHandleUtils.getInstance().notifyNormalResourceLoadFailed(arrayList, str);
    }
}
