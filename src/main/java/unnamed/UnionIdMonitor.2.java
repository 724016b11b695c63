package unnamed;

import android.content.Context;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Monitor whose union id is taken from the locally stored one id.
 */
public class UnionIdMonitor extends com.dianping.monitor.impl.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5086015962540113710L);
    }

    public Context context;

    /**
     * super runs before the patch check, so the superclass always receives context. The field
     * below is set only on the unpatched path.
     */
    public UnionIdMonitor(Context context, int type) {
        super(context, type);
        Object[] objArr = {context, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11835779)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11835779);
        } else {
            this.context = context;
        }
    }

    @Override
    public String getUnionid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4951538)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4951538);
        }
        // Uses the context stored by the constructor and reads the local id on every call, without
        // caching it.
        return OneIdHandler.getInstance(context).getLocalOneId();
    }
}
