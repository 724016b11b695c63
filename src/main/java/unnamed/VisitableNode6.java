package unnamed;

public class VisitableNode6 extends Node {

  @Override
  public void accept(ModelHandler handler) {
    // Double dispatch: the handler picks the overload for this node type, so the node needs no
    // type checks.
    handler.handleVisitableNode6(this);
  }
}
