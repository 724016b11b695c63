/*
 * Visitor over the document node types, with one visit overload per type; Java picks the overload
 * from each argument's compile-time type, so a caller must hold a node as its own type to reach
 * its own method.
 */
package unnamed;

public interface ModelHandler {
    void visit(TextNode2 textNode);

    void visit(Image imageNode);

    void visit(ElementNode elementNode);

    void visit(CodeBlockNode codeBlock);

    void visit(VisitableNode2 defaultVisitableNode);

    void visit(VisitableBase visitableBase);

    void visit(LiteralExpression literalExpression);

    void visit(VisitableNode5 visitableNode);

    void visit(TableNode node);

    void visit(VisitableNode codeBlockNode);

    void visit(VisitableNode4 headingNode);

    void visit(VisitableNode3 htmlBlock);

    void visit(DestinationInfo2 destinationInfo);

    void visit(LinkNode linkNode);

    void visit(VisitableNode6 emphasisNode);

    void visit(BulletList bulletList);

    void visit(QuoteNode node);

    void visit(AbstractVisitableItem abstractVisitable);

    void visit(DestinationInfo destinationInfo);

    void visit(VisitableNode7 listItemNode);

    void visit(SeparatedCounter separatedCounter);

    void visit(IndexHolder indexHolder);

    void visit(SettingsEntry settingsEntry);
}
