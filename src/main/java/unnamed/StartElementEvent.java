/*
 * XML start-element event that exposes the element's qualified name and an iterator over its
 * attributes.
 */
package unnamed;

import java.util.Iterator;

import javax.xml.namespace.QName;

public interface StartElementEvent extends PageState3 {
  QName getName();

  Iterator getAttributes();
}
