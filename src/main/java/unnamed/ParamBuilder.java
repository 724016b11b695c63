/*
 * Collects request parameters into a HashMap through chained put calls, usually starting from
 * builder(). Pairs with a null or empty key or a null value are skipped without notice, and a
 * repeated key replaces the earlier value.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ParamBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HashMap<String, Object> params;

    static {
        com.meituan.android.paladin.a.c(8277858202497084435L);
    }

    public ParamBuilder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 440589)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 440589);
        } else {
            this.params = new HashMap<>();
        }
    }

    /**
     * Returns this so calls can chain: put("a", 1).put("", 2).put("b", null) leaves only a=1 in
     * the map.
     */
    public ParamBuilder put(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7728474)) {
            return (ParamBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7728474);
        }
        if (!TextUtils.isEmpty(str) && obj != null) {
            this.params.put(str, obj);
        }
        return this;
    }

    public static ParamBuilder builder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11875729)) {
            return (ParamBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11875729);
        }
        return new ParamBuilder();
    }

    /**
     * Returns the builder's own map rather than a copy, so later put calls also show up in a map
     * already handed out.
     */
    public HashMap<String, Object> getParams() {
        return this.params;
    }
}
