/*
 * Tracks the XML namespace declarations in scope as a stack and builds dom4j QName objects against
 * it. Each pushed namespace gets a matching slot in a parallel cache stack, so the two lists keep
 * equal length. getQName caches its results in the top slot, or in rootCache when the stack is
 * empty. Push and pop reset the memoised current cache, and pop also resets the default namespace;
 * both are rebuilt lazily on next use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentFactory;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class NamespaceStack {
    private DocumentFactory factory;
    /**
     * Holds namespaces in declaration order, with the last element as the innermost scope; lookups
     * scan from the end, so inner declarations shadow outer ones.
     */
    private ArrayList<Namespace> namespaceStack;
    /**
     * Slot i holds the QName cache for depth i, or null until getCurrentCache first needs it.
     */
    private ArrayList<Map<String, QName>> cacheStack;
    private Map<String, QName> rootCache;
    /**
     * Memo of the cache for the current top of the stack; it is nulled whenever the stack changes,
     * so the next lookup picks the right level.
     */
    private Map<String, QName> currentCache;
    private Namespace defaultNamespace;

    public NamespaceStack() {
        this.namespaceStack = new ArrayList();
        this.cacheStack = new ArrayList();
        this.rootCache = new HashMap();
        this.factory = DocumentFactory.getInstance();
    }

    public NamespaceStack(DocumentFactory factory) {
        this.namespaceStack = new ArrayList();
        this.cacheStack = new ArrayList();
        this.rootCache = new HashMap();
        this.factory = factory;
    }

    public void clear() {
        this.namespaceStack.clear();
        this.cacheStack.clear();
        this.rootCache.clear();
        this.currentCache = null;
        this.defaultNamespace = null;
    }

    /**
     * A namespace without a prefix is checked against the default namespace, otherwise against the
     * innermost declaration of its prefix. A different object still matches when the URIs are
     * equal, e.g. prefix "xs" bound twice to the same URI.
     */
    public boolean matchesNamespace(Namespace namespace) {
        String prefix = namespace.getPrefix();
        Namespace match = prefix != null && prefix.length() != 0 ? this.findNamespace(prefix) : this.getDefaultNamespace();
        if(match == null) {
            return false;
        } else if(match == namespace) {
            return true;
        } else {
            String uri = namespace.getURI();
            return uri.equals(match.getURI());
        }
    }

    public void pushNamespace(String prefix, String uri) {
        if(uri == null) {
            uri = "";
        }

        this.addNamespace(this.newNamespace(prefix, uri));
    }

    /**
     * Removes the innermost declaration; on an empty stack the index is -1 and ArrayList.remove
     * throws IndexOutOfBoundsException.
     */
    public Namespace popNamespace() {
        return this.removeNamespace(this.namespaceStack.size() - 1);
    }

    public Namespace getNamespace(int index) {
        return this.namespaceStack.get(index);
    }

    /**
     * Only the innermost declaration with that prefix is removed; outer ones with the same prefix
     * stay and become visible again. Returns null when none matches.
     */
    public Namespace popNamespaceByPrefix(String prefix) {
        if(prefix == null) {
            prefix = "";
        }

        Namespace answer = null;

        for(int i = this.namespaceStack.size() - 1; i >= 0; --i) {
            Namespace namespace = this.namespaceStack.get(i);
            if(prefix.equals(namespace.getPrefix())) {
                this.removeNamespace(i);
                answer = namespace;
                break;
            }
        }

        return answer;
    }

    public Namespace findNamespace(String prefix) {
        if(prefix == null) {
            prefix = "";
        }

        for(int i = this.namespaceStack.size() - 1; i >= 0; --i) {
            Namespace namespace = this.namespaceStack.get(i);
            if(prefix.equals(namespace.getPrefix())) {
                return namespace;
            }
        }

        return null;
    }

    /**
     * The result is memoised; removeNamespace and cacheQName clear it so it is searched for again.
     */
    public Namespace getDefaultNamespace() {
        if(this.defaultNamespace == null) {
            this.defaultNamespace = this.findDefaultNamespace();
        }

        return this.defaultNamespace;
    }

    /**
     * Adding a level also adds an empty cache slot, which keeps both stacks aligned, and a
     * namespace without a prefix becomes the default at once.
     */
    public void addNamespace(Namespace namespace) {
        this.namespaceStack.add(namespace);
        this.cacheStack.add(null);
        this.currentCache = null;
        String prefix = namespace.getPrefix();
        if(prefix == null || prefix.length() == 0) {
            this.defaultNamespace = namespace;
        }

    }

    public int size() {
        return this.namespaceStack.size();
    }

    /**
     * Results are cached by qualified name for the current depth only, so the same name after a
     * push is built again. Example: "xs:element" with a blank localName gives prefix "xs", a
     * namespace binding "xs" to namespaceURI, and localName "element".
     */
    public QName getQName(String namespaceURI, String localName, String qualifiedName) {
        if(qualifiedName == null) {
            qualifiedName = localName;
        }

        Map cache = this.getCurrentCache();
        QName qName = (QName)cache.get(qualifiedName);
        if(qName == null) {
            if(localName == null) {
                localName = qualifiedName;
            }

            String prefix = "";
            if(namespaceURI == null) {
                namespaceURI = "";
            }

            Namespace namespace;
            // Because index must be above zero, a name that starts with ":" is treated as
            // unprefixed.
            int index = qualifiedName.indexOf(":");
            if(index > 0) {
                prefix = qualifiedName.substring(0, index);
                namespace = this.newNamespace(prefix, namespaceURI);
                if(localName.trim().length() == 0) {
                    localName = qualifiedName.substring(index + 1);
                }
            } else {
                namespace = Namespace.NO_NAMESPACE;
                // Unprefixed names were given NO_NAMESPACE just above, so namespaceURI is not used
                // for them; a blank localName falls back to the whole qualified name.
                if(localName.trim().length() == 0) {
                    localName = qualifiedName;
                }
            }

            qName = this.cacheQName(localName, qualifiedName, namespace, prefix);
            cache.put(qualifiedName, qName);
        }

        return qName;
    }

    /**
     * Unlike getQName, nothing is cached here, and an unprefixed name gets a namespace with an
     * empty prefix and namespaceURI instead of NO_NAMESPACE.
     */
    public QName createQName(String namespaceURI, String qualifiedName, String localName) {
        String prefix;
        if(qualifiedName == null) {
            qualifiedName = localName;
        } else if(localName == null) {
            localName = qualifiedName;
        } else {
            // both given: the two arguments trade places
            prefix = localName;
            localName = qualifiedName;
            qualifiedName = prefix;
        }

        prefix = "";

        if(namespaceURI == null) {
            namespaceURI = "";
        }

        int index = qualifiedName.indexOf(":");
        if(index > 0) {
            prefix = qualifiedName.substring(0, index);
            if(localName.trim().length() == 0) {
                localName = qualifiedName.substring(index + 1);
            }
        } else if(localName.trim().length() == 0) {
            localName = qualifiedName;
        }

        return this.cacheQName(localName, qualifiedName, this.newNamespace(prefix, namespaceURI), prefix);
    }

    protected Namespace newNamespace(String prefix, String namespaceURI) {
        return this.factory.createNamespace(prefix, namespaceURI);
    }

    protected QName newQName(String localName, String qualifiedName, Namespace namespace) {
        return this.factory.createQName(localName, namespace);
    }

    /**
     * Scans from the innermost level outward, skipping null entries, and returns null when no
     * unprefixed namespace is in scope.
     */
    protected Namespace findDefaultNamespace() {
        for(int i = this.namespaceStack.size() - 1; i >= 0; --i) {
            Namespace namespace = this.namespaceStack.get(i);
            if(namespace != null) {
                String prefix = namespace.getPrefix();
                if(prefix == null || prefix.length() == 0) {
                    return namespace;
                }
            }
        }

        return null;
    }

    /**
     * An empty stack uses rootCache. Otherwise the top slot gets a new HashMap the first time it
     * is needed, and that map is reused until the stack changes.
     */
    protected Map<String, QName> getCurrentCache() {
        if(this.currentCache == null) {
            int size = this.namespaceStack.size();
            int index = size - 1;
            if(index < 0) {
                this.currentCache = this.rootCache;
            } else {
                this.currentCache = (Map)this.cacheStack.get(index);
                if(this.currentCache == null) {
                    this.currentCache = new HashMap();
                    this.cacheStack.set(index, this.currentCache);
                }
            }
        }

        return this.currentCache;
    }

    protected QName cacheQName(String localName, String qualifiedName, Namespace namespace, String prefix) {
        if(prefix == null || prefix.length() == 0) {
            this.defaultNamespace = null;
        }

        return this.newQName(localName, qualifiedName, namespace);
    }

    /**
     * Drops the namespace and its cache slot together and clears both memos, since the default
     * namespace and the current cache may belong to the removed level.
     */
    protected Namespace removeNamespace(int index) {
        Namespace answer = this.namespaceStack.remove(index);
        this.cacheStack.remove(index);
        this.defaultNamespace = null;
        this.currentCache = null;
        return answer;
    }

    public String getNamespaceURI(String prefix) {
        Namespace namespace = this.findNamespace(prefix);
        return namespace != null ? namespace.getURI() : null;
    }

    @Override
    public String toString() {
        return super.toString() + " Stack: " + this.namespaceStack.toString();
    }
}
