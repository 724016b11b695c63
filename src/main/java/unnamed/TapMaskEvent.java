/*
 * Event for a tap on a mask, built from a window id and JSON data passed to the base class; its
 * name is onTapMask unless a patch supplies another.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class TapMaskEvent extends BaseEvent4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2736551718362669901L);
    }

    public TapMaskEvent(int windowId, JSONObject data) {
        // Java requires super first, so the base event is built even when a patch then handles the
        // constructor.
        super(windowId, data);
        Object[] args = {Integer.valueOf(windowId), data};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16316745)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16316745);
        }
    }

    @Override
    public String getEventName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14095358)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14095358);
        }
        return "onTapMask";
    }
}
