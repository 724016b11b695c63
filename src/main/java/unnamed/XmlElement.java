package unnamed;

/**
 * An element node of an XML tree: the parent that XmlNodeInfo.getParentNode links to, itself a
 * node with its own name parts and parent.
 */
public interface XmlElement extends XmlNodeInfo {
}
