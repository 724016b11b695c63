/*
 * Holds two name/value pairs, primary and secondary, as public mutable fields with setters. It
 * also offers a static check of whether a single pair is usable. isValid asks PatchProxy for a
 * replacement first, then requires a non-null pair whose name and value are both non-empty;
 * TextUtils.isEmpty treats null and "" alike.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PairHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2067754724631297726L);
    }

    public NameValuePair2 primary;
    public NameValuePair2 secondary;

    public static boolean isValid(NameValuePair2 nv) {


        Object[] objArr = {nv};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7941812) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7941812) : (nv != null && !TextUtils.isEmpty(nv.getValue()) && !TextUtils.isEmpty(nv.getName()));
    }

    public NameValuePair2 getPrimary() {
        return primary;
    }

    public void setSecondary(NameValuePair2 secondary) {
        this.secondary = secondary;
    }

    public void setPrimary(NameValuePair2 primary) {
        this.primary = primary;
    }
}
