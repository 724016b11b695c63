/*
 * Lets a ModelHandler act on this node type through double dispatch: accept hands this node back
 * to the visitor's visit method.
 */
package unnamed;

public class VisitableNode3 extends TreeNode5 {
    @Override
    public void accept(ModelHandler visitor) {
        visitor.visit(this);
    }
}
