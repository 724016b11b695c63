/*
 * Registry mapping tag names to ITagProcessor instances, reached through getInstance, which
 * returns the single instance held by SingletonHolder. getProcessors loads ITagProcessor services
 * through MetaServiceLoader on its first call, and again on any call while the map is empty. It
 * registers the loaded services by their tag name and returns a read-only view. registerProcessors
 * can also be called directly, and a processor whose tag name is already present replaces the
 * earlier one.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.ITagProcessor;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TagProcessorRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it is shared across instances even though each instance has its own map.
     */
    public static boolean loaded;
    static {
        com.meituan.android.paladin.a.c(1730007948922707675L);
        loaded = false;
    }

    public ConcurrentHashMap<String, ITagProcessor> processors;

    /**
     * Synchronized so concurrent callers don't run the service load at the same time.
     */
    public synchronized Map<String, ITagProcessor> getProcessors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagProcessorRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14844631)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14844631);
        }
        // The emptiness check means a load that registered nothing is retried on every call, even
        // after loaded is set.
        if (!loaded || processors.isEmpty()) {
            List<ITagProcessor> iTagProcessors = MetaServiceLoader.loadServices(ITagProcessor.class, null);
            if (iTagProcessors != null) {
                registerProcessors(iTagProcessors);
            }
            loaded = true;
        }
        // The view is live: processors registered later show through it, but callers cannot modify
        // the map through it.
        return Collections.unmodifiableMap(processors);
    }

    public void registerProcessors(List<ITagProcessor> iTagProcessors) {
        Object[] objArr = {iTagProcessors};
        ChangeQuickRedirect changeQuickRedirect = TagProcessorRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13064260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13064260);
            return;
        }
        for (ITagProcessor iTagProcessor : iTagProcessors) {
            // ConcurrentHashMap rejects null keys, so a processor whose getTagName returns null
            // throws NullPointerException here.
            processors.put(iTagProcessor.getTagName(), iTagProcessor);
        }
    }

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final TagProcessorRegistry instance = new TagProcessorRegistry();

        public SingletonHolder() {}

        public static TagProcessorRegistry getInstance() {
            return instance;
        }
    }

    public TagProcessorRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagProcessorRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10836813)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10836813);
            return;
        }
        processors = new ConcurrentHashMap<>();
    }

    public static TagProcessorRegistry getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagProcessorRegistry.changeQuickRedirect;
        // Null is passed as the target because this method is static.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5545976) ? (TagProcessorRegistry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5545976) : SingletonHolder.getInstance();
    }
}
