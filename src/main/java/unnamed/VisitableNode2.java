/*
 * Node that accepts a ModelHandler by passing itself to handler.visit.
 */
package unnamed;

public class VisitableNode2 extends TreeNode5 {
@Override
public void accept(ModelHandler handler) {
    // 调用对应类型的处理方法
 handler.visit(this);
}
}
