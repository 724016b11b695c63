/*
 * An event built from an int and a JSON parameter object, both handed to BaseEvent4, that reports
 * the fixed name "onExpose".
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ExposeEvent extends BaseEvent4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1093194884642467232L);
    }

    /**
     * Java requires super to run first, so the base event always receives sdk_c and params. A
     * patch can only add work after that.
     */
    public ExposeEvent(int sdk_c, JSONObject params) {
        super(sdk_c, params);
        Object[] args = {new Integer(sdk_c), params};
        ChangeQuickRedirect changeQuickRedirect = ExposeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12048956)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12048956);
        }
    }

    @Override
    public String getEventName() {
        ChangeQuickRedirect changeQuickRedirect = ExposeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3117073)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3117073);
        }
        // The fixed name returned whenever no patch replaces this method.
        return "onExpose";
    }
}
