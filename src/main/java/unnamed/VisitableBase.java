/*
 * Tree node whose accept passes itself to the given handler's visit method.
 */
package unnamed;

public abstract class VisitableBase extends TreeNode5 {
    @Override
    public void accept(ModelHandler handler) {
        handler.visit(this);
    }
}
