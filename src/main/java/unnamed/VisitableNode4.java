/*
 * Visitor double dispatch: accept hands this node to the handler's visit.
 */
package unnamed;

public class VisitableNode4 extends TreeNode5 {
    @Override
    public void accept(ModelHandler handler) {
        handler.visit(this);
    }
}
