/*
 * Interns dom4j QName objects, so repeated lookups of the same local name in the same namespace
 * return one shared instance. Names with no namespace live in nameCache; every other namespace
 * gets its own synchronized map inside namespaceCaches, created on first use. Both outer maps are
 * weak-keyed, so an entry may be dropped once its key is no longer referenced elsewhere. Each new
 * QName gets the cache's DocumentFactory, which stays null under the no-argument constructor. The
 * protected new* methods are the only points where maps and QNames are created.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.dom4j.DocumentFactory;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class QNameCache
{

    /**
     * Weak-keyed and synchronized; it also serves as the cache for Namespace.NO_NAMESPACE.
     */
    protected Map<String, QName> nameCache = Collections.synchronizedMap(new WeakHashMap<String, QName>());
    protected Map<Namespace, Map<String, QName>> namespaceCaches = Collections.synchronizedMap(new WeakHashMap<Namespace, Map<String, QName>>());

    private DocumentFactory documentFactory;

    public QNameCache()
    {

    }

    public QName getQName(String name)
    {
        QName answer = null;

        // A null name skips the lookup and always builds a new QName for "", replacing any cached
        // entry under "".
        if (name != null)
        {
            answer = nameCache.get(name);
        }
        else
        {
            name = "";
        }

        if (answer == null)
        {
            answer = newQName(name);
            answer.setDocumentFactory(documentFactory);
            nameCache.put(name, answer);
        }

        return answer;
    }

    public QName getQNameForUri(String qualifiedName, String namespaceUri)
    {
        // Only the first colon splits: "xs:element" gives prefix xs and local name element. A name
        // without a colon uses the URI with no prefix.
        int index = qualifiedName.indexOf(':');

        if (index < 0)
        {
            return getQNameInNamespace(qualifiedName, Namespace.get(namespaceUri));
        }
        else if (index == 0)
        {
            throw new IllegalArgumentException("Qualified name cannot start with ':'.");
        }
        else
        {
            Namespace namespace = Namespace.get(qualifiedName.substring(0, index), namespaceUri);

            return getQNameInNamespace(qualifiedName.substring(index + 1), namespace);
        }
    }

    public QName getQNameInNamespace(String name, Namespace namespace)
    {
        QName answer = null;
        Map<String, QName> cache = getNamespaceCache(namespace);

        // As in getQName, a null name always creates a fresh QName for "" in this namespace's map.
        if (name != null)
        {
            answer = cache.get(name);
        }
        else
        {
            name = "";
        }

        if (answer == null)
        {
            answer = newQNameInNamespace(name, namespace);
            answer.setDocumentFactory(documentFactory);
            cache.put(name, answer);
        }

        return answer;
    }

    /**
     * <p>
     * This returns a cached quallified name.
     * </p>
     */
    public QName getQNameWithQualifiedName(String name, Namespace namespace, String qualifiedName)
    {
        QName answer = null;
        // The key is only the local name, so qualifiedName affects only a newly created QName. A
        // later call with the same name and namespace but another qualifiedName returns the
        // earlier instance.
        Map<String, QName> cache = getNamespaceCache(namespace);

        if (name != null)
        {
            answer = cache.get(name);
        }
        else
        {
            name = "";
        }

        if (answer == null)
        {
            answer = newQNameWithQualifiedName(name, namespace, qualifiedName);
            answer.setDocumentFactory(documentFactory);
            cache.put(name, answer);
        }

        return answer;
    }

    protected Map<String, QName> getNamespaceCache(Namespace namespace)
    {
        // Identity comparison: only the NO_NAMESPACE constant itself shares nameCache.
        if (namespace == Namespace.NO_NAMESPACE)
        {
            return nameCache;
        }
        else
        {
            Map<String, QName> answer = null;

            // A null namespace skips the lookup, so it gets a fresh map each time, stored under
            // the null key in place of the previous one.
            if (namespace != null)
            {
                answer = namespaceCaches.get(namespace);
            }

            if (answer == null)
            {
                answer = newSynchronizedMap();
                namespaceCaches.put(namespace, answer);
            }

            return answer;
        }
    }

    public List<QName> getAllQNames()
    {
        List<QName> answer = new ArrayList<>();

        // Iterating a synchronized map's views requires holding that map's lock. The two locks are
        // taken one after the other, so the list is not one atomic snapshot of both maps.
        synchronized (nameCache)
        {
            answer.addAll(nameCache.values());
        }

        synchronized (namespaceCaches)
        {
            for (Iterator<Map<String, QName>> iter = namespaceCaches.values().iterator(); iter.hasNext();)
            {
                Map<String, QName> cache = iter.next();
                answer.addAll(cache.values());
            }
        }

        return answer;
    }

    public QName getCachedQName(QName qname)
    {
        // Returns the cached instance for qname's local name and namespace, which may be a
        // different object from qname.
        return getQNameWithQualifiedName(qname.getName(), qname.getNamespace(), qname.getQualifiedName());
    }

    public QNameCache(DocumentFactory documentFactory)
    {
        this.documentFactory = documentFactory;
    }

    protected Map<String, QName> newSynchronizedMap()
    {
        return Collections.synchronizedMap(new HashMap<String, QName>());
    }

    protected QName newQName(String name)
    {
        return new QName(name);
    }

    protected QName newQNameInNamespace(String name, Namespace namespace)
    {
        return new QName(name, namespace);
    }

    protected QName newQNameWithQualifiedName(String name, Namespace namespace, String qualifiedName)
    {

        return new QName(name, namespace, qualifiedName);
    }

}
