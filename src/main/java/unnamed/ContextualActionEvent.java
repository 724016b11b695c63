/*
 * An event built from an integer action and a JSON observation, both passed to BaseEvent4's
 * constructor. Unless a patch supplies another name, getEventName returns the fixed
 * "onContextualActionEvent".
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ContextualActionEvent extends BaseEvent4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5382344426954756663L);
    }

    public ContextualActionEvent(int action, JSONObject observation) {
        super(action, observation);
        // The patch check can only run after super(action, observation), and it has no early
        // return, so a patch adds work but cannot skip construction.
        Object[] args = {Integer.valueOf(action), observation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1168939)) {
            PatchProxy.accessDispatch(args, this, redirect, 1168939);
        }
    }

    @Override
    public String getEventName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11031665)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 11031665);
        }
        return "onContextualActionEvent";
    }

}
