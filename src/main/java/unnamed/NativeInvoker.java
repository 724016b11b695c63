package unnamed;

import android.util.Log;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ModuleName;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the calls that the main-thread JavaScript engine makes to the runtime's native modules: the module is
 * found by its {@link ModuleName}, the method by its name among the module's {@link MSCMethod}s, and the
 * arguments come as a JSON array. Each call counts as a new render command.
 */
public class NativeInvoker extends BaseModule {
    private static final String TAG = "NativeInvoker";

    private final AtomicInteger cmdIndex = new AtomicInteger();
    private volatile boolean newCommand;

    public void invoke(String moduleName, String method, String argsString) {
        newCommand = true;
        cmdIndex.incrementAndGet();
        AppEngine runtime = getRuntime();
        Object module = runtime == null ? null : findModule(runtime, moduleName);
        if (module == null) {
            Log.w(TAG, "no module " + moduleName + " for " + method);
            return;
        }
        try {
            JSONArray args = argsString == null || argsString.isEmpty() ? new JSONArray() : new JSONArray(argsString);
            for (Method m : module.getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(MSCMethod.class)
                        && m.getParameterTypes().length == args.length()) {
                    Object[] values = new Object[args.length()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = args.isNull(i) ? null : args.get(i);
                    }
                    m.invoke(module, values);
                    return;
                }
            }
            Log.w(TAG, "no method " + moduleName + "." + method);
        } catch (JSONException e) {
            Log.w(TAG, "bad arguments of " + moduleName + "." + method, e);
        } catch (Exception e) {
            Log.e(TAG, "call of " + moduleName + "." + method + " failed", e);
        }
    }

    private static Object findModule(AppEngine runtime, String moduleName) {
        for (Object module : runtime.getModules()) {
            ModuleName name = module.getClass().getAnnotation(ModuleName.class);
            if (name != null && name.name().equals(moduleName)) {
                return module;
            }
        }
        return null;
    }

    /** Whether a command came in since {@link #resetHasNewCommand()}. */
    public boolean hasNewCommand() {
        return newCommand;
    }

    public void resetHasNewCommand() {
        newCommand = false;
    }

    /** How many commands came in so far. */
    public int getCmdIndex() {
        return cmdIndex.get();
    }
}
