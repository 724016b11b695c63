/*
 * Caches dom4j Namespace objects in static maps that every instance shares. One map is keyed by
 * URI for lookups without a prefix; the other holds one prefix-keyed map per URI. Entries are weak
 * references, so an unused namespace can be collected and is then rebuilt on the next lookup. Each
 * lookup reads first without a lock. Only on a miss does it lock, read again and create, so
 * concurrent callers for the same key share one instance while it stays referenced.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Namespace;

public class NamespaceCache {
    /**
     * Maps a URI to its inner map of prefix to weak Namespace; getNamespaceMap creates inner maps
     * on first use.
     */
    protected static Map<String, Map<String, WeakReference<Namespace>>> namespaceMaps = new ConcurrentHashMap<String, Map<String, WeakReference<Namespace>>>();
    protected static Map<String, WeakReference<Namespace>> namespaces = new ConcurrentHashMap<String, WeakReference<Namespace>>();

    public Namespace getNamespace(String uri) {
        WeakReference<Namespace> weakReference = namespaces.get(uri);
        Namespace namespace = null;
        if (weakReference != null) {
            namespace = weakReference.get();
        }
        if (namespace == null) {
            synchronized (namespaces) {
                // Read again under the lock, because another thread may have stored a namespace
                // since the unlocked read.
                WeakReference<Namespace> lockedReference = namespaces.get(uri);
                if (lockedReference != null) {
                    namespace = lockedReference.get();
                }
                if (namespace == null) {
                    namespace = createNamespace("", uri);
                    namespaces.put(uri, new WeakReference(namespace));
                }
            }
        }
        return namespace;
    }

    public Namespace getNamespace(String prefix, String uri) {
        Map<String, WeakReference<Namespace>> namespaceMap = getNamespaceMap(uri);
        WeakReference<Namespace> weakReference = namespaceMap.get(prefix);
        Namespace namespace = null;
        if (weakReference != null) {
            namespace = weakReference.get();
        }
        if (namespace == null) {
            // Locks only this URI's inner map, so lookups for different URIs don't block each
            // other.
            synchronized (namespaceMap) {
                WeakReference<Namespace> lockedReference = namespaceMap.get(prefix);
                if (lockedReference != null) {
                    namespace = lockedReference.get();
                }
                if (namespace == null) {
                    namespace = createNamespace(prefix, uri);
                    namespaceMap.put(prefix, new WeakReference(namespace));
                }
            }
        }
        return namespace;
    }

    protected Map<String, WeakReference<Namespace>> getNamespaceMap(String uri) {
        Map<String, WeakReference<Namespace>> map = namespaceMaps.get(uri);
        if (map == null) {
            synchronized (namespaceMaps) {
                map = namespaceMaps.get(uri);
                if (map == null) {
                    map = new ConcurrentHashMap();
                    namespaceMaps.put(uri, map);
                }
            }
        }
        return map;
    }

    /**
     * Both lookups create namespaces through this method, so a subclass can override it to change
     * what gets cached.
     */
    protected Namespace createNamespace(String prefix, String uri) {
        return new Namespace(prefix, uri);
    }
}
