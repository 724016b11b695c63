/*
 * A mutable holder for one string name and one string value; the constructor stores both unless
 * PatchProxy handles it, and the getters return the fields as they stand.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * a name-value pair.
 */
public final class NameValuePair2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4562829178358687901L);
    }

    /**
     * Public and non-final, so later writes are seen by the getters; either may be null.
     */
    public String name;
    public String value;

    public NameValuePair2(String name, String value) {
        Object[] objArr = {name, value};
        ChangeQuickRedirect changeQuickRedirect = NameValuePair2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16207794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16207794);
            return;
        }
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
