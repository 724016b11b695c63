/*
 * Iterator over XML events whose nextEvent returns a typed PageState3 and may throw
 * XMLStreamException.
 */
package unnamed;

import java.util.Iterator;

import javax.xml.stream.XMLStreamException;

public interface XmlEventIterator extends Iterator {

    PageState3 nextEvent() throws XMLStreamException;
}
