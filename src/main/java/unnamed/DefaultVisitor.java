/*
 * Gives every node type a default visit that only walks into the node's children. Subclasses can
 * therefore override just the node types they handle and still reach nested nodes. visitChildren
 * follows the sibling links starting from the first child and calls accept on each child. That
 * call sends control back to the matching visit overload, either here or in a subclass.
 */
package unnamed;

public abstract class DefaultVisitor implements ModelHandler {

    /**
     * A node inserted after the current child during that child's visit is skipped, because the
     * next sibling was already read before the visit.
     */
    protected void visitChildren(TreeNode5 node) {
        // Start with the first child of the node, visit it and its siblings (and their children)
        TreeNode5 next;
        // Under the default visits, each child's accept re-enters visitChildren for its own
        // children, so the recursion depth equals the depth of the tree.
        for (TreeNode5 child = node.getFirstChild(); child != null; child = next) {
            // get the next child before we might visit & move the current one
            next = child.getNext();
            child.accept(this);
        }
    }

    @Override
    public void visit(TextNode2 v) {
        visitChildren(v);
    }

    @Override
    public void visit(Heading v) {
        visitChildren(v);
    }

    @Override
    public void visit(ElementNode v) {
        visitChildren(v);
    }

    @Override
    public void visit(Emphasis v) {
        visitChildren(v);
    }

    @Override
    public void visit(VisitableNode2 v) {
        visitChildren(v);
    }

    @Override
    public void visit(Image v) {
        visitChildren(v);
    }

    @Override
    public void visit(LiteralExpression v) {
        visitChildren(v);
    }

    @Override
    public void visit(VisitableNode5 v) {
        visitChildren(v);
    }

    @Override
    public void visit(Link v) {
        visitChildren(v);
    }

    @Override
    public void visit(VisitableNode v) {
        visitChildren(v);
    }

    @Override
    public void visit(VisitableNode4 v) {
        visitChildren(v);
    }

    @Override
    public void visit(VisitableNode3 v) {
        visitChildren(v);
    }

    @Override
    public void visit(DestinationInfo2 v) {
        visitChildren(v);
    }

    @Override
    public void visit(OrderedList v) {
        visitChildren(v);
    }

    @Override
    public void visit(ListItem v) {
        visitChildren(v);
    }

    @Override
    public void visit(BulletList v) {
        visitChildren(v);
    }

    @Override
    public void visit(ThematicBreak v) {
        visitChildren(v);
    }

    @Override
    public void visit(AbstractVisitableItem v) {
        visitChildren(v);
    }

    @Override
    public void visit(DestinationInfo v) {
        visitChildren(v);
    }

    @Override
    public void visit(VisitableNode7 v) {
        visitChildren(v);
    }

    @Override
    public void visit(SeparatedCounter v) {
        visitChildren(v);
    }

    @Override
    public void visit(IndexHolder v) {
        visitChildren(v);
    }

    @Override
    public void visit(SettingsEntry v) {
        visitChildren(v);
    }
}
