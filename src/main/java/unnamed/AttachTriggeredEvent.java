/*
 * Defines an event that passes its type code and JSON payload straight to BaseEvent4 and names
 * itself onAttachTriggered. Each member first asks PatchProxy whether a patch held in
 * changeQuickRedirect should run.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AttachTriggeredEvent extends BaseEvent4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8331463665879573258L);
    }

    public AttachTriggeredEvent(int type, JSONObject jSONObject) {
        super(type, jSONObject);
        Object[] objArr = {new Integer(type), jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The superclass already holds both values by this point, so a dispatched patch can only
        // add work after that call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6763937)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6763937);
        }
    }

    @Override
    public String getEventName() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 5007722) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 5007722) : "onAttachTriggered";
    }
}
