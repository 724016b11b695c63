package unnamed;

import com.dianping.archive.DPObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DPObjectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5287036729709642039L);
    }

    /**
     * Returns false for anything that is not a DPObject, null included. Otherwise whether the
     * object is of the named server class (the callers name classes: MPShop, ConsumeShop ...).
     */
    public static boolean hasField(Object deal, String fieldName) {
        Object[] args = new Object[]{deal, fieldName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object) null, redirect, 8095843) ? (Boolean) PatchProxy.accessDispatch(args, (Object) null, redirect, 8095843) : isDPObject(deal) && ((DPObject) deal).isClass(fieldName);
    }

    public static boolean isDPObject(Object deal) {
        return deal instanceof DPObject;
    }
}
