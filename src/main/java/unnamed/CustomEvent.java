/*
 * Holds an event name and a map of string parameters, set once by the constructor and read back
 * through getters. When PatchProxy redirects the constructor, both assignments are skipped and the
 * fields stay null.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class CustomEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(3553245202539380661L);
    }

    public String name;
    public Map<String, String> params;

    /**
     * Neither argument is checked, so null names or maps are stored as they are.
     */
    public CustomEvent(String name, Map<String, String> params) {
        Object[] args = {name, params};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 801991)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 801991);
            return;
        }
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return this.name;
    }

    public Map<String, String> getParams() {
        return this.params;
    }
}
