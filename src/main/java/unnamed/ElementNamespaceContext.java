/*
 * Wraps an XmlText element as a Jaxen namespace context, and picks that element from whatever node
 * the caller holds.
 */
package unnamed;

import java.io.Serializable;

import org.jaxen.NamespaceContext;

/**
 * Namespace context for Jaxen, backed by an element.
 */
public class ElementNamespaceContext implements NamespaceContext, Serializable {

  private final XmlText element;

  public ElementNamespaceContext(XmlText element) {
    this.element = element;
  }

  /**
   * An XmlText is used as is, an XmlDocument2 gives its root element and a BitmapSupplier gives
   * its parent; any other type, or a null element, yields null.
   */
  public static ElementNamespaceContext fromNode(Object node) {
    XmlText element = null;
    if (node instanceof XmlText) {
      element = (XmlText) node;
    } else if (node instanceof XmlDocument2) {
      element = ((XmlDocument2) node).getRootElement();
    } else if (node instanceof BitmapSupplier) {
      element = ((BitmapSupplier) node).getParent();
    }

    if (element != null) {
      return new ElementNamespaceContext(element);
    }
    return null;
  }

}
