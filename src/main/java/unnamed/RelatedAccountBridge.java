/*
 * Handles a related-account request in three steps. It logs the request's type and body, looks up
 * IRelatedAccount implementations registered under the name from getImplName, and passes the
 * request to the first one found. The MsiContext2 goes straight to that implementation, so
 * replying to the caller is its job. When none is found, only a log entry is written.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.relatedaccount.IRelatedAccount;
import com.sankuai.meituan.ditto.base.bridges.impl.relatedaccount.RelatedAccountParams;

import java.util.List;

public class RelatedAccountBridge extends BaseModule2<RelatedAccountParams> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4320237931226847226L);
    }

    public void handle(RelatedAccountParams params, MsiContext2 context) {
        Object[] args = {params, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 394456)) {
            PatchProxy.accessDispatch(args, this, redirect, 394456);
            return;
        }
        String type = params.getType();
        String paramString = params.getParams();
        ShieldLogger.instance.logError("ditto.bridges.manage_related_account_impl", "type:" + type);
        ShieldLogger.instance.logError("ditto.bridges.manage_related_account_impl", "body:" + paramString);
        // getImplName is public and overridable, so a subclass can point the lookup at a different
        // registered name.
        List<IRelatedAccount> services = MetaServiceLoader.loadServices(IRelatedAccount.class, getImplName());
        // Only the first service is used; any further registrations are ignored.
        if (services == null || services.isEmpty() || services.get(0) == null) {
            ShieldLogger.instance.logError("ditto.bridges.manage_related_account_impl", "no impl");
        } else {
            services.get(0).manageRelatedAccount(type, paramString, context);
        }
    }

    public String getImplName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 340776) ? (String) PatchProxy.accessDispatch(args, this, redirect, 340776) : "ditto.bridges.manage_related_account_impl";
    }
}
