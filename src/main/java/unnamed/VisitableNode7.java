package unnamed;

public class VisitableNode7 extends Node {
    @Override
    public void accept(ModelHandler modelHandler) {
        modelHandler.visit(this);
    }
}
