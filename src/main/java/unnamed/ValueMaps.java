/*
 * Groups two string-keyed maps, one of strings and one of floats, stored as the given references.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class ValueMaps {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, String> stringValues;
    public Map<String, Float> floatValues;

    static {
        com.meituan.android.paladin.a.c(-8617986309626769258L);
    }

    public ValueMaps(Map<String, String> stringValues, Map<String, Float> floatValues) {
        Object[] objArr = {stringValues, floatValues};
        ChangeQuickRedirect changeQuickRedirect = ValueMaps.changeQuickRedirect;
        // When PatchProxy reports support for this constructor, the call is dispatched there, and
        // the early return leaves both fields unassigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15603629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15603629);
            return;
        }
        this.stringValues = stringValues;
        this.floatValues = floatValues;
    }
}
