package unnamed;

/**
 * One overload per node type. Java picks the overload from the argument's static type, so a caller
 * holding a supertype reaches the supertype's handler, not the specific one.
 */
public interface ModelHandler {
    void handle(TextNode2 textNode);

    void handle(ImageNode imageNode);

    void handle(ElementNode elementNode);

    void handle(CodeBlockNode codeBlock);

    void handle(VisitableNode2 defaultVisitableNode);

    void handle(VisitableBase visitableBase);

    void handle(LiteralExpression literalExpression);

    void handle(VisitableNode5 visitableNode);

    void handle(TableNode node);

    void handle(VisitableNode codeBlockNode);

    void handle(VisitableNode4 headingNode);

    void handle(VisitableNode3 htmlBlock);

    void handle(DestinationInfo2 destinationInfo);

    void handle(LinkNode linkNode);

    void handle(VisitableNode6 emphasisNode);

    void handle(BulletList bulletList);

    void handle(QuoteNode node);

    void handle(AbstractVisitableItem abstractVisitable);

    void handle(DestinationInfo destinationInfo);

    void handle(VisitableNode7 listItemNode);

    void handle(SeparatedCounter separatedCounter);

    void handle(IndexHolder indexHolder);

    void handle(SettingsEntry settingsEntry);
}
