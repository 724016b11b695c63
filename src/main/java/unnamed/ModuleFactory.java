/*
 * A single factory method puts a JsEngine, an AppEngine and an EngineListener into a new
 * ImportScriptsAsync and returns it as a ScriptImporter. Each call builds a new instance, unless a
 * patch found through PatchProxy returns the result in its place.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModuleFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(5987375474097042394L);
    }

    @NonNull
    public static ScriptImporter create(JsEngine runner, AppEngine engine, EngineListener engineListener) {
        Object[] objArr = {runner, engine, engineListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14880616)) {
            return (ScriptImporter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14880616);
        }
        return new ImportScriptsAsync(runner, engine, engineListener);
    }
}
