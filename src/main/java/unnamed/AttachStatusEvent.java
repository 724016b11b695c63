/*
 * Carries an attach-status code and JSON payload, handing both unchanged to BaseEvent4, and
 * identifies itself by the fixed event name onAttachStatusChanged.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AttachStatusEvent extends BaseEvent4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3891647970437376727L);
    }

    public AttachStatusEvent(int status, JSONObject data) {
        super(status, data);
        Object[] args = {new Integer(status), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // super must run first, so a patch redirect can only act after BaseEvent4 has already
        // stored status and data; nothing else follows either way.
        if (PatchProxy.isSupport(args, this, redirect, 9500544)) {
            PatchProxy.accessDispatch(args, this, redirect, 9500544);
        }
    }

    @Override // unnamed.BaseEvent4
    public String getEventName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 1649248) ? (String) PatchProxy.accessDispatch(args, this, redirect, 1649248) : "onAttachStatusChanged";
    }
}
