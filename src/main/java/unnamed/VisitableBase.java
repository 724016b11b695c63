package unnamed;

/**
 * Subclasses inherit accept, so they reach the handler through handleVisitableBase unless they
 * override it.
 */
public abstract class VisitableBase extends Node {
    @Override
    public void accept(ModelHandler handler) {
        handler.handleVisitableBase(this);
    }
}
