/*
 * Tree node that completes double dispatch by handing itself to ModelHandler.visit.
 */
package unnamed;

/**
 * 可接受访问者的节点
 */
public class VisitableNode extends TreeNode5 {

    @Override
    public void accept(ModelHandler handler) {
        handler.visit(this);
    }
}
