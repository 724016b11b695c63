/*
 * Filters network requests for ShareFilter: shouldSkip returns true when a NetworkRequestInfo
 * should be skipped. The public checkEnabled flag, false after construction, picks the mode. Only
 * in checked mode does checkRequest consult the context, which is captured once by the
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkInterceptor extends ShareFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1462644225005140123L);
    }

    public boolean checkEnabled;

    public Context context;

    public NetworkInterceptor(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = NetworkInterceptor.changeQuickRedirect;
        // A patched constructor returns before the assignments below, so checkEnabled stays false
        // and context stays null unless the patch sets them itself.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9593840)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9593840);
            return;
        }
        this.checkEnabled = false;
        this.context = context;
    }

    // Only requests of type 512 or 2 are checked against the context's state
    private boolean checkRequest(NetworkRequestInfo networkRequestInfo) {
        Object[] objArr = {networkRequestInfo};
        ChangeQuickRedirect changeQuickRedirect = NetworkInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9609303)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9609303)).booleanValue();
        } else if (networkRequestInfo == null) {
            // A null request is skipped in both modes.
            return true;
        } else {
            if (networkRequestInfo.getType() != 512 && networkRequestInfo.getType() != 2) {
                return false;
            }
            // Example: for a type-512 request where AppInstallChecker.isInstalled is true but
            // SystemUtils2.isAvailable is false, the expression is !true || !false, so the request
            // is skipped. When both checks are true, it passes.
            return !AppInstallChecker.isInstalled(this.context) || !SystemUtils2.isAvailable(this.context);
        }
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo requestInfo) {
        Object[] objArr = {requestInfo};
        ChangeQuickRedirect changeQuickRedirect = NetworkInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4022848)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4022848)).booleanValue();
        }
        if (this.checkEnabled) {
            return checkRequest(requestInfo);
        }
        // In unchecked mode every non-null request passes.
        return requestInfo == null;
    }
}
