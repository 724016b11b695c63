/*
 * Describes an XML document as a branch with document-level parts: comments, doctype, processing
 * instructions, root element, entity resolver and encoding, with the add methods returning the
 * document for chaining.
 */
package unnamed;

import org.dom4j.Element;
import org.xml.sax.EntityResolver;

public interface XmlDocument2 extends XmlBranch {
    XmlDocument2 addComment(String message);

    XmlDocument2 addDocType(String elementName, String publicId, String systemId);

    XmlDocument2 addProcessingInstruction(String target, String text);

    DeclarationsView getDocType();

    EntityResolver getEntityResolver();

    Element getRootElement();

    void setEntityResolver(EntityResolver entityResolver);

    void setRootElement(Element rootElement);

    void setXMLEncoding(String encoding);
}
