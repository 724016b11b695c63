/*
 * Visitor contract with one method per visited type, including two document classes, text,
 * attributes, declarations and dom4j's Namespace. Each node reaches its implementer through its
 * concrete type.
 */
package unnamed;

import org.dom4j.Namespace;

public interface XmlNodeVisitor {
    void visitXmlDocument2(XmlDocument2 document2);

    void visitXmlDocument(XmlDocument document);

    void visitTextSupplier(TextSupplier textSupplier);

    void visitXmlText(XmlText text);

    void visitMarkerType(MarkerType markerType);

    void visitImageLoadable(ImageLoadable imageLoadable);

    void visitAttribute(Attribute attribute);

    void visitDeclarations(DeclarationsView declarations);

    void visitAudioInput(AudioInput audioInput);

    void visitNamespace(Namespace namespace);
}
