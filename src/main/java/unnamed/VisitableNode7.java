/*
 * Double dispatch: accept passes this node to ModelHandler.visit, selecting the VisitableNode7
 * overload.
 */
package unnamed;

public class VisitableNode7 extends TreeNode5 {
    @Override
    public void accept(ModelHandler modelHandler) {
        modelHandler.visit(this);
    }
}
