/*
 * TreeNode5 subtype that dispatches a ModelHandler to the visit overload for itself.
 */
package unnamed;

public class VisitableNode6 extends TreeNode5 {

  @Override
  public void accept(ModelHandler handler) {
    handler.visit(this);
  }
}
