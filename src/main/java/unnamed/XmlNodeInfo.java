/*
 * Read-only view of a node's prefix, local name, namespace and parent element.
 */
package unnamed;

public interface XmlNodeInfo {
    public String getPrefix();

    public String getLocalName();

    public String getNamespace();

    public XmlElement getParentNode();
}
