/*
 * Event type named onDismiss that carries an id and a JSON payload, both handed to BaseEvent4 by
 * the constructor.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class DismissEvent extends BaseEvent4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2993153635750345427L);
    }

    public DismissEvent(int id, JSONObject jSONObject) {
        // Java requires super to run first, so the base class has already received its arguments
        // before the PatchProxy check; a dispatched redirect skips nothing, because the body is
        // otherwise empty.
        super(id, jSONObject);
        Object[] objArr = {Integer.valueOf(id), jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10087634)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10087634);
        }
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7504901) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7504901) : "onDismiss";
    }
}
