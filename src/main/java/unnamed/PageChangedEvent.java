/*
 * An event whose name is onPageChanged. The int and the JSON payload go unchanged to BaseEvent4,
 * and only getEventName() is overridden.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PageChangedEvent extends BaseEvent4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6580030807433818014L);
    }

    public PageChangedEvent(int i, JSONObject jSONObject) {
        super(i, jSONObject);
        Object[] objArr = {new Integer(i), jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Java requires super() first, so this redirect check runs only after the BaseEvent4
        // constructor has finished.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16555449)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16555449);
        }
    }

    @Override // unnamed.BaseEvent4
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 692105)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 692105);
        }
        // The name is a constant, the same for every instance whatever its payload.
        return "onPageChanged";
    }
}
