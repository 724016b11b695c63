/*
 * Keeps one shared registry of action handlers keyed by string. init fills it from a provider's
 * pairs, and getHandler and dispatchAction read it. init clears the map before refilling it, so
 * handlers exist only after it runs. dispatchAction passes one action and page session to each
 * loaded handler in the LinkedHashMap's insertion order.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionHandlerRegistry {

    static {
        com.meituan.android.paladin.a.c(6782477833082649059L);
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * registry.
     */
    public static volatile ActionHandlerRegistry instance;
    public Map<String, LazyInstance> handlers;

    public ActionHandlerRegistry() {
        handlers = new LinkedHashMap<>();
    }

    public static ActionHandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (ActionHandlerRegistry.class) {
                if (instance == null) {
                    instance = new ActionHandlerRegistry();
                }
            }
        }
        return instance;
    }

    public void dispatchAction(String action, PageSession pageSession) {
        if (handlers == null) {
            return;
        }
        Collection<LazyInstance> infoCollection = handlers.values();
        if (infoCollection != null) {
            for (LazyInstance lazyHolder : infoCollection) {
                ActionHandler instance = lazyHolder.getLoadedInstance();
                // Skips any wrapper that returns no instance, so those keys get no call.
                if (instance != null) {
                    instance.openAction(action, pageSession);
                }
            }
        }
    }

    public LazyInstance getHandler(String key) {
        return handlers != null ? handlers.get(key) : null;
    }

    public void init(Context context, PairListProvider provider) {
        if (handlers == null) {
            handlers = new LinkedHashMap<>();
        } else {
            handlers.clear();
        }

        // A null or empty provider still leaves the map cleared, with no handlers.
        if (provider == null || provider.getEntries() == null || provider.getEntries().size() == 0) {
            return;
        }

        // Null entries are skipped; a repeated key replaces the earlier wrapper but keeps its
        // original place in iteration order.
        for (Pair<String, ActionHandler> entry : provider.getEntries()) {
            LazyInstance lazyInstance = new LazyInstance();
            if (entry != null) {
                lazyInstance.setLoadedInstance(entry.second);
                handlers.put(entry.first, lazyInstance);
            }
        }
    }
}
