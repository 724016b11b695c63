/*
 * Supplies tags as the ids of the currently active app engines, read from AppEngineManager on each
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ModuleNameProvider implements TagProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9088848239508945861L);
    }

    @Override
    public List<String> getTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15677463)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15677463);
        }
        Set<String> runningApps = com.meituan.msc.modules.engine.AppEngineManager.getActiveAppIds();
        // Copies the set into a new list, so order follows the set's iteration order and editing
        // the result leaves the source set untouched.
        return new ArrayList<>(runningApps);
    }
}
